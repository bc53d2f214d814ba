/*
 * Data access contract: count and list rows for a QueryModel, and prepare SQL from a query
 * template and form, returning the result as a VelocityContext.
 */
package com.n22.plat.util;

import com.n22.ehero.base.db.QueryModel;
import com.n22.ehero.base.web.tag.model.QueryForm;

import java.util.List;

import org.apache.velocity.VelocityContext;

/**
 * 数据访问接口
 */
public interface IDaoUtil {

	public int queryNum(QueryModel queryModel);

	public List queryList(QueryModel queryModel);

	public VelocityContext buildPrepareSQl(String queryTemplate, QueryForm queryForm);
}
