package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.TableRowComparator;
import com.ibm.p2v.viewer.table.TableSortSpec;
import com.ibm.p2v.viewer.table.metadata.RowOrder;
import com.ibm.p2v.viewer.util.Preferences;

import java.util.Comparator;

/*
 * HardwareRow. extends from TableRow to create TableRow for a specific hardware unit. 
 * The data cells are rendered as HTML; rows marked in the unit's template
 * are shown as blue lines when the table is in its default order.
 */
public class HardwareRow extends TableRow
{
    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";
        
    /**
     * @param HardwareMetaDataI metaData
     */
    public HardwareRow( HardwareMetaDataI metaData ) 
    {
        super( metaData );
    }
	/**
     * @param Object data
     * @param String key
     */
    public String getDataColumnHTML(Object data, String key) 
    {
		if (Logging.isLoggable(2)) 
		{
			Object[] params = { data, key };
			Logging.entry(this, "getDataColumnHTML", params, 2);
		}
		
		String output = null;
		String bgColor = "wclTableData";
		// A null or empty value, or one ending in "UNKNOWN", becomes a non-breaking space so the
		// cell is not left empty.
		if (data == null || data.toString().length() == 0 || data.toString().endsWith("UNKNOWN") == true)
		{
			data = "&nbsp;";
		}
		// The right justification of the text
		String alignment = "";
		// Columns declared with data type 1, such as BUS, are right-aligned.
		if (_metaData != null && _metaData.getColumnDataType(key) == 1)
		{	
			alignment = " align=\"right\"";
		}
		
        TableSortSpec sortSpec = Preferences.ForThread().tableSortSpec(getTable().getGroupName());
        // No stored sort spec means the table is in template order, which is the only order the
        // blue lines are defined for.
        boolean defaultOrder = sortSpec == null || sortSpec.primarySortColumn() == null;
        
		// Adding the blue lines to the table when no sorting
		if ((defaultOrder == true) && (getTable().getRowIndex(this) > 0))
		{
			// Check to see if this row is a blue row				
			Comparator comparator = _metaData.getDefaultComparator();
			// The first row is never marked. Without a TableRowComparator wrapping a
			// HardwareRowOrder, no row is blue.
			if (comparator != null && comparator instanceof TableRowComparator)
			{
				RowOrder rowOrder = ((TableRowComparator)comparator).getRowOrder();
				if ( rowOrder instanceof HardwareRowOrder)
				{
					HardwareRowOrder hwRowOrder = (HardwareRowOrder)rowOrder;
					// genKey builds this row's key so it can be matched against the values passed
					// to setBlueLine.
					if (hwRowOrder.hasBlueLine(hwRowOrder.genKey(this)))
					{
						bgColor = "wclBlueLine";
					}
				}
			}
		}
		output = new StringBuffer() 
			.append("<TD").append(alignment).append(" valign=\"top\" class=\"").append(bgColor)
	    	.append("\"><SPAN class=\"outputText\">").append(data).append("</SPAN></TD>").toString();
		
		if (Logging.isLoggable(2)) 
		{
			Logging.exit(this, "getDataColumnHTML", output, 2);
		}	
		
		return output;
    }
}
