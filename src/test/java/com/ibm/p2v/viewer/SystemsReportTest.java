/*
 * Each test starts a session through browser() with the sample plan uploaded. It then checks the
 * HTML and text replies of the summary, systems, partitions summary, partitions and all sections,
 * and the headers of the text download. text=true switches the session's text preference on. Tests
 * therefore read the reply, status and headers first and send text=false afterwards.
 */
package com.ibm.p2v.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The summary, systems, partitions summary, partitions and all sections, as HTML and as text, and
 * the download of the whole text report.
 */
public class SystemsReportTest {

	@BeforeAll
	static void start() throws Exception {
		ViewerServer.start();
	}

	/** A browser with the sample plan uploaded */
	private static ViewerServer browser() throws Exception {
		ViewerServer browser = new ViewerServer();
		browser.upload("sample.csdml", ViewerServer.sample().getBytes(StandardCharsets.UTF_8));
		return browser;
	}

	@Test
	void summary() throws Exception {
		ViewerServer browser = browser();
		String page = browser.get("/view?action=summary");
		assertTrue(page.contains("Sample plan for two servers") && page.contains("Server A")
				&& page.contains("9117-570"), page);
		String text = browser.get("/view?action=summary&text=true");
		// Read before the reset request, which overwrites browser.contentType.
		String type = browser.contentType;
		browser.get("/view?text=false");
		assertTrue(type.startsWith("text/plain"), type);
		assertTrue(text.contains("Description: Sample plan for two servers"), text);
		// The text columns are separated by runs of spaces. Server A must come before Server B,
		// each followed by its model, serial-like number and two counts.
		assertTrue(text.matches("(?s).*Server A +9406-570 +8950 +3 +2 .*Server B +9117-570 +7380 +1 +1 .*"), text);
	}

	@Test
	void systemsWithAndWithoutID() throws Exception {
		ViewerServer browser = browser();
		String one = browser.get("/view?action=systems&id=s1");
		assertEquals(200, browser.status);
		assertTrue(one.contains("System: Server A") && !one.contains("System: Server B"), one);
		assertTrue(one.contains("Partitions summary") && one.contains("Partition: lpar3")
				&& one.contains("U787A.001.AAAAAAA") && one.contains("Delivered in June."), one);
		String all = browser.get("/view?action=systems");
		assertTrue(all.indexOf("System: Server A") < all.indexOf("System: Server B")
				&& all.contains("Partition: aix21"), all);
		// Comments in the text report follow the comments preference
		String text = browser.get("/view?action=systems&id=s1&text=true&comments=true");
		assertTrue(text.contains("| Delivered in June.") && text.contains("Hardware\n====="), text);
		// The text preference is still on from the previous request, so this reply is text too.
		// comments=false drops the comment from it.
		text = browser.get("/view?action=systems&id=s1&comments=false");
		browser.get("/view?text=false");
		assertTrue(text.startsWith("System: Server A") && !text.contains("Delivered in June."), text);
	}

	@Test
	void partitionsSummaryTextSplitsRepeatingIDAndName() throws Exception {
		ViewerServer browser = browser();
		String page = browser.get("/view?action=partitionsSummary&id=s1");
		assertTrue(page.matches("(?s).*lpar1.*lpar2.*lpar3.*") && page.contains("Virtual Ethernet adapters"), page);
		String text = browser.get("/view?action=partitionsSummary&id=s1&text=true");
		browser.get("/view?text=false");
		// The text summary is split at "Partitions (continued)". The first part holds the
		// operating system column, and the rest holds Products with the ID and Name columns
		// repeated.
		int split = text.indexOf("Partitions (continued)");
		assertTrue(split > 0, text);
		String first = text.substring(0, split), rest = text.substring(split);
		assertTrue(first.contains("Partition Name") && first.contains("i5/OS") && !first.contains("Products"), text);
		assertTrue(rest.contains("Partition Name") && rest.contains("Products") && !rest.contains("i5/OS")
				&& rest.matches("(?s).*\n1 +lpar1 +1 +1 .*\n3 +lpar3 +1 +1 .*"), text);
		// Every line of the text report must fit in 80 characters.
		for (String line : text.split("\n"))
			assertTrue(line.length() <= 80, line);
	}

	@Test
	void partitionsWithTaggedIO() throws Exception {
		ViewerServer browser = browser();
		String page = browser.get("/view?action=partitions&id=s1");
		assertTrue(page.contains("Partition: lpar2") && page.contains("i5/OS"), page);
		assertTrue(page.contains("class=\"wclTableColumn\"><SPAN class=\"outputText\">Console</SPAN>")
				&& page.contains("U787A.001.AAAAAAA-P1-C2"), page);
		String text = browser.get("/view?action=partitions&id=s2&text=true");
		browser.get("/view?text=false");
		assertTrue(text.contains("Partition: aix21") && text.matches("(?s).*Tagged I/O\nDevice +Location.*"
				+ "\nLoad source +U7879.001.CCCCCCC-P3-D10.*"), text);
	}

	@Test
	void allAndDownload() throws Exception {
		ViewerServer browser = browser();
		String page = browser.get("/view?action=all");
		assertTrue(page.contains("Sample plan for two servers") && page.contains("System: Server A")
				&& page.contains("System: Server B"), page);
		// The download parameter is spelled as the server reads it. With text=true, the reply is
		// an attachment named after the plan with ".txt" added.
		String text = browser.get("/view?action=all&dowloadToFile=true&text=true");
		String disposition = browser.disposition, type = browser.contentType;
		browser.get("/view?text=false");
		assertEquals("attachment;filename=\"sample.csdml.txt\"", disposition);
		assertTrue(type.startsWith("text/plain"), type);
		assertTrue(text.contains("sample.csdml") && text.contains("Description: Sample plan for two servers")
				&& text.indexOf("System: Server A") < text.indexOf("System: Server B")
				&& text.contains("Partitions (continued)"), text);
	}
}
