/*
 * Routes requests to configured action methods and then to a view. At init it reads every XML file
 * under WEB-INF/classes whose name contains "action-config" and publishes the result as
 * ActionConfig.actionMap, so init must run before any doFilter. For a matched URL, the action
 * object is built by class name or fetched from Spring by bean name, given the request and
 * response, and its no-argument method is invoked. The returned string picks a forward whose path
 * is a template filled from request attributes; it is then redirected to or dispatched. Unmatched
 * URLs pass down the chain, and any exception forwards to an error page.
 */
package com.n22.ehero.base.web.action;

import com.n22.ehero.base.file.FileTool;
import com.n22.ehero.base.tool.LogTool;
import com.n22.ehero.base.tool.SpringTool;
import com.n22.ehero.base.tool.TemplateTool;
import com.n22.ehero.base.xml.dom4j.XmlTool;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.VelocityContext;
import org.dom4j.Document;
import org.dom4j.Element;

public class ActionFliter implements Filter {

	public void destroy() {

	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) {
		String errorPath = "";
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		try {
			errorPath = "/jsp/error/error.jsp";
			String longurl = httpRequest.getRequestURI();
			String root = httpRequest.getContextPath();
			String forward = null;
			// replaceFirst takes the context path as a regular expression and strips its first
			// match, e.g. "/app/user/list.do" with context "/app" becomes "/user/list.do", which
			// must equal a map key built in init.
			String url = longurl.replaceFirst(root,"");
			if(ActionConfig.getActionMap().get(url)!=null){
				ActionModel action = (ActionModel)ActionConfig.actionMap.get(url);//根据请求URL获得到实体信息。包括特定的ACTION名称、class方法、上下文跳转页
				String actionClass = action.getClassName();
				String actionMethod = action.getMethodName();
				String forwardPath = null;
				// A Spring bean name on the class element takes priority over creating the class
				// by reflection.
				if(action.getActionBean()!=null){//根据在action的配置JavaBean调用对象
					 forward = executeByBean(action.getActionBean(),actionMethod, httpRequest, httpResponse);//直接反射调用类方法,返回上下文
				}else{//否则根据ACTION类来初始化对象
					 forward = execute(actionClass,actionMethod, httpRequest, httpResponse);//直接反射调用类方法,返回上下文
				}
				// A null result means the action wrote the response itself, so neither a forward
				// nor the chain runs.
				if(forward!=null){
					// Every request attribute is copied into the template context so forward paths
					// can refer to values the action set.
					VelocityContext context = new VelocityContext();
					Enumeration<String> attnames = request.getAttributeNames();//读取所有请求属性
					String attName = "";
					while(attnames.hasMoreElements()){
						attName = attnames.nextElement();
						context.put(attName, request.getAttribute(attName));
					}
					// If the action returns a name with no configured forward, get returns null
					// and the resulting exception sends the request to the error page.
					String evalForward = TemplateTool.fill(context, action.forwardMap.get(forward).getPath());//需要跳转的上下文路径，根据ACTION上下文返回的上下文进行获得。
					// Commas in a configured path become query separators, e.g. "/a.jsp?x=1,y=2"
					// becomes "/a.jsp?x=1&y=2".
					evalForward = evalForward.replaceAll(",","&");
					String redirect = action.forwardMap.get(forward).getRedirect();
					forwardPath = evalForward;//根据执行的Action方法，获得跳转的forward
					if (forwardPath != null) {
						// Only the exact attribute value "true" redirects; anything else,
						// including a missing attribute, forwards on the server.
						if(redirect!=null&&redirect.equals("true")){//true的情况下则执行Response的sendRedirect跳转
							// The context path is prepended because the browser resolves a
							// redirect against the host, whereas the dispatcher resolves paths
							// inside this web application.
							httpResponse.sendRedirect(httpRequest.getContextPath() + forwardPath);
							return;
						}
						RequestDispatcher rd = request.getRequestDispatcher(forwardPath);
						rd.forward(httpRequest, httpResponse);
					}
					return;
				}
			}else{
				chain.doFilter(request, response);
			}
		} catch (Exception e) {
			LogTool.error(this.getClass(), e);
			e.printStackTrace();
			// errorPath is set first thing in the try, so it is already set when this handler
			// runs.
			RequestDispatcher rd = request.getRequestDispatcher(errorPath);
			try {
				rd.forward(httpRequest, httpResponse);
			} catch (Exception e1) {
				LogTool.error(this.getClass(), e1);
				e1.printStackTrace();
			}
		}

	}

