<%@ page contentType="text/html;charset=UTF-8" import="java.util.Collections,com.ibm.p2v.viewer.session.DataStoreContainerFactory,com.ibm.p2v.viewer.util.MRI,com.ibm.p2v.viewer.util.converter.SystemConverter" %>
<%@ include file="pageHead.jspf" %>
<%@ taglib uri="/WEB-INF/viewer.tld" prefix="spv" %>
<%-- The whole report, in the order of the text report (ALLText): the plan's name and
     description, its messages, its history and every system --%>
<%
request.setAttribute("allProps", Collections.singletonList(SystemConverter.convertDescription(
		DataStoreContainerFactory.getDataStoreContainer().getDataStore(request), (String) session.getAttribute("plan"))));
%>
<P><SPAN class="sectionSeparatorText"><%= MRI.s("TextReportTitle") %></SPAN></P>
<spv:property key="allProps" width="1"/>
<BR clear="all">
<jsp:include page="messages.jsp"/>
<jsp:include page="history.jsp"/>
<jsp:include page="systems.jsp"/>
