package com.ibm.p2v.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.p2v.viewer.table.TableSortSpec;
import com.ibm.p2v.viewer.util.Preferences;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The report's shell: navigation tree, header, footer, preferences, table sorting, unit images
 * and comments, through the running webapp with the sample plan uploaded.
 */
public class ReportShellTest {

	@BeforeAll
	static void start() throws Exception {
		ViewerServer.start();
	}

	private static ViewerServer browser() throws Exception {
		ViewerServer browser = new ViewerServer();
		browser.upload("sample.csdml", ViewerServer.sample().getBytes(StandardCharsets.UTF_8));
		return browser;
	}

	private static String prefsFile() throws Exception {
		File f = new File(System.getProperty("java.io.tmpdir"), "systemPlanViewer/127.0.0.1.properties");
		// A missing file reads as "", so a contains check on it fails rather than throwing.
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
	}

	/** The preferences as a new start of the viewer reads them from the file */
	private static Preferences readBack() throws Exception {
		// A new Preferences is built from the file through reflection, so every call shows what is
		// on disk now rather than what the server holds in memory.
		Constructor<Preferences> c = Preferences.class.getDeclaredConstructor(String.class);
		c.setAccessible(true);
		return c.newInstance(new File(System.getProperty("java.io.tmpdir"), "systemPlanViewer/127.0.0.1.properties").getPath());
	}

	/** The table key that the content page's last script gives the parent frame */
	private static String key(String page) {
		// 18 is the length of "_tableThreadKey = ". The key is the first token after that marker,
		// ending at whitespace, taken from the marker's last occurrence.
		return page.substring(page.lastIndexOf("_tableThreadKey = ") + 18).trim().split("\\s")[0];
	}

	/** The slots appear in this order in the reply's table of unit u1 (the one holding C10) */
	private static void order(String reply, String... slots) {
		String u1 = null;
		// The reply is split at each table end; the chunk containing the C10 slot is the table of
		// unit u1.
		for (String table : reply.split("]]></TABLE>"))
			if (table.contains(">C10<"))
				u1 = table;
		for (int i = 1; i < slots.length; ++i)
			assertTrue(u1.indexOf(">" + slots[i - 1] + "<") < u1.indexOf(">" + slots[i] + "<"), u1);
	}

	@Test
	void navTreeListsSectionsSystemsAndHeaUnits() throws Exception {
		String nav = browser().get("/view?action=nav");
		// These sections are listed once, without a system ID.
		for (String action : new String[] { "summary", "messages", "history", "all", "preferences" })
			assertTrue(nav.contains("'view?action=" + action + "&"), action);
		for (String action : new String[] { "systems", "partitionsSummary", "partitions", "hardware", "networking",
				"storage", "products" })
			assertTrue(nav.contains("'view?action=" + action + "&id=s1&") && nav.contains(action + "&id=s2&"), action);
		assertTrue(nav.contains(">Server A<") && nav.contains(">HEA: U787A.001.AAAAAAA<"), nav);
		// Only unit u1 gets a HEA entry; u2 and u3 must not appear.
		assertTrue(nav.contains("action=hea&id=u1&") && !nav.contains("id=u2") && !nav.contains("id=u3"), nav);
	}

	@Test
	void headerAndFooter() throws Exception {
		ViewerServer browser = browser();
		String header = browser.get("/view?action=header");
		assertTrue(header.contains("img/spt/title.gif") && header.contains("img/spt/logo.jpg"), header);
		assertTrue(header.contains("sample.csdml") && header.contains("href=\"help.html\" target=\"_blank\""), header);
		String footer = browser.get("/view?action=footer");
		assertTrue(footer.contains("img/spt/disclaimers.gif") && footer.contains("System Plan Viewer 1.0"), footer);
		browser.get("/help.html");
		assertEquals(200, browser.status);
	}

