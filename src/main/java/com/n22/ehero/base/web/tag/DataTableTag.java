/*
 * Renders a paged HTML table as a JSP body tag. doStartTag loads one page of rows into dataList
 * from one of three sources: an SQL builder class called by reflection, a Velocity query template,
 * or a list bound from an enclosing scope and cached in the session. It then opens the table and
 * decides whether the body runs. doAfterBody walks dataList through the shared index field,
 * exposing each row under var and writing alternating row tags, and doEndTag closes the table and
 * prints the pager. The fields pageContainer, dataList, index, end, query and queryTime carry
 * state across these callbacks, so they must run in the container's order on one instance.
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
import com.n22.plat.baseApp.api.RuntimeApi;
import com.n22.plat.util.IDaoUtil;

import java.io.IOException;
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
 * DataTable标签    
 * @description  列表标签，将请求的List按表格的方式输出出来
*/
public class DataTableTag extends BodyTagSupport{
	/**
	 * 该标签的唯一ID
	 */
	public String id;
	/**
	 * 查询SQL语句的类和方法Builder
	 */
	public String sqlBuilder;
	/**
	 * 查询模板名称
	 */
	public String queryTemplate;
	/**
	 * 每页显示行数
	 */
	public String rowNum = "10";//默认每页10条记录
	/**
	 * 每屏分页数量
	 */
	public String pagesPerScreen = "5";//默认每屏5页
	/**
	 * 数据来源
	 * sql:使用sqlBuilder指定的类和方法建造对应的sql语句
	 * template:使用模板查询
	 * bind:将上层作用域中的list结果集放到当前的标签中进行查询
	 */
	public String dataSrc = "sql";
	/**
	 * Source object for dataSrc "bind"; it is cached in the session as the full list on the first
	 * load and later cast to List.
	 */
	private Object bind; //绑定对象
	private String var;
	/**
	 * Starts at -1 and doAfterBody increments it before use, so the first body pass, made while
	 * index is -1 and var is unset, falls inside the header row opened by printTitle.
	 */
	private int index=-1;//外层标签输出c:for方法index索引使用
	private int begin;
	/**
	 * Last valid position in dataList, or 0 when the list is empty; doAfterBody stops once index
	 * passes it.
	 */
	private int end=0;
	/**
	 * Each query method replaces this; its currentPage and pageSize feed the row numbers and the
	 * pager.
	 */
	PageContainer pageContainer=new PageContainer();
	public List dataList=new ArrayList();
	public String titleClass;
	public String tableClass;
	public String buttonClass;
	public String style;
	public String options;
	public String title;
	public String listHandler;
	public String  pageContainerHandler="pageContainerHandler";
	
	/**
	 * Milliseconds spent in the DAO result call only, shown in the number-list pager.
	 */
	private long queryTime=0;
	RuntimeApi runtimeApi;
	/**
	 * "true" queries on every request; "false" queries only when the request carries a queryFlag
	 * parameter; any other value never queries.
	 */
	public String defaultQuery="true";
	/**
	 * Set by the query methods and read in doEndTag: when false no pager is printed.
	 */
	private boolean query=true;
	@Override
	public int doStartTag() throws JspException {
		// Clears the row index left by an earlier table on the same request, so the header pass
		// sees none.
		pageContext.getRequest().removeAttribute("index");
		// A pooled tag instance keeps its fields, so rows from an earlier use are dropped here.
		dataList.clear();
		// rowNum defaults to "10", so this branch runs only when it was set to null; a runtime
		// PageRowNum of 0 leaves it null.
		if (rowNum==null) {
			runtimeApi=(RuntimeApi)SpringTool.getSpringBean("runtimeManager");
			Long num=(Long)runtimeApi.getParameter("PageRowNum");
			if (num!=0) {
				rowNum=num+"";
			}
		}
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		// A rowNum request parameter overrides both the tag attribute and the runtime setting.
		if (request.getParameter("rowNum")!=null) {
			this.rowNum=request.getParameter("rowNum");
		}
		try {
			// The three sources are tested separately; an unknown dataSrc loads nothing and leaves
			// the cleared list.
			if(getDataSrc().equals("sql")){
				queryBySql();
			}
			if (getDataSrc().equals("template")) {
				queryDataByTemplate();
			}
			if (getDataSrc().equals("bind")) {//绑定值
				query=true;//去取得session
				// No current-page parameter marks the first load, so the bound list is cached
				// under "DataList_" plus the tag id and later page requests page through that
				// cached copy.
				if(request.getParameter("pageContainer.currentPage")==null){
					//第一次加载
					request.getSession().setAttribute("DataList_" + getId(), getBind());
				}
				queryByBind();
			}
			if(getDataList()!=null){
				index=-1;//重新开始
				
				// The named Spring bean receives this page's list only and may change it in place
				// before rows are rendered.
				if (getListHandler()!=null) { //处理list
					ListHandler listHandler = (ListHandler) SpringTool.getSpringBean(request, getListHandler());
					listHandler.handle(getDataList());
				}
			}
			// Writes the wrapper div, the table and an open header row before any body content.
			printTitle();
			// For example 10 rows give begin 0 and end 9; an empty list gives 0 and 0.
			int size=getDataList().size();
			if(size>0){
				begin=0;
				end=size-1;
			}else{
				begin=0;
				end=0;
			}
			// With no rows the body never runs and printEnd closes the still open header row.
			if(size==0){
				return SKIP_BODY;
			}
			if(index>end){
				return SKIP_BODY;
			}
			return EVAL_BODY_INCLUDE;
		} catch (Exception e) {
			LogTool.error(getClass(), e);
			return SKIP_BODY;
		}
	}
	
