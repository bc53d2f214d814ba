/*
 * At web-application startup, sets the JVM timezone property, hands the ServletContext to
 * SpringTool, then lets Spring's listener build the root context.
 */
package com.n22.ehero.base.web.action;

import com.n22.ehero.base.tool.SpringTool;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.springframework.web.context.ContextLoaderListener;

/**
 * 重写spring的listener类，目的是将ServletContext保存到SpringTool中
 */
public class XContextLoaderListener extends ContextLoaderListener {

	public void contextInitialized(ServletContextEvent event) {
        System.setProperty("user.timezone","Asia/Shanghai");//设置默认时区为东八区
        ServletContext context = event.getServletContext();
        
        // Done before super.contextInitialized, so code run while Spring creates its context can
        // already reach the ServletContext.
        SpringTool.setServletContext(context);
        super.contextInitialized(event);
    }
	
}