	@Test
	void preferencesPageSavesCommentsAndTextReport() throws Exception {
		ViewerServer browser = browser();
		String page = browser.get("/view?action=preferences");
		// By default both preferences are false, and the page offers no download link.
		assertTrue(page.contains("name=\"comments\" value=\"false\"") && page.contains("name=\"text\" value=\"false\""), page);
		assertFalse(page.contains("dowloadToFile"), page);
		// Parameters sent to the preferences page change the preferences, save them and show the
		// page with the new values.
		page = browser.get("/view?action=preferences&comments=true&text=true");
		assertTrue(page.contains("name=\"comments\" value=\"true\"") && page.contains(" checked>"), page);
		assertTrue(page.contains("view?action=all&amp;dowloadToFile=true&amp;"), page);
		assertTrue(readBack().showComments() && readBack().textReport(), prefsFile());
		// A view request without an action still applies the preference parameters and writes them
		// to the file.
		browser.get("/view?comments=false&text=false");
		assertFalse(readBack().showComments() || readBack().textReport(), prefsFile());
	}

	@Test
	void sortReversesAndRestoresTheTemplateOrder() throws Exception {
		ViewerServer browser = browser();
		String page = browser.get("/view?action=hardware&id=s1");
		String key = key(page);
		// sort=a sorts ascending, d sorts descending and n drops the user sort, which restores the
		// template order.
		String sort = "/view?action=tablesort&group=hdwPCI&key=" + key + "&col=slot&sort=";
		String reply = browser.get(sort + "a");
		assertTrue(browser.contentType.startsWith("text/xml") && reply.trim().startsWith("<TABLES>"), reply);
		// Splitting on the CDATA opening gives one more piece than there are tables, so the reply
		// carries two tables.
		assertEquals(2, reply.split("\"><!\\[CDATA\\[").length - 1, reply);
		// The ascending order is C2, C5, C10, by slot number: a plain string order would put C10
		// before C2.
		order(reply, "C2", "C5", "C10");
		assertTrue(reply.contains("sortdefault.gif") && !reply.contains("wclBlueLine"), reply);
		order(reply = browser.get(sort + "d"), "C10", "C5", "C2");
		TableSortSpec spec = readBack().tableSortSpec("hdwPCI");
		assertTrue("slot".equals(spec.primarySortColumn()) && !spec.primarySortAscending(), prefsFile());
		// With no user sort, the template order C5, C2, C10 returns with its blue lines, and the
		// stored spec for hdwPCI is gone.
		order(reply = browser.get(sort + "n"), "C5", "C2", "C10");
		assertTrue(reply.contains("wclBlueLine") && !reply.contains("sortdefault.gif"), reply);
		assertEquals(null, readBack().tableSortSpec("hdwPCI"));
	}

	@Test
	void unitImageStaysCollapsedOnReload() throws Exception {
		ViewerServer browser = browser();
		String page = browser.get("/view?action=hardware&id=s1");
		assertTrue(page.contains("img/common/minus.gif\" border") && page.contains("display:block"), page);
		String key = key(page);
		// img=false without col or sort stores only the folded image, as i-false, for the hdwPCI
		// group.
		browser.get("/view?action=tablesort&group=hdwPCI&img=false&key=" + key);
		assertTrue(prefsFile().contains("TSpec-hdwPCI=i-false") && !readBack().tableSortSpec("hdwPCI").expandUnitImage());
		page = browser.get("/view?action=hardware&id=s1");
		assertTrue(page.contains("img/common/plus.gif\" border") && page.contains("display:none"), page);
		// a folded image is no user sort: template order and blue lines stay
		assertTrue(page.contains("wclBlueLine\"><SPAN class=\"outputText\">P1<") && !page.contains("sortdefault.gif"), page);
		// An empty column with sort=n removes the group's entry from the file entirely.
		browser.get("/view?action=tablesort&group=hdwPCI&col=&sort=n&key=" + key);
		assertFalse(prefsFile().contains("TSpec-hdwPCI"), prefsFile());
	}

	@Test
	void commentsShowAndHide() throws Exception {
		ViewerServer browser = browser();
		String page = browser.get("/view?action=hardware&id=s1&comments=true");
		assertTrue(page.contains("Controls the drives of lpar2.") && page.contains("class=\"expanded\">"), page);
		page = browser.get("/view?action=hardware&id=s1&comments=false");
		assertFalse(page.contains("Controls the drives of lpar2.") || page.contains("class=\"expanded\">"), page);
		assertTrue(page.contains("class=\"collapsed\">") && page.contains("Keep the second power supply."), page);
	}
}
