/*
 * All tests share one browser session that uploads the sample plan once. page and text fetch an
 * action as HTML or as plain text, table cuts one table out of a page by its ID, and assertInOrder
 * checks that fragments appear in sequence. Because the session is shared, text turns the text
 * preference off again, and the sort test restores the default order, both inside finally blocks.
 * Other tests then see default settings whatever the run order.
 */
package com.ibm.p2v.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The hardware, HEA, networking, storage, products, history and messages sections, as HTML pages
 * and as text, through the running webapp with the sample plan uploaded.
 */
public class SectionsReportTest {

	private static ViewerServer browser;

	@BeforeAll
	static void start() throws Exception {
		ViewerServer.start();
		browser = new ViewerServer();
		browser.upload("sample.csdml", ViewerServer.sample().getBytes(StandardCharsets.UTF_8));
	}

	/** The HTML page of the action, e.g. "storage&id=s1" */
	private static String page(String action) throws Exception {
		String page = browser.get("/view?action=" + action);
		assertEquals(200, browser.status, page);
		assertTrue(browser.contentType.startsWith("text/html"), browser.contentType);
		return page;
	}

	/** The text report of the action; the text preference is off again afterwards */
	private static String text(String action) throws Exception {
		try {
			// The text=true parameter switches the session's text preference on, which is why
			// finally switches it off.
			String text = browser.get("/view?text=true&action=" + action);
			assertTrue(browser.contentType.startsWith("text/plain"), browser.contentType);
			return text;
		} finally {
			browser.get("/view?text=false");
		}
	}

	/** The HTML of the table whose ID starts with the kind and ends with the object ID */
	private static String table(String page, String kind, String id) {
		// IDs look like kind_<digits>_id, for example hdwPCI_7_u1. The reluctant match with DOTALL
		// ends at the first </TABLE> after the opening tag.
		Matcher m = Pattern.compile("<TABLE id=\"" + kind + "_\\d+_" + id + "\".*?</TABLE>", Pattern.DOTALL).matcher(page);
		assertTrue(m.find(), kind + " " + id + " missing in\n" + page);
		return m.group();
	}

	private static void assertInOrder(String text, String... parts) {
		// Each fragment is searched from one character after the previous match, so two equal
		// fragments must be two separate occurrences. The at >= 0 check fails when the first
		// fragment is missing.
		for (int i = 1, at = text.indexOf(parts[0]); i < parts.length; ++i) {
			int next = text.indexOf(parts[i], at + 1);
			assertTrue(at >= 0 && next > at, parts[i] + " not after " + parts[i - 1] + " in\n" + text);
			at = next;
		}
	}

	@Test
	void hardwarePage() throws Exception {
		String page = page("hardware&id=s1");
		assertInOrder(page, "Expansion unit: U5094.001.BBBBBBB", "System unit: U787A.001.AAAAAAA",
				"Keep the second power supply.", "Machine type-model", "U787A.001.AAAAAAA-P1-T2");
		String pci = table(page, "hdwPCI", "u1");
		// In template order, C5 comes first, then C2 on a blue line, then C10 without one.
		assertInOrder(pci, ">C5<", "wclBlueLine\"><SPAN class=\"outputText\">C2<", ">C10<");
		assertFalse(pci.contains("wclBlueLine\"><SPAN class=\"outputText\">C10<"), pci);
		assertInOrder(table(page, "hdwDrive", "u1"), ">D10<", "wclBlueLine\"><SPAN class=\"outputText\">D11<", ">D12<");
		assertInOrder(page, "toggleHardwareImage(this, 'hdwPCI')", "<img src=\"unit_9406_570.gif\">",
				"Host Ethernet Adapter (HEA): U787A.001.AAAAAAA");
		assertTrue(table(page, "hea", "u1").contains(">10 Gbps<"), page);
		// The HEA ports heading appears exactly once on the page.
		assertEquals(page.indexOf("Host Ethernet Adapter ports"), page.lastIndexOf("Host Ethernet Adapter ports"));
	}

	/** A unit without a name sorts first; a template's image in a folder keeps its path */
	@Test
	void hardwareOfUnnamedUnitWithImageInAFolder() throws Exception {
		ViewerServer other = new ViewerServer();
		// An inline plan whose expansion unit has no name attribute but has a machine type, a
		// model and one card.
		other.upload("unnamed.csdml", ("<CSDML><system:System ID=\"s1\" name=\"Server C\">"
				+ "<hardware:Unit ID=\"u1\" type=\"Device:Unit:SystemUnit\" name=\"U787A.001.AAAAAAA\"/>"
				+ "<hardware:Unit ID=\"u2\" type=\"Device:Unit:ExpansionUnit\" machine_type=\"7999\" model=\"T01\">"
				+ "<hardware:Card ID=\"c1\" backplane=\"P1\" slot=\"C1\"/></hardware:Unit>"
				+ "</system:System></CSDML>").getBytes(StandardCharsets.UTF_8));
		String page = other.get("/view?action=hardware&id=s1");
		assertEquals(200, other.status, page);
		// The missing name leaves an empty title, and the unit image path keeps its folder.
		assertInOrder(page, "Expansion unit: <", "<img src=\"img/units/unit_7999.gif\">", "System unit: U787A.001.AAAAAAA");
	}

