/*
 * Lays out a list of property groups as a grid, either as nested HTML tables from a JSP tag or as
 * a text report on a servlet response. Each group is a Properties object holding an optional
 * header, an optional text width and an indexed list of name and value pairs. The tag path reads
 * the list from the request attribute named by setKey and places setWidth groups per row, three by
 * default; the static text path takes the list and the per-row count as arguments and hands each
 * row to TextTableUtil.createPropertiesRow. doEndTag writes nothing.
 */
package com.ibm.p2v.viewer.tag;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.propertydata.Properties;
import com.ibm.p2v.viewer.propertydata.Property;
import com.ibm.p2v.viewer.util.TextReportProperties;
import com.ibm.p2v.viewer.util.TextTableUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Simple tag that will produce the html for a property panel.
 */

public class PropertyTag extends TagSupport
{

	public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";

	private String _key = null;
	private List _values = null;
	/**
	 * Groups per row; it divides both the group count and 100 below, so it must be positive or the
	 * division throws ArithmeticException.
	 */
	private int _width = 3;

	public PropertyTag()
	{

	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "doEndTag", 2);
		}

		if (Logging.isLoggable(2))
		{
			Logging.exit(this, "doEndTag", new Integer(EVAL_BODY_INCLUDE), 2);
		}
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag() throws JspException
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "doStartTag", 2);
		}

		int result = createHTMLProperty();

		if (Logging.isLoggable(2))
		{
			Logging.exit(this, "doStartTag", new Integer(result), 2);
		}
		return result;
	}

	private int createHTMLProperty()
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "createHTMLProperty", 2);
		}

		JspWriter out = pageContext.getOut();

		_values = (List) pageContext.getRequest().getAttribute(_key);

		// Integer division plus one: 7 groups at width 3 give 3 rows of 3, 3 and 1 cells, while 6
		// groups also give 3 rows, the last with no cells. columnWidth is the rounded-down
		// percentage, 33 for width 3.
		int outerloop = (_values.size() / _width) + 1;
		int columnWidth = (100 / _width);

		try
		{

			out.println("<TABLE width=\"100%\" align=\"left\">");

			// loop through rows
			for (int i = 0; i < outerloop; i++)
			{
				out.println("<TR>");

				int baseIdx = i * _width;

				// is this the last row?
				boolean lastRow = ((outerloop - 1) - i) == 0;

				// identify whether we should show header
				boolean showHeaders = false;
				// The scan stops at the first group in this row with a non-empty header; if any
				// group has one, every cell in the row gets a header line.
				int k = 0;
				Properties props = null;
				while (showHeaders == false
						&& ((k + baseIdx) < _values.size())
						&& k < _width)
				{
					props = (Properties) _values.get(baseIdx + k);
					showHeaders =
						props.getHeader() != null && props.getHeader().length() > 0;
					k++;
				}

				// loop through columns
				for (int j = 0; ((j + baseIdx) < _values.size()) && j < _width; j++)
				{
					// calculate cell colspan
					int colSpan = 1;
					boolean lastCell = ((_values.size() - 1) - (j + baseIdx)) == 0;

					// The final group of the final row spans the leftover columns: with 7 groups
					// at width 3 it sits at j 0 and gets colspan 3.
					if (lastRow && lastCell)
					{
						colSpan = _width - j;
					}

					out.println(
							"<TD width=\""
									+ columnWidth
									+ "%\" colspan=\""
									+ colSpan
									+ "\" valign=\"top\" align=\"left\">");

					// Each cell nests three tables: a panel grid, a bordered table holding the
					// optional header row, and an inner table of name and value rows; the four
					// closing lines after the loop unwind them in reverse.
					out.println("<TABLE class=\"panelGrid\" align=\"left\" valign=\"top\">");

					Properties properties = (Properties) _values.get(baseIdx + j);

					out.println(
							"<TR><TD><TABLE border=1 class=\"propsTableBorder \" align=\"left\" valign=\"top\">");

					if (showHeaders)
					{
						String entry = properties.getHeader();
						// Only null becomes the blank; an empty header is escaped to nothing and
						// leaves an empty heading.
						if (entry == null) // send a blank as the data   &nbsp;
						{
							entry = "&nbsp;";
						}
						else
						{
							entry = escapeHtml(entry);
						}

						out.println(
								"<TR><TH class=\"wpsPropTitle\" align=\"left\"><SPAN class=\"outputText\"><B>"
										+ entry
										+ "</B></SPAN></TH></TR>");
					}

					out.println("<TR><TD><TABLE width=100%>");

					for (int y = 0;
							properties != null && y < properties.getPropertiesCount();
							y++)
					{

						Property property = properties.getProperty(y);

						Object value = property.getPropertyValue();
						// Names pass through String.valueOf, so a null name prints as the text
						// null rather than a blank.
						String entry = (value != null ? escapeHtml(value.toString()) : "&nbsp;"); // send a blank as the data

						out.println("<TR>");

						out.println(
								"<TD valign=top align=left><SPAN class=\"outputText\">"
										+ escapeHtml(String.valueOf(property.getPropertyName()))
										+ ":</SPAN></TD>");

						out.println(
								"<TD valign=top align=left><SPAN class=\"outputText\">"
										+ entry
										+ "</SPAN></TD>");

						out.println("</TR>");
					}

					out.println("</TABLE></TD></TR>");
					out.println("</TABLE></TD></TR>");
					out.println("</TABLE>");
					out.println("</TD>");
				}

				out.println("</TR>");

			}

			out.println("</TABLE>");

		}
		catch (IOException e)
		{
			// A write failure is only printed and the tag still returns EVAL_BODY_INCLUDE, so the
			// page carries on; the finally block logs the exit either way.
			e.printStackTrace();
			return EVAL_BODY_INCLUDE;
		}
		finally
		{
			if (Logging.isLoggable(2))
			{
				Logging.exit(
						this,
						"createHTMLProperty",
						new Integer(EVAL_BODY_INCLUDE),
						2);
			}
		}
		return EVAL_BODY_INCLUDE;
	}

	public static void createTextProperty(
			HttpServletRequest request,
			HttpServletResponse response,
			List propertiesHolder,
			int numberOfPropertiesPerRow)
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(
					PropertyTag.class,
					"createTextProperty",
					new Object[]
						{ request, response, propertiesHolder },
					2);
		}

		try
		{
			PrintWriter out = response.getWriter();

			// need to calculate how many rows
			int outerloop = (propertiesHolder.size() / numberOfPropertiesPerRow) + 1;

			// loop through rows
			for (int row = 0; row < outerloop; row++)
			{

				int baseIdx = row * numberOfPropertiesPerRow;

				// counter becomes the smaller of the per-row count and the groups left: 7 groups
				// at 3 per row give 3, 3 and 1, and when the count divides evenly the trailing row
				// gets 0 and an empty array.
				int counter = 0;

				// need to determine number of columns in each row
				if (numberOfPropertiesPerRow < (propertiesHolder.size() - baseIdx))
				{
					counter = numberOfPropertiesPerRow;
				}
				else
				{
					counter = propertiesHolder.size() - baseIdx;
				}

				// create the object to hold the data for the number of columns in the row
				TextReportProperties[] entry = new TextReportProperties[counter];

				// loop through columns and determine content
				for (int j = 0; j < counter; j++)
				{
					Properties properties = (Properties) propertiesHolder.get(baseIdx + j);

					entry[j] = new TextReportProperties();

					// if name is available
					if (properties.getHeader() != null)
					{
						entry[j].setName(properties.getHeader());
					}

					// if max width is available
					if (properties.getTextMaxWidth() > -1)
					{
						// A text width of -1 or less leaves the maximum length unset.
						entry[j].setMaxTotalLength(properties.getTextMaxWidth());
					}

					// add each property
					for (int y = 0;
							properties != null && y < properties.getPropertiesCount();
							y++)
					{
						Property property = properties.getProperty(y);

						String name = property.getPropertyName();

						Object value = property.getPropertyValue();
						// Null values become an empty string here, unlike the non-breaking space
						// used in the HTML path.
						String string = (value == null ? "" : value.toString());

						entry[j].addProperty(name, string);
					}

				}

				// write row of data
				out.println(TextTableUtil.createPropertiesRow(entry));

			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}
		finally
		{
			if (Logging.isLoggable(2))
			{
				Logging.exit(
						PropertyTag.class,
						"createTextProperty",
						null,
						2);
			}
		}

	}

	public void setKey(String key)
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "setKey", key, 2);
		}

		_key = key;
	}

	public void setWidth(String width)
	{
		if (Logging.isLoggable(2))
		{
			Logging.entry(this, "setWidth", width, 2);
		}

		// Integer parsing throws NumberFormatException at the moment the attribute is set if the
		// text is not a whole number.
		_width = new Integer(width).intValue();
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
