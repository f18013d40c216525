<%@ page contentType="text/html;charset=UTF-8" import="com.ibm.p2v.viewer.image.ImageContainerFactory,com.ibm.p2v.viewer.image.SPTBasedContainer,com.ibm.p2v.viewer.properties.SystemPlanViewerProps" %>
<%@ include file="pageHead.jspf" %>
<%-- Bottom frame: the disclaimer image and the driver information --%>
<BODY>
<IMG src="<%= ImageContainerFactory.getDataStoreContainer().getPath(SPTBasedContainer.DISCLAIMER_IMG) %>" alt="">
<SPAN class="outputText"><%= SystemPlanViewerProps.getInstance().getDriverInfo() %></SPAN>
</BODY>
