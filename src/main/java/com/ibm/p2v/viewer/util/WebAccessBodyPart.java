package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.log.Logging;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One part of a multipart/form-data message, as cut out by MimeMultipartParser: header lines, a
 * blank line (CRLF CRLF or LF LF), then the content. The line break just before the next boundary
 * belongs to the delimiter, not to the content.
 */
public class WebAccessBodyPart {

	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	private final byte[] _data;

	/* Header bytes are _data[_headerStart .. _headerEnd) */
	private final int _headerStart;
	private final int _headerEnd;

	/* Content bytes are _data[_contentStart .. _contentEnd) */
	private final int _contentStart;
	private final int _contentEnd;

	/**
	 * @param data the whole message
	 * @param offset where this part starts (its first header line)
	 * @param length number of bytes up to the next boundary
	 */
	public WebAccessBodyPart(byte[] data, int offset, int length) {
		if (Logging.isLoggable(2))
			Logging.entry(this, "WebAccessBodyPart", new Object[] {new Integer(offset), new Integer(length)}, 2);

		_data = data;
		_headerStart = offset;
		int end = offset + length;

		// The headers end at the first empty line: "\n\n" or "\n\r\n". Without one, the part is
		// all headers and has no content.
		int headerEnd = end, contentStart = end;
		for (int i = offset; i < end - 1; i++) {
			if (data[i] == '\n' && data[i + 1] == '\n') {
				headerEnd = i;
				contentStart = i + 2;
				break;
			}
			if (data[i] == '\n' && i + 2 < end && data[i + 1] == '\r' && data[i + 2] == '\n') {
				headerEnd = i;
				contentStart = i + 3;
				break;
			}
		}
		_headerEnd = headerEnd;
		_contentStart = contentStart;

		// Drop the line break (CRLF or LF) that precedes the next boundary.
		int contentEnd = end;
		if (contentEnd > contentStart && data[contentEnd - 1] == '\n') {
			contentEnd--;
			if (contentEnd > contentStart && data[contentEnd - 1] == '\r')
				contentEnd--;
		}
		_contentEnd = contentEnd;
	}

	/**
	 * Returns a parameter of the Content-Disposition header, e.g. "name" or "filename", without
	 * its quotes. The headers are decoded with the given charset.
	 * @return the value, or "" when the header or the parameter is absent
	 */
	public String getDisposition(String param, String charset) throws UnsupportedEncodingException {
		if (Logging.isLoggable(2))
			Logging.entry(this, "getDisposition", new Object[] {param, charset}, 2);

		String result = "";
		String headers = new String(_data, _headerStart, _headerEnd - _headerStart, charset);
		String[] lines = headers.split("\r?\n");
		Pattern pattern = Pattern.compile("(?:^|;)\\s*" + Pattern.quote(param) + "\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))",
				Pattern.CASE_INSENSITIVE);
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].toLowerCase().startsWith("content-disposition:")) {
				Matcher m = pattern.matcher(lines[i].substring("content-disposition:".length()));
				if (m.find())
					result = (m.group(1) != null ? m.group(1) : m.group(2));
				break;
			}
		}

		if (Logging.isLoggable(2))
			Logging.exit(this, "getDisposition", result, 2);
		return result;
	}

	/**
	 * Returns the content decoded with the given charset.
	 */
	public String getContentAsString(String charset) throws UnsupportedEncodingException {
		if (Logging.isLoggable(2))
			Logging.entry(this, "getContentAsString", charset, 2);

		String result = new String(_data, _contentStart, _contentEnd - _contentStart, charset);

		if (Logging.isLoggable(2))
			Logging.exit(this, "getContentAsString", result, 2);
		return result;
	}

	/**
	 * Returns a stream over the content bytes.
	 */
	public InputStream getContentInputStream() {
		if (Logging.isLoggable(2))
			Logging.entry(this, "getContentInputStream", 2);

		InputStream result = new ByteArrayInputStream(_data, _contentStart, _contentEnd - _contentStart);

		if (Logging.isLoggable(2))
			Logging.exit(this, "getContentInputStream", result, 2);
		return result;
	}
}
