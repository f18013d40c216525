/*
 * Supplies the eight column headers for the PCI card table and hands HardwareMetaData a
 * PCITemplateHandler, which parses the unit's XML template into the row order and the image name.
 */
package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.util.MRI;

/*
 * PCIMetaData. extends from HardwareMetaData to set the Column headers 
 * for the PCI Units table
 */

public class PCIMetaData extends HardwareMetaData
{
    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";
	
	/**
	 * PCITemplateHandler registers BACKPLANE and SLOT as its sort key names, so changing these
	 * values changes those keys as well.
	 */
	public static final String BACKPLANE = "backp";
	public static final String SLOT = "slot";
	public static final String BUS = "bus";
	public static final String DEVICE_FEATURE = "devfet";
	public static final String DEVICE_DESCRIPTION = "devdsc";
	public static final String DEVICE_SERIAL_NUM = "devser";
	public static final String ORDER_STATUS = "orders";
	public static final String USED_BY_PART_PROF = "usedby";

    /**
     * @param Unit unit
     * @param String groupName
     * @param String description
     */
    public PCIMetaData( Unit unit, 
    							String groupName, String description)
    {
        super( unit, groupName, description );
    }

    /**
     * Called from the HardwareMetaData constructor before this subclass's constructor body runs,
     * so it may rely only on static state such as these constants. Bus is the only column given 1
     * as the third argument.
     */
    protected void createColumnHeaders()
    {
		addColumnHeader( BACKPLANE, MRI.s("Backplane"), 0, true, 9 );		// width = 9
		addColumnHeader( SLOT, MRI.s("Slot"), 0, true, 4 ); 				// width = 4
		addColumnHeader( BUS, MRI.s("Bus"), 1, true, 3 ); 				// width = 3
		addColumnHeader( DEVICE_FEATURE, MRI.s("DeviceFeature"), 0, true, 7 );// width = 7
		addColumnHeader( DEVICE_DESCRIPTION, MRI.s("DeviceDesc"), 0, true, 17);// width = 17
		addColumnHeader( DEVICE_SERIAL_NUM, MRI.s("DeviceSerialN"), 0, true, 7 ); // width = 7
		addColumnHeader( ORDER_STATUS, MRI.s("OrderStatus"), 0, true, 6 );		// width = 6
		addColumnHeader( USED_BY_PART_PROF, MRI.s("UsedByPartProf"), 0, true, 18);// width = 18 
    }

    protected HardwareTemplateHandlerI getTemplateHandler()
    {
        return new PCITemplateHandler();
    }
}
