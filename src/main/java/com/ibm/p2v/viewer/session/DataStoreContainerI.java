package com.ibm.p2v.viewer.session;

import com.ibm.p2v.csdml.data.DataStore;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Interface to the container that gives the plan of a request, one for each calling application
 */
public interface DataStoreContainerI {
    public final static String COPYRIGHT =
        "(C)Copyright IBM Corp. 2007";

    /**
     * Return the DataStore of the plan the request is working on
     */
    public DataStore getDataStore(HttpServletRequest request) throws Exception;

    /**
     * Return the request parameters that carry the plan on every link
     */
    public String getSessionParmString(ServletRequest request);
}
