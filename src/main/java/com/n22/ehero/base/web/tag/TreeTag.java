/*
 * Builds a client-side tree from a flat list of records and writes it as a script that creates the
 * tree objects in the page. bindData takes the records from bind, or from a property of a class
 * named by staticBind, then buildXtree orders them depth-first starting from records whose parent
 * value is "0". printtree emits one script variable per node and attaches each to its parent. It
 * then marks the records in checkedList as checked and can expand all nodes. The tree field is
 * shared between these steps, so bindData runs before printtree.
 */
package com.n22.ehero.base.web.tag;

import com.n22.ehero.base.tool.EvalTool;
import com.n22.ehero.base.tool.LogTool;
import com.n22.ehero.base.web.tag.model.TreeNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>实现树型标签</p>
 *
 */
public class TreeTag extends TagSupport {

	/**
	 * Nodes in depth-first order, parents before children, refilled on each bindData.
	 */
	public List<TreeNode> tree = new ArrayList();
	public Object bind;	
	public Object staticBind;
	public String nodeName;
	public String nodeId;
	public String parentNode;
	public String treeId;
	public String type;
	public String checkboxName;
	public String treeName;
	public String onClick;
	public String nodeNo;
	/**
	 * Records to pre-check; printtree evaluates the nodeId expression against each of them.
	 */
	public Object checkedList;
	/**
	 * Only the exact string "true" expands the tree after rendering.
	 */
	public String openUp = "false";
	
	public List checkList = new ArrayList();
	public List allNodeList = new ArrayList();
	TreeNode temp;
	Object obj;
	
	
	public int doEndTag() {

		try {
			// bindData fills tree, which printtree then reads.
			bindData();
			printtree();
		} catch (Exception e) {
			LogTool.error(this.getClass(), e);
		}
		return TagSupport.SKIP_BODY;
	}
	
	public void bindData(){
			
			tree.clear();
			try{
				Object listobj = null;
				// bind takes precedence over staticBind; a staticBind such as "com.x.Org.list"
				// builds com.x.Org through its no-argument constructor and evaluates "item.list"
				// on it.
				if(this.getBind() != null){
					allNodeList = (List)this.getBind();
				} 
				else{									
					String[] classstr = TagTool.getClassAndMethodFromString(getStaticBind().toString());	
					String classname = classstr[0];
					String field = classstr[1];					
					obj = Class.forName(classname).newInstance();
					listobj = EvalTool.evalObject(obj, "item." + field);
					
					if (listobj != null){
						allNodeList = (List) listobj;
					}
				}
				if(this.getCheckedList() != null){
					checkList = (List)this.getCheckedList();
				}				
				// Passing null starts from the root records.
				buildXtree(null);
			}catch(Exception e){
				e.printStackTrace();
			}
	}
	
	public void printtree(){
		JspWriter out = pageContext.getOut();	
		String line = "";
		try{
			out.println("<div id='"+ this.getTreeId() +"'>");
			out.println("<script type='text/javascript'>");
			out.println("iconType='" + this.getType() + "';");
			out.println("checkboxName='" + this.getCheckboxName() + "';");				
			// N_0 is the root object; root records carry parent id "0", so their add call below
			// targets N_0.
			out.println("var N_0 = new WebFXTree('" + this.getTreeName() + "');");
			out.println("N_0.setBehavior('classic');");
			for(TreeNode node: tree){
					// Each node becomes a variable named N_ plus its id, so ids must be valid in a
					// script identifier; the name, click script, id and parent id are escaped for
					// the quoted arguments.
					line = "var N_" + node.getNodeId() + "= new WebFXTreeItem('" + escapeText(node.getNodeName())
						+ "',\"javascript:" + escapeText(node.getNodeFunction()) + "\",'"
						+ escapeText(node.getNodeId()) + "'," + "'"
						+ escapeText(node.getParentNodeId()) + "');";
					out.println(line);
										
					line = node.getParentNodeId();
					if ( line== null){
						line = "N_0.add(N_"+ node.getNodeId()+");";
					}
					else{
						line = "N_" + node.getParentNodeId() + ".add("
						+ "N_"+node.getNodeId() +");";						 
					}
					out.println(line);				
			}
			out.println("document.getElementById('"+ this.getTreeId()+"').innerHTML=N_0;");							
			out.println("var cknodeId;");		

			// auto check choosed node
			for(Object node: checkList){
				// The nodeId attribute text is placed in a script line and evaluated against each
				// checked record, giving one id pushed onto the page's checkedArray before
				// checkedTreeNode() runs.
				line = "cknodeId='" + this.getNodeId() +"';";
				out.println(EvalTool.evalString(node, line));
				out.println("checkedArray.push(cknodeId);");
			}	
			out.println("checkedTreeNode();");
			// expand all nodes when openUp is "true"
			if(openUp.equals("true")){
				out.println("N_0.expandAll();");
			}
			out.print("</script>");
			out.println("</div>");
		} catch(IOException e){
				e.printStackTrace();
		}
	}
	
