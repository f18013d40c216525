/*
 * Servlet that writes the plain-text hardware report for the system named by the "id" request
 * parameter. It gets that system's units and sorts them. For each unit it writes a heading, the
 * unit's comments and properties, then the ether-port, PCI and drive tables, and finally includes
 * HeaText for that unit. The tables are built only when the session's TableStore does not already
 * hold them under their ids, and createTextTable then reads them back from that store. The unit's
 * properties list is also stored as a request attribute named from the unit ID.
 */
package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.propertydata.Properties;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.tag.CommentTag;
import com.ibm.p2v.viewer.tag.PropertyTag;
import com.ibm.p2v.viewer.tag.TableTag;
import com.ibm.p2v.viewer.util.HardwareUtils;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.TableStore;
import com.ibm.p2v.viewer.util.TextTableUtil;
import com.ibm.p2v.viewer.util.UnitComparator;
import com.ibm.p2v.viewer.util.Util;
import com.ibm.p2v.viewer.util.converter.HardwareConverter;
import com.ibm.p2v.viewer.util.converter.UtilsConverter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class HardwareText extends HttpServlet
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
			DataStore csdml = null;
			HttpSession session = req.getSession();
			PrintWriter out = res.getWriter();
			csdml = DataStoreContainerFactory.getDataStoreContainer().getDataStore(req);
			// Tables built here stay in the session's store and are reused by later requests that
			// produce the same table ids.
			TableStore tableStore = TableStore.getInstance(session);
			String systemID = req.getParameter("id");
	
	        // Get a list of hardware units.
	        List<Unit> units = HardwareUtils.getUnitList(csdml, systemID);
	        // Units are sorted with UnitComparator only when there are at least two.
	        if (units != null && units.size() > 1)
	            Collections.sort(units, UnitComparator.getInstance());
	        
	        boolean standalone = csdml.getSystemObject(systemID).getCategory() == com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY;
	        
	        // When the system's category equals System.CATEGORY, one Hardware section header comes
	        // first and each unit gets a subsection header. Otherwise each unit gets its own
	        // section header.
	        if (standalone)
	        	out.println(TextTableUtil.createSectionHeader(MRI.s("Hardware")));
	        
	        out.println();
	        
	        for (int i=0; units != null && i<units.size(); ++i)
	        {
	        	// A blank line separates consecutive units. None is written before the first.
	        	if (i > 0)
	        		out.println();
	        	Unit unit = units.get(i);
	        	
	        	if (!standalone)
	        	{
		        	// Only the type "Device:Unit:SystemUnit" is labeled as a system unit, and
		        	// every other type is labeled as an expansion unit. A null name prints as
		        	// empty.
		        	String description = unit.getType().equals("Device:Unit:SystemUnit") 
		        			? MRI.s("SystemUnit") : MRI.s("ExpansionUnit");
		        	out.println(TextTableUtil.createSectionHeader(description + ": "
		        			+ (unit.getPropValue_name() == null?"":unit.getPropValue_name())));
	        	}
	        	if (standalone)
	        	{
		        	String description = unit.getType().equals("Device:Unit:SystemUnit") 
		        			? MRI.s("SystemUnit") : MRI.s("ExpansionUnit");
		        	out.println(TextTableUtil.createSubsectionHeader(description + ": "
		        			+ (unit.getPropValue_name() == null?"":unit.getPropValue_name())));
	        	}
		        
		        // The unit's comments are written before its properties and tables.
		        CommentTag.createTextNonTableComment(req, res, UtilsConverter.getComments(unit));
		        
	        	List<Properties> propsList = new ArrayList<Properties>();
		        
		        String tableID = UtilsConverter.TableID(csdml, unit, "hdwPCI");
		        Table table = null;
		        // The PCI table is built and stored only when the store has nothing under this id.
		        // Otherwise the stored one is used.
		        if ((table = tableStore.getTable(tableID)) == null)
		        {
		        	table = HardwareConverter.convertPCI(unit);
		        	tableStore.addTable(tableID, table);
		        }
		        
		        tableID = UtilsConverter.TableID(csdml, unit, "hdwDrive");
		        if ((table = tableStore.getTable(tableID)) == null)
		        {
		        	table = HardwareConverter.convertDrive(unit);
		        	tableStore.addTable(tableID, table);
		        }
		        
		        // Unit properties are added only when present, so the list passed on may be empty.
		        Properties unitProps = HardwareConverter.convertUnitProp(unit, null);
		        if (unitProps != null && unitProps.getPropertiesCount() > 0)
		        	propsList.add(unitProps);
		        
		        // The attribute name is the unit ID followed by "props", which keeps one entry per
		        // unit in the request.
		        req.setAttribute(unit.getID() + "props", propsList);
		        
		        tableID = UtilsConverter.TableID(csdml, unit, "etherPort");
		        if ((table = tableStore.getTable(tableID)) == null)
		        {
		        	table = HardwareConverter.convertEtherPort(csdml, unit);
		        	tableStore.addTable(tableID, table);
		        }
		        
		        // Output order is properties, ether port, PCI, then drive, which differs from the
		        // order the tables are built. At this point tableID still holds the ether-port id.
		        PropertyTag.createTextProperty(req, res, propsList, 3);
		        TableTag.createTextTable(req, res, tableID);
		        // The table id is computed again for PCI and drive, because tableID was
		        // overwritten while the tables were built.
		        TableTag.createTextTable(req, res, tableID = UtilsConverter.TableID(csdml, unit, "hdwPCI"));
		        TableTag.createTextTable(req, res, tableID = UtilsConverter.TableID(csdml, unit, "hdwDrive"));
		        
	            // The query string goes through Util.CleanQueryString with "id", and then this
	            // unit's ID is appended as id for the HeaText include.
	            String queryString = Util.CleanQueryString(req.getQueryString(), "id");
	            queryString += ("&id=" + unit.getID());
	            String urlString = "/HeaText?" + queryString;
	            ServletContext sc = this.getServletContext();
	            RequestDispatcher rd = sc.getRequestDispatcher(urlString);
	            rd.include(req, res);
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
		
        // POST produces the same report as GET.
        doGet(req, res);
    }

}
