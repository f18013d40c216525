package com.ibm.p2v.viewer.table.partitions;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.metadata.TableMetaDataI;

/**
 * Constructs a single row of a data table specifically for a Tagged IO version of partitions
 * Overrides getDataColumnHTML in TableRow
 */
public class TaggedIOTableRow extends TableRow
{

	public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";
	public static final String TAGGED_IO_DEV_COL_ID = "tiodev";

	public TaggedIOTableRow(TableMetaDataI metaData)
	{
		super(metaData);
	}

	/**
	 * @see com.ibm.p2v.viewer.table.TableRow#getDataColumnHTML(java.lang.Object, java.lang.String)
	 */
	public String getDataColumnHTML(Object datum, String columnID)
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "getDataColumnHTML", new Object[]
				{ datum, columnID }, 2);
		}

		String resultBuffer = null;
		StringBuffer buffer = null;

		String classValue = "wclTableData";
		String alignValue = "";

		if (datum == null)
		{
			// leave as blank as possible
			datum = "&nbsp;";
		}
		else
		{
			datum = escapeHtml(datum.toString());
		}

		boolean rightJustify = false;

		// data type 1 is right justified
		if (_metaData != null)
		{
			int datatype = _metaData.getColumnDataType(columnID);
			rightJustify = (datatype == 1);
		}

		//Tagged IO column is given its own class so it can be coloured differently
		if (columnID.equals(TAGGED_IO_DEV_COL_ID))
		{
			classValue = "wclTableColumn";
		}

		if (rightJustify)
		{
			alignValue = " align=\"right\"";
		}

		buffer =
			new StringBuffer().append("<TD")
					.append(alignValue)
					.append(" valign=\"top\" class=\"")
					.append(classValue)
					.append("\"><SPAN class=\"outputText\">")
					.append(datum)
					.append("</SPAN></TD>");

		resultBuffer = buffer.toString();

		if (Logging.isLoggable(2))
		{
			Logging.exit(this, "getDataColumnHTML", resultBuffer, 2);
		}

		return resultBuffer;

	}

	private static String escapeHtml(String s)
	{
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
