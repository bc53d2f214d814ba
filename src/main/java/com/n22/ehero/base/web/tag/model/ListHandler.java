/*
 * Contract for turning a selected list into a list returned to the caller.
 */
package com.n22.ehero.base.web.tag.model;

import java.util.List;

/**
 * 列表处理器
 */
public interface ListHandler {
	
	public List handle(List selectList);
	
}
