package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.log.Logging;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed-width plain-text layout of the text reports: headers, property boxes, tables and comments,
 * 80 columns wide where the content fits. Text is wrapped at spaces; a word longer than its width
 * is cut. Every line a method returns is padded to its full width.
 */
public class TextTableUtil {

	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/** Line end of the text reports, which are sent as text/plain */
	public static final String NEW_LINE = "\n";

	/* Width of the report header */
	private static final int WIDTH = 80;

	/* Columns of a table are separated by one space */
	private static final String COL_SEP = " ";

	/* Property boxes in a row are separated by two spaces */
	private static final String BOX_SEP = "  ";

	/* Start of the first line of a table row comment, and of its further lines */
	private static final String COMMENT_MARK = "  * ";
	private static final String COMMENT_INDENT = "    ";

	/** Never instantiated */
	private TextTableUtil() {}

	/**
	 * Returns count times the character c ("" when count is not positive).
	 */
	public static String repeat(char c, int count) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++)
			sb.append(c);
		return sb.toString();
	}

	/**
	 * Returns the comment wrapped into lines "| text |" of exactly width characters, each ending
	 * with NEW_LINE.
	 */
	public static String flowComment(String comment, int width) {
		if (Logging.isLoggable(2))
			Logging.entry(TextTableUtil.class, "flowComment", new Object[] {comment, new Integer(width)}, 2);

		StringBuffer sb = new StringBuffer();
		List lines = wrap(comment, width - 4);
		for (int i = 0; i < lines.size(); i++)
			sb.append("| ").append(lines.get(i)).append(" |").append(NEW_LINE);

		if (Logging.isLoggable(2))
			Logging.exit(TextTableUtil.class, "flowComment", sb, 2);
		return sb.toString();
	}

	/**
	 * Returns the report's title block: a line of 80 '=', "title: planName", a line of 80 '='.
	 * There is no line end after the last line.
	 */
	public static String createHeader(String planName) {
		if (Logging.isLoggable(2))
			Logging.entry(TextTableUtil.class, "createHeader", planName, 2);

		String line = repeat('=', WIDTH);
		String result = line + NEW_LINE + MRI.s("TextReportTitle") + (planName == null ? "" : ": " + planName)
				+ NEW_LINE + line;

		if (Logging.isLoggable(2))
			Logging.exit(TextTableUtil.class, "createHeader", result, 2);
		return result;
	}

	/**
	 * Returns the title underlined with '=' (as long as the title), without a line end after the
	 * underline.
	 */
	public static String createSectionHeader(String title) {
		if (Logging.isLoggable(2))
			Logging.entry(TextTableUtil.class, "createSectionHeader", title, 2);

		String result = title + NEW_LINE + repeat('=', title.length());

		if (Logging.isLoggable(2))
			Logging.exit(TextTableUtil.class, "createSectionHeader", result, 2);
		return result;
	}

	/**
	 * Returns the title underlined with '-' (as long as the title), without a line end after the
	 * underline.
	 */
	public static String createSubsectionHeader(String title) {
		if (Logging.isLoggable(2))
			Logging.entry(TextTableUtil.class, "createSubsectionHeader", title, 2);

		String result = title + NEW_LINE + repeat('-', title.length());

		if (Logging.isLoggable(2))
			Logging.exit(TextTableUtil.class, "createSubsectionHeader", result, 2);
		return result;
	}

	/**
	 * Returns property boxes side by side, separated by two spaces. A box is as wide as the
	 * entry's getMaxTotalLength() (at least its name); when that limit holds every property
	 * unpadded, the box is widened so no value wraps because of the name padding. When any entry
	 * has a name, each box starts with its name (blank when it has none). Then one line per
	 * property: the name padded to getMaxNameLength(), ": ", the value, wrapped under the value
	 * column when too long. Shorter boxes are filled with blank lines. Every line ends with
	 * NEW_LINE.
	 */
	public static String createPropertiesRow(TextReportProperties[] entries) {
		if (Logging.isLoggable(2))
			Logging.entry(TextTableUtil.class, "createPropertiesRow", entries, 2);

		boolean anyName = false;
		for (int i = 0; i < entries.length; i++)
			anyName |= entries[i].getName() != null;

		List[] boxes = new List[entries.length];
		int[] widths = new int[entries.length];
		for (int i = 0; i < entries.length; i++) {
			TextReportProperties entry = entries[i];
			String name = (entry.getName() == null ? "" : entry.getName());
			// longest: the widest "name: value" line unpadded; padded: with names padded.
			int longest = 0, padded = 0;
			for (int p = 0; p < entry.size(); p++) {
				int nameLen = (entry.getPropertyName(p) == null ? 0 : entry.getPropertyName(p).length());
				int valueLen = (entry.getPropertyValue(p) == null ? 0 : entry.getPropertyValue(p).length());
				longest = Math.max(longest, nameLen + 2 + valueLen);
				padded = Math.max(padded, entry.getMaxNameLength() + 2 + valueLen);
			}
			int width = entry.getMaxTotalLength();
			if (longest <= width)
				width = Math.max(width, padded);
			widths[i] = Math.max(width, name.length());
			boxes[i] = new ArrayList();
			if (anyName)
				boxes[i].add(pad(name, widths[i]));
			boxes[i].addAll(propertyLines(entry, widths[i]));
		}
		String result = joinColumns(boxes, widths, BOX_SEP);

		if (Logging.isLoggable(2))
			Logging.exit(TextTableUtil.class, "createPropertiesRow", result, 2);
		return result;
	}

	/**
	 * Returns a table's heading: the title line (left out when null), the headings, each wrapped
	 * to its column width, and a line of '-' under each column. Columns are separated by one space.
	 * Every line ends with NEW_LINE.
	 */
	public static String createTableHeader(String title, String[] headings, int[] colLens) {
		if (Logging.isLoggable(2))
			Logging.entry(TextTableUtil.class, "createTableHeader", new Object[] {title, headings, colLens}, 2);

		List[] cells = new List[headings.length];
		List[] rules = new List[headings.length];
		for (int i = 0; i < headings.length; i++) {
			cells[i] = wrap(headings[i], colLens[i]);
			rules[i] = new ArrayList();
			rules[i].add(repeat('-', colLens[i]));
		}
		String result = (title == null ? "" : title + NEW_LINE) + joinColumns(cells, colLens, COL_SEP)
				+ joinColumns(rules, colLens, COL_SEP);

		if (Logging.isLoggable(2))
			Logging.exit(TextTableUtil.class, "createTableHeader", result, 2);
		return result;
	}

	/**
	 * Returns one table row. A cell is null (blank), a String, or a TextReportProperties (its
	 * "name: value" lines stacked). A value longer than its column wraps onto further lines of
	 * the row, where the other cells are blank. The first keyColCnt cells are the row's key: a
	 * String key is never wrapped, so it stays whole on the first line; a key longer than its
	 * column widens that column for this row only. Every line ends with NEW_LINE.
	 */
	public static String createTableRow(Object[] cells, int[] colLens, int keyColCnt) {
		if (Logging.isLoggable(2))
			Logging.entry(TextTableUtil.class, "createTableRow", new Object[] {cells, colLens, new Integer(keyColCnt)}, 2);

		List[] lines = new List[cells.length];
		int[] widths = colLens.clone();
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] instanceof TextReportProperties) {
				lines[i] = propertyLines((TextReportProperties) cells[i], widths[i]);
			} else {
				String text = (cells[i] == null ? "" : (String) cells[i]);
				if (i < keyColCnt)
					widths[i] = Math.max(widths[i], text.length());
				lines[i] = wrap(text, widths[i]);
			}
		}
		String result = joinColumns(lines, widths, COL_SEP);

		if (Logging.isLoggable(2))
			Logging.exit(TextTableUtil.class, "createTableRow", result, 2);
		return result;
	}

	/**
	 * Returns the comments of a table row, to print under it. The first line of each comment
	 * starts with "  * ", its further lines with four spaces; the text is wrapped so each line is
	 * as wide as the table (the column widths plus one separator between columns). Every line
	 * ends with NEW_LINE.
	 */
	public static String createCommentRow(List comments, int[] colLens) {
		if (Logging.isLoggable(2))
			Logging.entry(TextTableUtil.class, "createCommentRow", new Object[] {comments, colLens}, 2);

		int width = colLens.length - 1;
		for (int i = 0; i < colLens.length; i++)
			width += colLens[i];

		StringBuffer sb = new StringBuffer();
		for (int c = 0; c < comments.size(); c++) {
			List lines = wrap(String.valueOf(comments.get(c)), width - COMMENT_MARK.length());
			for (int i = 0; i < lines.size(); i++)
				sb.append(i == 0 ? COMMENT_MARK : COMMENT_INDENT).append(lines.get(i)).append(NEW_LINE);
		}

		if (Logging.isLoggable(2))
			Logging.exit(TextTableUtil.class, "createCommentRow", sb, 2);
		return sb.toString();
	}

	/*
	 * The "name: value" lines of the properties, width wide: names padded to the longest name,
	 * values wrapped under the value column.
	 */
	private static List propertyLines(TextReportProperties props, int width) {
		int nameLen = Math.max(0, props.getMaxNameLength());
		List lines = new ArrayList();
		for (int p = 0; p < props.size(); p++) {
			String prefix = pad(props.getPropertyName(p), nameLen) + ": ";
			List values = wrap(props.getPropertyValue(p), width - prefix.length());
			for (int v = 0; v < values.size(); v++)
				lines.add((v == 0 ? prefix : repeat(' ', prefix.length())) + values.get(v));
		}
		return lines;
	}

	/*
	 * Puts columns of lines side by side: line k of the result holds line k of each column (blank
	 * when the column has fewer lines), each padded to the column's width, joined with sep and
	 * ended with NEW_LINE. The result has as many lines as the longest column.
	 */
	private static String joinColumns(List[] columns, int[] widths, String sep) {
		int height = 0;
		for (int i = 0; i < columns.length; i++)
			height = Math.max(height, columns[i].size());

		StringBuffer sb = new StringBuffer();
		for (int line = 0; line < height; line++) {
			for (int i = 0; i < columns.length; i++) {
				if (i > 0)
					sb.append(sep);
				sb.append(pad(line < columns[i].size() ? (String) columns[i].get(line) : "", widths[i]));
			}
			sb.append(NEW_LINE);
		}
		return sb.toString();
	}

	/*
	 * Wraps the text into lines of exactly width characters (at least 1): line breaks in the text
	 * are kept, lines break at the last space that fits, a longer word is cut. A null or empty
	 * text gives one blank line.
	 */
	private static List wrap(String text, int width) {
		width = Math.max(1, width);
		List lines = new ArrayList();
		String[] paragraphs = (text == null ? "" : text).split("\r?\n", -1);
		for (int p = 0; p < paragraphs.length; p++) {
			String rest = paragraphs[p];
			do {
				int cut = rest.length();
				int next = cut;
				if (rest.length() > width) {
					cut = rest.lastIndexOf(' ', width);
					next = cut + 1;
					if (cut <= 0)
						cut = next = width;
				}
				lines.add(pad(rest.substring(0, cut), width));
				rest = rest.substring(next).trim();
			} while (rest.length() > 0);
		}
		return lines;
	}

	/* The text (null as "") followed by spaces up to width characters */
	private static String pad(String text, int width) {
		String s = (text == null ? "" : text);
		return s + repeat(' ', width - s.length());
	}
}
