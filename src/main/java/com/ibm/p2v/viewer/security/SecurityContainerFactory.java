/*
 * Picks the LoginBasedContainerI that checks access for the configured calling application. The
 * choice is made once, when the class is loaded, and every caller of getDataStoreContainer gets
 * that single shared instance.
 */
package com.ibm.p2v.viewer.security;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.properties.SystemPlanViewerProps;

/**
 * Session container based on application name
 */
public class SecurityContainerFactory {
    public final static String COPYRIGHT =
        "(C)Copyright IBM Corp. 2007";

    /**
     * Container associated to the calling application
     */
    private static LoginBasedContainerI _loginContainer = null;

    static {
        String application = SystemPlanViewerProps.getInstance().getCallingApplication();

        // Instantiates the corresponding object
        if (application.equals("LDW")) {
            // Only LDW gets the login check. SPT, standalone, IVM and any other name all end up
            // with NoLoginBasedContainer.
            _loginContainer = new LoginBasedContainer();
        }
        else if (application.equals("SPT") ||
        		application.equals("standalone") ||
        		application.equals("IVM")) {
        	_loginContainer = new NoLoginBasedContainer();
        }
        else {
            _loginContainer = new NoLoginBasedContainer();
        }
    }


    /**
     * Return the correct session based container
     */
    public static LoginBasedContainerI getDataStoreContainer() {
        if (Logging.isLoggable(2))
            Logging.exit(SecurityContainerFactory.class, "getDataStoreContainer", _loginContainer, 2);

        return _loginContainer;
    }
}
