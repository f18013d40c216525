package com.ibm.p2v.viewer.security;

import com.ibm.hmc.ui.sysplan.SystemPlanUtils;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.properties.SystemPlanViewerProps;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Class to validate hsc user accesses
 */
public class LoginBasedContainer implements LoginBasedContainerI {

    public static final String COPYRIGHT =
    	"(C)Copyright IBM Corp. 2007";

    /**
     * Validate a user is allowed to access the elements
     * @param request The HTTP request
     * @param response The HTTP response
     * @return true if provided user name is authorized to use the given LDW application
     */
    public boolean getAccess(HttpServletRequest request, HttpServletResponse response) throws Exception {
    	if (Logging.isLoggable(2))
            Logging.entry(this, "getAccess", new Object[]{request, response}, 2);

    	boolean standalone = SystemPlanViewerProps.getInstance().getCallingApplication().equals("standalone");
    	HttpSession session = request.getSession();
    	// Local: the one container serves all requests at once
    	boolean validLogin;
    	String user = null;
		String password = null;
		String access=null;
		String ip=request.getRemoteAddr(); 
		boolean viaLocalhost= ip.equals("127.0.0.1"); //check if access is via the internal localhost call
		access=(String)session.getAttribute("access_");
		if (viaLocalhost) {
			validLogin=true;
			session.setAttribute("access_","true"); 
		} else if (access!=null && access.equals("true")) {
			validLogin=true;
		} else {
	    	HscLoginModule loginModule = new HscLoginModule();
	    	user = request.getParameter("username");
	        password = request.getParameter("password");
	        if (user == null && password == null) {
	        	validLogin=false;
	        } else if (standalone) {
	        	//standalone mode uses dummy user ids
	        	if (user.equals("hscroot") && password.equals("abc123")) {
	        		validLogin=true;
	        		session.setAttribute("access_","true");
	        		session.setAttribute("username",user);
	        	} else if (user.equals("operator") && password.equals("blueice")) {
	        		//valid user, no viewer authority
	        		validLogin=false;
	        		request.setAttribute("status_code", new Integer(401));
	        		session.setAttribute("access_","false");
	        	} else {
	        		//not a valid user id
	        		validLogin=false;
	        		request.setAttribute("status_code", new Integer(403));
	        		session.setAttribute("access_","false");
	        	}
	        } else if (!loginModule.isValidLogin(user, password)) {
	        	validLogin=false;
	        	request.setAttribute("status_code", new Integer(403));
	        	session.setAttribute("access_","false");
	        } else if (SystemPlanUtils.checkViewerAccess(user)) {
	        	validLogin=true;
	        	session.setAttribute("access_","true");
	        	session.setAttribute("username",user);
	        } else {
	        	//valid user, no viewer authority
	        	validLogin=false;
	        	request.setAttribute("status_code", new Integer(401));
	        	session.setAttribute("access_","false");
	        }
    	}

        if (Logging.isLoggable(2))
            Logging.exit(this, "getAccess", new Boolean(validLogin), 2);

        return validLogin;
    }
}
