<%@ page contentType="text/html;charset=UTF-8" import="com.ibm.p2v.viewer.session.DataStoreContainerFactory,com.ibm.p2v.viewer.util.MRI,com.ibm.p2v.viewer.util.converter.ReportConverter" %>
<%@ include file="pageHead.jspf" %>
<%@ taglib uri="/WEB-INF/viewer.tld" prefix="spv" %>
<%-- The plan's messages, with the image of their severity --%>
<%
String tableID = ReportConverter.storeTable(session, DataStoreContainerFactory.getDataStoreContainer().getDataStore(request),
		request.getParameter("id"), ReportConverter.MESSAGES);
%>
<P><SPAN class="sectionSeparatorText"><%= MRI.s("Messages") %></SPAN></P>
<spv:table id="<%= tableID %>"/>
<BR clear="all">
