/*
 * Loads task definitions from timmer-config.xml on the classpath into a shared static list when
 * the class is first loaded, and starts them as EveryDayTask instances. Each /tasks/task element
 * supplies startAt, className, method and taskName. startAllTasks schedules every entry, and
 * startTask schedules only the entries whose name matches. init builds a fresh list and assigns it
 * only at the end, so a failure partway through leaves the previous list in place.
 */
package com.n22.ehero.base.timmer;

import com.n22.ehero.base.tool.DateTool;
import com.n22.ehero.base.xml.dom4j.XmlTool;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 定时任务管理器
 * 
 *
 */
public class TimmerFactory {
	/**
	 * Holds TaskModel entries, and init replaces the whole list.
	 */
	public static List taskLisk = new ArrayList();
	/**
	 * A failed load is only printed, which leaves the list empty, so the start methods then
	 * schedule nothing.
	 */
	static   
	{
		try {
            init(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	public static void init() throws Exception{
		TaskModel taskModel=null;
		
		Element tempElement=null;
		// If the config file is not on the classpath, getResource returns null and this line
		// throws, which ends up in the static block's catch.
		String filepath=TimmerFactory.class.getResource("/timmer-config.xml").getPath();
		Document doc=XmlTool.bulidXmlDocByFile(filepath);
		
	    List list=doc.selectNodes("/tasks/task");
	       
	    List taskList=new ArrayList();        
	    for(int i=0;i<list.size();i++){
	    	taskModel=new TaskModel();
	          
	    	tempElement=(Element)list.get(i);
	       	// startAt is converted through DateTool.getTime before it is stored as the task's
	       	// start time.
	       	taskModel.setStartTime(DateTool.getTime(tempElement.attributeValue("startAt")));
	       	taskModel.setClassName(tempElement.attributeValue("className"));
	       	taskModel.setMethod(tempElement.attributeValue("method"));
	       	taskModel.setTaskName(tempElement.attributeValue("taskName"));
	       	
	       	taskList.add(taskModel);
	    }
	    
	    //添加到总任务列表
	    TimmerFactory.taskLisk=taskList;
	}
	
	/**
	 *  运行所有任务
	 *
	 */
	public static void startAllTasks(){
		List taskList= TimmerFactory.taskLisk;
	     
		TaskModel taskModel=new TaskModel();
	     
		for(int i=0;i<taskList.size();i++){
			taskModel=(TaskModel)taskList.get(i);
	            
			EveryDayTask task=new EveryDayTask();
			task.setTaskName(taskModel.getTaskName());
			task.setClassName(taskModel.getClassName());
			task.setMethod(taskModel.getMethod());
			
			task.startAt(taskModel.getStartTime());
		}
	}
	
	/**
	 * 运行指定名称任务
	 *
	 */
	public static void startTask(String taskName){

		List taskList= TimmerFactory.taskLisk;
	     
		TaskModel taskModel=new TaskModel();
	     
		for(int i=0;i<taskList.size();i++){
			taskModel=(TaskModel)taskList.get(i);

			// Every entry with the matching name is started, so duplicate names start more than
			// one task.
			if(taskModel.getTaskName().equals(taskName)){
			
				EveryDayTask task=new EveryDayTask();

				task.setTaskName(taskName);
				task.setClassName(taskModel.getClassName());
				task.setMethod(taskModel.getMethod());
				task.startAt(taskModel.getStartTime());
			}
		}
	}
	
	/**
	 * Touching the class runs the static loader first, then all configured tasks are scheduled.
	 */
	public static void main(String[] args){
		TimmerFactory.startAllTasks();	
	}
}
