/*
 * Builds a two-part multipart/form-data body by hand, using the boundary xyz. It parses the body
 * with MimeMultipartParser and checks each part's disposition values, decoded with a chosen
 * charset, and its exact content.
 */
package com.ibm.p2v.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.p2v.viewer.util.MimeMultipartParser;
import com.ibm.p2v.viewer.util.WebAccessBodyPart;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The parts of an uploaded form, as Util.getDataStore reads them.
 */
public class MultipartTest {

	@Test
	void partsKeepTheirContentAndNamesDecodeWithTheFormCharset() throws Exception {
		// The body is encoded as UTF-8, so the ä in the file name arrives as two bytes. The file
		// content starts with an extra CRLF after the blank line that ends its headers.
		String body = "--xyz\r\nContent-Disposition: form-data; name=\"form-charset\"\r\n\r\nUTF-8\r\n"
				+ "--xyz\r\nContent-Disposition: form-data; name=\"fileupload\"; filename=\"C:\\pl\u00e4ne\\a.sysplan\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n\r\nline 1\r\nline 2\r\n--xyz--\r\n";
		Vector parts = MimeMultipartParser.getBodyParts(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
		assertEquals(2, parts.size());
		WebAccessBodyPart charset = (WebAccessBodyPart) parts.get(0);
		// ISO_8859-1 is enough here because the name and value are plain ASCII.
		assertEquals("form-charset", charset.getDisposition("name", "ISO_8859-1"));
		assertEquals("UTF-8", charset.getContentAsString("ISO_8859-1"));
		WebAccessBodyPart file = (WebAccessBodyPart) parts.get(1);
		assertEquals("fileupload", file.getDisposition("name", "UTF-8"));
		assertEquals("C:\\pl\u00e4ne\\a.sysplan", file.getDisposition("filename", "UTF-8"));
		// A disposition parameter the part lacks comes back as the empty string, not null.
		assertEquals("", charset.getDisposition("filename", "UTF-8"));
		// the line break before the next boundary is not content; a leading one is
		assertEquals("\r\nline 1\r\nline 2", file.getContentAsString("UTF-8"));
		byte[] stream = new byte[64];
		assertEquals(16, file.getContentInputStream().read(stream));
	}
}
