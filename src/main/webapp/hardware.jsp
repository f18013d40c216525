<%@ page contentType="text/html;charset=UTF-8" import="java.util.Collections,java.util.Iterator,java.util.List,com.ibm.p2v.csdml.data.DataStore,com.ibm.p2v.viewer.csdmlbeans.hardware.Unit,com.ibm.p2v.viewer.session.DataStoreContainerFactory,com.ibm.p2v.viewer.util.HardwareUtils,com.ibm.p2v.viewer.util.MRI,com.ibm.p2v.viewer.util.UnitComparator,com.ibm.p2v.viewer.util.converter.HardwareConverter,com.ibm.p2v.viewer.util.converter.ReportConverter,com.ibm.p2v.viewer.util.converter.UtilsConverter" %>
<%@ include file="pageHead.jspf" %>
<%@ taglib uri="/WEB-INF/viewer.tld" prefix="spv" %>
<%-- Each unit of the system "id" (or the unit "id"): comments, properties, Ethernet ports, PCI and
     drive tables in the template's order with the unit image, then its HEA ports --%>
<%
DataStore csdml = DataStoreContainerFactory.getDataStoreContainer().getDataStore(request);
List units = HardwareUtils.getUnitList(csdml, request.getParameter("id"));
Collections.sort(units, UnitComparator.getInstance());
%>
<P><SPAN class="sectionSeparatorText"><%= MRI.s("Hardware") %></SPAN></P>
<%
for (Iterator i = units.iterator(); i.hasNext();) {
	Unit unit = (Unit) i.next();
	String id = unit.getID();
	request.setAttribute(id + "unitComments", UtilsConverter.getComments(unit));
	request.setAttribute(id + "unitProps", Collections.singletonList(HardwareConverter.convertUnitProp(unit, null)));
%>
<H4><%= HardwareConverter.unitTitle(unit) %></H4>
<spv:comment key='<%= id + "unitComments" %>'/>
<spv:property key='<%= id + "unitProps" %>' width="1"/>
<BR clear="all">
<spv:table id='<%= ReportConverter.storeTable(session, csdml, id, ReportConverter.ETHER_PORT) %>'/>
<spv:table id='<%= ReportConverter.storeTable(session, csdml, id, ReportConverter.PCI) %>'/>
<spv:table id='<%= ReportConverter.storeTable(session, csdml, id, ReportConverter.DRIVE) %>'/>
<BR clear="all">
<jsp:include page="hea.jsp"><jsp:param name="id" value="<%= id %>"/></jsp:include>
<% } %>
