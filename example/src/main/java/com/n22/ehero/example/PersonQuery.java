/*
 * Data table query: list passes fixed SQL, ordered by id so page boundaries are repeatable, to the
 * inherited daoBean; the request argument is not used.
 */
package com.n22.ehero.example;

import com.n22.ehero.base.web.tag.model.PageContainer;
import com.n22.ehero.base.web.tag.model.QueryTemplate;

import javax.servlet.http.HttpServletRequest;

/**
 * DataTableTag的sql查询
 */
public class PersonQuery extends QueryTemplate {

	public PageContainer list(HttpServletRequest request) {
		return daoBean.initPageContainer("select * from person order by id");
	}
}
