package com.ibm.p2v.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Standalone mode: the upload page, a plan posted as .csdml or .sysplan, and the hardware section
 * as text.
 */
public class UploadTest {

	@BeforeAll
	static void start() throws Exception {
		ViewerServer.start();
	}

	@Test
	void withoutPlanEveryActionLeadsToTheUploadPage() throws Exception {
		ViewerServer browser = new ViewerServer();
		String page = browser.get("/view");
		assertTrue(page.contains("name=\"fileupload\"") && page.contains("form-charset"), page);
		assertTrue(browser.get("/view?action=summary").contains("parent.location='upload.jsp'"));
		String sort = browser.get("/view?action=tablesort");
		assertTrue(browser.contentType.startsWith("text/xml") && sort.contains("<TABLE id=\"META:JavaScript\">"), sort);
	}

	@Test
	void uploadedCsdmlAndSysplanShowTheIndex() throws Exception {
		String index = new ViewerServer().upload("sample.csdml", ViewerServer.sample().getBytes(StandardCharsets.UTF_8));
		assertTrue(index.contains("<FRAMESET") && index.contains("view?action=summary"), index);
		ViewerServer browser = new ViewerServer();
		assertTrue(browser.upload("C:\\plans\\sample.sysplan", ViewerServer.sampleSysplan()).contains("<FRAMESET"));
		assertTrue(browser.get("/view").contains("<FRAMESET"));
	}

	@Test
	void textFileLeavesTheUserOnTheUploadPage() throws Exception {
		ViewerServer browser = new ViewerServer();
		assertTrue(browser.upload("notes.txt", "hello".getBytes(StandardCharsets.UTF_8)).contains("name=\"fileupload\""));
	}

	@Test
	void hardwareAsText() throws Exception {
		ViewerServer browser = new ViewerServer();
		browser.upload("sample.csdml", ViewerServer.sample().getBytes(StandardCharsets.UTF_8));
		String text = browser.get("/view?action=hardware&id=s1&text=true");
		assertEquals(200, browser.status);
		assertTrue(browser.contentType.startsWith("text/plain"), browser.contentType);
		System.out.println(text);
		browser.get("/view?text=false");
	}
}
