/*
 * Tests the calling-application containers against real requests from a second Jetty server on the
 * wildcard address. That server runs the viewer webapp with an extra handler in front of it, which
 * sends each path to call. call picks a container, loads the plan and replies with s1's class and
 * name, the session's "plan" attribute, the container's session parameter string and the plan's
 * identity hash. get keeps one cookie per test instance, so each instance acts as one browser
 * session. Comparing identity hashes shows whether two requests or sessions got the same DataStore
 * object.
 */
package com.ibm.p2v.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.p2v.csdml.data.CSDMLObject;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.security.LoginBasedContainer;
import com.ibm.p2v.viewer.session.DataStoreContainerI;
import com.ibm.p2v.viewer.session.FileBasedContainer;
import com.ibm.p2v.viewer.session.PlanMediatorContainer;
import com.ibm.p2v.viewer.session.XMLContainer;
import com.ibm.p2v.viewer.util.MRI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.HandlerWrapper;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The containers of the calling applications other than standalone. This JVM runs standalone, so
 * each container is called with the real request of a webapp copy on all loopback addresses:
 * /spt, /vsm and /file give the plan's system s1, /login the sign-in, /end ends the session.
 */
public class CallingApplicationTest {

	static Server server;
	/**
	 * One static instance serves every /file request, so anything it keeps between calls is seen
	 * by all sessions in these tests.
	 */
	static final FileBasedContainer FILES = new FileBasedContainer();
	static final LoginBasedContainer LOGIN = new LoginBasedContainer();
	/** FileBasedContainer reads plain CSDML from here in a standalone JVM */
	static final File PLAN = new File("c:/systemplans/callingApplicationTest.csdml");

	/**
	 * The session cookie of this instance, as name=value. It is null until the server sets one, so
	 * a new instance always starts a new session.
	 */
	String cookie;

	@BeforeAll
	static void start() throws Exception {
		ViewerServer.start();
		// The mediators' folder: the sample plan, and another plan whose Server A is Server Y
		File plans = new File("target/test-tmp/plans");
		plans.mkdirs();
		Files.write(new File(plans, "sample.csdml").toPath(), ViewerServer.sample().getBytes(StandardCharsets.UTF_8));
		Files.write(new File(plans, "other.csdml").toPath(), ViewerServer.sample().replace("Server A", "Server Y").getBytes(StandardCharsets.UTF_8));
		// Set before the webapp is built and started, so the folder is in place before any request
		// reaches a container.
		System.setProperty("planMediator.folder", plans.getPath());
		WebAppContext ctx = ViewerServer.webapp();
		// insertHandler puts this wrapper ahead of the webapp's own handlers. Every non-JSP target
		// is answered here and never reaches the webapp's servlets.
		ctx.insertHandler(new HandlerWrapper() {
			public void handle(String target, Request base, HttpServletRequest req, HttpServletResponse res)
					throws IOException, ServletException {
				// The /login branch of call includes /login.jsp through the request dispatcher.
				// That include comes back through this handler and must pass on to the webapp's
				// JSP handling.
				if (target.endsWith(".jsp")) { // the include of login.jsp
					super.handle(target, base, req, res);
					return;
				}
				// Marked as handled first, so the rest of the handler chain does not also process
				// the request.
				base.setHandled(true);
				try {
					res.setContentType("text/html;charset=UTF-8");
					res.getWriter().print(call(target, req, res));
				} catch (Exception e) {
					// Checked exceptions from the containers become a server error, which makes
					// the 200 check in get fail with the path as its message.
					throw new ServletException(e);
				}
			}
		});
		// Port 0 lets the operating system choose a free port; get reads the chosen port back from
		// the first connector.
		server = new Server(new InetSocketAddress(0));
		server.setHandler(ctx);
		server.start();
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
		// File.delete returns false rather than throwing when a folder is not empty, so only the
		// folders this test emptied are removed.
		PLAN.delete();
		PLAN.getParentFile().delete();
		PLAN.getParentFile().getParentFile().delete();
	}

	/**
	 * Example: "/spt?session=sample" returns "com.ibm.p2v.viewer.csdmlbeans.system.System|Server
	 * A|sample|session=sample|" followed by the hash.
	 */
	static String call(String target, HttpServletRequest req, HttpServletResponse res) throws Exception {
		if (target.equals("/end")) {
			req.getSession().invalidate();
			return "";
		}
		if (target.equals("/login")) {
			// When access is refused, the login page is written into the response and the empty
			// string printed after it adds nothing.
			if (LOGIN.getAccess(req, res))
				return "in";
			req.getRequestDispatcher("/login.jsp").include(req, res);
			return "";
		}
		// /spt and /vsm get a new container per request; every other path uses the shared FILES.
		DataStoreContainerI c = target.equals("/spt") ? new PlanMediatorContainer()
				: target.equals("/vsm") ? (DataStoreContainerI) new XMLContainer() : FILES;
		DataStore plan = c.getDataStore(req);
		CSDMLObject s1 = plan.getSystemObject("s1");
		// The identity hash is always the last field, and id() cuts it off to compare plan objects
		// across requests and sessions.
		return s1.getClass().getName() + "|" + s1.getPropValue("name") + "|" + req.getSession().getAttribute("plan")
				+ "|" + c.getSessionParmString(req) + "|" + System.identityHashCode(plan);
	}

