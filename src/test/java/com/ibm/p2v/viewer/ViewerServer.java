/*
 * Runs the webapp of src/main/webapp in embedded Jetty on loopback, and gives the tests an HTTP
 * client for it. start boots the server once and records its port in static fields, which every
 * client instance reads. Each instance keeps its own cookie, so it acts as a separate browser
 * session. After each get or upload, it leaves status and headers in public fields. sample and
 * sampleSysplan supply the test plan as CSDML text or as a zip.
 */
package com.ibm.p2v.viewer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The webapp of src/main/webapp in embedded Jetty on a free loopback port, started once for all
 * tests, and a browser-like client: each instance keeps its own session cookie.
 */
public class ViewerServer {

	/**
	 * Static fields shared by every client; port stays 0 until start has run.
	 */
	private static Server server;
	private static int port;

	/**
	 * The name=value part of the last Set-Cookie this client received, sent back with each later
	 * request.
	 */
	private String cookie;
	public int status;
	public String contentType;
	public String disposition;

	/** Starts the webapp the first time; the temp folder (log, preferences) is under target/. */
	public static synchronized void start() throws Exception {
		// A second call must not bind another server, and the synchronized modifier keeps two
		// concurrent first calls from both starting one.
		if (server != null)
			return;
		File tmp = new File("target/test-tmp");
		tmp.mkdirs();
		// Set before server.start, so the webapp sees the target/ folder as its temp folder from
		// its first request.
		System.setProperty("java.io.tmpdir", tmp.getAbsolutePath());
		// Port 0 lets the system pick a free port; the port actually bound is read back after
		// start.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		server.setHandler(webapp());
		server.start();
		port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	/** The webapp of src/main/webapp, with the JSP compiler, not yet started */
	public static WebAppContext webapp() {
		WebAppContext ctx = new WebAppContext("src/main/webapp", "/");
		// Classes on the test classpath win over copies in the webapp, so the tests and the webapp
		// share one copy of each class.
		ctx.setParentLoaderPriority(true);
		// JSP support: the Jasper initializer is registered as a container initializer and run by
		// ServletContainerInitializersStarter, with an InstanceManager that Jasper looks up.
		ctx.setAttribute("org.eclipse.jetty.containerInitializers",
				Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		ctx.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		ctx.addBean(new ServletContainerInitializersStarter(ctx), true);
		return ctx;
	}

	public static String sample() throws IOException {
		return new String(Files.readAllBytes(Paths.get("src/test/resources/sample.csdml")), StandardCharsets.UTF_8);
	}

	/** The sample plan zipped as a .sysplan */
	public static byte[] sampleSysplan() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("sample.csdml"));
		zip.write(sample().getBytes(StandardCharsets.UTF_8));
		// Closing finishes the entry and writes the zip directory, so toByteArray must come after
		// it.
		zip.close();
		return bytes.toByteArray();
	}

	/** GET a path such as "/view?action=summary"; the body as text */
	public String get(String path) throws IOException {
		return send(path, null, null);
	}

	/** Posts a file as upload.jsp's form does */
	public String upload(String fileName, byte[] content) throws IOException {
		// The boundary must not occur inside the uploaded bytes, or the server would cut the file
		// short.
		String boundary = "----viewertest";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"form-charset\"\r\n\r\nUTF-8\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"fileupload\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(content);
		// The CRLF before the closing boundary belongs to the delimiter, not to the file content.
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return send("/view", "multipart/form-data; boundary=" + boundary, body.toByteArray());
	}

	private String send(String path, String type, byte[] body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", type);
			OutputStream out = c.getOutputStream();
			out.write(body);
			out.close();
		}
		// getResponseCode sends the request, and for status 400 or higher it returns the code
		// without throwing.
		status = c.getResponseCode();
		contentType = c.getContentType();
		disposition = c.getHeaderField("Content-Disposition");
		String setCookie = c.getHeaderField("Set-Cookie");
		if (setCookie != null)
			cookie = setCookie.split(";")[0];
		// getErrorStream can be null when there is no body; the loop then reads nothing and
		// returns an empty string.
		InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; in != null && (n = in.read(buf)) > 0;)
			text.write(buf, 0, n);
		// The body is decoded as UTF-8 whatever charset the Content-Type names.
		return new String(text.toByteArray(), StandardCharsets.UTF_8);
	}
}
