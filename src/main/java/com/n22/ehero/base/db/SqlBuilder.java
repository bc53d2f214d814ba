/*
 * Turns SaveModel, QueryModel and ClobModel contents into parameterized SQL text plus an ordered
 * bind-argument list, wrapped in a SqlModel. Each builder appends placeholders in the same order
 * it adds values to the list, so the two line up for positional binding. Update and delete
 * builders choose between a list of composite key name/value maps and a single key name and value,
 * and every builder except delete logs through logSql.
 */
package com.n22.ehero.base.db;

import com.n22.ehero.base.tool.LogTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SqlBuilder {
	
	public static final int SQl_OPT_ADD = 1;
	public static final int SQl_OPT_UPDATE = 2;
	public static final int SQl_OPT_DELETE = -1;
	
	//构建 insert 语句
	public SqlModel buildInsertSql(SaveModel saveM){
		// Walks fieldsList twice, first naming each entry's "field" as a column, then adding one
		// placeholder per entry while collecting its "value", so columns, placeholders and args
		// share one order. Example: fields NAME and AGE on table T give "insert into T (NAME,AGE)
		// values(?,?)".
		SqlModel sqlModel = new SqlModel();
		StringBuffer sql = new StringBuffer();
		List<Object> args = new ArrayList<Object>();
		//构建 SQl
		sql.append("insert into "+saveM.getTableName()+" (");
		for(int i=0;i<saveM.fieldsList.size();i++){
			if(i!=saveM.fieldsList.size()-1){
				sql.append(saveM.fieldsList.get(i).get("field")+",");
			}else{
				sql.append(saveM.fieldsList.get(i).get("field")+")");
			}
		}
		sql.append(" values(");
		for(int i=0;i<saveM.fieldsList.size();i++){
			if(i != saveM.fieldsList.size()-1){
				sql.append("?,");
			}else{
				sql.append("?)");
			}
			//把设置的参数放入参数 list中
			args.add(saveM.fieldsList.get(i).get("value"));
		}
		
		sqlModel.setSql(sql.toString());
		sqlModel.setArgs(args);
		logSql(sqlModel);
		return sqlModel;
	}
	
	//update
	public SqlModel buildUpdateSql(SaveModel saveM){
		SqlModel sqlModel = new SqlModel();
		StringBuffer sql = new StringBuffer();
		List<Object> args = new ArrayList<Object>();
		//构建 SQl
		sql.append("update  "+saveM.getTableName()+" set ");
		for(int i=0;i<saveM.fieldsList.size();i++){
			//如果有值，如果为 null的话，不修改。
			if(saveM.fieldsList.get(i).get("value")!=null){
				if(i!=saveM.fieldsList.size()-1){
					sql.append(" "+saveM.fieldsList.get(i).get("field")+"=?,");
				}else{
					sql.append(" "+saveM.fieldsList.get(i).get("field")+"=? ");
				}
				//把设置的参数放入参数 list中
				args.add(saveM.fieldsList.get(i).get("value"));
			}
		}
		// A non-empty keys list takes precedence over the single key; "where 1=1" lets every key
		// be appended with " and". Key args follow the set args because their placeholders come
		// after the set clause.
		if(!saveM.keys.isEmpty()){//如果设置联合键的话，自已处理联合键的格式
			sql.append(" where 1=1 ");
			for(Map<String,Object> key :saveM.keys){
				sql.append(" and "+key.get("pkName")+"= ? ");
				
				args.add(key.get("pkValue"));
			}
		}else{//默认的情况
			sql.append(" where "+saveM.getKeyName()+"=? ");
			args.add(saveM.getKeyValue());
		}
		
		//去掉最后一个字段为 null 时留下的逗号
		sqlModel.setSql(sql.toString().replaceFirst(", where ", " where "));
		sqlModel.setArgs(args);
		logSql(sqlModel);
		return sqlModel;
	}
	
	//update，把null的值也修改上
	public SqlModel buildUpdateSqlContainNull(SaveModel saveM){
		SqlModel sqlModel = new SqlModel();
		StringBuffer sql = new StringBuffer();
		List<Object> args = new ArrayList<Object>();
		//构建 SQl
		sql.append("update  "+saveM.getTableName()+" set ");
		// Unlike buildUpdateSql, no field is skipped, so a null value is bound and sets the column
		// to null.
		for(int i=0;i<saveM.fieldsList.size();i++){
			if(i!=saveM.fieldsList.size()-1){
				sql.append(" "+saveM.fieldsList.get(i).get("field")+"=?,");
			}else{
				sql.append(" "+saveM.fieldsList.get(i).get("field")+"=? ");
			}
			//把设置的参数放入参数 list中
			args.add(saveM.fieldsList.get(i).get("value"));
		}
		if(!saveM.keys.isEmpty()){//如果设置联合键的话，自已处理联合键的格式
			sql.append(" where 1=1 ");
			for(Map<String,Object> key :saveM.keys){
				sql.append(" and "+key.get("pkName")+"= ? ");
				
				args.add(key.get("pkValue"));
			}
		}else{//默认的情况
			sql.append(" where "+saveM.getKeyName()+"=? ");
			args.add(saveM.getKeyValue());
		}
		
		sqlModel.setSql(sql.toString().replaceFirst(", where ", " where "));
		sqlModel.setArgs(args);
		logSql(sqlModel);
		return sqlModel;
	}
	
	//delete
	public SqlModel buildDeleteSql(SaveModel saveM){
		SqlModel sqlModel = new SqlModel();
		StringBuffer sql = new StringBuffer();
		List<Object> args = new ArrayList<Object>();
		if(!saveM.keys.isEmpty()){
			//构建 SQl
			sql.append("delete from "+saveM.getTableName()+" where 1=1 ");
			for(Map<String,Object> key :saveM.keys){
				
				sql.append(" and "+key.get("pkName")+"=? ");
				
				args.add(key.get("pkValue"));
			}
		}else{
			//构建 SQl
			sql.append("delete from "+saveM.getTableName()+" where "+saveM.getKeyName()+"=? ");
			args.add(saveM.getKeyValue());
		}
		sqlModel.setSql(sql.toString());
		sqlModel.setArgs(args);
		LogTool.debug(getClass(), "Sql:"+sqlModel.getSql());
		LogTool.debug(getClass(), "Sql param:"+sqlModel.getArgValues());
		return sqlModel;
	}
	
	//pageNumSql
	public SqlModel buildPageNumSql(QueryModel queryM){
		SqlModel sqlModel = new SqlModel();
		// Counts the rows of the whole query as a subquery; no placeholders are added, so the
		// query's own args are reused unchanged.
		String pageSql = "select count(*) rn from ("+queryM.getSql()+") table_count";
		sqlModel.setSql(pageSql);
		sqlModel.setArgs(queryM.getArgList());
		logSql(sqlModel);
		return sqlModel;
	}
	
	//pageQuerySql
	//oracle 分页查询语法
//	SELECT * FROM ( SELECT A.*, ROWNUM RN  FROM (SELECT * FROM TABLE_NAME) A WHERE ROWNUM <= 40)  WHERE RN >= 21; 
	//mysql
//	SELECT * FROM TABLE_NAME WHERE YOUR_CONDITION LIMIT 25,18;	
	public SqlModel buildPageQuerySql(QueryModel queryM){
		SqlModel sqlModel = new SqlModel();
		List<Object> args = new ArrayList<Object>();
		//不同的数据库使用不同的分页方式				
		String dbType=queryM.getDbType();
		String sql="";
		int startRow=queryM.getStartRow();
		int endRow=queryM.getEndRow();
		// mysql and sqllite bind an offset and a row count after the query's args. Example:
		// startRow 20, endRow 40 gives limit 20,20, skipping 20 rows and returning the next 20.
		if(dbType.equals("mysql")){//mysql 分页处理
			//组装sql
			sql = "select * from ("+queryM.getSql()+") table_A limit ?,?";
			//组装参数
			args.addAll(queryM.getArgList());
			args.add(startRow);
			args.add(endRow-startRow);
		}else if(dbType.equals("sqllite")){//sqllite 分页处理
			//组装sql
			sql = "select * from ("+queryM.getSql()+") table_A limit ?,?";
			//组装参数
			args.addAll(queryM.getArgList());
			args.add(startRow);
			args.add(endRow-startRow);
		}else if(dbType.equals("sqlserver")){//sqlserver分页查询
			sql =" ";
			startRow=startRow-1;
			//组装参数
			args.addAll(queryM.getArgList());
			args.add(startRow);
			args.add(endRow-startRow);
		}else{
			//oracle分页查询：先排序，再按rownum截取
			String query=queryM.getSql();
			//排序字段会拼入SQL，只接受字段名、逗号、点和空白
			if(queryM.getOrderField()!=null&&!queryM.getOrderField().equals("null")&&queryM.getOrderField().matches("[\\w.,\\s]+")){
				query="select * from ("+query+") order by "+queryM.getOrderField();
			}
			// The inner select cuts at rownum <= endRow and the outer keeps rows whose saved
			// rownum_A exceeds startRow. Example: startRow 20, endRow 40 returns rows 21 through
			// 40.
			sql="select * from ( select table_A.*, rownum rownum_A from ("+query+") table_A where rownum <= ? ";
			sql =sql+" ) where rownum_A > ?";
			
			args.addAll(queryM.getArgList());
			// endRow is bound before startRow because the rownum <= ? placeholder precedes
			// rownum_A > ?.
			args.add(endRow);
			args.add(startRow);
		}
		sqlModel.setSql(sql);
		sqlModel.setArgs(args);
		logSql(sqlModel);
		return sqlModel;
	}
	
	//oracle 大字段操作
	public SqlModel buildClobUpdateSql(ClobModel clob){
		SqlModel sqlModel = new SqlModel();
		String sql = "update "+clob.getTableName()
				+" set "+clob.getClobField()+"=? where " +clob.getKeyName()+"=? ";
		sqlModel.setSql(sql);
		// The clob value fills the set placeholder and the key value the where placeholder, in
		// that order.
		sqlModel.addArg(clob.getClobValue());
		sqlModel.addArg(clob.getKeyValue());
		logSql(sqlModel);
		return sqlModel;
	}
	
	//log sql
	public void logSql(SqlModel sqlModel){
		// Null arguments are left out of the logged parameter line, so it may list fewer values
		// than are bound.
		StringBuffer params = new StringBuffer();
		for(Object param: sqlModel.getArgValues()){
			if(param!=null){
				params.append(param.toString()+",");
			}
		}
		LogTool.debug(getClass(), "Sql:"+sqlModel.getSql());
		LogTool.debug(getClass(), "Sql param:"+params);
	}
	
	
	
	//test
	public static void main(String[] args) {
		// Prints the SQL that buildUpdateSqlContainNull produces for a single-key update that
		// includes a null field.
		SqlBuilder sqlB = new SqlBuilder();
		SaveModel sm = new SaveModel("MACTEST");
		sm.setKeyName("ID");
		sm.setKeyValue("001");
		sm.put("NAME", null);
		sm.put("AGE", 10);
		SqlModel sqlM = sqlB.buildUpdateSqlContainNull(sm);
		String sqlS = sqlM.getSql();
		System.out.println(sqlS);
	}
}
