package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.metadata.RowOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/*
 * HardwareRowOrder. The row order a unit's XML template gives: the key
 * columns, the key values of each template row in physical order,
 * and the rows shown as blue lines.
 */

public class HardwareRowOrder implements RowOrder
{
    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    private List _columnIDs = new ArrayList();	// The key columns
    private List _data = new ArrayList();		// Keys of the template rows, in order
    private HashSet _blueLines = new HashSet();	// Keys of the blue line rows

    /**
     * Add a key column; the values given to addData and setBlueLine follow the order of these calls.
     */
    public void addColumnHeaderName(String colID)
    {
		if (Logging.isLoggable(2)) Logging.entry(this, "addColumnHeaderName", colID, 2);
		_columnIDs.add(colID);
    }

    /**
     * Add the key values of the next template row.
     */
    public void addData(Object[] values)
    {
		if (Logging.isLoggable(2)) Logging.entry(this, "addData", values, 2);
		_data.add(Arrays.asList(values));
    }

    /**
     * Mark the template row with these key values as a blue line.
     */
    public void setBlueLine(Object[] values)
    {
		if (Logging.isLoggable(2)) Logging.entry(this, "setBlueLine", values, 2);
		_blueLines.add(Arrays.asList(values));
    }

    /**
     * True if the key, as genKey makes it, is a blue line row.
     */
    public boolean hasBlueLine(Object key)
    {
		boolean rc = _blueLines.contains(key);
		if (Logging.isLoggable(2)) Logging.exit(this, "hasBlueLine", new Boolean(rc), 2);
		return rc;
    }

    /**
     * The row's values of the key columns, equal to the template row's values when they match.
     */
    public Object genKey(TableRow row)
    {
		if (Logging.isLoggable(2)) Logging.entry(this, "genKey", row, 2);
		List key = new ArrayList();
		for (int i = 0; i < _columnIDs.size(); ++i)
		{
			key.add(row.getColumnData((String) _columnIDs.get(i)));
		}
		if (Logging.isLoggable(2)) Logging.exit(this, "genKey", key, 2);
		return key;
    }

    /**
     * Position of the row's key among the template rows, or -1.
     */
    public int getRowIndex(TableRow row)
    {
		int rc = _data.indexOf(genKey(row));
		if (Logging.isLoggable(2)) Logging.exit(this, "getRowIndex", new Integer(rc), 2);
		return rc;
    }
}
