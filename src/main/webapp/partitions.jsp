<%@ page contentType="text/html;charset=UTF-8" import="java.util.Collections,java.util.Iterator,com.ibm.p2v.csdml.data.DataStore,com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition,com.ibm.p2v.viewer.session.DataStoreContainerFactory,com.ibm.p2v.viewer.util.MRI,com.ibm.p2v.viewer.util.PartitionUtils,com.ibm.p2v.viewer.util.converter.SystemConverter,com.ibm.p2v.viewer.util.converter.UtilsConverter" %>
<%@ include file="pageHead.jspf" %>
<%@ taglib uri="/WEB-INF/viewer.tld" prefix="spv" %>
<%-- Each partition of the system "id": its properties, comments and tagged I/O --%>
<%
DataStore csdml = DataStoreContainerFactory.getDataStoreContainer().getDataStore(request);
%>
<P><SPAN class="sectionSeparatorText"><%= MRI.s("Partitions") %></SPAN></P>
<%
for (Iterator i = PartitionUtils.getPartitionList(csdml, request.getParameter("id")).iterator(); i.hasNext();) {
	Partition part = (Partition) i.next();
	String id = part.getID();
	request.setAttribute(id + "partProps", Collections.singletonList(
			SystemConverter.convertPartitionProp(part, MRI.s("Partition") + ": " + part.getPropValue_name())));
	request.setAttribute(id + "partComments", UtilsConverter.getComments(part));
	String tableID = SystemConverter.storeTable(session, part, SystemConverter.convertTaggedIO(part));
%>
<spv:property key='<%= id + "partProps" %>' width="1"/>
<BR clear="all">
<spv:comment key='<%= id + "partComments" %>'/>
<spv:table id="<%= tableID %>"/>
<BR clear="all">
<% } %>
