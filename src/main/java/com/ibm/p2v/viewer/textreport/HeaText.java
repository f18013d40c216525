/*
 * Serves the HEA ports of one unit as a plain-text report section. doGet gets the plan's DataStore
 * from the factory's container, looks the unit up by the id request parameter and, only when it
 * has at least one HEA port child, prints a subsection header and renders the table. The table is
 * converted once per table ID and then kept in the session's TableStore for later requests. Any
 * failure is logged at severe level and rethrown as a ServletException.
 */
package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.tag.TableTag;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.TableStore;
import com.ibm.p2v.viewer.util.TextTableUtil;
import com.ibm.p2v.viewer.util.converter.HardwareConverter;
import com.ibm.p2v.viewer.util.converter.UtilsConverter;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Text report of the Host Ethernet Adapter ports of the unit given by the "id" parameter.
 * Writes nothing when the unit has no HEA ports.
 */
public class HeaText extends HttpServlet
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
			TableStore tableStore = TableStore.getInstance(req.getSession());
			// When the lookup gives no object or one that is not a Unit, the resulting exception
			// is caught below and rethrown as a ServletException.
			Unit unit = (Unit) csdml.getSystemObject(req.getParameter("id"));

			if (unit.getChildren_HEAPort().size() > 0)
			{
				out.println();
				// A missing unit name prints as an empty string after the colon rather than as
				// "null".
				out.println(TextTableUtil.createSubsectionHeader(MRI.s("HEA") + ": "
						+ (unit.getPropValue_name() == null ? "" : unit.getPropValue_name())));

				// The table is built once per ID and kept in the session TableStore
				String tableID = UtilsConverter.TableID(csdml, unit, "hea");
				if (tableStore.getTable(tableID) == null)
				{
					tableStore.addTable(tableID, HardwareConverter.convertHEA(csdml, unit));
				}
				// Renders the table stored under tableID, so it must run after the table has been
				// added above.
				TableTag.createTextTable(req, res, tableID);
			}
		}
		catch (Throwable t)
		{
			if (Logging.isLoggable(0))
			{
				Logging.exception(0, t);
			}
			// Because the failure is rethrown, the exit trace below runs only when the request
			// succeeds.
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

        // POST is handled exactly as GET, so the id parameter may arrive either way.
        doGet(req, res);
    }

}
