/*
 * Renders a paged data list as a JSP body tag. On start it loads rows either through a
 * reflectively created SQL builder class or through a Velocity query template, optionally passes
 * them to a ListHandler Spring bean, and writes the opening HTML. The body is then repeated once
 * per row, with the row set as a request attribute named by var and its position under "index". On
 * end it closes the markup and prints page navigation, either from a PageContainerHandler bean or
 * from its own page-number list. The lifecycle calls share dataList and pageContainer, so
 * queryData must finish before the body and end tag read them.
 */
package com.n22.ehero.base.web.tag;

import com.n22.ehero.base.tool.LogTool;
import com.n22.ehero.base.tool.ReflectTool;
import com.n22.ehero.base.tool.SpringTool;
import com.n22.ehero.base.tool.TemplateArgs;
import com.n22.ehero.base.web.tag.model.ListHandler;
import com.n22.ehero.base.web.tag.model.PageContainer;
import com.n22.ehero.base.web.tag.model.PageContainerHandler;
import com.n22.ehero.base.web.tag.model.PageDao;
import com.n22.ehero.base.web.tag.model.QueryForm;
import com.n22.ehero.base.web.tag.model.QueryTemplate;
import com.n22.plat.util.IDaoUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.velocity.VelocityContext;

	/**
	 * Iteration is driven by index: doStartTag resets it, and each doAfterBody call exposes the
	 * item at index and then advances it, until index passes end.
	 */
	public class DataListTag extends BodyTagSupport {
		/** The index of the current item. */
		private int index = 0;
		
		/** The index of the beginning item. */
		private int begin = 0;
		
		/** The index of the ending item. */
		private int end = 0;
		private static final long serialVersionUID = 1129048261696686810L;
		public String sqlBuilder;
		public String queryTemplate;
		public String rowNum;
		public String cellNum;
		/**
		 * Only "sql" and "template" trigger a query in queryData; with the default "hql" the list
		 * keeps whatever it already holds.
		 */
		public String dataSrc = "hql";
		private String bind;
		private String var;
		PageContainer pageContainer = new PageContainer();
		public List buttonList = new ArrayList();
		/**
		 * 用于表格数据的数据列表
		 */
		public List dataList = new ArrayList();
	
		public String titleClass;
		public String tableClass;
		public String buttonClass;
		public String style;
		public String options;
		public String title;
		
		/**
		 * Passed to the PageContainer only on the template path; the sql path uses the container
		 * returned by the builder method.
		 */
		public String pagesPerScreen="5";
		
		private boolean query = false;
		public String defaultQuery = "true";
		//查询时间
		private long queryTime = 0;
		//分页控件处理类
		public String pageContainerHandler="pageContainerHandler";
		//数据列表过滤
		public String listHandler;
		
		/**
		 * Loads and filters the rows, writes the opening markup, then primes the first row so the
		 * body sees it on its first evaluation; any exception prints a stack trace and skips the
		 * body.
		 */
		public int doStartTag() throws JspException {
			try {
				if (this.getDataList() != null) {
					queryData();
					if(this.getListHandler()!=null){
						ListHandler listHandler = (ListHandler)SpringTool.getSpringBean(this.getListHandler());
						listHandler.handle(this.getDataList());
					}	
					this.index = 0;
				}
	
				printTitle();
				
				// Example: 3 rows give begin 0 and end 2; the empty case is caught by the size
				// check below.
				int size = this.getDataList().size();
				if (size > 0) {
					this.begin = 0;
					this.end = size - 1;
				} else {
					// this is a hack for size == 0 (-1 < 0 == true)
					this.begin = 0;
					this.end = 0;
				}
	
				if (size == 0) {
					return SKIP_BODY;
				}
				
				if (this.index > this.end) {
					return SKIP_BODY;
				}
				// Sets row 0 and moves index to 1, so the container's later doAfterBody calls
				// continue from row 1.
				doAfterBody();//首次输出前取第一条记录
				return EVAL_BODY_INCLUDE;
			} catch (Exception e) {
				e.printStackTrace();
				return SKIP_BODY;
			}
		}
	
		/**
		 * "index" is written before the increment, so while the body renders row k the attribute
		 * holds k. Example with 2 rows (end 1): the start sets row 0; this call sets row 1 and
		 * repeats the body; the next call sees index 2 > 1 and stops.
		 */
		public int doAfterBody() throws JspException {
			HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
			int option = -1;
			request.setAttribute("index", this.index + "");
			if (this.index <= this.end) {				
				request.setAttribute(this.getVar(),this.getDataList().get(this.index));
				option = BodyTagSupport.EVAL_BODY_AGAIN;
			}else {
				option = BodyTagSupport.SKIP_BODY;
			}
			this.index++;
			return option;
		}
	
		public int doEndTag() {
			try {
				JspWriter out = pageContext.getOut();
				HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
				printEnd();
				// Navigation is printed only when rows exist; printEnd has already written the
				// no-records message for an empty list.
				if(this.getDataList().size()!=0){
					PageContainerHandler pageContainerHandler = (PageContainerHandler)SpringTool.getSpringBean(request,this.getPageContainerHandler());
					if(pageContainerHandler!=null){
						String pageStr = pageContainerHandler.printPage(this.pageContainer);
						out.print(pageStr);
					}else{
						printPageByNumList(this.pageContainer);
					}
				}
			} catch (Exception e) {
				LogTool.error(this.getClass(), e);
			}
			return SKIP_BODY;
		}
	
		/**
		 * 查询数据
		 */
		public void queryData() throws Exception {
			try {
				HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
				HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
				if (this.getDataSrc().equals("sql")) {
					PageDao dao = new PageDao();
					// rowNum must be numeric here; a parse failure lands in the catch below.
					dao.setPageSize(Integer.parseInt(this.getRowNum()));
					// sqlBuilder names a class and a method; the class needs a no-argument
					// constructor and the setters invoked below, and the method must take the
					// request and return a PageContainer.
					String[] classAndMethod = TagTool.getClassAndMethodFromString(this.getSqlBuilder());
					String clazz = classAndMethod[0];
					String method = classAndMethod[1];
					Object obj =  Class.forName(clazz).newInstance();
					ReflectTool.invoke(obj, "setDaoBean",PageDao.class, dao);
					ReflectTool.invoke(obj, "setRowNumStr",String.class, this.getRowNum());
					ReflectTool.invoke(obj, "setResponse",HttpServletResponse.class, response);
					ReflectTool.invoke(obj, "setRequest",HttpServletRequest.class, request);				
					pageContainer = (PageContainer)ReflectTool.invoke(obj, method,HttpServletRequest.class, request);
					// The order-by text is appended only if it passes isSafeOrderBy; an empty
					// value fails that check because the pattern needs at least one character.
					if(request.getParameter("orderby")!=null&&isSafeOrderBy(request.getParameter("orderby"))){
						pageContainer.setSQL(pageContainer.getSQL()+" order by "+request.getParameter("orderby"));
					}
					pageContainer.setCurrentPage(request.getParameter("pageContainer.currentPage"));		
					// Exposes the container to the page, so the JSP can read paging data while the
					// body renders.
					request.setAttribute("pageContainer", pageContainer);
					dataList = dao.getQueryResult(pageContainer).getQueryList();
				}
				if (this.getDataSrc().equals("template")) {
					queryDataByTemplate();
				}
				
			} catch (Exception e) {
				LogTool.error(this.getClass(), e);
			}
		}
	
		/**
		 * 用模板方式查询数据
		 * @throws Exception
		 */
		public void queryDataByTemplate() throws Exception {
			// Decides whether to query. With defaultQuery "true" it always queries; with "false"
			// it queries only when a queryFlag parameter is present; any other value never
			// queries.
			HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
			//如果defaultQuery为false并且queryFlag不等于空，则查询，否则不查询
			//如果defaultQuery为true，则也查询
			query = false;
			if(this.getDefaultQuery().equals("false")&&request.getParameter("queryFlag")!=null){
				query = true;
			}else if(this.getDefaultQuery().equals("true")){
				query = true;
			}else{
				query = false;
			}
			if(query){
				QueryTemplate queryTemplate = new QueryTemplate(request);
				queryTemplate.setRowNum(Integer.parseInt(this.getRowNum()));
				QueryForm queryForm = new QueryForm(request);
				pageContainer = new PageContainer();
				pageContainer.setPagesPerScreen(this.pagesPerScreen);
				IDaoUtil daoUtil = (IDaoUtil)SpringTool.getSpringBean("daoUtil");
				// The Velocity context returned by buildPrepareSQl must hold "resultText" (the
				// generated SQL) and "TemplateArgs" (its bind arguments); a missing key throws a
				// NullPointerException.
				VelocityContext context = daoUtil.buildPrepareSQl(this.getQueryTemplate(), queryForm);
				String sql = context.get("resultText").toString();
				List args = ((TemplateArgs)context.get("TemplateArgs")).args;
				pageContainer = queryTemplate.daoBean.initPageContainer(sql, args);
				if(request.getParameter("orderby")!=null&&!request.getParameter("orderby").equals("")
						&&isSafeOrderBy(request.getParameter("orderby"))){
					pageContainer.setSQL(pageContainer.getSQL()+" order by "+request.getParameter("orderby"));
				}
				pageContainer.setCurrentPage(request.getParameter("pageContainer.currentPage"));
				// queryTime measures only the result fetch in milliseconds, not SQL generation or
				// container setup.
				Date d1 = new Date();
				this.dataList = queryTemplate.daoBean.getQueryResult(pageContainer).getQueryList();
				Date d2 = new Date();
				
				queryTime = d2.getTime() - d1.getTime();
			}else{//不查询时不留上次的数据
				// Both fields are reset so a tag instance reused by the container cannot show rows
				// from an earlier request.
				this.dataList = new ArrayList();
				pageContainer = new PageContainer();
			}
			
		}

		/**
		 * 排序参数只允许字段名、逗号、点和空白，防止拼入SQL注入
		 */
		private static boolean isSafeOrderBy(String orderBy) {
			// String.matches needs the whole value to match. For example, "t.name desc, id"
			// passes, while "id;x" fails on the semicolon.
			return orderBy.matches("[\\w.,\\s]+");
		}

		/**
		 * 打印表格头部
		 */
		public void printTitle() {
			// Opens two divs: the queryPanel wrapper and an inner div built from tableClass, style
			// and id. A null attribute is written as the text "null".
			JspWriter out = pageContext.getOut();
			StringBuffer table;
			try {		
				table = new StringBuffer();
				table.append("<div id='queryPanel' class='queryPanel'>");
				out.println(table);
				
				out.println("<div class='" + this.getTableClass() + "' style='" + this.getStyle() + "' id='"+ this.getId() + "'>");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		/**
		 * 打印表格末尾
		 */
		public void printEnd() {
			JspWriter out = pageContext.getOut();
			try {
	
				// The empty branch writes a message and closes one div before adding the
				// ajaxTableReturnPanel placeholder; otherwise it closes just one div.
				if (this.getDataList().size() == 0) {
	
					out.println("<div>没有查询到任何记录！</div></div>");
					
					out.println("<div id='ajaxTableReturnPanel' ></div>");
				}
				else{
					out.println("</div>");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		/**
		 * 按页号方式打印表格页面
		 * @param pageContainer
		 */
		public void printPageByNumList(PageContainer pageContainer) {
				// Writes a window of up to five page links on each side of the current page,
				// clamped to 1..pageNum. Example: current 3 of 20 gives a start of max(3-5, 1) = 1
				// and an end of min(3+5, 20) = 8, so it prints links 1-2, a highlighted 3, then
				// links 4-8.
				JspWriter out = this.pageContext.getOut();
			
			String currentPage = "1";
			if (pageContainer == null) {
				currentPage = "1";
			} else {
				currentPage = pageContainer.getCurrentPage();
			}
			int pageNum = Integer.parseInt(pageContainer.getPageNum());
			String count = pageContainer.getCount();
			String pageSize = pageContainer.getPageSize();

			int currentPageNumber = Integer.parseInt(currentPage);
			int toBeginNum = currentPageNumber - 5;
			int toEndNum = currentPageNumber + 5;
			if (toBeginNum <= 0) {
				toBeginNum = 1;
			}
			try {
				out.print("<div class='pageContainer' >");
					out.print("<table border='0px' cellspacing='0px'>");
					out.print("<tr>");
		
					out.print("<td class='pageLeft'></td>");
				
					out.print("<td class='pageWord'>");
					out.print("<div>");
					// The hidden inputs carry paging state for the client-side previousPage,
					// nextPage and goToPage scripts, which are not defined here.
					out.print("<input size='1' type='hidden'  name='currentPage' id='currentPage' value='" + currentPage
							+ "' />");
					out.print("<input size='1' type='hidden'  name='pageSize' id='pageSize' value='" + pageSize
							+ "' />");
					out.print("<input size='1' type='hidden'  name='count' id='count' value='" + count
							+ "' />");
					out.print("<input size='1' type='hidden'  name='pageNum' id='pageNum' value='" + pageNum
							+ "' />");
					// "Previous" appears on any page except the first, and "next" appears only
					// while the current page is below pageNum.
					if (currentPageNumber != 1) {
						out
								.print("<a class='pageNum' onclick='javascript:previousPage()'>上一页</a>");
					}
		
					if (toEndNum > pageNum) {
						toEndNum = pageNum;
					}
		
					for (int i = toBeginNum; i < currentPageNumber; i++) {
						out.print("<a  class='pageNum'  onclick='javascript:goToPage(" + i + ")'>");
						out.print(" " + i + " ");
						out.print("</a>");
					}
					out.print("<font class='pageSelect'>");
					out.print(" " + currentPageNumber + " ");
					out.print("</font>");
		
					for (int i = currentPageNumber + 1; i <= toEndNum; i++) {
						out.print("<a  class='pageNum'  onclick='javascript:goToPage(" + i + ")'>");
						out.print(" " + i + " ");
						out.print("</a>");
					}
		
					if (currentPageNumber < pageNum) {
						out
								.print("<a class='pageNum' onclick='javascript:nextPage()'>下一页</a>");
					}	
					out.print("</div>");
					out.print("</td>");
					out.print("<td class='pageRight'></td>");
	
					out.print("</tr>");
					out.print("</table>");			
				out.print("</div>");
				out.println("<div id='ajaxTableReturnPanel' ></div>");
				
			} catch (Exception e) {
				// Write failures are logged at debug level only, so partial navigation markup can
				// reach the page silently.
				LogTool.debug(this.getClass(), e);
			}
		
		}
		
		public String getSqlBuilder() {
			return sqlBuilder;
		}
	
		public void setSqlBuilder(String sqlBuilder) {
			this.sqlBuilder = sqlBuilder;
		}
	
		public String getRowNum() {
			return rowNum;
		}
	
		public void setRowNum(String rowNum) {
			this.rowNum = rowNum;
		}
	
		public String getDataSrc() {
			return dataSrc;
		}
	
		public void setDataSrc(String dataSrc) {
			this.dataSrc = dataSrc;
		}
	
		public String getBind() {
			return bind;
		}
	
		public void setBind(String bind) {
			this.bind = bind;
		}
	
		public String getVar() {
			return var;
		}
	
		public void setVar(String var) {
			this.var = var;
		}
	
		public PageContainer getPageContainer() {
			return pageContainer;
		}
	
		public void setPageContainer(PageContainer pageContainer) {
			this.pageContainer = pageContainer;
		}
	
		public List getButtonList() {
			return buttonList;
		}
	
		public void setButtonList(List buttonList) {
			this.buttonList = buttonList;
		}
	
		/**
		 * The same list is read by doAfterBody, printEnd and doEndTag; replacing it mid-lifecycle
		 * changes what all of them see.
		 */
		public List getDataList() {
			return dataList;
		}
	
		public void setDataList(List dataList) {
			this.dataList = dataList;
		}
	
		public String getTitleClass() {
			return titleClass;
		}
	
		public void setTitleClass(String titleClass) {
			this.titleClass = titleClass;
		}
	
		public String getTableClass() {
			return tableClass;
		}
	
		public void setTableClass(String tableClass) {
			this.tableClass = tableClass;
		}
	
		public String getButtonClass() {
			return buttonClass;
		}
	
		public void setButtonClass(String buttonClass) {
			this.buttonClass = buttonClass;
		}
	
		public String getStyle() {
			return style;
		}
	
		public void setStyle(String style) {
			this.style = style;
		}
	
		public String getTitle() {
			return title;
		}
	
		public void setTitle(String title) {
			this.title = title;
		}
	
		public String getOptions() {
			return options;
		}
	
		public void setOptions(String options) {
			this.options = options;
		}
		public String getQueryTemplate() {
			return queryTemplate;
		}
	
		public void setQueryTemplate(String queryTemplate) {
			this.queryTemplate = queryTemplate;
		}
	
		public String getDefaultQuery() {
			return defaultQuery;
		}
	
		public void setDefaultQuery(String defaultQuery) {
			this.defaultQuery = defaultQuery;
		}
		
		public String getPageContainerHandler() {
			return pageContainerHandler;
		}
	
		public void setPageContainerHandler(String pageContainerHandler) {
			this.pageContainerHandler = pageContainerHandler;
		}
	
		public String getListHandler() {
			return listHandler;
		}
	
		/**
		 * Takes a Spring bean name; doStartTag casts that bean to ListHandler, so a bean of
		 * another type throws a ClassCastException there.
		 */
		public void setListHandler(String listHandler) {
			this.listHandler = listHandler;
		}

	}
