/*
 * Writes the partitions summary text report: it looks up the object named by the "id" request
 * parameter in the request's data store and prints a section header. It then renders, through
 * TableTag, the partitions summary table that SystemConverter builds for that object and passes
 * through storeTable with the session. POST takes the same path as GET.
 */
package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.csdml.data.CSDMLObject;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.tag.TableTag;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.TextTableUtil;
import com.ibm.p2v.viewer.util.converter.SystemConverter;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Text report of the partitions of the system given by the "id" parameter, one row each; the
 * table is split into sections that repeat the partition ID and name.
 */
public class PartitionsSummaryText extends HttpServlet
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
			// When SystemsText includes this servlet, "id" is the ID of the system being reported.
			CSDMLObject sys = DataStoreContainerFactory.getDataStoreContainer().getDataStore(req)
					.getSystemObject(req.getParameter("id"));

			// The header ends with its underline and no line end; this println ends it, and the
			// next one leaves a blank line before the table.
			out.println(TextTableUtil.createSectionHeader(MRI.s("PartitionsSummary")));
			out.println();
			TableTag.createTextTable(req, res, SystemConverter.storeTable(req.getSession(), sys,
					SystemConverter.convertPartitionsSummary(sys)));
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
