<%@ page trimDirectiveWhitespaces="true" import="java.util.ArrayList,java.util.Iterator,java.util.Set,com.ibm.p2v.viewer.table.Table,com.ibm.p2v.viewer.tag.TableTag,com.ibm.p2v.viewer.util.Preferences,com.ibm.p2v.viewer.util.TableStore" %>
<%-- Reply of sortTable and toggleHardwareImage (viewer.js): saves the sort, or the unit image
     choice (img), of a table group, then writes the tables of that group that the page showed
     (the page's table key) re-sorted, as the TABLES document the script applies. --%>
<%
String group = request.getParameter("group"), sort = request.getParameter("sort"), img = request.getParameter("img");
String key = request.getParameter("key");
// The re-written tables keep the page's key in their sort links
TableStore.SetIDsInThreadKey(key);
Preferences prefs = Preferences.ForThread();
if (img != null)
	prefs.tableDisplayUnitImg(group, img.equals("true"));
else if (Table.SORT_DEFAULT.equals(sort))
	prefs.tableSortOrderRemove(group);
else
	prefs.tableSortOrder(group, request.getParameter("col"), Table.SORT_ASCENDING.equals(sort));
prefs.savePreferences();
TableStore tableStore = TableStore.getInstance(session);
Set ids = TableStore.GetIDsFromThread(key);
%>
<TABLES>
<%
for (Iterator i = new ArrayList(ids == null ? new ArrayList() : ids).iterator(); i.hasNext();) {
	String id = (String) i.next();
	if (!group.equals(tableStore.getGroupForId(id)))
		continue;
	tableStore.getTable(id).sort();
	out.println("<TABLE id=\"" + id + "\"><![CDATA[");
	TableTag t = new TableTag();
	t.setPageContext(pageContext);
	t.setId(id);
	t.setGenerateDiv("no");
	t.createHTMLTable();
	out.println("]]></TABLE>");
}
%>
</TABLES>
