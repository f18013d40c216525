<%@ page contentType="text/html;charset=UTF-8" import="java.net.URLDecoder,com.ibm.p2v.viewer.properties.SystemPlanViewerProps,com.ibm.p2v.viewer.session.DataStoreContainerFactory,com.ibm.p2v.viewer.util.MRI,com.ibm.p2v.viewer.util.Preferences" %>
<%@ include file="pageHead.jspf" %>
<%-- The user's preferences, sent to the servlet's "comments" and "text" parameters: show
     comments and, where the calling application has it, the text report with a link that
     downloads it whole. The form shows this page again with the saved choices. --%>
<%!
/** A checkbox whose hidden field always sends its parameter, as true or false */
String checkbox(String name, boolean on, String label) {
	return "<P><INPUT type=\"hidden\" name=\"" + name + "\" value=\"" + on + "\"><INPUT type=\"checkbox\" id=\"cb_" + name
		+ "\" onclick=\"this.form." + name + ".value = this.checked\"" + (on ? " checked" : "")
		+ "> <LABEL for=\"cb_" + name + "\">" + label + "</LABEL></P>";
}
%>
<%
Preferences prefs = Preferences.ForThread();
String parms = DataStoreContainerFactory.getDataStoreContainer().getSessionParmString(request);
%>
<BODY>
<SPAN class="sectionSeparatorText"><%= MRI.s("PreferencesTitle") %></SPAN>
<FORM method="get" action="view">
<INPUT type="hidden" name="action" value="preferences">
<% for (String p : parms.split("&")) { String[] parm = p.split("=", 2); %>
<INPUT type="hidden" name="<%= parm[0] %>" value="<%= URLDecoder.decode(parm[1], "UTF-8") %>">
<% } %>
<%= checkbox("comments", prefs.showComments(), MRI.s("ShowComments")) %>
<% if (SystemPlanViewerProps.getInstance().showTextReport()) { %>
<%= checkbox("text", prefs.textReport(), MRI.s("TextReport")) %>
<% if (prefs.textReport()) { %>
<P><A href="view?action=all&amp;dowloadToFile=true&amp;<%= parms %>"><%= MRI.s("DownloadTextReport") %></A></P>
<% } } %>
<INPUT type="submit" value="<%= MRI.s("Save") %>">
</FORM>
</BODY>
