package com.ibm.p2v.viewer.table;

import com.ibm.p2v.viewer.log.Logging;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.StringTokenizer;

//*****************************************************
/*
 ******************************************************
 * 
 * A class used to specify a table sort order. Used mainly as a function object.
 * 
 */

public class TableSortSpec implements Comparator {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	// Max number of columns in sorts
	private static final int MaxSortDepth = 3;

	/** Group this sort spec is for */
	private String groupName;
	/** Column IDs for sorting */
	private LinkedList colIDs = new LinkedList();
	/** Matching sort order */
	private LinkedList ascend = new LinkedList();
	/** Indicates if Units images should be expanded */
	
    private boolean _expandUnitImg = true;


	// *****************************************************
	/*
	  ******************************************************
	 * 
	 * Constructor for a sort spec. Sort spec requires a group name.
	 * 
	 */
	public TableSortSpec(String group) {
		groupName = group;
	}

	// *****************************************************
	/*
	  ******************************************************
	 * 
	 * Constructor for a sort spec. Sort spec requires a group name and a default
	 * column for sorting.
	 * 
	 */
	public TableSortSpec(String group, String col1) {
		this(group);
		addColumnLast(col1, true);
	}

	// *****************************************************
	/*
	  ******************************************************
	 * 
	 * Constructor for a sort spec. Sort spec requires a group name and two default
	 * columns for sorting.
	 * 
	 */
	public TableSortSpec(String group, String col1, String col2) {
		this(group);
		addColumnLast(col1, true);
		addColumnLast(col2, true);
	}

	// *****************************************************
	/*
	  ******************************************************
	 * 
	 * Constructor for a sort spec. Sort spec requires a group name and three
	 * default columns for sorting.
	 * 
	 */
	public TableSortSpec(String group, String col1, String col2, String col3) {
		this(group);
		addColumnLast(col1, true);
		addColumnLast(col2, true);
		addColumnLast(col3, true);
	}

	// *****************************************************
	/*
	  ******************************************************
	 * 
	 * Returns the name of the group for this sort spec.
	 * 
	 */
	public String groupName() {
		if (Logging.isLoggable(2))
			Logging.exit(this, "groupName", groupName, 2);
		return groupName;
	}

	// *****************************************************
	/*
	  ******************************************************
	 * 
	 * Returns the primary sort column for this sort spec.
	 * 
	 */
	public String primarySortColumn() {
		String col = colIDs.size() > 0 ? (String) colIDs.getFirst() : null;
		if (Logging.isLoggable(2))
			Logging.exit(this, "primarySortColumn", col, 2);
		return col;
	}

	// *****************************************************
	/*
	  ******************************************************
	 * 
	 * Returns true if the primary sort column is in ascending order.
	 * 
	 */
	public boolean primarySortAscending() {
		boolean b = ascend.size() > 0 && ((Boolean) ascend.getFirst())
		.booleanValue();
		if (Logging.isLoggable(2))
			Logging.exit(this, "primarySortAscending", new Boolean(b),
			2);
		return b;
	}

	// *****************************************************
	/*
	  ******************************************************
	 * 
	 * Add a column to the topmost priority of the sort.
	 * 
	 */
	public void addColumn(String colID, boolean ascending) {
		if (Logging.isLoggable(2))
			Logging.entry(this, "addColumn", new Object[] { colID,
					new Boolean(ascending) }, 2);
		int index = colIDs.indexOf(colID);
		if (index != -1) {
			colIDs.remove(index);
			ascend.remove(index);
		}
		colIDs.addFirst(colID);
		ascend.addFirst(new Boolean(ascending));
		while (colIDs.size() > MaxSortDepth) {
			colIDs.removeLast();
			ascend.removeLast();
		}
		if (Logging.isLoggable(2))
			Logging.exit(this, "addColumn", null, 2);
	}

	// *****************************************************
	/*
	  ******************************************************
	 * 
	 * Add a column to the lowest priority of the sort.
	 * 
	 */
	private void addColumnLast(String colID, boolean ascending) {
		if (Logging.isLoggable(2))
			Logging.entry(this, "addColumnLast", new Object[] { colID,
					new Boolean(ascending) }, 2);
		int index = colIDs.indexOf(colID);
		if (index != -1) {
			colIDs.remove(index);
			ascend.remove(index);
		}
		colIDs.addLast(colID);
		ascend.addLast(new Boolean(ascending));
		while (colIDs.size() > MaxSortDepth) {
			colIDs.removeFirst();
			ascend.removeFirst();
		}
		if (Logging.isLoggable(2))
			Logging.exit(this, "addColumnLast", null, 2);
	}

