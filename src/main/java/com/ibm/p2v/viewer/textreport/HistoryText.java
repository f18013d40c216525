/*
 * Serves the plan's history as a plain-text report. doGet hands the request and response to
 * ReportConverter with the translated History title and the HISTORY report kind, and that call
 * writes the output. Any failure is logged at severe level and rethrown as a ServletException, and
 * doPost delegates to doGet.
 */
package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.converter.ReportConverter;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Text report of the plan's history.
 */
public class HistoryText extends HttpServlet
{
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
    {
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "doGet", new Object[]{req, res}, 2);
		}

		try
		{
			// The HISTORY constant picks which report ReportConverter writes; the title is looked
			// up through MRI.
			ReportConverter.writeText(req, res, MRI.s("History"), ReportConverter.HISTORY);
		}
		catch (Throwable t)
		{
			if (Logging.isLoggable(0))
			{
				Logging.exception(0, t);
			}
			// The exit trace below is reached only when writing succeeds.
			throw new ServletException(t);
		}

		if (Logging.isLoggable(2))
		{
			Logging.exit(this, "doGet", null, 2);
		}
    }

    protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
    {
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "doPost", new Object[]{req, res}, 2);
		}

        doGet(req, res);
    }

}
