<%@ page contentType="text/html;charset=UTF-8" import="com.ibm.p2v.viewer.util.MRI" %>
<%-- Sign-in page of the LDW, included by the viewer servlet while the security container refuses
     the request. The form posts to the viewer with the plan it was asked for; the request
     attribute status_code tells why the last try failed (401: no viewer authority, 403: wrong user
     or password). --%>
<% String plan = request.getParameter("plan");
   Integer status = (Integer) request.getAttribute("status_code"); %>
<HTML>
<HEAD>
<TITLE><%= MRI.s("ViewerTitle") %></TITLE>
<%@ include file="pageHead.jspf" %>
</HEAD>
<BODY>
<H2><%= MRI.s("ViewerTitle") %></H2>
<% if (status != null) { %>
<P><B><%= MRI.s(status.intValue() == 401 ? "LoginNoAuthority" : "LoginFailed") %></B></P>
<% } %>
<FORM method="post" action="view" target="_top">
<% if (plan != null) { %>
<INPUT type="hidden" name="plan" value="<%= plan.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") %>">
<% } %>
<P><%= MRI.s("LoginPrompt") %></P>
<TABLE>
<TR><TD><LABEL for="username"><%= MRI.s("UserName") %></LABEL></TD><TD><INPUT type="text" id="username" name="username"></TD></TR>
<TR><TD><LABEL for="password"><%= MRI.s("Password") %></LABEL></TD><TD><INPUT type="password" id="password" name="password"></TD></TR>
</TABLE>
<INPUT type="submit" value="<%= MRI.s("LogIn") %>">
</FORM>
</BODY>
</HTML>
