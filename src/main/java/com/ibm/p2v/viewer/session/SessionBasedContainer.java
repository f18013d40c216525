/*
 * Hands back the DataStore kept in the HTTP session under DATASTOREKEY, without loading or parsing
 * anything itself. getSessionParmString rebuilds a session=... string from the request's "session"
 * parameter.
 */
package com.ibm.p2v.viewer.session;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.log.Logging;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Returns the DataStore object stored in the HTTP session
 */
public class SessionBasedContainer implements DataStoreContainerI
{
	public final static String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	public static final String DATASTOREKEY = "com.ibm.p2v.spt.viewer.ReportDataStore";

	public SessionBasedContainer()
	{}

	public DataStore getDataStore(HttpServletRequest request) throws Exception
	{
		if (Logging.isLoggable(2)){
	        Logging.entry(this, "getDataStore", request, 2);
	    }

        HttpSession session = request.getSession();
        DataStore dataStore;
        // This class only reads the attribute, so the DataStore has to be stored under
        // DATASTOREKEY earlier. If it isn't, null is returned.
        dataStore = (DataStore)session.getAttribute(DATASTOREKEY);

		if (Logging.isLoggable(2)){
        	Logging.exit(this, "getDataStore", dataStore, 2);
		}
        return dataStore;
	}

	
    public String getSessionParmString(ServletRequest request) {

        if (Logging.isLoggable(2))
            Logging.entry(this, "getSessionParmString", request, 2);

        String result;

        // The value is appended unencoded, and a missing parameter yields session=null.
        result = "session="+request.getParameter("session");

        if (Logging.isLoggable(2))
            Logging.exit(this, "getSessionParmString", result, 2);

        return result;
    }

}
