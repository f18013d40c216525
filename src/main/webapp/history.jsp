<%@ page contentType="text/html;charset=UTF-8" import="com.ibm.p2v.viewer.session.DataStoreContainerFactory,com.ibm.p2v.viewer.util.MRI,com.ibm.p2v.viewer.util.converter.ReportConverter" %>
<%@ include file="pageHead.jspf" %>
<%@ taglib uri="/WEB-INF/viewer.tld" prefix="spv" %>
<%-- The plan's history --%>
<%
String tableID = ReportConverter.storeTable(session, DataStoreContainerFactory.getDataStoreContainer().getDataStore(request),
		request.getParameter("id"), ReportConverter.HISTORY);
%>
<P><SPAN class="sectionSeparatorText"><%= MRI.s("History") %></SPAN></P>
<spv:table id="<%= tableID %>"/>
<BR clear="all">
