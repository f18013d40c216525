/*
 * Supplies the viewer with a DataStore taken from a PlanMediator, which is located through the
 * request's "session" parameter. The mediator is cached in the HTTP session under the key from
 * getMediatorKey, so each plan session id has its own mediator and later requests reuse it. Each
 * call records the plan name in the session attribute "plan" and returns a fresh clone of the
 * mediator's DataStore.
 */
package com.ibm.p2v.viewer.session;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.mediator.PlanMediator;
import com.ibm.p2v.viewer.log.Logging;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Class to manage system plan viewer session
 */
public class PlanMediatorContainer implements DataStoreContainerI
{
	public final static String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	public PlanMediatorContainer()
	{}
	
	/**
	 * Returns a DataStore object for the plan associated with a mediator
	 * as specified by "session" parameter on request
	 */
	public DataStore getDataStore(HttpServletRequest request) throws Exception
	{
		if (Logging.isLoggable(2)){
	        Logging.entry(this, "getDataStore", request, 2);
	    }
		
		DataStore dataStore;
		String mediatorKey = getMediatorKey(request);
		
        HttpSession session = request.getSession();
        String planSessionID = request.getParameter("session");
        
        PlanMediator mediator = (PlanMediator)session.getAttribute(mediatorKey);
        // On the first request for this plan session id, the mediator is fetched and cached in the
        // HTTP session.
        if (mediator == null)
        {
        	mediator = PlanMediator.getInstance(planSessionID);
        	session.setAttribute(mediatorKey,mediator);
        }
                
        String param = mediator.getPlanName();
        // Store the plan name as a parm
        request.getSession().setAttribute("plan", param);

		
        //mediate with PlanMediator to request deep copy from SPT
	   	dataStore = mediator.getDataStore().cloneDataStore("com.ibm.p2v.viewer.csdmlbeans");
	   	
	   	if (Logging.isLoggable(2))
        	Logging.exit(this, "getDataStore", dataStore, 2);



		return dataStore;
	}


    /**
     * Example: session=abc gives com.ibm.p2v.spt.viewer.Mediator_abc; a missing parameter appends
     * the text "null".
     */
    public static String getMediatorKey(HttpServletRequest request) 
    {
        // getSession() creates the HTTP session if none exists yet; its return value is not used.
        request.getSession();
        String planSessionID = request.getParameter("session");
        StringBuffer key = new StringBuffer();
        key.append("com.ibm.p2v.spt.viewer.Mediator");
        key.append("_");
        key.append(planSessionID);
        return key.toString();
    }
    
    public String getSessionParmString(ServletRequest request) {

        if (Logging.isLoggable(2))
            Logging.entry(this, "getSessionParmString", request, 2);

        String result;

        // The parameter is appended without URL encoding; without one the result is session=null.
        result = "session="+request.getParameter("session");

        if (Logging.isLoggable(2))
            Logging.exit(this, "getSessionParmString", result, 2);

        return result;
    }
}
