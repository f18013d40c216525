package com.ibm.p2v.viewer.util;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.log.Logging;

import java.util.ArrayList;
import java.util.List;

/**
 * Hardware utility methods
 */
public class HardwareUtils {
    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    /**
     * Retrieves the list of hardware units for the system passed.
     * 
     * @param store the datastore to get units from
     * @param id the ID of a system, or the ID of a unit
     * 
     * @return the units of the system (in plan order), or a one-element list of the unit
     */
    public static List getUnitList(final DataStore store, final String id) {
        if (Logging.isLoggable(2)) {
            Logging.entry(HardwareUtils.class, "getUnitList", new Object[] { store, id }, 2);
        }
        List result = null;

        if (com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY == store.getSystemObject(id).getCategory()) {
            result = ((com.ibm.p2v.viewer.csdmlbeans.system.System) store.getSystemObject(id)).getChildren_Unit();
        } else {
            result = new ArrayList();
            result.add((Unit) store.getSystemObject(id));
        }

        if (Logging.isLoggable(2)) {
            Logging.exit(HardwareUtils.class, "getUnitList", result, 2);
        }
        return result;
    }
}
