/*
 * Writes the partitions text report: PartitionUtils lists the partitions for the "id" parameter.
 * For each partition, in order, the servlet prints a subsection header with its name, its property
 * box, its comments and its tagged I/O table. With no partitions only the section header is
 * written. POST takes the same path as GET.
 */
package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.tag.CommentTag;
import com.ibm.p2v.viewer.tag.PropertyTag;
import com.ibm.p2v.viewer.tag.TableTag;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.PartitionUtils;
import com.ibm.p2v.viewer.util.TextTableUtil;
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
 * Text report of each partition of the system given by the "id" parameter: its properties,
 * comments and tagged I/O.
 */
public class PartitionsText extends HttpServlet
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
			Iterator partitions = PartitionUtils.getPartitionList(DataStoreContainerFactory.getDataStoreContainer()
					.getDataStore(req), req.getParameter("id")).iterator();

			// No blank line follows this header directly; the loop prints one before each
			// partition instead.
			out.println(TextTableUtil.createSectionHeader(MRI.s("Partitions")));
			while (partitions.hasNext())
			{
				Partition part = (Partition) partitions.next();
				out.println();
				// The underline is as long as the "Partition: " prefix plus the name, drawn in
				// '-'.
				out.println(TextTableUtil.createSubsectionHeader(MRI.s("Partition") + ": " + part.getPropValue_name()));
				PropertyTag.createTextProperty(req, res, Collections.singletonList(
						SystemConverter.convertPartitionProp(part, null)), 3);
				CommentTag.createTextNonTableComment(req, res, UtilsConverter.getComments(part));
				// The tagged I/O table goes through storeTable with the session and the partition,
				// as the summary table does with the system.
				TableTag.createTextTable(req, res, SystemConverter.storeTable(req.getSession(), part,
						SystemConverter.convertTaggedIO(part)));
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
