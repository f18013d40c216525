/*
 * Renders a table kept in the session's TableStore, either as HTML from a JSP tag or as
 * fixed-width text for the report servlets. The container sets the tag attributes through the
 * setters before doStartTag, which hands off to createHTMLTable. createHTMLTable looks the table
 * up by id, registers that id in thread-local storage and writes nested HTML tables: a title and
 * sort row, then headings, then one row per data row with optional comment rows, and a placeholder
 * row when there are no rows. The static createTextTable reads the same store through a request
 * and splits wide tables into column sections, repeating the primary key columns in each one.
 */
package com.ibm.p2v.viewer.tag;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.propertydata.Properties;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.metadata.TableMetaDataI;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.Preferences;
import com.ibm.p2v.viewer.util.TableStore;
import com.ibm.p2v.viewer.util.TextTableUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag attributes are kept in instance fields, which the container fills through the setters before
 * doStartTag runs.
 */
public class TableTag extends TagSupport
{
	public static final String COPYRIGHT = "(C)Copyright Example Vendor 2007";

    private String _tableClassName = null;
    /**
     * Key for the TableStore lookup. It is also the HTML id of the inner table and the prefix of
     * the wrapping DIV's id.
     */
    private String _tableId = null;
    private String _sortColID = null;
    private boolean _sortAscending = true;
    /**
     * Trimmed value from setWidth. When it is non-null, it replaces the table's own width before
     * rendering.
     */
    private String _width = null;
    /**
     * Defaults to true, so the output is wrapped in a DIV unless the attribute is "no".
     */
    private boolean _genDiv = true;
    private String _text = null;

	public int doEndTag() throws JspException
	{
		return super.doEndTag();
	}

    /**
     * Returns whatever createHTMLTable returns. That is EVAL_BODY_INCLUDE on every path, so the
     * tag body is still evaluated after the table.
     */
    public int doStartTag() throws JspException
    {
    	if (Logging.isLoggable(2))
    	{
    		Logging.entry(this, "doStartTag", 2);
    	}

    	int rc = createHTMLTable();

    	if (Logging.isLoggable(2))
    	{
    		Logging.exit(this, "doStartTag", new Integer(rc), 2 );
    	}
    	return(rc);

    }

