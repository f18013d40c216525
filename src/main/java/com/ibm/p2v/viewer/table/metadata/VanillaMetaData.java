package com.ibm.p2v.viewer.table.metadata;

import com.ibm.p2v.viewer.log.Logging;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

//*****************************************************
/*   METHOD DESCRIPTION:
 ******************************************************
 * 
 *  A plain table description: a group, a title and the columns
 *  added with addColumnHeader, all of them shown.
 * 
 */

public class VanillaMetaData implements TableMetaDataI
{
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/** Group the table belongs to */
	private String _groupName = null;
	/** Title of the table */
	private String _title = null;
	/** Column IDs in display order */
	private List _columnIDs = new ArrayList();
	/** Column ID -> Column */
	private HashMap _columns = new HashMap();
	/** Key column IDs, repeated in each section of a split text table */
	private List _primaryKeyColIDs = new ArrayList();
	/** Row order when the user has not sorted */
	private Comparator _defaultComparator = null;

	/** What is known of one column */
	private static class Column
	{
		String name;
		int dataType;
		boolean sortable;
		int textLen;
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Constructor
	 * 
	 */
	public VanillaMetaData(String groupName, String title)
	{
		_groupName = groupName;
		_title = title;
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Add a column after the ones added before.
	 *  Data type 1 is right aligned; textLen is the width in the text report.
	 * 
	 */
	public void addColumnHeader(String id, String name, int dataType, boolean sortable, int textLen)
	{
		if (Logging.isLoggable(2))
			Logging.entry(this, "addColumnHeader", new Object[]{id, name, new Integer(dataType),
					new Boolean(sortable), new Integer(textLen)}, 2);
		Column column = new Column();
		column.name = name;
		column.dataType = dataType;
		column.sortable = sortable;
		column.textLen = textLen;
		_columnIDs.add(id);
		_columns.put(id, column);
		if (Logging.isLoggable(2)) Logging.exit(this, "addColumnHeader", null, 2);
	}

	public String getGroupName()
	{
		return _groupName;
	}

	public String getTitle()
	{
		return _title;
	}

	public List getColumnIDs()
	{
		return _columnIDs;
	}

	public int getVisibleColumnCount()
	{
		return _columnIDs.size();
	}

	public String getColumnDisplayName(String colID)
	{
		return ((Column) _columns.get(colID)).name;
	}

	/** Always null: the text report uses the display name */
	public String getTextColumnDisplayName(String colID)
	{
		return null;
	}

	public int getColumnDataType(String colID)
	{
		return ((Column) _columns.get(colID)).dataType;
	}

	public boolean getColumnSortable(String colID)
	{
		return ((Column) _columns.get(colID)).sortable;
	}

	public int getColumnTextLen(String colID)
	{
		return ((Column) _columns.get(colID)).textLen;
	}

	//*****************************************************
	/*   METHOD DESCRIPTION:
	 ******************************************************
	 * 
	 *  Make an added column a key column: a text table wider
	 *  than 80 columns is split into sections that repeat them.
	 * 
	 */
	public void addPrimaryKeyColID(String colID)
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "addPrimaryKeyColID", colID, 2);
		_primaryKeyColIDs.add(colID);
	}

	/** The key columns in the order added (empty when none) */
	public List getPrimaryKeyColIDs()
	{
		return _primaryKeyColIDs;
	}

	public Comparator getDefaultComparator()
	{
		return _defaultComparator;
	}

	public void setDefaultComparator(Comparator comparator)
	{
		if (Logging.isLoggable(2)) Logging.entry(this, "setDefaultComparator", comparator, 2);
		_defaultComparator = comparator;
	}
}
