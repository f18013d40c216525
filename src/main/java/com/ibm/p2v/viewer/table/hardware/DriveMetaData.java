package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.util.MRI;

/*
 * DriveMetaData. extends from HardwareMetaData to set the Column headers 
 * for the Drive Units table
 */

public class DriveMetaData extends HardwareMetaData 
{
    /**
     * The key constants below name the table columns. BACKPLANE and SLOT are also the sort keys
     * that DriveTemplateHandler registers, so renaming either one changes both the columns and the
     * sorting.
     */
    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";
    
    private String _imageName = null;	// The image name
    private HardwareRowOrder _rowOrder = null;	// The row order for the table
    
    public static final String BACKPLANE = "backp";
    public static final String SLOT = "slot";
    public static final String BUS = "bus"; 
    public static final String DEVICE_FEATURE = "devfet"; 
    public static final String DEVICE_DESCRIPTION = "devdsc"; 
    public static final String DEVICE_SERIAL_NUM = "devser";
    public static final String DISK_CONTROLLER = "diskctlr";
    public static final String ORDER_STATUS = "orders"; 
    public static final String USED_BY_PART_PROF = "usedby";

    /**
     * @param Unit unit
     * @param String groupName
     * @param String description
     */
    public DriveMetaData( Unit unit, 
    							String groupName, String description)
    {
        super( unit, groupName, description );
    }    

    /**
     * The HardwareMetaData constructor calls this before the field initializers of this class run,
     * so it must not rely on instance fields of this class.
     */
    protected void createColumnHeaders()
    {
		addColumnHeader( BACKPLANE, MRI.s("Backplane"), 0, true, 9 );			// width = 9
		addColumnHeader( SLOT, MRI.s("Slot"), 0, true, 4 ); 					// width = 4
		// BUS is the only column with data type 1, and HardwareRow right-aligns cells of that
		// type.
		addColumnHeader( BUS, MRI.s("Bus"), 1, true, 3 ); 					// width = 3
		addColumnHeader( DEVICE_FEATURE, MRI.s("DeviceFeature"), 0, true, 7 );// width = 7
		addColumnHeader( DEVICE_DESCRIPTION, MRI.s("DeviceDesc"), 0, true, 11);	// width = 11 
		addColumnHeader( DEVICE_SERIAL_NUM, MRI.s("DeviceSerialN"), 0, true, 7 );	// width = 7
		addColumnHeader( DISK_CONTROLLER, MRI.s("DiskController"), 0, true, 6);		// width = 6
		addColumnHeader( ORDER_STATUS, MRI.s("OrderStatus"), 0, true, 6 );		// width =6
		addColumnHeader( USED_BY_PART_PROF, MRI.s("UsedByPartProf"), 0, true, 17);	// width = 17
    }

    /**
     * A new handler on every call, so each template parse starts from an empty row order.
     */
    protected HardwareTemplateHandlerI getTemplateHandler()
    {
        return new DriveTemplateHandler();
    }
}
