/*
 * Carries tree binding settings in public fields; it declares no methods or behaviour.
 */
package com.n22.ehero.base.web.tag;

import java.util.List;

/**
 * @ClassName: OrgTreeTag
 * @Description: OrgTreeTag
 */
public class OrgTreeTag {
	public String treeName;
	public List bind;
	public String treeId;
	public String nodeId;
	public String parentId;
	public String nodeName;

}
