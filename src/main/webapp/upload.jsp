<%@ page contentType="text/html;charset=UTF-8" import="com.ibm.p2v.viewer.util.MRI" %>
<%-- Standalone start page: the plan file is posted to the viewer servlet, which reads the
     parts "form-charset" and "fileupload" (Util.getDataStore). --%>
<HTML>
<HEAD>
<TITLE><%= MRI.s("ViewerTitle") %></TITLE>
<%@ include file="pageHead.jspf" %>
</HEAD>
<BODY>
<H2><%= MRI.s("ViewerTitle") %></H2>
<FORM method="post" action="view" enctype="multipart/form-data">
<INPUT type="hidden" name="form-charset" value="UTF-8">
<P><%= MRI.s("UploadPlan") %></P>
<INPUT type="file" name="fileupload" accept=".sysplan,.csdml">
<INPUT type="submit" value="<%= MRI.s("Upload") %>">
</FORM>
</BODY>
</HTML>
