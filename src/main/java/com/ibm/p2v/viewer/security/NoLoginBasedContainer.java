package com.ibm.p2v.viewer.security;

import com.ibm.p2v.viewer.log.Logging;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Security container for the calling applications that need no login: every request is allowed
 */
public class NoLoginBasedContainer implements LoginBasedContainerI {

    public static final String COPYRIGHT =
    	"(C)Copyright IBM Corp. 2007";

    public boolean getAccess(HttpServletRequest request, HttpServletResponse response) throws Exception {
        if (Logging.isLoggable(2))
            Logging.exit(this, "getAccess", new Boolean(true), 2);

        return true;
    }
}
