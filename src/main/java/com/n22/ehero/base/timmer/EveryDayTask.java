/*
 * Registers a job, named by className, method and taskName, to run daily at a given time of day.
 * Either startAt wraps the three fields in a TaskWork, pairs it with a DailyIterator and hands
 * both to a new Scheduler. The flag allows only one registration per instance, so set the fields
 * before calling startAt.
 */
package com.n22.ehero.base.timmer;

import com.n22.ehero.base.tool.DateTool;

import java.util.Date;

/**
 * 执行每天定制方法
 * 
 *
 */
public class EveryDayTask{
	private int flag=0;
	public String className;
	public String method;
	public String taskName;
	/**
	 * 调用方法
	 * @param hour
	 * @param mi
	 * @param ss
	 */
	public void  startAt( int hour , int mi ,int ss) {
		if(this.flag==0){
			Scheduler scheduler_pub=new Scheduler();
			scheduler_pub.schedule(
			          new TaskWork(className,method,taskName), 
			          new DailyIterator(hour , mi , ss ));
			this.flag=1;
		}
	}
	
	/**
	 * 调用方法
	 * @param time
	 */
	public void  startAt( Date time ) {
		
		// Only the time of day is kept: 08:30:15 on any date yields 8, 30, 15. This parsing runs
		// even when flag already blocks scheduling.
		int hour=Integer.parseInt(DateTool.getFormatDate("HH", time));
		int mi=Integer.parseInt(DateTool.getFormatDate("mm", time));
		int ss=Integer.parseInt(DateTool.getFormatDate("ss", time));
		
		if(this.flag==0){
			Scheduler scheduler_pub=new Scheduler();
			scheduler_pub.schedule(
			          new TaskWork(className,method,taskName), 
			          new DailyIterator( hour , mi , ss ));
			this.flag=1;
		}
	}
	
	
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

}