	@Override
	public int doAfterBody() throws JspException {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		JspWriter out = pageContext.getOut();
		// Advanced before use, so the first call moves from the header pass (-1) to row 0.
		index++;
		request.setAttribute("index", index);
		try {
			// Closes the row just rendered: the header row on the first call, then each data row,
			// including the last one before SKIP_BODY.
			out.println("</tr>");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if(index<=end){
			request.setAttribute(getVar(), getDataList().get(index));
			//序号
			int rowNo=(Integer.parseInt(pageContainer.getCurrentPage())-1)*Integer.parseInt(pageContainer.pageSize)+index+1;
			request.setAttribute("Index" , rowNo);
			try {
				// Index 0 gives (0+1)%2 = 1, so the first data row gets tr2 and rows then
				// alternate with tr1.
				if((index+1)%2==0){
					out.println("<tr class='tr1'>");
				}else{
					out.println("<tr class='tr2'>");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return EVAL_BODY_AGAIN;
		}else{
			return SKIP_BODY;
		}
	}
	@Override
	public int doEndTag() {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		JspWriter out = pageContext.getOut();
		try {
			printEnd();
			PageContainerHandler pageContainerHandler=null;
			try {
				// A missing handler bean is only logged at info level and the built-in number-list
				// pager is used instead.
				pageContainerHandler = (PageContainerHandler) SpringTool.getSpringBean(request, this.pageContainerHandler);
			} catch (Exception e) {
				LogTool.inf(getClass(), "no such bean define:"+this.pageContainerHandler);
			}
			// When query is false, as with defaultQuery "false" and no queryFlag, no pager is
			// written.
			if (query) {
				if (pageContainerHandler!=null) {
					String pageStr=pageContainerHandler.printPage(pageContainer);
					out.print(pageStr);
				}else {
					printPageByNumList(pageContainer);
				}
			}
		} catch (Exception e) {
			LogTool.error(getClass(), e);
		}
		
		return SKIP_BODY;
	}
	
	public void queryBySql() throws Exception{
		// 设值分页参数
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		HttpServletResponse response=(HttpServletResponse) pageContext.getResponse();
		if (getDataSrc().equals("sql")) {
			//先不查询,默认查询?,看配置
			query=false;
			
			// Decision table: "false" with queryFlag queries, "true" queries, and every other case
			// skips the query.
			if (getDefaultQuery().equals("false")&&(request.getParameter("queryFlag")!=null)) {
				query=true;
			}else if(getDefaultQuery().equals("true")){
				query=true;
			}else {
				query=false;
			}
			if (query) {
				PageDao dao = (PageDao) SpringTool.getBean(request, "pageDao");
				// TagTool splits the sqlBuilder attribute into a class name at [0] and a method
				// name at [1].
				String []classAndMethod=TagTool.getClassAndMethodFromString(getSqlBuilder());
				String clazz=classAndMethod[0];
				String method=classAndMethod[1];
				// A new builder is made with its no-argument constructor on each request; it needs
				// setDaoBean, setRowNum, setResponse and setRequest with these parameter types,
				// and the named method must take the request and return a PageContainer.
				Object obj=Class.forName(clazz).newInstance();
				ReflectTool.invoke(obj, "setDaoBean", PageDao.class, dao);
				ReflectTool.invoke(obj, "setRowNum", int.class, Integer.parseInt(getRowNum()));
				pageContainer=new PageContainer();
				pageContainer.setPagesPerScreen(pagesPerScreen);
	
				ReflectTool.invoke(obj, "setResponse", HttpServletResponse.class, response);
				ReflectTool.invoke(obj, "setRequest", HttpServletRequest.class, request);
				pageContainer=(PageContainer) ReflectTool.invoke(obj, method, HttpServletRequest.class, request);
				String orderby=request.getParameter("orderby");
				//排序字段会拼入SQL，只接受字段名、逗号、点和空白
				if(orderby!=null&&orderby.matches("[\\w.,\\s]+")){
					pageContainer.setOrderField(orderby);
				}
				pageContainer.setCurrentPage(request.getParameter("pageContainer.currentPage"));
				// Timing wraps only the paged DAO query, not the builder call.
				Date d1 = new Date();
				dataList = dao.getQueryResult(pageContainer).getQueryList();
				Date d2 = new Date();
				queryTime=d2.getTime()-d1.getTime();
			}
			
		}
	}
	
	public void queryDataByTemplate() throws Exception {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		//先不查询,默认查询?,看配置
		query=false;
		
		if (getDefaultQuery().equals("false")&&request.getParameter("queryFlag")!=null) {
			query=true;
		}else if(getDefaultQuery().equals("true")){
			query=true;
		}else {
			query=false;
		}
		
		if (query) {//true才查询
			// QueryTemplate, built from the request, supplies the DAO bean and takes the page
			// size; QueryForm gives the template access to request values.
			QueryTemplate queryTemplate = new QueryTemplate(request);
			queryTemplate.setRowNum(Integer.parseInt(getRowNum()));
			QueryForm queryForm = new QueryForm(request);
			pageContainer=new PageContainer();
			pageContainer.setPagesPerScreen(pagesPerScreen);
			
			IDaoUtil util = (IDaoUtil) SpringTool.getSpringBean("daoUtil");
			// The daoUtil bean renders the named template; the returned context holds the SQL text
			// under "resultText" and its bound arguments under "TemplateArgs".
			VelocityContext context=util.buildPrepareSQl(getQueryTemplate(), queryForm);
			String sql=context.get("resultText").toString();
			List args=((TemplateArgs)context.get("TemplateArgs")).args;

			pageContainer=queryTemplate.daoBean.initPageContainer(sql,args);
			String orderby=request.getParameter("orderby");
			//排序字段直接拼入SQL，只接受字段名、逗号、点和空白
			if(orderby!=null&&(!orderby.equals(""))&&orderby.matches("[\\w.,\\s]+")){
				pageContainer.setSQL(pageContainer.getSQL()+" order by "+orderby);
			}
			pageContainer.setCurrentPage(request.getParameter("pageContainer.currentPage"));
			Date d1 = new Date();
			dataList = queryTemplate.daoBean.getQueryResult(pageContainer).getQueryList();
			
			Date d2 = new Date();
			queryTime=d2.getTime()-d1.getTime();
		}
	}
	
	
	/**
	 * 上层查询过的作用域中的list结果集，做查询处理
	 * 
	 */
	public void queryByBind()  throws Exception{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		// With nothing cached, the list stays empty, giving count 0 and pageNum 0.
		List allDataList=new ArrayList();
		if(request.getSession().getAttribute("DataList_" + getId()) != null){
			allDataList = (List) request.getSession().getAttribute("DataList_" + getId());
		}
		pageContainer=new PageContainer();
		if(request.getParameter("pageContainer.currentPage") == null){
			pageContainer.setCurrentPage("1");
		}else{
			pageContainer.setCurrentPage(request.getParameter("pageContainer.currentPage"));
		}
		pageContainer.setPageSize(getRowNum());

		// Page count rounds up: 23 rows at 10 per page give 3 pages, 20 rows give 2.
		int allnum = allDataList.size();
		int pageSize=Integer.parseInt(getRowNum());
		int pageNum=0;
		if((allnum%pageSize)==0){
			pageNum=allnum/pageSize;
		}else{
			pageNum=allnum/pageSize+1;
		}
		pageContainer.setCount(allnum+"");//总数
		pageContainer.setPageNum(pageNum+"");//总页数
		// Page 3 of 23 rows at size 10 gives fromIndex 20 and toIndex 30, clipped to 23.
		int fromIndex=Integer.parseInt(pageContainer.getPageSize())*(Integer.parseInt(pageContainer.getCurrentPage())-1);
		int toIndex=Integer.parseInt(pageContainer.getPageSize())*Integer.parseInt(pageContainer.getCurrentPage());
		if (toIndex>allDataList.size()) {
			toIndex=allDataList.size();
		}
		// A page past the end makes fromIndex reach toIndex and yields an empty page instead of a
		// subList error.
		if (fromIndex>=toIndex) {
			dataList=new ArrayList();
		}else {
			// The slice is copied into a new ArrayList, so a list handler changing it leaves the
			// cached session list untouched.
			dataList=new ArrayList(allDataList.subList(fromIndex, toIndex));
		}
		
	}
	
	public void printTitle(){
		JspWriter out = pageContext.getOut();
		try {
			StringBuffer table=new StringBuffer();
			table.append("<div id='queryPanel' class='queryPanel'>");
			out.println(table);
			// The tag id becomes the HTML table id, and tableClass and style go straight into the
			// attributes.
			out.println("<table cellpadding='0' cellspacing='1' border='0' class='"+this.getTableClass()+"' style='"+this.getStyle()+"' id='"+getId()+"'>");
			out.println("<tr>");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	
	}
	
	/**
	 * Builds buttons from options written as "label:script;label:script"; only the parts before
	 * and after the first colon are used, and an entry without a colon throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String printButtons(){
		String str="";
		if (this.getOptions()!=null) {
			String []opts=this.getOptions().split(";");
			StringBuffer optionStr=new StringBuffer();
			for (String opt:opts) {
				optionStr.append("<input type='button' class='t_button' value='"+opt.split(":")[0]+"' onclick=\""+opt.split(":")[1]+"\">");
			}
			str=optionStr.toString();
			return str;
		}
		return str;
	}
	
	/**
	 * Closes the table; when no rows were rendered, the header row from printTitle is still open
	 * and is closed here too.
	 */
	public void printEnd(){
		//结束标签
		JspWriter out = pageContext.getOut();
		try {
			if(getDataList().size()==0){
				out.println("</tr></table>");
			}else{
				out.println("</table>");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Button-style pager with hidden paging fields; first and previous are disabled on page 1,
	 * next and last on the final page.
	 */
	public void printPage(PageContainer pageContainer){
		JspWriter out = pageContext.getOut();
		String currentPage="1";
		if(pageContainer==null){
			currentPage="1";
		}else{
			currentPage=pageContainer.getCurrentPage();
		}
		int pageNum=Integer.parseInt(pageContainer.getPageNum());//总页数
		String count=pageContainer.getCount();//总数
		String pageSize = pageContainer.getPageSize();
		try {
			out.print("<div style='padding-bottom: 0px;' class='"+this.getTitleClass()+"'>");
			out.print("<div style='width:40%;float:left;text-align:left;font-size:12px'>"+
					"共" + count + "条记录");
			out.print("，当前第" + currentPage + "页，" + "共" + pageNum + "页</div>");
			out.print("<div style='width:60%;float:left;text-align:right'>");
			out.print("<input size='1' type='hidden'  name='currentPage' id='currentPage' value='"+currentPage+"' />");
			out.print("<input size='1' type='hidden'  name='pageSize' id='pageSize' value='"+pageSize+"' />");
			out.print("<input size='1' type='hidden'  name='count' id='count' value='"+count+"' />");
			out.print("<input size='1' type='hidden'  name='pageNum' id='pageNum' value='"+pageNum+"' />&nbsp;&nbsp;");
			String disableflag="";
			// On a single-page result both checks match, so all four navigation buttons are
			// disabled.
			if (Integer.parseInt(currentPage)==1) {
				disableflag="disabled='disabled'";
			}
			out.print("<input type='button' id='page1'  value='<<首页' onclick='javascript:firstPage()' "+disableflag+" class='"+getButtonClass()+"' />");
			out.print("<input type='button' id='pageup'  value='<上页' onclick='javascript:previousPage()' "+disableflag+" class='"+getButtonClass()+"' />");
			if (Integer.parseInt(currentPage)==pageNum) {
				disableflag="disabled='disabled'";
			}else {
				disableflag="";
			}
			out.print("<input type='button' id='pagenext'  value='下页>' onclick='javascript:nextPage()' "+disableflag+" class='"+getButtonClass()+"' />");
			out.print("<input type='button' id='page0'  value='末页>>' onclick='javascript:lastPage()' "+disableflag+" class='"+getButtonClass()+"' />");
			out.print("<input size='1' class='gopage' id='toPage' />");
			out.print("<input type='button' id='gobutton'  value='go' onclick='javascript:goToPage()'  class='"+getButtonClass()+"' />");
			out.println("</div>");
			out.println("</div>");
			out.println("</div>");
			out.println("<div id='ajaxTableReturnPanel' ></div>");

		} catch (Exception e) {
			LogTool.debug(this.getClass(), e);
		}
	}
	
	/**
	 * Number-list pager showing a window of about pagesPerScreen page links around the current
	 * page, with "..." links to the neighbouring windows.
	 */
	public void printPageByNumList(PageContainer pageContainer){
		JspWriter out = pageContext.getOut();
		String currentPage="1";
		if(pageContainer==null){
			currentPage="1";
		}else{
			currentPage=pageContainer.getCurrentPage();
		}
		int pageNum=Integer.parseInt(pageContainer.getPageNum());//总页数
		String count=pageContainer.getCount();//总数
		String pageSize = pageContainer.getPageSize();
		int cp=Integer.parseInt(currentPage);
		// A missing, empty or below-2 value is replaced by "5", and the field keeps that value
		// afterwards.
		if (pagesPerScreen==null||"".equals(pagesPerScreen)||Integer.parseInt(this.pagesPerScreen)<2) {
			//判断标签属性配置是否合理
			pagesPerScreen="5";
		}
		//每屏至少2页
		int pps=Integer.parseInt(this.pagesPerScreen);
		// Centers the window: cp 7 with pps 5 gives 5..9; with pps 4 it gives 5..8.
		int screenBegin=cp-pps/2;
		int screenEnd=0;
		if (pps%2==0) {
			screenEnd=cp+pps/2-1;
		}else {
			screenEnd=cp+pps/2;
		}//得到偶数和奇数的两种边界情况
		//再边界处理,设置上界和下界，下界最小为1，上界最大为pagenum
		if (screenBegin<=0) {
			screenBegin=1;
			screenEnd=pps;//保持每屏页数
			if(screenEnd>pageNum)screenEnd=pageNum;//如果页数不足
		}
		// Near the end it is pinned at pageNum, for example cp 9, pps 5 and 10 pages give end 10
		// and begin 10-5 = 5.
		if (screenEnd>pageNum) {
			screenEnd=pageNum;
			screenBegin=screenEnd-pps;
			if (screenBegin<=0) {
				screenBegin=1;
			}
		}
		try {
			out.print("<div class='pageContainer' >");
			out.print("<table border='0px' cellspacing='0px' width='85%'>");
			out.print("<tr>");
			out.print("<td class='pageLeft'>&nbsp;&nbsp;</td>");
			out.print("<td class='pageWord' width='30%' align='left'>");
				out.print("<div>");
				out.print("<input size='1' type='hidden'  name='currentPage' id='currentPage' value='"+currentPage+"' />");
				out.print("<input size='1' type='hidden'  name='pageSize' id='pageSize' value='"+pageSize+"' />");
				out.print("<input size='1' type='hidden'  name='count' id='count' value='"+count+"' />");
				out.print("<input size='1' type='hidden'  name='pageNum' id='pageNum' value='"+pageNum+"' />");
				// Query time is printed even when no query ran, showing the last measured value or
				// 0.
				out.print("<font class='pageText' >本次查询耗时"+this.queryTime+"ms</font>");
				out.print("</td>");
				out.print("<td class='pageWord'  align='left'>");
				// pageNum 0 means the query found no rows, so a no-records message replaces all
				// links.
				if (pageNum!=0) {
					out.print("<font class='pageText' >共" + pageNum + "页</font>");
					out.print("<font class='pageText' >/" + count + "条记录</font>");
					if(cp!=1){
						out.print("<a class='pageNum' onclick='javascript:firstPage()'>首页</a>");
						out.print("<a class='pageNum' onclick='javascript:previousPage()'>上一页</a>");
					}
					if (screenBegin>1) {
						out.print("<a class='pageNum' onclick='javascript:previousScreen("+pps+","+screenBegin+")'>...</a>");
					}
					for (int i = screenBegin; i <= screenEnd; i++) {
						if (i == cp) {
							out.print("<font class='pageSelect'>");
							out.print(" " + cp + " ");
							out.print("</font>");
						} else {
							out.print("<a  class='pageNum'  onclick='javascript:goToPage("+i+")'>");
							out.print(" " + i + " ");
							out.print("</a>");
						}
					}
					// The trailing "..." appears only if a page lies between the window and the
					// last page: with 10 pages, screenEnd 8 shows "..." and "10", screenEnd 9
					// shows only "10".
					if (screenEnd<pageNum-1) {
						out.print("<a class='pageNum' onclick='javascript:nextScreen("+pps+","+screenEnd+")'>...</a>");
					}
					if (screenEnd<pageNum) {
						out.print("<a  class='pageNum'  onclick='javascript:goToPage("+pageNum+")'>");
						out.print(" " + pageNum + " ");
						out.print("</a>");
					}
					if(cp<pageNum){
						out.print("<a class='pageNum' onclick='javascript:nextPage()'>下一页</a>");
						out.print("<a class='pageNum' onclick='javascript:lastPage()'>末页</a>");
					}
					// The go-to-page box is shown only when there is more than one page.
					if(pageNum>1){
						out.print("&nbsp;&nbsp;<input size='1' class='gopage' id='toPage'/>&nbsp;");
						out.print("<a class='pageNum' onclick='javascript:goToPage()' >go</a>");
					}
				}else {
					out.print("<font class='pageText' style='width:400px'>没有查询到任何记录!</font>");
				}
				out.print("</td>");
				out.print("<td class='pageRight'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>");
				out.print("</tr>");
				out.print("</table>");
				out.print("</div>");
				out.println("<div id='ajaxTableReturnPanel' ></div>");

		} catch (Exception e) {
			LogTool.debug(this.getClass(), e);
		}
	}
	
	
	/**
	 * Placeholder footer asking the user to click the query button, with the same return panel as
	 * the pagers.
	 */
	public void printDefaultFoot(){
		try {
			JspWriter out = pageContext.getOut();
			out.print("<div class='pageContainer' >");
			out.print("请点击\"查询\"按钮,查询数据");
			out.print("</div>");
			out.println("<div id='ajaxTableReturnPanel' ></div>");
		} catch (Exception e) {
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
	public Object getBind() {
		return bind;
	}
	public void setBind(Object bind) {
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

	public String getListHandler() {
		return listHandler;
	}
	public void setListHandler(String listHandler) {
		this.listHandler = listHandler;
	}
	public String getPagesPerScreen() {
		return pagesPerScreen;
	}
	public void setPagesPerScreen(String pagesPerScreen) {
		this.pagesPerScreen = pagesPerScreen;
	}
	public String getPageContainerHandler() {
		return pageContainerHandler;
	}

	public void setPageContainerHandler(String pageContainerHandler) {
		this.pageContainerHandler = pageContainerHandler;
	}

	public String getDefaultQuery() {
		return defaultQuery;
	}

	public void setDefaultQuery(String defaultQuery) {
		this.defaultQuery = defaultQuery;
	}

	public boolean isQuery() {
		return query;
	}

	public void setQuery(boolean query) {
		this.query = query;
	}

	/**
	 * Backed by this class's public id field, which hides the protected id inherited from
	 * TagSupport, so the id attribute is stored and read here.
	 */
	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