    /**
     * Precondition: the session must hold a TableStore under TABLE_STORE_ID. If it does not,
     * getTable is called on null and the resulting NullPointerException is not caught here,
     * because only IOException is handled.
     */
    public int createHTMLTable()
	{
    	// rc is never reassigned, so the same value is returned whether or not anything was
    	// written.
    	int rc = EVAL_BODY_INCLUDE;

    	if (Logging.isLoggable(2))
    	{
    		Logging.entry(this, "createHTMLTable", 2);
    	}

        try
        {
            JspWriter out = pageContext.getOut();
            TableStore tableStore = (TableStore)(pageContext.getSession().getAttribute(TableStore.TABLE_STORE_ID));
            Table table = tableStore.getTable(_tableId);

            if (table == null)
            {
                // A missing table writes nothing, but the finally block still logs the exit.
                return(rc);
            }

            TableMetaDataI md = table.getMetaData();
            Preferences pref = Preferences.ForThread();

            if (_width != null)
            {
                // The width is set on the Table object before getWidth is read for the outer TABLE
                // tag.
                table.setWidth(_width);
            }

            // Register the table ID in thread local storage.
            TableStore.AddIDInThread(_tableId);

            if (table.getPreTableHTML() != null)
            {
            	out.println(table.getPreTableHTML());
            }

            // Wrap the table in a DIV identified by the table ID.
            if (_genDiv)
            	out.println("<DIV id=\"" + _tableId + "__div__" + "\">");

            // An empty width leaves out the width attribute. For example, width "600" yields
            // <TABLE style="float: left;" width="600">.
            out.println("<TABLE style=\"float: left;\"" + (table.getWidth().length() > 0 ? " width=\"" + table.getWidth() + "\">" : ">"));
            out.println("<TR>\n<TD>");

            if (md.getTitle() != null)
            {
	           out.println("<SPAN class=\"sectionSeparatorText\">" + escapeHtml(md.getTitle()) + "</SPAN>");
            }

            // Add the sort option.
        	if (pref.tableSortSpec(table.getGroupName()) != null && pref.tableSortSpec(table.getGroupName()).primarySortColumn() != null)
        	{
        		out.println("<A onClick=\"sortTable('" + table.getGroupName() + "', '" 
        				+ "', '" + Table.SORT_DEFAULT + "', '" + TableStore.GetIDsInThreadKey() + "', '" + _tableId 
        				+ "'); return false\" href=\"/sortTable()\" title=\"" + MRI.s("SortDefault") + "\"><IMG border='0' alt='' src='img/common/sortdefault.gif'></A>");
        	}

            out.println("</TD>\n</TR>\n<TR>\n<TD>");
            // The inner table carries _tableId as its HTML id, while the outer table only handles
            // layout.
            out.println("<TABLE id=\"" + _tableId + "\" class=\"wclTableBorder\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");

            out.println("<TR>");

            // Output the column headings
            for (String colID : (List<String>)md.getColumnIDs())
            {
            	out.println(table.getHeaderColumnHTML(colID));
            }

            out.println("</TR>");

            // Output the detail lines
            for (int row=0; row<table.getRowCount(); ++row)
            {
            	TableRow trow = table.getRow(row);

                out.println("<TR>");

                // Cells are written in the same column-ID order as the headings, so each cell
                // lines up under its heading.
                for (String colID : (List<String>)md.getColumnIDs())
                {
                	// Add the output for this column
                	Object column = trow.getColumnData(colID);
                	out.println(trow.getDataColumnHTML(column, colID));

                }

            	out.println("</TR>");

            	// If table rows can have comments and there are some, output them.
            	if (pref.showComments() && trow.anyComments())
            	{
            		Iterator i = trow.comments().iterator();

            		// Output the beginning row. Comments will span all columns.
            		out.println("<TR><TD colspan='" + md.getVisibleColumnCount() + "' class='wclCommentColumn'>");
            		out.println("<TABLE border='0' cellpadding='0' cellspacing='0' class='wclCommentTable'>");

            		while (i.hasNext())
            		{
            			out.println("<TR><TD width='25'>&nbsp;</TD>");
            			out.println("<TD width='25' align='left' valign='top'><img alt='' src='img/common/comment.gif'></TD>");
            			out.println("<TD align='left'>");
            			out.println("<SPAN class='commentText'><I>" + escapeHtml(i.next()) + "</I></SPAN>");
            			out.println("</TD></TR>");
            			// Add a spacer row between comments
            			if (i.hasNext())
            			{
            				out.println("<TR><TD height='5' colspan='3'>&nbsp;</TD></TR>");
            			}
            		}

            		out.println("</TABLE></TD></TR>");
            	}
            }

            // If the table has no data, output a single row to that effect.
            if (table.getRowCount() == 0)
            {
            	out.println("<TR><TD colspan='" + md.getVisibleColumnCount() + "' class='wclTableData'><SPAN class='outputText'><I>" + MRI.s("NoTableData") + "</I></SPAN></TD></TR>");
            }

            out.println("</TABLE>");

            // Post-table HTML gets its own row in the outer table, so the current cell and row are
            // closed first.
            if (table.getPostTableHTML() != null)
            {
                out.println("</TD></TR><TR><TD>");
                out.println(table.getPostTableHTML());
            }

            out.println("</TD></TR></TABLE>");

            if (_genDiv)
            	out.println("</DIV>");

        } catch (java.io.IOException ex)
        {
            ex.printStackTrace();
        }
        finally
        {
        	if (Logging.isLoggable(2))
        	{
        		Logging.exit(this, "createHTMLTable", new Integer(rc), 2);
        	}
        }
        return(rc);
    }

