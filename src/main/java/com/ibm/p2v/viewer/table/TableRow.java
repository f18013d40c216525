package com.ibm.p2v.viewer.table;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.propertydata.Properties;
import com.ibm.p2v.viewer.table.metadata.TableMetaDataI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//*****************************************************
/*   METHOD DESCRIPTION:
 ******************************************************
 * 
 *  A class used to hold data object for an entire table row. 
 * 
 */

public class TableRow
{
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	
	/** All the data cells in the row */
	HashMap _dataMap = new HashMap();
	/**	Meta data for the row */
	protected TableMetaDataI _metaData = null;
	/**	Table object this row is in */
	private Table _table = null;
	/**	List of strings for comments for this row */
	ArrayList _comments = null;
	
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Constructor
	 * 
	 */
	public TableRow(TableMetaDataI metaData)
	{
		_metaData = metaData;
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Add a column data Object to the row
	 * 
	 */
	public void setColumnData(String colID, Object colData)
	{
		if (Logging.isLoggable(2))
			Logging.entry(this, "setColumnData", new Object[]{colID, colData}, 2);
		
		if (_metaData != null ) {
			if (colData instanceof Properties) {
				Properties propData = (Properties)colData;
				propData.setTextMaxWidth( _metaData.getColumnTextLen( colID ) );
			}
		}
		
		_dataMap.put(colID, colData);
	}
    
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Get column data Object form the row
	 * 
	 */
	public Object getColumnData(String colID)
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "getColumnData", colID, 2);
		if (Logging.isLoggable(2)) Logging.exit(this, "getColumnData", _dataMap.get(colID), 2);
		return _dataMap.get(colID);
	}

    
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Get the number of columns in the row
	 * 
	 */
	public int getNumColumns()
	{
		if (Logging.isLoggable(2)) Logging.exit(this, "getNumColumns", new Integer(_dataMap.size()), 2);
		return _dataMap.size();
	}
	
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Removes a cell from the row
	 * 
	 */
	public void removeColumnData(String columnName)
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "removeColumnData", columnName, 2);
		_dataMap.remove(columnName);
		if (Logging.isLoggable(2)) Logging.exit(this, "removeColumnData", null, 2);
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Allows setting of the Table for this row
	 * 
	 */
	void setTable(Table table)
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "setTable", table, 2);
		_table = table;
	}
	
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Gets the main table for the row
	 * 
	 */
	public Table getTable()
	{
		if (Logging.isLoggable(2)) Logging.exit(this, "getTable", _table, 2);
		return _table;
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 * Returns the HTML for a particular row cell or column.
	 * 
	 */
	public String getDataColumnHTML(Object datum, String propFilter)
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "getDataColumnHTML", new Object[]{datum, propFilter}, 2);
		if (datum == null || datum.toString().length() == 0
			|| datum.toString().endsWith("UNKNOWN"))
		{	datum = "&nbsp;";	}

		boolean alignRight = false;
		if (_metaData != null) {
			int dataType = _metaData.getColumnDataType(propFilter);
			// Data type 1 is right aligned
			if (dataType == 1) {
				alignRight = true;
			}
		}
		String rc = "<TD"
				+ (alignRight ? " align=\"right\"" : "")
				+ " valign=\"top" + "\" class=\"wclTableData\"><SPAN class=\"outputText\">" +
        			datum +
        			"</SPAN></TD>";
		if (Logging.isLoggable(2)) Logging.exit(this, "getDataColumnHTML", rc, 2);
		return rc;
	}
	
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 * Adds an html string comment to this row.
	 * A row can have more than one comment
	 * 
	 */
	public synchronized void addComment(String comment)
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "addComment", comment, 2);
		if (_comments == null) { _comments = new ArrayList(); }
		_comments.add(comment);
    	if (Logging.isLoggable(2)) Logging.exit(this, "addComment", null, 2);
	}
	
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 * Determines if this row has a comment or comments
	 * 
	 */
	public synchronized boolean anyComments()
	{
		if (Logging.isLoggable(2)) {
			Logging.exit(this, "anyComments", new Boolean(_comments != null ? _comments.size() > 0 : false), 2);
		}
		return _comments != null ? _comments.size() > 0 : false;
	}
	
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Return the list of comment strings for this row
	 * 
	 */
	public synchronized List comments()
	{
		if (Logging.isLoggable(2)) Logging.exit(this, "comments", _comments, 2);
		return _comments;
	}
}