	/***
	 * 构建树图
	 * @param nodeId 父节点编号
	 */
	public void buildXtree(String nodeId){	
		
		// The top-level call resets the list; recursive calls append to it.
		if (nodeId==null){
			tree=new ArrayList();
		}
		TreeNode child = null;
		List<TreeNode> childs = getChildNodes(nodeId);
		if(childs.size() == 0)	
			return;
		for (int i=0;i<childs.size();i++){
			child = childs.get(i);
			// Adding the child before recursing keeps each parent ahead of its descendants, so its
			// script variable exists before children are added to it; records whose parent chain
			// never reaches "0" are never added.
			tree.add(child);
			buildXtree(child.getNodeId());
		}
		return;
	}
	
	public List<TreeNode> getChildNodes(String nodeId){
		List childList = new ArrayList();
		String parentNodeId;

		// Root records are those whose parent value, as text, is "0".
		if (nodeId==null){
			for(int i = 0; i<allNodeList.size();i++){
				parentNodeId = String.valueOf(EvalTool.evalObject(allNodeList.get(i), this.getParentNode()));//list里存的是object
				if(parentNodeId.equals("0")){
					temp = new TreeNode();
					temp.setNodeId(EvalTool.evalString(allNodeList.get(i),this.getNodeId()));
					temp.setNodeFunction(evalScript(allNodeList.get(i)));
					temp.setNodeName(EvalTool.evalString(allNodeList.get(i),this.getNodeName()));					
					temp.setParentNodeId("0");
					childList.add(temp);
				}
			}
			return childList;
		}
		
		for(int i = 0; i<allNodeList.size();i++){
			// String.valueOf compares parent values as text, so a numeric parent 5 matches the
			// node id "5".
			parentNodeId = String.valueOf(EvalTool.evalObject(allNodeList.get(i), this.getParentNode()));//list里存的是object
			if(parentNodeId == null)
				continue;
			if(parentNodeId.equals(nodeId)){
				temp = new TreeNode();
				temp.setNodeId(EvalTool.evalString(allNodeList.get(i),this.getNodeId()));
				temp.setNodeFunction(evalScript(allNodeList.get(i)));
				temp.setNodeName(EvalTool.evalString(allNodeList.get(i),this.getNodeName()));					
				temp.setParentNodeId(nodeId);
				childList.add(temp);
			}
		}		
		return childList;
	}
	
	/**
	 * Matches ${...} placeholders without nested braces; group 1 is the expression inside.
	 */
	private static final Pattern EXPRESSION = Pattern.compile("\\$\\{([^}]*)\\}");

	/**
	 * 单击表达式中的每个${...}取记录的值，按脚本字符串转义
	 */
	private String evalScript(Object item) {
		// Each ${expr} in onClick is replaced by expr evaluated against the record, with null
		// giving "" and backslashes and quotes escaped, e.g. edit('${name}') with name a'b gives
		// edit('a\'b'); quoteReplacement keeps $ and \ in values from being read as group
		// references.
		Matcher m = EXPRESSION.matcher(getOnClick());
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			Object value = EvalTool.evalObject(item, m.group(1));
			String s = value == null ? "" : value.toString().replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
			m.appendReplacement(sb, Matcher.quoteReplacement(s));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	private static String escapeText(String value) {
		// null becomes "null"; markup characters become entities, and backslash, CR and LF become
		// script escapes, so the text can sit inside the quoted arguments of the emitted script.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				case '\\': sb.append("\\\\"); break;
				case '\r': sb.append("\\r"); break;
				case '\n': sb.append("\\n"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public Object getBind() {
		return bind;
	}

	public void setBind(Object bind) {
		this.bind = bind;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getParentNode() {
		return parentNode;
	}

	public void setParentNode(String parentNode) {
		this.parentNode = parentNode;
	}
	
	public String getNodeNo() {
		return nodeNo;
	}

	public void setNodeNo(String no) {
		this.nodeNo = no;
	}

	public String getTreeId() {
		return treeId;
	}

	public void setTreeId(String treeId) {
		this.treeId = treeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCheckboxName() {
		return checkboxName;
	}

	public void setCheckboxName(String checkboxName) {
		this.checkboxName = checkboxName;
	}

	public String getTreeName() {
		return treeName;
	}

	public void setTreeName(String treeName) {
		this.treeName = treeName;
	}

	public String getOnClick() {
		return onClick;
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	public Object getCheckedList() {
		return checkedList;
	}

	public void setCheckedList(Object checkedList) {
		this.checkedList = checkedList;
	}

	public Object getStaticBind() {
		return staticBind;
	}

	public void setStaticBind(Object staticBind) {
		this.staticBind = staticBind;
	}

	public String getOpenUp() {
		return openUp;
	}

	public void setOpenUp(String openUp) {
		this.openUp = openUp;
	}

}
