package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.viewer.csdmlbeans.system.System;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.tag.CommentTag;
import com.ibm.p2v.viewer.tag.PropertyTag;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.TextTableUtil;
import com.ibm.p2v.viewer.util.Util;
import com.ibm.p2v.viewer.util.converter.SystemConverter;
import com.ibm.p2v.viewer.util.converter.UtilsConverter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Text report of the system given by the "id" parameter (every system when there is none): its
 * properties and comments, then the text reports of its partitions summary, partitions, hardware,
 * networking, storage and products.
 */
public class SystemsText extends HttpServlet
{
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/** The text reports included for each system, in order */
	private static final String[] SECTIONS = { "/PartitionsSummaryText", "/PartitionsText", "/HardwareText",
			"/NetworkText", "/StorageText", "/ProductsText" };

    protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
    {
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "doGet", new Object[]{req, res}, 2);
		}

		try
		{
			PrintWriter out = res.getWriter();
			Iterator systems = SystemConverter.getSystemList(DataStoreContainerFactory.getDataStoreContainer()
					.getDataStore(req), req.getParameter("id")).iterator();
			// The included reports get the system's ID in place of any "id" of this request.
			String queryString = Util.CleanQueryString(req.getQueryString(), "id");

			while (systems.hasNext())
			{
				System sys = (System) systems.next();
				out.println(TextTableUtil.createSectionHeader(MRI.s("System") + ": " + sys.getPropValue_name()));
				out.println();
				PropertyTag.createTextProperty(req, res, Collections.singletonList(
						SystemConverter.convertSystemProp(sys, null)), 3);
				CommentTag.createTextNonTableComment(req, res, UtilsConverter.getComments(sys));

				for (int i = 0; i < SECTIONS.length; ++i)
				{
					getServletContext().getRequestDispatcher(SECTIONS[i] + "?" + queryString + "&id=" + sys.getID())
							.include(req, res);
					out.println();
				}
			}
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
