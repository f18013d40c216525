/* Script functions of the report pages: the navigation tree, table sorting and unit images */

/** The parameters of this page's URL that name the plan: all but action and id */
function sessionParms() {
	var parms = location.search.substring(1).split('&'), keep = [];
	for (var i = 0; i < parms.length; i++)
		if (parms[i] && !/^(action|id)=/.test(parms[i]))
			keep.push(parms[i]);
	return keep.join('&');
}

/**
 * Sends a tablesort request and applies its TABLES reply: each TABLE replaces the content of
 * the DIV around the page's table of that id; the META:JavaScript table is run.
 */
function tableRequest(query) {
	var req = new XMLHttpRequest();
	req.open('GET', 'view?action=tablesort&' + query + '&' + sessionParms(), true);
	req.onreadystatechange = function() {
		if (req.readyState != 4 || !req.responseXML)
			return;
		var tables = req.responseXML.getElementsByTagName('TABLE');
		for (var i = 0; i < tables.length; i++) {
			var id = tables[i].getAttribute('id'), div = document.getElementById(id + '__div__');
			if (id == 'META:JavaScript')
				eval(tables[i].textContent);
			else if (div)
				div.innerHTML = tables[i].textContent;
		}
	};
	req.send(null);
}

/** Sorts the tables of a group on column colID: sortType 'a', 'd', or 'n' for the default order */
function sortTable(group, colID, sortType, threadKey, tableID) {
	tableRequest('group=' + encodeURIComponent(group) + '&col=' + encodeURIComponent(colID) + '&sort=' + sortType
		+ '&key=' + threadKey + '&table=' + encodeURIComponent(tableID));
}

/** Shows or hides the unit image after the anchor, and saves the choice for the group */
function toggleHardwareImage(anchor, group) {
	var div = anchor.nextSibling;
	while (div.nodeType != 1)
		div = div.nextSibling;
	var show = div.style.display == 'none';
	div.style.display = show ? 'block' : 'none';
	anchor.getElementsByTagName('img')[0].src = 'img/common/' + (show ? 'minus' : 'plus') + '.gif';
	tableRequest('group=' + encodeURIComponent(group) + '&img=' + show + '&key=' + parent._tableThreadKey);
}

/** Opens a tree node's page in the content frame and highlights the node */
function toggleDisplay(anchor, url) {
	var spans = document.getElementsByTagName('SPAN');
	for (var i = 0; i < spans.length; i++)
		if (spans[i].className == 'highlightNode')
			spans[i].className = 'unhighlightNode';
	anchor.getElementsByTagName('SPAN')[0].className = 'highlightNode';
	(parent.content || top.content || window).location.href = url;
}

/** Folds or unfolds the children of the tree node whose image was clicked */
function closeContainerInit(img) {
	var list = img.parentNode.getElementsByTagName('UL')[0];
	var fold = list.className == 'expanded';
	list.className = fold ? 'collapsed' : 'expanded';
	img.src = 'img/common/' + (fold ? 'plus' : 'minus') + '.gif';
}
