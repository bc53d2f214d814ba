/* A small stand-in for the WebFXTree (xtree) script that TreeTag writes calls to: renders nested lists. */
var checkedArray = [];
function checkedTreeNode() {}
function WebFXTree(text) { this.text = text; this.items = []; }
WebFXTree.prototype.setBehavior = function () {};
WebFXTree.prototype.expandAll = function () {};
WebFXTree.prototype.add = function (item) { this.items.push(item); };
WebFXTree.prototype.toString = function () { return this.text + '<ul>' + this.items.join('') + '</ul>'; };
function WebFXTreeItem(text, action) { this.text = text; this.action = action; this.items = []; }
WebFXTreeItem.prototype.add = WebFXTree.prototype.add;
WebFXTreeItem.prototype.toString = function () {
	return '<li><a href="' + this.action + '">' + this.text + '</a>' + (this.items.length ? '<ul>' + this.items.join('') + '</ul>' : '') + '</li>';
};
