<%@ page contentType="text/html;charset=UTF-8" import="java.util.Collections,com.ibm.p2v.csdml.data.DataStore,com.ibm.p2v.viewer.session.DataStoreContainerFactory,com.ibm.p2v.viewer.util.MRI,com.ibm.p2v.viewer.util.converter.SystemConverter" %>
<%@ include file="pageHead.jspf" %>
<%@ taglib uri="/WEB-INF/viewer.tld" prefix="spv" %>
<%-- The plan's name and description, and a table of its systems --%>
<%
DataStore csdml = DataStoreContainerFactory.getDataStoreContainer().getDataStore(request);
request.setAttribute("summaryProps", Collections.singletonList(
		SystemConverter.convertDescription(csdml, (String) session.getAttribute("plan"))));
String tableID = SystemConverter.storeSystemsTable(session, csdml);
%>
<P><SPAN class="sectionSeparatorText"><%= MRI.s("Summary") %></SPAN></P>
<spv:property key="summaryProps" width="1"/>
<BR clear="all">
<spv:table id="<%= tableID %>"/>
<BR clear="all">
