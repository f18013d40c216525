<%@ page contentType="text/html;charset=UTF-8" import="com.ibm.p2v.viewer.util.MRI,com.ibm.p2v.viewer.session.DataStoreContainerFactory" %>
<%-- The report's frames; every frame URL carries the parameters that name the plan. --%>
<% String parms = DataStoreContainerFactory.getDataStoreContainer().getSessionParmString(request); %>
<HTML>
<HEAD>
<TITLE><%= MRI.s("ViewerTitle") %></TITLE>
</HEAD>
<FRAMESET rows="70,*,40" border="0">
  <FRAME name="header" src="view?action=header&amp;<%= parms %>" scrolling="no">
  <FRAMESET cols="25%,*">
    <FRAME name="nav" src="view?action=nav&amp;<%= parms %>">
    <FRAME name="content" src="view?action=summary&amp;<%= parms %>">
  </FRAMESET>
  <FRAME name="footer" src="view?action=footer&amp;<%= parms %>" scrolling="no">
</FRAMESET>
</HTML>
