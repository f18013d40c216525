<%@ page contentType="text/html;charset=UTF-8" import="com.ibm.p2v.viewer.session.DataStoreContainerFactory,com.ibm.p2v.viewer.util.MRI,com.ibm.p2v.viewer.util.converter.ReportConverter" %>
<%@ include file="pageHead.jspf" %>
<%@ taglib uri="/WEB-INF/viewer.tld" prefix="spv" %>
<%-- The drives of the system "id" and the partitions that use them --%>
<%
String tableID = ReportConverter.storeTable(session, DataStoreContainerFactory.getDataStoreContainer().getDataStore(request),
		request.getParameter("id"), ReportConverter.STORAGE);
%>
<P><SPAN class="sectionSeparatorText"><%= MRI.s("Storage") %></SPAN></P>
<spv:table id="<%= tableID %>"/>
<BR clear="all">
