package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.log.Logging;

import java.util.Comparator;

/**
 * Comparator used for sorting partitions
 */
public class PartitionComparator implements Comparator {
    public static final String COPYRIGHT = "(C)Copyright Example Vendor 2007";

    // Singleton implementation
    private static PartitionComparator _this = new PartitionComparator();

    /** Private constructor - singleton implementation */
    private PartitionComparator() {}

    /** Retrieves a single static instance. */
    public static PartitionComparator getInstance() {
        if (Logging.isLoggable(2)) {
            Logging.exit(PartitionComparator.class, "getInstance", _this, 2); //$NON-NLS-1$
        }
        return _this;
    }

    /**
     * Compares two partition objects. The only key is the prop value ID, compared as a string.
     */
    public int compare(final Object objLeft, final Object objRight) {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "compare", new Object[] { objLeft, objRight }, 2); //$NON-NLS-1$
        }

        final Partition ptnA = (Partition) objLeft;
        final Partition ptnB = (Partition) objRight;

        // Sorts on the ID's own compareTo only. A non-Partition argument throws
        // ClassCastException, and a null ID on the left side throws NullPointerException.
        final int result = ptnA.getPropValue_id().compareTo(ptnB.getPropValue_id());

        if (Logging.isLoggable(2)) {
            Logging.exit(this, "compare", new Integer(result), 2); //$NON-NLS-1$
        }
        return result;
    }
}