	@Test
	void heaPage() throws Exception {
		assertInOrder(page("hea&id=u1"), "Host Ethernet Adapter (HEA): U787A.001.AAAAAAA", ">1 Gbps<", ">lpar2<");
		// Unit u2 has no HEA, so its page has no table.
		assertFalse(page("hea&id=u2").contains("<TABLE"));
	}

	@Test
	void networking() throws Exception {
		assertInOrder(table(page("networking&id=s1"), "vEther", "s1"), ">lpar1<", ">lpar2<", ">lpar3<");
		assertInOrder(text("networking&id=s1"), "Networking\n==========", "Virtual Ethernet adapters", "lpar3                2      2");
	}

	@Test
	void storage() throws Exception {
		String html = table(page("storage&id=s1"), "storage", "s1");
		assertInOrder(html, "U5094.001.BBBBBBB", ">D1<", ">D2<", "U787A.001.AAAAAAA", ">D10<", ">D11<", ">70 GB disk<",
				">lpar2<", ">D12<");
		assertInOrder(text("storage&id=s1"), "Storage\n=======", "Drives and the partitions that use them",
				"U5094.001.BBBBBBB P2        D1", "U787A.001.AAAAAAA P3        D10  4328    141 GB disk       lpar1");
	}

	@Test
	void products() throws Exception {
		assertInOrder(table(page("products&id=s1"), "products", "s1"), ">lpar1<", ">AIX<", ">5.3<", ">lpar3<",
				">SUSE Linux Enterprise Server<", ">10<");
		String text = text("products&id=s2");
		assertInOrder(text, "Products\n========", "Software products", "aix21", "AIX", "6.1");
		assertFalse(text.contains("lpar1"), text);
	}

	@Test
	void history() throws Exception {
		assertInOrder(page("history"), "Changes to the plan", ">2007-05-02<", ">Created<", ">2007-05-09<");
		assertInOrder(text("history"), "History\n=======", "2007-05-02 planner      Created",
				"2007-05-09 planner      Added expansion unit U5094.001.BBBBBBB");
	}

	@Test
	void messages() throws Exception {
		assertInOrder(page("messages"), "<IMG alt=\"\" src=\"img/spt/info.gif\"> <SPAN class=\"outputText\">Information<",
				">The plan was checked on 2007-05-02.<",
				"<IMG alt=\"\" src=\"img/spt/warning.gif\"> <SPAN class=\"outputText\">Warning<", "has only one drive.");
		String text = text("messages");
		assertInOrder(text, "Messages\n========", "Information The plan was checked", "Warning     Unit U7879");
		assertFalse(text.contains("<IMG"), text);
	}

	/** A user sort of a table on the page is the text report's order too; the default order comes back */
	@Test
	void sortSharedWithTextAndDefaultRestored() throws Exception {
		// The greedy (?s).* before the marker makes replaceAll keep only the digits of the
		// marker's last occurrence.
		String key = page("storage&id=s1").replaceAll("(?s).*_tableThreadKey = (\\d+).*", "$1");
		String sort = "/view?action=tablesort&group=storage&col=Slot&key=" + key + "&sort=";
		String restored;
		try {
			// A descending sort on Slot reverses the drives, and the text report then uses the
			// same order.
			assertInOrder(browser.get(sort + "d"), ">D12<", ">D11<", ">D10<", ">D2<", ">D1<");
			assertInOrder(text("storage&id=s1"), "D12", "D11", "D10", "D2", "D1");
		} finally {
			// Sent in finally so a failed assertion still leaves the default order for the other
			// tests.
			restored = browser.get(sort + "n");
		}
		assertInOrder(restored, ">D1<", ">D2<", ">D10<", ">D11<", ">D12<");
		key = page("hardware&id=u1").replaceAll("(?s).*_tableThreadKey = (\\d+).*", "$1");
		sort = "/view?action=tablesort&group=hdwPCI&col=slot&key=" + key + "&sort=";
		try {
			browser.get(sort + "d");
			// "Drives" coming after the sorted slots shows that only the PCI table was reordered.
			assertInOrder(text("hardware&id=u1"), "C10", "C5", "C2", "Drives");
		} finally {
			browser.get(sort + "n");
		}
	}

	/** The tables of a newly uploaded plan are its own, not those kept for the previous plan */
	@Test
	void newPlanGetsNewTables() throws Exception {
		ViewerServer other = new ViewerServer();
		other.upload("sample.csdml", ViewerServer.sample().getBytes(StandardCharsets.UTF_8));
		assertTrue(other.get("/view?action=messages").contains("has only one drive."));
		String plan = ViewerServer.sample().replace("has only one drive.", "has two drives.");
		// A second upload in the same session replaces the plan, and the messages must come from
		// the new file rather than from tables kept for the old one.
		other.upload("changed.csdml", plan.getBytes(StandardCharsets.UTF_8));
		String page = other.get("/view?action=messages");
		assertTrue(page.contains("has two drives.") && !page.contains("has only one drive."), page);
	}
}
