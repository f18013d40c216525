<%@ page contentType="text/html;charset=UTF-8" import="com.ibm.p2v.csdml.data.CSDMLObject,com.ibm.p2v.viewer.session.DataStoreContainerFactory,com.ibm.p2v.viewer.util.MRI,com.ibm.p2v.viewer.util.converter.SystemConverter" %>
<%@ include file="pageHead.jspf" %>
<%@ taglib uri="/WEB-INF/viewer.tld" prefix="spv" %>
<%-- One row per partition of the system "id" --%>
<%
CSDMLObject sys = DataStoreContainerFactory.getDataStoreContainer().getDataStore(request)
		.getSystemObject(request.getParameter("id"));
String tableID = SystemConverter.storeTable(session, sys, SystemConverter.convertPartitionsSummary(sys));
%>
<P><SPAN class="sectionSeparatorText"><%= MRI.s("PartitionsSummary") %></SPAN></P>
<spv:table id="<%= tableID %>"/>
<BR clear="all">
