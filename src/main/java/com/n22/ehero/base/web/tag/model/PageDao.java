/*
 * Builds paging state for a SQL query and then fetches one page of its rows. initPageContainer
 * counts matching rows through the DAO utility and derives the page count from pageSize. It stores
 * the SQL, any bind values and current page "1" in a PageContainer, with numbers kept as strings.
 * getQueryResult later parses those strings back into a row offset and size. It then picks the
 * listQueryResult overload by whether bind values were stored.
 */
package com.n22.ehero.base.web.tag.model;

import com.n22.ehero.base.db.QueryModel;
import com.n22.ehero.base.tool.PropertiesTool;
import com.n22.plat.util.factory.UtilFactory;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 分页查询公共实现包.
 */
@Component
public class PageDao {
	/**
	 * Rows per page read when a container is built, 10 by default; it is public instance state, so
	 * a change affects every later container from this instance.
	 */
	public  int pageSize=10;
			
	public PageContainer initPageContainer(String SQL){
		int rn=CountSql(SQL);
		PageContainer pageContainer=new PageContainer();
		int allnum=rn;
		// Ceiling division: 25 rows with size 10 gives 25/10+1 = 3 pages, 20 rows gives exactly 2,
		// and 0 rows gives 0 pages.
		int pagenum=allnum%pageSize==0?(allnum/pageSize):(allnum/pageSize+1);	
		pageContainer.setPageNum(pagenum + "");
		pageContainer.setPageSize(pageSize + "");
		// Page, size and count are stored as strings and parsed back in getQueryResult.
		pageContainer.setCurrentPage("1");
		pageContainer.setSQL(SQL);
		pageContainer.setCount(rn + "");
		return pageContainer;
	}
	
	public PageContainer initPageContainer(String SQL,List objValues){
		PageContainer pageContainer=new PageContainer();
		// An empty list falls back to the one-argument overload, so no values are stored and the
		// later fetch takes the no-arguments path; a null list throws here.
		if(objValues.size()==0){
			pageContainer=this.initPageContainer(SQL);
		}else{
			  Object[] values = objValues.toArray();
			  int rn=CountSql(SQL,values);
			  int allnum=rn;
			  int pagenum=allnum%pageSize==0?(allnum/pageSize):(allnum/pageSize+1);	
			  pageContainer.setPageNum(pagenum + "");
			  pageContainer.setPageSize(pageSize + "");
			  pageContainer.setCurrentPage("1");
			  pageContainer.setSQL(SQL);
			  pageContainer.setCount(rn + "");
			  // Storing values is what makes getQueryResult choose the overload that passes bind
			  // arguments.
			  pageContainer.setValues(values);
		}
		return pageContainer;
	}

	public QueryResult getQueryResult(PageContainer pageContainer){
			// Zero-based offset: page 3 with size 10 gives (3-1)*10 = 20; a non-numeric page or
			// size string throws NumberFormatException.
			int offset=(Integer.parseInt(pageContainer.getCurrentPage())-1)*Integer.parseInt(pageContainer.getPageSize());
			int pageSize=Integer.parseInt(pageContainer.getPageSize());
			QueryResult queryResult;
			if(pageContainer.getValues()==null){
			    queryResult = this.listQueryResult (pageContainer.getSQL(),offset,pageSize,pageContainer.getOrderField());	  
			}else {
			    queryResult = this.listQueryResult (pageContainer.getSQL(),pageContainer.getValues(),offset,pageSize,pageContainer.getOrderField());	
			}
			return queryResult;
	}
	   public int CountSql(String sql){
			QueryModel queryModel=new QueryModel();//创建统计条数对象
			queryModel.setSql(sql);		
			int count=UtilFactory.getDaoUtil().queryNum(queryModel);//调用queryNum方法
			return count;
	    }
	   
	   public int CountSql(String sql,Object[] objs){
			QueryModel queryModel=new QueryModel();//创建统计条数对象
			queryModel.setSql(sql);
			queryModel.setArgs(objs);
			int count=UtilFactory.getDaoUtil().queryNum(queryModel);//调用queryNum方法
			return count;
	    }

	   
	   
	   public QueryResult listQueryResult(String sql,Object[] args,int startRow,int pageSize,String orderField){
			// Offset 20 with size 10 gives bounds 20 and 30; how the bounds are applied to the SQL
			// is left to the DAO utility and the database type.
			int endRow=startRow+pageSize;
			QueryModel queryModel = new QueryModel();
			// Defaults to "oracle" and is replaced by db_type from ehero.properties when that key
			// is present; the file is read again on every call.
			queryModel.setDbType("oracle");
			//更换数据库获取模式
			PropertiesTool properties = 
				new PropertiesTool("ehero.properties","UTF-8");
			String dbType = properties.getProperty("db_type");
			if(dbType!=null)
				queryModel.setDbType(dbType);

			queryModel.setSql(sql);
			queryModel.setArgs(args);
			queryModel.setStartRow(startRow);
			queryModel.setEndRow(endRow);
			queryModel.setOrderField(orderField);
			List list = UtilFactory.getDaoUtil().queryList(queryModel);
			QueryResult queryResult = new QueryResult();
			queryResult.setQueryList(list);
			return queryResult;
		}
	   
	   /**
	    * Same steps as the overload above minus setArgs, so the SQL must not need bind values.
	    */
	   public QueryResult listQueryResult(String sql,int startRow,int pageSize,String orderField){
			int endRow=startRow+pageSize;
			QueryModel queryModel = new QueryModel();
			queryModel.setDbType("oracle");
			//更换数据库获取模式
			PropertiesTool properties = 
				new PropertiesTool("ehero.properties","UTF-8");
			String dbType = properties.getProperty("db_type");
			if(dbType!=null)
				queryModel.setDbType(dbType);

			queryModel.setSql(sql);
			queryModel.setStartRow(startRow);
			queryModel.setEndRow(endRow);
			queryModel.setOrderField(orderField);
			List list = UtilFactory.getDaoUtil().queryList(queryModel);
			QueryResult queryResult = new QueryResult();
			queryResult.setQueryList(list);
			return queryResult;
		}
	 public int getPageSize() {
		return pageSize;
	}
	/**
	 * Only containers built after this call use the new size; existing containers keep their
	 * stored size.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
			

	
	
}
