<%@ page contentType="text/html;charset=UTF-8" import="java.util.Collections,java.util.Iterator,com.ibm.p2v.csdml.data.DataStore,com.ibm.p2v.viewer.session.DataStoreContainerFactory,com.ibm.p2v.viewer.util.MRI,com.ibm.p2v.viewer.util.converter.SystemConverter,com.ibm.p2v.viewer.util.converter.UtilsConverter" %>
<%@ include file="pageHead.jspf" %>
<%@ taglib uri="/WEB-INF/viewer.tld" prefix="spv" %>
<%-- The system "id" (every system when there is none): its properties and comments, then its
     partitions summary, partitions, hardware, networking, storage and products --%>
<%
DataStore csdml = DataStoreContainerFactory.getDataStoreContainer().getDataStore(request);
for (Iterator i = SystemConverter.getSystemList(csdml, request.getParameter("id")).iterator(); i.hasNext();) {
	com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System) i.next();
	String id = sys.getID();
	request.setAttribute(id + "sysProps", Collections.singletonList(
			SystemConverter.convertSystemProp(sys, MRI.s("System") + ": " + sys.getPropValue_name())));
	request.setAttribute(id + "sysComments", UtilsConverter.getComments(sys));
%>
<spv:property key='<%= id + "sysProps" %>' width="1"/>
<BR clear="all">
<spv:comment key='<%= id + "sysComments" %>'/>
<jsp:include page="partitionsSummary.jsp"><jsp:param name="id" value="<%= id %>"/></jsp:include>
<jsp:include page="partitions.jsp"><jsp:param name="id" value="<%= id %>"/></jsp:include>
<jsp:include page="hardware.jsp"><jsp:param name="id" value="<%= id %>"/></jsp:include>
<jsp:include page="networking.jsp"><jsp:param name="id" value="<%= id %>"/></jsp:include>
<jsp:include page="storage.jsp"><jsp:param name="id" value="<%= id %>"/></jsp:include>
<jsp:include page="products.jsp"><jsp:param name="id" value="<%= id %>"/></jsp:include>
<HR>
<% } %>
