<%@ page contentType="text/html;charset=UTF-8" import="java.util.ArrayList,java.util.Iterator,java.util.List,com.ibm.p2v.viewer.csdmlbeans.hardware.Unit,com.ibm.p2v.viewer.session.DataStoreContainerFactory,com.ibm.p2v.viewer.util.MRI" %>
<%@ include file="pageHead.jspf" %>
<%@ taglib uri="/WEB-INF/viewer.tld" prefix="spv" %>
<%-- The navigation tree: the plan's sections, then each system with its own sections --%>
<BODY>
<ul>
<spv:node displayName='<%= MRI.s("NavSummary") %>' action="summary"/>
<spv:node displayName='<%= MRI.s("NavMessages") %>' action="messages"/>
<spv:node displayName='<%= MRI.s("NavHistory") %>' action="history"/>
<spv:node displayName='<%= MRI.s("NavAll") %>' action="all"/>
<spv:node displayName='<%= MRI.s("NavPreferences") %>' action="preferences"/>
<%
for (Iterator s = DataStoreContainerFactory.getDataStoreContainer().getDataStore(request).getChildren("System").iterator(); s.hasNext();) {
	com.ibm.p2v.viewer.csdmlbeans.system.System system = (com.ibm.p2v.viewer.csdmlbeans.system.System) s.next();
	String id = system.getID();
	List heaUnits = new ArrayList();
	for (Iterator u = system.getChildren_Unit().iterator(); u.hasNext();) {
		Unit unit = (Unit) u.next();
		if (!unit.getChildren_HEAPort().isEmpty())
			heaUnits.add(unit);
	}
%>
<spv:node displayName="<%= system.getPropValue_name() %>" action="systems" id="<%= id %>" containsChildren="true">
<spv:node displayName='<%= MRI.s("NavPartitionsSummary") %>' action="partitionsSummary" id="<%= id %>"/>
<spv:node displayName='<%= MRI.s("NavPartitions") %>' action="partitions" id="<%= id %>"/>
<spv:node displayName='<%= MRI.s("NavHardware") %>' action="hardware" id="<%= id %>" containsChildren="<%= String.valueOf(!heaUnits.isEmpty()) %>">
<% for (Iterator u = heaUnits.iterator(); u.hasNext();) { Unit unit = (Unit) u.next(); %>
<spv:node displayName='<%= MRI.s("NavHEA") + ": " + unit.getPropValue_name() %>' action="hea" id="<%= unit.getID() %>"/>
<% } %>
</spv:node>
<spv:node displayName='<%= MRI.s("NavNetworking") %>' action="networking" id="<%= id %>"/>
<spv:node displayName='<%= MRI.s("NavStorage") %>' action="storage" id="<%= id %>"/>
<spv:node displayName='<%= MRI.s("NavProducts") %>' action="products" id="<%= id %>"/>
</spv:node>
<% } %>
</ul>
</BODY>
