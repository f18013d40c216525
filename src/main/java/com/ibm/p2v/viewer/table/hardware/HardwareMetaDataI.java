package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.table.metadata.TableMetaDataI;

/*
 * HardwareMetaDataI. The metadata of a hardware table, which shows
 * the image of its unit below the table.
 */

public interface HardwareMetaDataI extends TableMetaDataI
{
    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";

    /** The image of the unit named by its template, or null */
    public String getImageName();
}
