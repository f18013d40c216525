package com.ibm.p2v.viewer.security;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Interface to the container that decides whether a request may see the plan
 */
public interface LoginBasedContainerI {
    public static final String COPYRIGHT =
    	"(C)Copyright IBM Corp. 2007";

    /**
     * @return true if the request is allowed to see the plan
     */
    public boolean getAccess(HttpServletRequest request, HttpServletResponse response) throws Exception;
}
