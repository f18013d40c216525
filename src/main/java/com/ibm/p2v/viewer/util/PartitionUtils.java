package com.ibm.p2v.viewer.util;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.log.Logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Partition utility methods
 * A couple of methods are included that are useful in dealing with partitions
 */
public class PartitionUtils {
    public static final String COPYRIGHT = "(C)Copyright Example Vendor 2007";

    /**
     * Retrieves the list of partitions for the system passed.
     * 
     * @param store the datastore to get partitions from
     * @param systemId the ID of the system, ID of a partition all, or ID of the target partition will work.
     * 
     * @return sorted list of partition objects for the system or partition
     */
    public static List getPartitionList(final DataStore store, final String systemId) {
        if (Logging.isLoggable(2)) {
            Logging.entry(PartitionUtils.class, "getPartitionList", new Object[] { store, systemId }, 2); //$NON-NLS-1$
        }
        List result = null;

        // The looked-up object's category picks the branch. A System yields its partition children
        // sorted by ID, and anything else is cast to Partition, so an ID of some other kind throws
        // ClassCastException at the cast.
        if (com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY == store.getSystemObject(systemId).getCategory()) {
            result = ((com.ibm.p2v.viewer.csdmlbeans.system.System) store.getSystemObject(systemId)).getChildren_Partition();

            // A null child list is returned as null. Lists of zero or one element need no sort.
            if ((result != null) && (result.size() > 1)) {
                Collections.sort(result, PartitionComparator.getInstance());
            }
        } else {
            final Partition part = (Partition) store.getSystemObject(systemId);

            // A partition ID gives a one-element list.
            result = new ArrayList();
            result.add(part);
        }

        if (Logging.isLoggable(2)) {
            Logging.exit(PartitionUtils.class, "getPartitionList", result, 2); //$NON-NLS-1$
        }

        return result;
    }
}
