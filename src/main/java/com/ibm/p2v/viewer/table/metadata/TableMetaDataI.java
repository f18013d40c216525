package com.ibm.p2v.viewer.table.metadata;

import java.util.Comparator;
import java.util.List;

//*****************************************************
/*   METHOD DESCRIPTION:
 ******************************************************
 * 
 *  The description of a table: its group, title and columns,
 *  and the order its rows take when the user has not sorted it.
 * 
 */
public interface TableMetaDataI
{
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/** Name of the group the table belongs to; tables of a group sort together */
	public String getGroupName();

	/** Title shown above the table */
	public String getTitle();

	/** Column IDs in display order */
	public List getColumnIDs();

	/** Number of columns shown */
	public int getVisibleColumnCount();

	/** Display name of a column */
	public String getColumnDisplayName(String colID);

	/** Display name of a column in the text report, or null to use the display name */
	public String getTextColumnDisplayName(String colID);

	/** Data type of a column; 1 is right aligned */
	public int getColumnDataType(String colID);

	/** True if the table can be sorted by the column */
	public boolean getColumnSortable(String colID);

	/** Width of the column in the text report */
	public int getColumnTextLen(String colID);

	/** Columns repeated in every section of a text table that is split, or null */
	public List getPrimaryKeyColIDs();

	/** Row order used when the user has not sorted the table */
	public Comparator getDefaultComparator();

	public void setDefaultComparator(Comparator comparator);
}