    /**
     * Static text counterpart of createHTMLTable. It reads the TableStore from the request's
     * session, writes to the response writer and returns silently if no table has that id.
     */
    public static void createTextTable(HttpServletRequest request, HttpServletResponse response, String tableID)
    {
    	if (Logging.isLoggable(2))
    	{
    		Logging.entry(TableTag.class, "createTextTable", new Object[]{request, response, tableID}, 2 );
    	}

        try
        {
            PrintWriter out = response.getWriter();
            TableStore tableStore = (TableStore)(request.getSession().getAttribute(TableStore.TABLE_STORE_ID));
            Table table = tableStore.getTable(tableID);

            if (table == null)
            {
                return;
            }

            TableMetaDataI md = table.getMetaData();
            Preferences pref = Preferences.ForThread();

            List<String> allIDs = md.getColumnIDs();
            // colTotalLen adds only the column widths. sepLen is the one-character separator
            // counted per column when sections are built.
            int colTotalLen = 0, sepLen = 1;
            for (int i=0; i<allIDs.size(); ++i)
                colTotalLen += md.getColumnTextLen(allIDs.get(i));
            
            // Split wide tables into sections of at most 80 characters, repeating the primary key columns.
            List<List<String>> sectionIDs = new ArrayList<List<String>>();
            // Splitting happens only when the total width is over 80 and primary key columns
            // exist. Otherwise one section holds every column.
            if (colTotalLen > 80 && md.getPrimaryKeyColIDs() != null 
            		&& md.getPrimaryKeyColIDs().size() > 0)
            {
            	List<String> primCols = md.getPrimaryKeyColIDs();
            	// Each key column counts its width plus one separator, because every section
            	// starts with the key columns.
            	int primTotalLen = 0;
            	for (int i=0; i<primCols.size(); ++i)
            	{
            		primTotalLen += md.getColumnTextLen(primCols.get(i));
            		primTotalLen += sepLen;
            	}
            	int curLen = primTotalLen;
            	List<String> sectColIDs = new ArrayList<String>();
            	sectionIDs.add(sectColIDs);
            	sectColIDs.addAll(primCols);
            	            	
            	List<String> allColIDs = md.getColumnIDs();
            	for (int i=0; i<allColIDs.size(); ++i)
            	{
            		String columnID = allColIDs.get(i);
            		// Key columns are skipped here, since each section already begins with them.
            		if (primCols.contains(columnID))
            			continue;
            		
            		int colLen = md.getColumnTextLen(columnID);
            		curLen += colLen + sepLen;
            		
            		// Example: a key of width 10 gives primTotalLen 11, and columns of width 30
            		// bring curLen to 42, then 73, then 104. At 104 a new section starts with
            		// curLen 11+31=42. The size check means a column that alone exceeds the limit
            		// still goes into a section, so no section holds only key columns.
            		if (curLen > 80 && sectColIDs.size() > primCols.size())
            		{
            			curLen = primTotalLen + colLen + sepLen;
            			sectColIDs = new ArrayList<String>();
            			sectionIDs.add(sectColIDs);
            			sectColIDs.addAll(primCols);           			            			
            		}
            		
            		sectColIDs.add(columnID);
            	}
            }
            else
            {
            	sectionIDs.add(md.getColumnIDs());
            }
        
            for (int sectIdx=0; sectIdx<sectionIDs.size(); ++sectIdx)
            {
            	List<String> curIDs = sectionIDs.get(sectIdx);
            	String[] headings = new String[curIDs.size()];
            	int[] colLens = new int[curIDs.size()];
            	
            	for (int i=0; i<curIDs.size(); ++i)
            	{
            		String colID = curIDs.get(i);
            		// A text-specific display name is preferred, and the regular display name is
            		// the fallback.
            		headings[i] = md.getTextColumnDisplayName(colID) 
            				== null ? md.getColumnDisplayName(colID) : md.getTextColumnDisplayName(colID);
            		colLens[i] = md.getColumnTextLen(colID);
            	}
            	
            	String tableTitle = md.getTitle();
            	// Every section after the first repeats the title with the "Continued" text added.
            	if (sectIdx > 0)
            		tableTitle += " " + MRI.s("Continued");
            	
            	String headerText = TextTableUtil.createTableHeader(tableTitle, headings, colLens);
            	out.print(headerText);

	            for (int row=0; row<table.getRowCount(); ++row)
	            {
	            	Object[] colData = new Object[curIDs.size()];
	            	Object columnData;
	            	TableRow trow = table.getRow(row);
	            	int keyColCnt = 2;
	
	            	for (int i=0; i<curIDs.size(); ++i)
	            	{
	            		// A null cell stays null, a Properties cell becomes its text-report form,
	            		// and any other value uses toString.
	            		columnData = trow.getColumnData(curIDs.get(i));
	            		if (columnData == null)
	            			colData[i] = null;
	            		else if (columnData instanceof Properties)
	            			colData[i] = ((Properties)columnData).getTextReportProps();
	            		else
	            			colData[i] = columnData.toString();
	            	}
	
	            	// output row data
	            	String rowText = TextTableUtil.createTableRow(colData, colLens, keyColCnt);
	            	out.print(rowText);
	
	            	// If table rows can have comments and there are some, output them.
	            	if (pref.showComments() && trow.anyComments())
	            	{
	            		// Comment lines are laid out with this section's column widths.
	            		String commentsText = TextTableUtil.createCommentRow(trow.comments(), colLens);
	            		out.print(commentsText);
	            	}
	            }
	
	            // A blank line ends each section.
	            out.println();
            }

        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        finally
        {
        	if (Logging.isLoggable(2))
        	{
        		Logging.exit(TableTag.class, "createTextTable", null, 2);
        	}
        }
    }

    /**
     * Overrides TagSupport.setId, so the id attribute is stored in _tableId.
     */
    public void setId(String arg)
    {
    	if (Logging.isLoggable(2))
    	{
    		Logging.entry(this, "setId", arg, 2);
    	}
        _tableId = arg;
    }

    public void setWidth(String arg)
    {
    	if (Logging.isLoggable(2))
    	{
    		Logging.entry(this, "setWidth", arg, 2);
    	}
		// Surrounding whitespace is trimmed. An empty result still counts as non-null and
		// overrides the table width.
		_width = arg != null ? arg.trim() : null;
    }

    /**
     * String.valueOf turns null into "null". Five characters are replaced with entities, so a<b &
     * "c" becomes a&lt;b &amp; &quot;c&quot;.
     */
    private static String escapeHtml(Object value)
    {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int k = 0; k < s.length(); ++k)
        {
            char c = s.charAt(k);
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

    /**
     * Only the exact strings "no" and "yes" change the flag, and any other value leaves it as it
     * was. A null argument throws NullPointerException at equals.
     */
    public void setGenerateDiv(String arg)
    {
    	if (Logging.isLoggable(2))
    	{
    		Logging.entry(this, "setGenerateDiv", arg, 2);
    	}
    	if (arg.equals("no"))
    		_genDiv = false;
    	else if (arg.equals("yes"))
    		_genDiv = true;
    }


}