	/** GET from host ("127.0.0.1" or "[::1]") in this browser's session */
	String get(String host, String path) throws Exception {
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + host + ":" + port + path).openConnection();
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		// The status is checked before any body is read, so an error page never reaches a caller's
		// assertions.
		assertEquals(200, c.getResponseCode(), path);
		String setCookie = c.getHeaderField("Set-Cookie");
		// Only the part before the first ';' is kept and sent back on later requests. A new
		// Set-Cookie replaces the stored one, which happens after a session is invalidated.
		if (setCookie != null)
			cookie = setCookie.split(";")[0];
		InputStream in = c.getInputStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// Reads until read returns -1 at the end of the stream, then decodes the whole body as
		// UTF-8.
		for (int n; (n = in.read(buf)) > 0;)
			text.write(buf, 0, n);
		return new String(text.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	void sptWorksOnItsCopyOfTheMediatorsPlan() throws Exception {
		assertTrue(get("[::1]", "/spt?session=sample").startsWith(
				"com.ibm.p2v.viewer.csdmlbeans.system.System|Server A|sample|session=sample|"));
	}

	@Test
	void vsmParsesTheMediatorsXml() throws Exception {
		assertTrue(get("[::1]", "/vsm?session=sample").startsWith(
				"com.ibm.p2v.viewer.csdmlbeans.system.System|Server A|sample|session=sample|"));
		// Each plan opened in the same browser session shows its own data and name
		assertTrue(get("[::1]", "/vsm?session=other").contains("|Server Y|other|session=other|"));
		// Returning to the first plan shows its own name and data again, not the data of the plan
		// opened in between.
		assertTrue(get("[::1]", "/vsm?session=sample").contains("|Server A|sample|session=sample|"));
	}

	/** LDW and IVM: the plan folder's file, cached, read again when changed, dropped after its last session */
	@Test
	void planFolderFileIsReloadedAndDroppedWithItsLastSession() throws Exception {
		PLAN.getParentFile().mkdirs();
		Files.write(PLAN.toPath(), ViewerServer.sample().getBytes(StandardCharsets.UTF_8));
		String path = "/file?plan=" + PLAN.getName();
		get("[::1]", path);
		String cached = get("[::1]", path);
		assertTrue(cached.contains("|Server A|" + PLAN.getName() + "|plan=" + PLAN.getName() + "|"), cached);
		assertEquals(cached, get("[::1]", path));

		Files.write(PLAN.toPath(), ViewerServer.sample().replace("Server A", "Server Z").getBytes(StandardCharsets.UTF_8));
		// The timestamp is moved 2000 ms ahead so the rewrite counts as a change even where the
		// file system's timestamps are coarse.
		PLAN.setLastModified(PLAN.lastModified() + 2000);
		assertTrue(get("[::1]", path).contains("|Server Z|"));
		String reloaded = id(get("[::1]", path));

		// A new instance has no cookie, so it is a second browser session, and it must get the
		// same reloaded DataStore.
		CallingApplicationTest other = new CallingApplicationTest();
		assertEquals(reloaded, id(other.get("[::1]", path)));
		get("[::1]", "/end");
		assertEquals(reloaded, id(other.get("[::1]", path)));
		other.get("[::1]", "/end");
		assertNotEquals(reloaded, id(new CallingApplicationTest().get("[::1]", path)));
	}

	/**
	 * Example: "x|y|z|plan=a|12345" gives "12345".
	 */
	static String id(String reply) {
		return reply.substring(reply.lastIndexOf('|') + 1);
	}

	/** This JVM is standalone, so LoginBasedContainer checks its built-in accounts */
	@Test
	void loginOutcomes() throws Exception {
		// A fresh session from the IPv4 loopback address is let in without credentials, while the
		// IPv6 requests below first get the login page.
		assertEquals("in", new CallingApplicationTest().get("127.0.0.1", "/login"));
		// %22 is a double quote; the page must carry the plan name into its form with the quote
		// escaped as &quot;.
		String page = get("[::1]", "/login?plan=a%22b.sysplan");
		assertTrue(page.contains("name=\"password\"") && page.contains("value=\"a&quot;b.sysplan\""), page);
		assertFalse(page.contains(MRI.s("LoginFailed")) || page.contains(MRI.s("LoginNoAuthority")), page);
		// A wrong password gives the failure text, and a known account without the needed
		// authority gives the no-authority text.
		assertTrue(get("[::1]", "/login?username=hscroot&password=wrong").contains(MRI.s("LoginFailed")));
		assertTrue(get("[::1]", "/login?username=operator&password=blueice").contains(MRI.s("LoginNoAuthority")));
		assertEquals("in", get("[::1]", "/login?username=hscroot&password=abc123"));
		// After a successful login, the session stays signed in without parameters.
		assertEquals("in", get("[::1]", "/login"));
	}
}
