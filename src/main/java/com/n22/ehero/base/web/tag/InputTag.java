/*
 * Writes one HTML input element for a JSP tag, its kind chosen by the type attribute: text,
 * passwd, hidden, time or calendar, and any other type writes nothing. doStartTag stores the
 * request and writer in fields that the build methods then use, so they work only after it has
 * run. The value comes from bind when set, else from value, and is HTML-escaped by text(); a Date
 * is formatted as yyyy-MM-dd for the time and calendar types. The other attributes are written
 * into the markup as given.
 */
package com.n22.ehero.base.web.tag;

import com.n22.ehero.base.tool.DateTool;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.web.util.HtmlUtils;

/**
 * @ClassName: InputTag
 * @Description: inputTag标签
 */
public class InputTag extends TagSupport {

	private static final long serialVersionUID = 7981299085214203825L;
	private Object value;   //最初设置值  text
	private String size="";   //大小
	private String type="text";  //类型
	private String classname="";   //css控制
	private String id="inputid"; //id
	private String name="";   //name 值
	private String function="";   //函数
	private String alertType="";  //alertType
	private String onInput="";
	/**
	 * Script run on blur for the time input; the literal string "null" turns the check off.
	 */
	private String oncheck="checkDateFormat(this.id)";
	//提示文本
	private String inf="如：2009-01-01";
	private String showInf="";   //是否显示
	private Object bind;    //自动绑定
	private String checkRule;    // 检查规则
	private String checkInf;  // 检查提示信息
	HttpServletRequest request;
	JspWriter out;
	public int doStartTag() throws JspException {
		try {	
			 request = (HttpServletRequest) pageContext.getRequest();
			 out=pageContext.getOut();
			// These are separate ifs, not else-if; exceptions from writing are printed and the tag
			// still skips its body.
			if(getType().equals("text"))
				buildText();
			if(getType().equals("passwd"))
				buildPasswd();
			if(getType().equals("hidden"))
				buildHidden();
			if(getType().equals("time"))
				buildTime();
			if(getType().equals("calendar"))
				buildCalender();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SKIP_BODY;
		
	}
	
	public void buildText() throws Exception {
		out.print("<input type='text'");
		out.print(" id='"+getId()+"'");
		out.print(" name='"+(getName().equals("")?getId():getName())+"'");
		out.print(" class='"+getClassname()+"'");
		if(getBind()!=null)
		out.print(" value='"+text(getBind()));
		else
		out.print(" value='"+text(getValue()));
		// Closes the value quote opened above, then appends the function text unescaped.
		out.print("' "+getFunction());
		// An unset checkRule is written as the text null, while checkInf is left out when unset.
		out.print(" checkRule='"+getCheckRule()+"' ");
		if(getCheckInf()!=null)
		out.print(" checkInf='"+getCheckInf()+"' ");
		out.print(" onblur='"+getOnInput()+"' ");
		out.print(" />");	
	}
	
	public void buildPasswd() throws Exception {
		out.print("<input type='password'");
		out.print(" id='"+getId()+"'");
		out.print(" name='"+(getName().equals("")?getId():getName())+"'");
		out.print(" class='"+getClassname()+"'");
		if(getBind()!=null){
			out.print(" value='"+text(getBind()));
		}else{
			out.print(" value='"+text(getValue()));
		}
		out.print("' "+getFunction());
		out.print(" size='"+getSize()+"' ");
		out.print(" />");	
	}
	
	public void buildTime() throws Exception {
		Date date=null;
		if(getBind()!=null){
			// A blank bind leaves date null; a bind that is not a Date fails the cast, which is
			// caught and printed, and the value attribute then falls back to value.
			if(!getBind().toString().trim().equals("")){
				try {
					date=(Date)getBind();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
			date=null;}
		}
		out.print("<input type='text'");
		out.print(" id='"+getId()+"'");
		out.print(" name='"+(getName().equals("")?getId():getName())+"'");
		out.print(" class='"+getClassname()+"'");
		if(date!=null){
			out.print(" value='"+ DateTool.getFormatDate("yyyy-MM-dd", date)+"'");
		}else{
			// Unlike the other types, this fallback ignores a non-Date bind and writes value.
			out.print(" value='"+text(getValue())+"' ");
		}
		out.print(getFunction());
		// The blur handler depends on oncheck and alertType: empty or alert pops an alert with inf
		// and empties the field, alertDiv clears on mousedown when invalid and calls alertTimeDiv,
		// and any other alertType writes inf into the label with id plus _ck and empties the
		// field.
		if(getOncheck().equals("null")){
			out.print(" onblur='"+getOnInput()+"' ");
		}else if(getAlertType().equals("")||getAlertType().equals("alert")){
			out.print(" onblur=if("+getOncheck()+"){"+getOnInput()+"}"+"else{alert('"+getInf()+"');document.getElementById('"+getId()+"').value=''} ");
		}else if(getAlertType().equals("alertDiv")){
			out.print(" onmousedown=if(!"+getOncheck()+"){clearTime(this);}");
			out.print(" onblur=if("+getOncheck()+"){"+getOnInput()+"}"+"else{alertTimeDiv('"+getId()+"','"+getInf()+"')} ");
		}else{
			out.print(" onblur=if("+getOncheck()+"){"+"document.getElementById('"+getId()+"_ck').innerHTML='';"+getOnInput()+"}"+"else{document.getElementById('"+getId()+"_ck').innerHTML='"+getInf()+"';document.getElementById('"+getId()+"').value=''} ");
		}
		out.print(" size='"+getSize()+"' ");
		out.print("/>");
		// The label with id plus _ck is always written hidden; it carries inf only when showInf is
		// onload, and the last blur branch fills it.
		if(getShowInf().equals("onload"))
			out.print("<label id="+getId()+"_ck style='display:none'>"+getInf()+"</label>");
		else
			out.print("<label id="+getId()+"_ck style='display:none'>"+"</label>");
		
	}
	
	public void buildHidden() throws Exception {
		out.print("<input type='hidden'");
		out.print(" id='"+getId()+"'");
		out.print(" name='"+(getName().equals("")?getId():getName())+"'");
		out.print(" class='"+getClassname()+"'");

		if(getBind()!=null){
			out.print(" value='"+text(getBind()));
		}else{
			out.print(" value='"+text(getValue()));
		}
		out.print("' />");	
	}
	
	public void buildCalender() throws Exception {
		Date date=null;
		// Only a Date bind is formatted; a bind of another type is written as text further down.
		if(getBind() instanceof Date){
			date=(Date)getBind();
		}
		out.print("<input type='text'");
		out.print(" id='"+getId()+"'");
		out.print(" name='"+(getName().equals("")?getId():getName())+"'");
		out.print(" class='"+getClassname()+"'");
		// The icon path is prefixed with the context path so it resolves under the deployed
		// context.
		out.print(" style='cursor: pointer;background-image: url(\""+request.getContextPath()+
				"/images/core/calendar.bmp\");background-position: right;background-repeat: no-repeat'");
		out.print(" onclick='WdatePicker()'");
		out.print(" "+getFunction());
		if(date!=null){ 
			out.print(" value='"+ DateTool.getFormatDate("yyyy-MM-dd", date)+"'");
		}else if(getValue() instanceof Date){
			date=(Date)getValue();
			String  formatStr = DateTool.getFormatDate("yyyy-MM-dd", date);
			out.print(" value='"+ formatStr+"'");
		}else{//文本值原样输出
			// Neither bind nor value is a Date here, so bind if set, else value, is escaped and
			// written; both null gives an empty value.
			out.print(" value='"+ text(getBind()!=null?getBind():getValue())+"'");
		}
		out.print(" size='"+getSize()+"' ");
		// Read-only, so the date is entered through the picker that the click opens.
		out.print(" readonly/>");
	}
	
	/** 属性值转义，空值为空串 */
	private static String text(Object value) {
		return value==null ? "" : HtmlUtils.htmlEscape(value.toString());
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	public String getFunction() {
		return function;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	public String getOnInput() {
		return onInput;
	}
	public void setOnInput(String onInput) {
		this.onInput = onInput;
	}
	public String getInf() {
		return inf;
	}
	public void setInf(String inf) {
		this.inf = inf;
	}
	public String getOncheck() {
		return oncheck;
	}
	public void setOncheck(String oncheck) {
		this.oncheck = oncheck;
	}
	public String getAlertType() {
		return alertType;
	}
	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}
	
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getShowInf() {
		return showInf;
	}
	public void setShowInf(String showInf) {
		this.showInf = showInf;
	}
	public Object getBind() {
		return bind;
	}

	public void setBind(Object bind) {
		this.bind = bind;
	}
	public String getCheckRule() {
		return checkRule;
	}

	public void setCheckRule(String checkRule) {
		this.checkRule = checkRule;
	}
	public String getCheckInf() {
		return checkInf;
	}

	public void setCheckInf(String checkInf) {
		this.checkInf = checkInf;
	}
	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