	// *****************************************************
	/*
	  ******************************************************
	 * 
	 * Used to compare two Object (i.e. It is the function used to sort a table)
	 * 
	 */
	public int compare(Object o1, Object o2) {
		if (Logging.isLoggable(2))
			Logging.entry(this, "compare", new Object[] { o1, o2 },
					2);
		TableRow row1 = (TableRow) o1;
		TableRow row2 = (TableRow) o2;

		for (int i = 0; i < colIDs.size(); ++i) {
			String colID = (String) colIDs.get(i);
			boolean ascending = ((Boolean) ascend.get(i)).booleanValue();
			Object data1 = row1.getColumnData(colID);
			Object data2 = row2.getColumnData(colID);

			if (!(data1 == null && data2 == null)) {
				if (data1 == null)
					return ascending ? -1 : 1;
				if (data2 == null)
					return ascending ? 1 : -1;
				if ((data1 instanceof Comparable)
						&& (data2 instanceof Comparable)) {
					int result = ((Comparable) data1).compareTo(data2);
					if (result != 0) {
						if (!ascending)
							result = -result;
						if (Logging.isLoggable(2))
							Logging.exit(this, "compare", new Integer(result),
									2);
						return result;
					}
				}
			}
		}
		if (Logging.isLoggable(2))
			Logging.exit(this, "compare", new Integer(0), 2);
		return 0;
	}

	// *****************************************************
	/*
	  ******************************************************
	 * 
	 * Return the string equivalent of the sort specification.
	 * 
	 */
	public String toString() {
		String s = groupName + ":" + encodeSpec();
		if (Logging.isLoggable(2))
			Logging.exit(this, "toString", s, 2);
		return s;
	}

	// *****************************************************
	/*
	  ******************************************************
	 * 
	 * Turn whether or not to expand the Unit Image
	 * 
	 */
	public void setExpandUnitImage(boolean expand)
    {
	    _expandUnitImg = expand;
    }
    
	// *****************************************************
	/*
	  ******************************************************
	 * 
	 * Return whether or not Unit Image is to be expanded.
	 * 
	 */
    public boolean expandUnitImage()
    {
        return _expandUnitImg;
    }
    
	// *****************************************************
	/*
	  ******************************************************
	 * 
	 * Return a encoded string that represent the columns in the sort spec
	 * 
	 */
	public String encodeSpec() {
		if (Logging.isLoggable(2))
			Logging.entry(this, "encodeSpec", 2);
		String spec = "";
		for (int i = 0; i < colIDs.size(); ++i) {
			String colID = (String) colIDs.get(i);
			boolean ascending = ((Boolean) ascend.get(i)).booleanValue();
			if (i > 0)
				spec = spec + ":";
			spec += (ascending ? Table.SORT_ASCENDING : Table.SORT_DESCENDING)
					+ "-" + colID;
		}
		if (!_expandUnitImg) {
			if (spec.length() > 0)
				spec += ":";
			spec += "i" + "-" + false;
		}
		if (Logging.isLoggable(2))
			Logging.exit(this, "encodeSpec", spec, 2);
		return spec;
	}

	// *****************************************************
	/*
	  ******************************************************
	 * 
	 * Create a sort specification from a encoded string
	 * 
	 */
	public static TableSortSpec FromEncodedSpec(String group, String spec) {
		if (Logging.isLoggable(2))
			Logging.entry(TableSortSpec.class, "FromEncodedSpec",
					new Object[] { group, spec }, 2);
		TableSortSpec tableSortSpec = new TableSortSpec(group);
		StringTokenizer st = new StringTokenizer(spec, ":");
		while (st.hasMoreTokens()) {
			String cid = st.nextToken();
			if (cid.length() < 3)
				continue;
			if (cid.startsWith("i" + "-")) {
				tableSortSpec.setExpandUnitImage(false);
				continue;
			}
			boolean asc = cid.startsWith(Table.SORT_ASCENDING + "-");
			cid = cid.substring(2);
			tableSortSpec.addColumnLast(cid, asc);
		}
		if (Logging.isLoggable(2))
			Logging.exit(TableSortSpec.class, "FromEncodedSpec", tableSortSpec,
					2);
		return tableSortSpec;
	}
}
