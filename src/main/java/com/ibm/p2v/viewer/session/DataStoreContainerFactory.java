/*
 * Chooses how the viewer obtains a plan's DataStore from the calling application. The choice is
 * made once at class load, and every caller gets that one shared instance. Because all requests
 * share it, the chosen container has to handle concurrent calls.
 */
package com.ibm.p2v.viewer.session;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.properties.SystemPlanViewerProps;

/**
 * Session container based on application name
 */
public class DataStoreContainerFactory {
    public final static String COPYRIGHT =
        "(C)Copyright IBM Corp. 2007";

    /**
     * Container associated to the calling application
     */
    private static DataStoreContainerI _dataStoreContainer = null;

    static {

        String application = SystemPlanViewerProps.getInstance().getCallingApplication();

        // Instantiates the corresponding object
        if (application.equals("LDW") || application.equals("IVM")) {
            // LDW and IVM, like any unrecognised name in the final branch, read zipped plan files
            // through FileBasedContainer.
            _dataStoreContainer = new FileBasedContainer();
        }
        else if (application.equals("SPT"))
        {
        	_dataStoreContainer = new PlanMediatorContainer();
        }
        else if (application.equals("VSM"))
        {
        	// VSM builds a new DataStore by parsing the mediator's XML on every request.
        	_dataStoreContainer = new XMLContainer();
        }
        else if (application.equals("standalone"))
        {
        	_dataStoreContainer = new SessionBasedContainer();
        }
        else {
            // Default is the ldw session manager
            _dataStoreContainer = new FileBasedContainer();
        }
    }


    /**
     * Return the correct session based container
     */
    public static DataStoreContainerI getDataStoreContainer() {
        if (Logging.isLoggable(2))
            Logging.exit(DataStoreContainerFactory.class, "getDataStoreContainer", _dataStoreContainer, 2);

        return _dataStoreContainer;
    }
}
