/*
 * Tests the viewer end to end over HTTP through ViewerServer, one server for the whole run and a
 * fresh client per test, so each test starts with no session and no plan. Tests upload plans
 * through the same multipart form the upload page posts, then read the pages back. They check the
 * answers without a plan, the accepted and refused files, and the plain-text hardware report. A
 * separate test loads the settings class in its own class loader to check how it reads a
 * properties file.
 */
package com.ibm.p2v.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.p2v.viewer.properties.SystemPlanViewerProps;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Standalone mode: the upload page, a plan posted as .csdml or .sysplan, and the hardware section
 * as text.
 */
public class UploadTest {

	/**
	 * ViewerServer.start returns at once after its first call, so this only makes sure the shared
	 * server runs before any test.
	 */
	@BeforeAll
	static void start() throws Exception {
		ViewerServer.start();
	}

	@Test
	void withoutPlanEveryActionLeadsToTheUploadPage() throws Exception {
		// A new client sends no cookie, so the server sees a session with no uploaded plan.
		ViewerServer browser = new ViewerServer();
		String page = browser.get("/view");
		assertTrue(page.contains("name=\"fileupload\"") && page.contains("form-charset"), page);
		assertTrue(browser.get("/view?action=summary").contains("parent.location='upload.jsp'"));
		String sort = browser.get("/view?action=tablesort");
		// contentType always holds the header of this client's last request, here the tablesort
		// one.
		assertTrue(browser.contentType.startsWith("text/xml") && sort.contains("<TABLE id=\"META:JavaScript\">"), sort);
	}

	@Test
	void uploadedCsdmlAndSysplanShowTheIndex() throws Exception {
		String index = new ViewerServer().upload("sample.csdml", ViewerServer.sample().getBytes(StandardCharsets.UTF_8));
		assertTrue(index.contains("<FRAMESET") && index.contains("view?action=summary"), index);
		ViewerServer browser = new ViewerServer();
		// The file name carries a Windows path and a .sysplan extension, and the body is the
		// zipped sample from ViewerServer.sampleSysplan.
		assertTrue(browser.upload("C:\\plans\\sample.sysplan", ViewerServer.sampleSysplan()).contains("<FRAMESET"));
		// The same client's cookie carries the session, so a later plain GET still finds the
		// uploaded plan.
		assertTrue(browser.get("/view").contains("<FRAMESET"));
	}

	@Test
	void textFileLeavesTheUserOnTheUploadPage() throws Exception {
		ViewerServer browser = new ViewerServer();
		assertTrue(browser.upload("notes.txt", "hello".getBytes(StandardCharsets.UTF_8)).contains("name=\"fileupload\""));
	}

	@Test
	void hardwareAsTextFollowsTheTemplates() throws Exception {
		ViewerServer browser = new ViewerServer();
		browser.upload("sample.csdml", ViewerServer.sample().getBytes(StandardCharsets.UTF_8));
		String text = browser.get("/view?action=hardware&id=s1&text=true");
		assertTrue(browser.contentType.startsWith("text/plain"), browser.contentType);
		browser.get("/view?text=false");
		// If the heading is absent, indexOf gives -1 and substring throws, so the test fails here
		// rather than on a later check.
		String systemUnit = text.substring(text.indexOf("System unit: U787A.001.AAAAAAA"));
		assertTrue(text.contains("Expansion unit: U5094.001.BBBBBBB"), text);
		assertTrue(systemUnit.contains("9406-570") && systemUnit.contains("U787A.001.AAAAAAA-P1-T2"), systemUnit);
		// the 9406_570 template orders slots C5, C2, C10 and D10, D11, D12
		assertInOrder(systemUnit, "P1        C5 ", "P1        C2 ", "P1        C10 ", "P3        D10 ", "P3        D11 ", "P3        D12 ");
		// HEA ports only under the unit that has them
		assertEquals(text.indexOf("Host Ethernet Adapter (HEA)"), text.lastIndexOf("Host Ethernet Adapter (HEA)"));
		// Together with the indexOf and lastIndexOf check above, this places the one HEA heading
		// inside the system unit's part of the text.
		assertTrue(systemUnit.contains("Host Ethernet Adapter") && systemUnit.contains("10 Gbps"), systemUnit);
	}

	@Test
	void planWithDanglingReferenceIsRefused() throws Exception {
		ViewerServer browser = new ViewerServer();
		// Only the first partitionRef is changed, so the plan keeps a single reference to p9.
		String plan = ViewerServer.sample().replaceFirst("partitionRef=\"p1\"", "partitionRef=\"p9\"");
		browser.upload("broken.csdml", plan.getBytes(StandardCharsets.UTF_8));
		// status is that of the upload request just sent.
		assertEquals(500, browser.status);
		// After the failed upload the session has no plan, so the client sees the upload form
		// again.
		assertTrue(browser.get("/view").contains("name=\"fileupload\""));
	}

	/** Settings without a log level are read as level 0, as a new start of the viewer reads them */
	@Test
	void settingsWithoutLogLevel() throws Exception {
		File dir = new File("target/test-tmp/settings");
		dir.mkdirs();
		Files.write(new File(dir, "systemPlanViewer.properties").toPath(),
				"callingApplication=standalone\npreferencesFile=$TEMP/p.properties\n".getBytes(StandardCharsets.UTF_8));
		URL servletApi = HttpServletRequest.class.getProtectionDomain().getCodeSource().getLocation();
		// A null parent loader makes this loader define the viewer classes afresh, with the
		// settings folder first on its path. The servlet API jar is listed so those classes can
		// still link to servlet types.
		ClassLoader start = new URLClassLoader(new URL[] { dir.toURI().toURL(),
				new File("target/classes").toURI().toURL(), servletApi }, null);
		// Reflection is needed because the class from the new loader is not the
		// SystemPlanViewerProps type this test can cast to.
		Object props = start.loadClass(SystemPlanViewerProps.class.getName()).getMethod("getInstance").invoke(null);
		assertEquals(0, props.getClass().getMethod("getLogLevel").invoke(props));
	}

	/**
	 * Checks that the first occurrence of each part comes after the first occurrence of the one
	 * before it. at starts at -1, so a part that is not found (index -1) fails the check. For
	 * example, with "C5" at 10 and "C2" at 40 the check passes.
	 */
	static void assertInOrder(String text, String... parts) {
		int at = -1;
		for (String part : parts) {
			int next = text.indexOf(part);
			assertTrue(next > at, part + " out of order in\n" + text);
			at = next;
		}
	}
}
