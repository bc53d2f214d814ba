/*
 * Serializable tree node holding its id, display name, function string, parent id, numeric level
 * and node number. A node points to its parent only through parentNodeId, so a tree is assembled
 * by matching ids rather than by object references.
 */
package com.n22.ehero.base.web.tag.model;

import java.io.Serializable;

/**
 * 树节点实体.
 */
public class TreeNode implements Serializable{
	public String nodeId; //节点ID
	public String nodeName; //节点Name
	public String nodeFunction; //节点Function
	public String parentNodeId;//父节点ID
	/**
	 * This is a primitive int, so an unset level reads as 0 rather than null.
	 */
	public int levelNo; //节点级别
	public String nodeNo; //节点号
	
	public String getNodeId() {
		return nodeId;
	}
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	public String getNodeFunction() {
		return nodeFunction;
	}
	public void setNodeFunction(String nodeFunction) {
		this.nodeFunction = nodeFunction;
	}
	public int getLevelNo() {
		return levelNo;
	}
	public void setLevelNo(int levelNo) {
		this.levelNo = levelNo;
	}
	public String getNodeNo() {
		return nodeNo;
	}
	public void setNodeNo(String nodeNo) {
		this.nodeNo = nodeNo;
	}
	public String getParentNodeId() {
		return parentNodeId;
	}
	public void setParentNodeId(String parentNodeId) {
		this.parentNodeId = parentNodeId;
	}
	
}
