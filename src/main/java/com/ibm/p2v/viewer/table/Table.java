package com.ibm.p2v.viewer.table;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.metadata.TableMetaDataI;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.Preferences;
import com.ibm.p2v.viewer.util.TableStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

//*****************************************************
/*   METHOD DESCRIPTION:
 ******************************************************
 * 
 *  A class used as  a generic implementation of a table object. 
 * 
 */

public class Table
{
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/** Sort column in ascending order */
	public static final String SORT_ASCENDING = "a";
	/**	Sort column in descending order */
	public static final String SORT_DESCENDING = "d";
	/**	Sort column in default order */
	public static final String SORT_DEFAULT = "n";
	
	/** All the row objects */
	protected List _rows = new ArrayList();
	/**	Meta data for columns */
	protected TableMetaDataI _metaData = null;
	/**	Custom HTML to write out before table is drawn */
	private String _preTableHTML = null;
	/**	Custom HTML to write out after table is drawn */
	private String _postTableHTML = null;
	/**	Id of the table */
	private String _tableID = null;
	/**	Width of the table */
	private String _width = "100%";
    
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Constructor
	 * 
	 */
	public Table(TableMetaDataI metaData)
	{
		_metaData = metaData;
	}
    
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Add a row Object to the table
	 * 
	 */
	public void addRow(TableRow row)
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "addRow", row, 2);
		row.setTable(this);
		_rows.add(row);
		if (Logging.isLoggable(2)) Logging.exit(this, "addRow", null, 2);
	}
    
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Get a row Object from the table
	 * 
	 */
	public TableRow getRow(int rowNum)
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "getRow", new Integer(rowNum), 2);
		if (Logging.isLoggable(2)) Logging.exit(this, "getRow", _rows.get(rowNum), 2);
		return (TableRow) _rows.get(rowNum);
	}
    
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Get the index for a row Object in the table
	 * 
	 */
	public int getRowIndex(TableRow row)
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "getRowIndex", row, 2);
		if (Logging.isLoggable(2)) Logging.exit(this, "getRowIndex", new Integer(_rows.indexOf(row)), 2);
		return _rows.indexOf(row);
	}
    
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Get a count of the rows in the table.
	 *  Does not include the header row.
	 * 
	 */
	public int getRowCount()
	{
		if (Logging.isLoggable(2)) Logging.exit(this, "getRowCount", new Integer(_rows.size()), 2);
		return _rows.size();
	}
    
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Remove a row from the table
	 * 
	 */
	public void removeRow(int rowNum)
	{
		Logging.entry(this, "removeRow", new Integer(rowNum), 2);
		_rows.remove(rowNum);
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Sort the table rows based on the sort specification of
	 *  this table.
	 * 
	 */
	public void sort()
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "sort", 2);
		
		Comparator comparator = Preferences.ForThread().tableSortSpec(getGroupName());
		if (comparator == null || ((TableSortSpec) comparator).primarySortColumn() == null) {
			comparator = _metaData.getDefaultComparator();
			if (comparator == null) {
				List columns = _metaData.getColumnIDs();
				if (columns.size() > 0) {
					comparator = new TableSortSpec(getGroupName(), (String) columns.get(0));
					_metaData.setDefaultComparator(comparator);
				}
			}
		}
		
    	Collections.sort(_rows, comparator);
    	if (Logging.isLoggable(2)) Logging.exit(this, "sort", null, 2);
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Return the meta data for this table
	 * 
	 */
	public TableMetaDataI getMetaData()
    {
		if (Logging.isLoggable(2)) Logging.exit(this, "getMetaData", _metaData, 2);
		return _metaData;
    }
    
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Return the header cell for a particular column.
	 *  Sortable columns get a link that changes the sort;
	 *  the current primary sort column also shows a sort image.
	 * 
	 */
	public String getHeaderColumnHTML(String colID)
    {
		if (Logging.isLoggable(2)) Logging.entry(this, "getHeaderColumnHTML", colID, 2);
		StringBuffer sortIconHTML = new StringBuffer();

    	String colLabel = _metaData.getColumnDisplayName(colID);
    	if (colLabel == null) {
    		colLabel = "&nbsp;";
    	}
    	
    	if (_metaData.getColumnSortable(colID)) {
    		// Show sort order, if necessary
    		TableSortSpec sortSpec = Preferences.ForThread().tableSortSpec(getGroupName());
    		boolean sortChgDirection = true;
    		if (sortSpec != null) {
    			// Show current sort and add hyper-links to allow change of sort
    			if (sortSpec.primarySortColumn() != null &&
    				sortSpec.primarySortColumn().equals(colID)) {
    				sortChgDirection = !sortSpec.primarySortAscending();
    				String sortImage = (sortChgDirection ? "sortdescend.gif" : "sortascend.gif");
    				String sortDirMsg = (sortChgDirection ? MRI.s("SortedDescend") : MRI.s("SortedAscend"));
    				sortIconHTML.append("<IMG alt=\"" +
    										sortDirMsg + "\" src='img/common/" +
    										sortImage + "'>");
    			}
    		}
    		String sortMsg = (sortChgDirection ? MRI.s("SortAscending") : MRI.s("SortDescending"));
    		sortMsg = sortMsg + ": " + colLabel;
    		String sortType = (sortChgDirection ? Table.SORT_ASCENDING : Table.SORT_DESCENDING);
    		colLabel = "<A onClick=\"sortTable('"
    					+ getGroupName()
    					+ "', '"
    					+ colID
    					+ "', '"
    					+ sortType
    					+ "', '"
    					+ TableStore.GetIDsInThreadKey()
    					+ "', '"
    					+ getTableID()
    					+ "'); return false" +
    					"\" href='/sortTable()'" +
    					" title=\"" + sortMsg + "\">"
    					+ colLabel
    					+ "</A>";
    	}
    	
    	String headerCellContent = "<SPAN class='outputText'><B>" + colLabel + "</B></SPAN>";
    	boolean hasSortIcon = sortIconHTML.length() > 0;
    	
    	String rc = "<TH class='wclTableColumn' align='center' scope='col'>"
    		+ (hasSortIcon ? "<TABLE cellpadding='0' cellspacing='0'><TR><TD align='center'>" : "")
    		+ headerCellContent
    		+ (hasSortIcon ? "</TD><TD valign='top'>"
    				 				+ sortIconHTML.toString()
    				 				+ "</TD></TR></TABLE>" : "")
    		+ "</TH>";
    	if (Logging.isLoggable(2)) Logging.exit(this, "getHeaderColumnHTML", rc, 2);
		return rc;
    }

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Get custom HTML to write out before table
	 * 
	 */
	public String getPreTableHTML()
	{
		if (Logging.isLoggable(2)) Logging.exit(this, "getPreTableHTML", _preTableHTML, 2);
		return _preTableHTML;
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Set the custom HTML to write out before the table
	 * 
	 */
	public void setPreTableHTML(String html)
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "setPreTableHTML", html, 2);
		_preTableHTML = html;
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Get custom HTML to write out after table
	 * 
	 */
	public String getPostTableHTML()
	{
		if (Logging.isLoggable(2)) Logging.exit(this, "getPostTableHTML", _postTableHTML, 2);
		return _postTableHTML;
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Set the custom HTML to write out after the table
	 * 
	 */
	public void setPostTableHTML(String html)
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "setPostTableHTML", html, 2);
		_postTableHTML = html;
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Get the table ID 
	 * 
	 */
	public String getTableID()
	{
		if (Logging.isLoggable(2)) Logging.exit(this, "getTableID", _tableID, 2);
		return _tableID;
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Set the table ID
	 * 
	 */
	public void setTableID(String tableID)
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "setTableID", tableID, 2);
		_tableID = tableID;
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Get the table width
	 * 
	 */
	public String getWidth()
	{
		if (Logging.isLoggable(2)) Logging.exit(this, "getWidth", _width, 2);
		return _width;
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Set the semantics for a table's width 
	 * 
	 */
	public void setWidth(String semantics)
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "setWidth", semantics, 2);
		_width = (semantics == null ? "" : semantics);
	}
	
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Get the name of the group that this table presents
	 * 
	 */
	public String getGroupName()
	{
		if (Logging.isLoggable(2)) Logging.exit(this, "getGroupName", _metaData.getGroupName(), 2);
		return _metaData.getGroupName();
	}
	
	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Returns true if any rows of the table have comments
	 * 
	 */
	public boolean anyComments()
	{
		for (Iterator i = _rows.iterator(); i.hasNext(); ) {
			TableRow row = (TableRow) i.next();
			if (row.anyComments()) {
				if (Logging.isLoggable(2)) Logging.exit(this, "anyComments", new Boolean(true), 2);
				return true;
			}
		}
		if (Logging.isLoggable(2)) Logging.exit(this, "anyComments", new Boolean(false), 2);
		return false;
	}
}
