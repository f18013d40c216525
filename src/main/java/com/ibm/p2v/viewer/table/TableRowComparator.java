package com.ibm.p2v.viewer.table;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.metadata.RowOrder;

import java.util.Comparator;

//*****************************************************
/*   METHOD DESCRIPTION:
 ******************************************************
 * 
 *  Orders TableRows by their position in a RowOrder.
 *  Rows the order does not hold go last; a stable sort keeps
 *  their relative order.
 * 
 */

public class TableRowComparator implements Comparator
{
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/** The order the rows follow */
	private RowOrder _rowOrder = null;

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Constructor
	 * 
	 */
	public TableRowComparator(RowOrder order)
	{
		_rowOrder = order;
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Return the order the rows follow
	 * 
	 */
	public RowOrder getRowOrder()
	{
		if (Logging.isLoggable(2)) Logging.exit(this, "getRowOrder", _rowOrder, 2);
		return _rowOrder;
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Compare two TableRows by their index in the order
	 * 
	 */
	public int compare(Object o1, Object o2)
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "compare", new Object[]{o1, o2}, 2);
		int rc = Integer.compare(position((TableRow) o1), position((TableRow) o2));
		if (Logging.isLoggable(2)) Logging.exit(this, "compare", new Integer(rc), 2);
		return rc;
	}

	/** Index of the row in the order, rows it does not hold last */
	private int position(TableRow row)
	{
		int index = _rowOrder.getRowIndex(row);
		return index < 0 ? Integer.MAX_VALUE : index;
	}
}