	public void init(FilterConfig filterConfig) throws ServletException {
		// A fresh map is filled and swapped in at the end; a file that fails to parse is logged
		// and its actions are left out.
		Map actionMap = new HashMap();
		String dirPath = filterConfig.getServletContext().getRealPath(
				"/WEB-INF/classes/");// 定义到xml的路径
		LogTool.debug(this.getClass(), "dirPath:" + dirPath);
		List<File> fileList = FileTool.getfilelist(dirPath);
		List<String> actionPaths = new ArrayList<String>();
		List actionNodes = new ArrayList();
		List forwards = new ArrayList();
		for (File f : fileList) {
			if (f.getName().endsWith("xml") && f.getName().indexOf("action-config")>-1) {
				actionPaths.add(f.getPath());
			}
		}
		for (String filePath : actionPaths) {// 遍历取得每个action-config的xml文件中的数据
			try {
				Document doc = XmlTool.bulidXmlDocByFile(filePath);
				// The class name comes from each action's parent class element, and the extend
				// suffix comes from the element above that.
				actionNodes = doc.selectNodes("/config/actions/class/action");// 从action的config中读取定义好的action
				Forward forward = new Forward();
				for (int i = 0; i < actionNodes.size(); i++) {// 遍历每个action节点，取得action中的定义的所有信息，以action的类来作为根
					Element e = (Element) actionNodes.get(i);
					String extend = e.getParent().getParent().attributeValue("extend");
					ActionModel action = new ActionModel();
					action.setActionName(e.attributeValue("name"));
					action.setClassName(e.getParent().attributeValue("name"));
					action.setMethodName(e.attributeValue("method"));
					action.setActionBean(e.getParent().attributeValue("actionBean"));//actionBean属性，用于调用Spring中的Bean对象
					forwards = e.selectNodes("forward");// 取得Action中所有跳转信息
					for (int j = 0; j < forwards.size(); j++) {// 逐个调用塞入到action模型中
						forward = new Forward();
						Element f = (Element) forwards.get(j);// 返回页面名forward
						forward.setName(f.attributeValue("name"));
						forward.setPath(f.attributeValue("path"));
						forward.setRedirect(f.attributeValue("redirect"));
						action.putFoward(f.attributeValue("name"), forward);
					}
					// The key is the action name plus extend; with no extend attribute the string
					// "null" is appended, and a repeated key replaces the earlier action.
					actionMap.put(e.attributeValue("name")+extend, action);
				}
			} catch (Exception e) {
				LogTool.error(this.getClass(),e);
			}
		}
		ActionConfig.actionMap = actionMap;
		SpringTool.setServletContext(filterConfig.getServletContext());
	}
	
	/**
	 * Each call makes a new instance through the no-argument constructor. getDeclaredMethod finds
	 * only methods declared on the class itself that take no parameters, while getMethod lets
	 * setRequest and setResponse be inherited public methods, as in BaseAction. A non-String
	 * result fails the cast.
	 */
	public String execute(String actionClass,String actionMethod,HttpServletRequest request,HttpServletResponse response) throws Exception{
		Object obj = Class.forName(actionClass).newInstance();//根据ACTIONCLASS取得方法执行类
		Class clazz = obj.getClass();
		Method action = clazz.getDeclaredMethod(actionMethod);//取得ACTION方法
		Method setRequest = clazz.getMethod("setRequest",new Class[]{HttpServletRequest.class});
		Method setResponse = clazz.getMethod("setResponse",new Class[]{HttpServletResponse.class});
		setRequest.invoke(obj, request);
		setResponse.invoke(obj, response);
		String forward = (String) action.invoke(obj);//返回实现方法调用
		return forward ;
	}
	/**
	 * Same invocation steps as execute, but the object comes from the Spring context under the
	 * configured bean name.
	 */
	public String executeByBean(String actionBeanName,String actionMethod,HttpServletRequest request,HttpServletResponse response) throws Exception{
		Object obj = SpringTool.getSpringBean(request, actionBeanName);//根据Bean名称从Spring取得方法执行对象
		Class clazz = obj.getClass();
		Method action = clazz.getDeclaredMethod(actionMethod);//取得ACTION方法
		Method setRequest = clazz.getMethod("setRequest",new Class[]{HttpServletRequest.class});
		Method setResponse = clazz.getMethod("setResponse",new Class[]{HttpServletResponse.class});
		setRequest.invoke(obj, request);
		setResponse.invoke(obj, response);
		String forward = (String) action.invoke(obj);//返回实现方法调用
		return forward ;
	}
	public static void main(String[] args) {
		ActionFliter f = new ActionFliter();
		try {
			f.init(null);
		} catch (ServletException e) {
			e.printStackTrace();
		}
	}
}
