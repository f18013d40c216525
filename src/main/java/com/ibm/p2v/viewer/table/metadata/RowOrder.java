package com.ibm.p2v.viewer.table.metadata;

import com.ibm.p2v.viewer.table.TableRow;

//*****************************************************
/*   METHOD DESCRIPTION:
 ******************************************************
 * 
 *  A fixed order of rows, such as the one a hardware template gives.
 * 
 */
public interface RowOrder
{
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/** Position of the row in the order, or -1 when the order does not hold it */
	public int getRowIndex(TableRow row);
}
