package com.ibm.p2v.viewer;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.properties.SystemPlanViewerProps;
import com.ibm.p2v.viewer.security.LoginBasedContainerI;
import com.ibm.p2v.viewer.security.SecurityContainerFactory;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.Preferences;
import com.ibm.p2v.viewer.util.TableStore;
import com.ibm.p2v.viewer.util.Util;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.xml.sax.SAXException;

/**
 * SPT Report Viewer servlet
 */
public class CSDMLViewerServlet extends HttpServlet {
	
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	// Key is request handle. Value is name of the JSP page.
	private static HashMap _actionMap = new HashMap();
	private static HashMap _textActionMap = new HashMap();
	
    /**
     * Read during class initialisation, so the properties singleton is built before the static
     * block below runs.
     */
    private final static int logLevel = SystemPlanViewerProps.getInstance().getLogLevel(); 
	
    static {
    	// initialize logging for the viewer and the csdml libs
		if( new Integer(logLevel) != null) {
			// A logging setup failure is only printed, so the servlet class still loads and serves
			// pages.
			try {
				Logging.init(logLevel);
				com.ibm.p2v.csdml.log.Logging.init(logLevel);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}// if( new Integer(logLevel) ...

		// Keys are the values of the "action" request parameter and values are JSP pages under the
		// context root; an action not listed here leaves no page to dispatch to.
		_actionMap.put("nav", "NavArea.jsp");
		_actionMap.put("hea", "hea.jsp");
		_actionMap.put("header", "header.jsp");
		_actionMap.put("all", "ALL.jsp");
		_actionMap.put("messages", "messages.jsp");
		_actionMap.put("networking", "networking.jsp");
		_actionMap.put("storage", "storage.jsp");
		_actionMap.put("summary", "summary.jsp");
		_actionMap.put("systems", "systems.jsp");
		_actionMap.put("partitions", "partitions.jsp");
		_actionMap.put("partitionsSummary", "partitionsSummary.jsp");
		_actionMap.put("hardware", "hardware.jsp");
		_actionMap.put("products", "products.jsp");
		_actionMap.put("history", "history.jsp");
		_actionMap.put("preferences", "preferences.jsp");
		// Used from the table sort JavaScript code.
		_actionMap.put("tablesort", "tablesort.jsp");
		_actionMap.put("footer", "footer.jsp");

		// keys of sections that have text versions
		_textActionMap.put("all", "ALLText");
		// Only these sections have plain-text pages; any other action is served from its HTML page
		// even when the text report is on.
		_textActionMap.put("hea", "HeaText");
		_textActionMap.put("messages", "MessagesText");
		_textActionMap.put("networking", "NetworkText");
		_textActionMap.put("storage", "StorageText");
		_textActionMap.put("summary", "SummaryText");
		_textActionMap.put("systems", "SystemsText");
		_textActionMap.put("partitions", "PartitionsText");
		_textActionMap.put("partitionsSummary", "PartitionsSummaryText");
		_textActionMap.put("hardware", "HardwareText");
		_textActionMap.put("products", "ProductsText");
		_textActionMap.put("history", "HistoryText");
    }


	/**
	 * Page order: standalone without an uploaded plan goes to the upload page, an invalid login
	 * goes to login.jsp, otherwise the action's page is included with the table-key script
	 * appended.
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		if( Logging.isLoggable(3)) {
			Logging.entry(this, "doGet", new Object[] {request, response}, 3 );
		}// if( Logging.isLoggable(...
				
		// Any Throwable below is logged at level 0 and rethrown wrapped in a ServletException.
		try {
			// Initialize MRI in order to get translated strings
			MRI.InitThread(request);

			// Initialize TableStore in order to avoid version pages redundancy
			// in one response
			TableStore.InitThread();
			String contentType = "text/html";

			// A missing action is treated as empty, which means upload.jsp in standalone mode
			// without a plan and index.jsp otherwise.
			String action = request.getParameter("action");
			if (action == null) {
				action = "";
			}// if( action == null )
			
			String page = null;

			LoginBasedContainerI loginContainer = SecurityContainerFactory.getDataStoreContainer();
			HttpSession session = request.getSession();
			// access flag needed to know whether user tried to login and
			// failed or never tried
			String access_ = null;
			//checking if running independently and no file uploaded
			if (SystemPlanViewerProps.getInstance().getCallingApplication().
			equals(SystemPlanViewerProps.APP_STANDALONE) &&
			request.getSession().getAttribute("com.ibm.p2v.spt.viewer.ReportDataStore") == null ) 
			{
				// The session key checked here is the one doPost fills after a multipart upload.
				if(action.length() == 0){
		    		getServletContext().getRequestDispatcher("/upload.jsp").forward(request, response);
		    		return;
	    		}else if(action.equals("tablesort")){ 
					// Table sort requests come from JavaScript that reads a TABLES XML document,
					// so the redirect to the upload page has to be wrapped as a script table
					// inside that format.
					response.setContentType("text/xml;charset=UTF-8");
					response.getWriter().println(
							"<TABLES>"
					);
					response.getWriter().println(
							"<TABLE id=\"META:JavaScript\">"
					);
					response.getWriter().println(
							 "<![CDATA["
					);
					response.getWriter().println(
							"parent.location='upload.jsp'"
					);
					response.getWriter().println(
							"]]>"
					);
					response.getWriter().println(
							"</TABLE>"
					);
					response.getWriter().println(
					"</TABLES>"
					);
					// flush content to the client
					response.flushBuffer();
		    		return; 
				}else{
					// Other sections load inside a frame, so the returned script moves the parent
					// window to the upload page.
					response.getWriter().println(
					"<SCRIPT language='JavaScript'>"
					+"\nparent.location='upload.jsp'" 
					+ "\n</SCRIPT>"
					);
					// flush content to the client
					response.flushBuffer();
		    		return; 
				}	
			}
			// From here on, every outcome sets page, either the requested section or login.jsp.
			if ( loginContainer.getAccess(request,response)==true) {//if the login credentials are valid
			
			Preferences.InitThread(request);
			Preferences p = Preferences.ForThread();

			// Check if the user wants to see or hide comments.
			String comments = request.getParameter("comments");
				// Any value other than "true" turns comments off; an absent parameter leaves the
				// stored choice alone.
				if(comments != null ) {
					p.showComments( comments.equals("true") );
					p.showCommentsSaved(p.showComments());
				}// if(comments != null ... 

				// Check if user wants the text report rather than the derog one.
				String textReport = request.getParameter("text");
				if(textReport != null ) {
					p.textReport( textReport.equals("true") );
				}// if(textReport != null ... 
				
				// Saved after both request parameters have been applied, so one save covers them
				// both.
				p.savePreferences();
				
		// Only the parameter's presence counts, not its value.
		if (request.getParameter("dowloadToFile") != null) {
			DataStoreContainerFactory.getDataStoreContainer().getDataStore(request);
			// Send the report to the browser as a text file.
			String fileName = request.getSession().getAttribute("plan") +
				".txt";
			// With no "plan" attribute in the session, string concatenation gives the name
			// "null.txt".
			response.setHeader("Content-disposition", "attachment;filename=\"" +
			fileName +  "\"");
		}// if( request.getParameter ...

		if (action.length() > 0) {
				
			// If it's the text report, make sure we get the text version
			// of the pages.
			if( p.textReport() && _textActionMap.get(action) != null ) {
				// The text page wins only when a text version exists for this action.
				page = (String) _textActionMap.get(action);
				contentType = "text/plain";
			}// if( p.textReport() && ...
			else
				page = (String) _actionMap.get(action);
			
		}// if( action.length() > 0 )
		else
			page = "index.jsp";
					
			} //if the login credentials are valid
			else {//if the login credentials are invalid
				// see whether user tried or user not tried yet to login
				access_ = (String) session.getAttribute("access_");
				if (access_ != null) {
					if (access_.equals("false")){
						//invalid login info
						page = "login.jsp";
					} else {
						page = "login.jsp";
					}
				}else{
					page = "login.jsp";
				}
			}

			// Page names are relative to the context root.
			RequestDispatcher rd = getServletContext().getRequestDispatcher("/" + page);
			
			
			// Headers and content are written only when nothing has been committed yet.
			if (!response.isCommitted()) {

				// Table sort replies are XML even when the text report is on.
				if (action.equals("tablesort"))
					contentType = "text/xml";
				response.setContentType(contentType + ";charset=UTF-8");

				// Include the HTML for the data coming from the same response stream.
				rd.include(request, response);
				
				// Table sort replies are excluded because a trailing script element would break
				// their XML.
				if( !action.equals("tablesort") && TableStore.AnyIDsInThread() ) {
					response.getWriter().println(
					"<SCRIPT language='JavaScript'>"
					+ "\n  parent._tableThreadKey = " 
					+ TableStore.GetIDsInThreadKey()
					+ "\n</SCRIPT>"
					);
				}// if( !action.equals(...
				// flush content to the client
				response.flushBuffer();
			}// if( !response.isCommited( ...
			if( Logging.isLoggable(3)) {
				Logging.exit(this, "doGet", null, 3);
			}// if( Logging.isLoggable(...

		// Catch anything which is not explicitly handled 		
		} catch (Throwable th) {
			if( Logging.isLoggable( 0)) {					
				Logging.exception(0, th);
			}// if( Logging.isLoggable( 0))
			throw new ServletException(th);
		} finally {
			if( Logging.isLoggable(3))
				Logging.exit(this, "doGet", null, 3 );
		}
	}// protected void doGet(...

	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		
		if( Logging.isLoggable(3)) {
			Logging.entry(this, "doPost", new Object[] {request, response}, 3 );
		}// if( Logging.isLoggable(...
		
		String requestContentType = request.getContentType();
		// A multipart request is a plan upload: it is parsed and stored in the session before the
		// usual GET rendering.
		if (requestContentType != null && requestContentType.toLowerCase().startsWith("multipart/form-data")) {
			try {
				DataStore dataStore = Util.getDataStore(request);
				request.getSession().setAttribute("com.ibm.p2v.spt.viewer.ReportDataStore", dataStore);
			}// try
			catch( SAXException sxe) {
				// A SAXException here means the uploaded file could not be parsed as XML.
				System.err.println("Invalid file");
				sxe.printStackTrace();
				
				if( Logging.isLoggable( 0)) {					
					Logging.exception(0, sxe);
				}// if( Logging.isLoggable( 0))
				throw new ServletException(sxe);
			}// catch
			catch (Exception e) {
				e.printStackTrace();
				if( Logging.isLoggable( 0)) {					
					Logging.exception(0, e);
				}// if( Logging.isLoggable( 0))
				throw new ServletException(e);
			} //catch
		}// if( request.getContentType( ...
		
		// After an upload, or for any other POST, the reply is rendered exactly as for GET.
		this.doGet(request, response);
	}// protected void doPost(...

}// public class CSDMLViewerServlet extends HttpServlet
