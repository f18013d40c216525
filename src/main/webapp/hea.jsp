<%@ page contentType="text/html;charset=UTF-8" import="com.ibm.p2v.csdml.data.DataStore,com.ibm.p2v.viewer.csdmlbeans.hardware.Unit,com.ibm.p2v.viewer.session.DataStoreContainerFactory,com.ibm.p2v.viewer.util.MRI,com.ibm.p2v.viewer.util.converter.ReportConverter" %>
<%@ include file="pageHead.jspf" %>
<%@ taglib uri="/WEB-INF/viewer.tld" prefix="spv" %>
<%-- The HEA ports of the unit "id", nothing when it has none; hardware.jsp includes it for each unit --%>
<%
DataStore csdml = DataStoreContainerFactory.getDataStoreContainer().getDataStore(request);
Unit unit = (Unit) csdml.getSystemObject(request.getParameter("id"));
if (unit.getChildren_HEAPort().size() > 0) {
%>
<H4><%= MRI.s("HEA") + ": " + unit.getPropValue_name() %></H4>
<spv:table id='<%= ReportConverter.storeTable(session, csdml, unit.getID(), ReportConverter.HEA) %>'/>
<BR clear="all">
<% } %>
