/*
 * Servlet that builds one combined plain-text report. It writes a header from the session's "plan"
 * attribute and the data store description, then includes the messages, history and systems text
 * servlets in that order. Each included servlet gets the same query string and writes to the same
 * response. POST is handled like GET, and any failure is logged and rethrown as a
 * ServletException.
 */
package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.propertydata.Properties;
import com.ibm.p2v.viewer.propertydata.Property;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.tag.PropertyTag;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.TextTableUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ALLText extends HttpServlet
{
	public static final String COPYRIGHT = "(C)Copyright Example Vendor 2007";

    protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
    {
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "doGet", new Object[]{req, res}, 2);
		}
            
		try
		{
            // Included servlets write into this same response, so the report's sections appear in
            // the order of the calls below.
            PrintWriter out = res.getWriter();
            DataStore csdml = DataStoreContainerFactory.getDataStoreContainer().getDataStore(req);
            ServletContext sc = this.getServletContext();
            
            // Print out the header
            out.println(TextTableUtil.createHeader((String)req.getSession().getAttribute("plan")));
            
            // Print out the CSDML description.
            Properties descr = new Properties();
            // The description property is laid out for text at most 80 characters wide.
            descr.setTextMaxWidth(80);
            descr.addProperty(new Property(MRI.s("Description"), csdml.getCSDMLDescription()));
            ArrayList<Properties> propsList = new ArrayList<Properties>();
            propsList.add(descr);
            // The list is stored as a request attribute and is also passed straight to
            // createTextProperty.
            req.setAttribute("__AllDescription", propsList);
            PropertyTag.createTextProperty(req, res, propsList, 3);
            
            // Now get the messages.
            String allMessURL = "/MessagesText?" + req.getQueryString();
            RequestDispatcher rd = sc.getRequestDispatcher(allMessURL);
            rd.include(req, res);
            
            // A blank line separates each included section from the next.
            out.println();
            
            // Now get the history.
            String allHistURL = "/HistoryText?" + req.getQueryString();
            rd = sc.getRequestDispatcher(allHistURL);
            rd.include(req, res);
            
            out.println();
            
            // Now get the system information.
            String allSystemsURL = "/SystemsText?" + req.getQueryString();
            rd = sc.getRequestDispatcher(allSystemsURL);
            rd.include(req, res);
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
		
        // POST has no separate handling and produces the same report.
        doGet(req, res);
    }

}
