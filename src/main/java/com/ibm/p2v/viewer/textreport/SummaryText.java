/*
 * Writes the summary text report from the request's data store. It prints a section header, then
 * one property box from SystemConverter.convertDescription with the plan name kept in the session,
 * then the systems table from storeSystemsTable. Unlike the other reports it reads no "id"
 * parameter. POST takes the same path as GET.
 */
package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.tag.PropertyTag;
import com.ibm.p2v.viewer.tag.TableTag;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.TextTableUtil;
import com.ibm.p2v.viewer.util.converter.SystemConverter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Text report of the plan's name and description and of the table of its systems.
 */
public class SummaryText extends HttpServlet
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
			PrintWriter out = res.getWriter();
			DataStore csdml = DataStoreContainerFactory.getDataStoreContainer().getDataStore(req);

			out.println(TextTableUtil.createSectionHeader(MRI.s("Summary")));
			// This blank line separates the header's underline, which has no line end of its own,
			// from the property box.
			out.println();
			PropertyTag.createTextProperty(req, res, Collections.singletonList(
					SystemConverter.convertDescription(csdml, (String) req.getSession().getAttribute("plan"))), 3);
			TableTag.createTextTable(req, res, SystemConverter.storeSystemsTable(req.getSession(), csdml));
		}
		catch (Throwable t)
		{
			if (Logging.isLoggable(0))
			{
				Logging.exception(0, t);
			}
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
