<%@ page contentType="text/html;charset=UTF-8" import="com.ibm.p2v.viewer.image.ImageContainerFactory,com.ibm.p2v.viewer.image.PathBasedContainerI,com.ibm.p2v.viewer.properties.SystemPlanViewerProps,com.ibm.p2v.viewer.util.MRI" %>
<%@ include file="pageHead.jspf" %>
<%-- Top frame: title and logo of the calling application, the plan's name and the help link --%>
<% PathBasedContainerI images = ImageContainerFactory.getDataStoreContainer(); %>
<BODY>
<TABLE width="100%" cellpadding="0" cellspacing="0"><TR>
<TD><IMG src="<%= images.getPath(0) %>" alt=""></TD>
<TD class="sectionSeparatorText"><%= MRI.s("PlanName") %>: <%= session.getAttribute("plan") %></TD>
<TD align="right"><A href="<%= SystemPlanViewerProps.getInstance().getHelpLoc() %>" target="_blank"><%= MRI.s("Help") %></A>
<IMG src="<%= images.getPath(1) %>" alt=""></TD>
</TR></TABLE>
</BODY>
