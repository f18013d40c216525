package com.ibm.p2v.viewer.table.hardware;

import org.xml.sax.ContentHandler;

/*
 * HardwareTemplateHandlerI. SAX handler of a unit's XML template: after the
 * parse it gives the row order of the table and the image name of the unit.
 */

public interface HardwareTemplateHandlerI extends ContentHandler
{
    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";

    public HardwareRowOrder getRowOrder();

    public String getImageName();
}
