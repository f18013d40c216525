package com.ibm.p2v.viewer.session;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.parser.Driver;
import com.ibm.p2v.mediator.PlanMediator;
import com.ibm.p2v.viewer.log.Logging;

import java.io.ByteArrayInputStream;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A <code>XMLContainer</code> object builds a CSDML DataStore object from XML retrieved from
 * the PlanMediator object specifed by the given session Id.
 *
 */
public class XMLContainer implements DataStoreContainerI
{
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	public static final String MEDIATORKEY = "com.ibm.p2v.vsm.viewer.Mediator";
	public static final String DATASTOREKEY = "com.ibm.p2v.vsm.viewer.DataStore";

	public XMLContainer()
	{
	}

	/**
	 * Get the XML, parse and return the DataStore object.
	 */
	public DataStore getDataStore(HttpServletRequest request) throws Exception
	{
		if (Logging.isLoggable(2)){
	        Logging.entry(this, "getDataStore", request, 2);
	    }

        HttpSession session = request.getSession();

        String planSessionId = request.getParameter("session");
        // One mediator per plan session, so a second plan in this browser session gets its own
        PlanMediator mediator = (PlanMediator)session.getAttribute(MEDIATORKEY + "_" + planSessionId);

        if (mediator == null)
        {
        	mediator = PlanMediator.getInstance(planSessionId);
        	session.setAttribute(MEDIATORKEY + "_" + planSessionId,mediator);
        }

        // Store the plan name as a parm
        String param = mediator.getPlanName();
        request.getSession().setAttribute("plan", param);

        String xml = mediator.getXML();

   		Driver csdmlDriver = new Driver();
   		csdmlDriver.parseCSDMLFile(new ByteArrayInputStream(xml.getBytes("UTF-8")),
   				"com.ibm.p2v.viewer.csdmlbeans");
   		DataStore dataStore = csdmlDriver.getDataStore();

        session.setAttribute(DATASTOREKEY,dataStore);

		if (Logging.isLoggable(2)){
        	Logging.exit(this, "getDataStore", dataStore, 2);
		}

        return dataStore;
	}

    public String getSessionParmString(ServletRequest request) {

        if (Logging.isLoggable(2))
            Logging.entry(this, "getSessionParmString", request, 2);

        String result;

        result = "session="+request.getParameter("session");

        if (Logging.isLoggable(2))
            Logging.exit(this, "getSessionParmString", result, 2);

        return result;
    }


}
