/*
 * Renders a JSP tag's option list as a read-only label, radio buttons, checkboxes or a select
 * element. doEndTag first fills bindList, either from a List given in bind or by instantiating a
 * class named in a dotted bind string and evaluating one of its properties, then picks one
 * printer. Each printer reads the shared bindList and selectedValue and evaluates the value and
 * text expressions against each record through EvalTool. It then writes HTML to the page, with
 * option values and labels HTML-escaped.
 */
package com.n22.ehero.base.web.tag;

import com.n22.ehero.base.tool.EvalTool;
import com.n22.ehero.base.tool.KeyTool;
import com.n22.ehero.base.tool.LogTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.web.util.HtmlUtils;

public class SelectTag extends TagSupport {
	 
	private static final long		serialVersionUID	= 5113652028565656545L;
	/**
	 * Either the option records as a List, or a dotted string whose last segment names a property
	 * of a class that bindData instantiates.
	 */
	public Object					bind;
	public String					text;
	public String					value;
	public List						bindList;
	public String					onChange;
	public String					onClick;
	public String					name;
	public String					id;
	/**
	 * Compared as a string against each option value; the checkbox view also accepts a List of
	 * selected values.
	 */
	public Object					selectedValue		= "";
	public String					title;
	public String					className;
	public String					style;
	public String					readonly;
	public String					viewtype;
	public String					multiple;
	public String					checkRule;
	public String					checkInf;



	/**
	 * Normalizes the field in place so printers can compare it with strings: null becomes "", a
	 * List is kept, and anything else becomes its toString, e.g. Integer 3 becomes "3".
	 */
	public Object getSelectedValue() {
		if (selectedValue != null) {
			selectedValue = selectedValue instanceof List ? selectedValue : selectedValue.toString();
		} else {
			selectedValue = "";
		}
		return selectedValue;
	}

	public void setSelectedValue(Object selectedValue) {
		this.selectedValue = selectedValue;
	}

	public int doEndTag() {
		try {
			if (getSelectedValue() == null) {
				this.setSelectedValue("");
			}
			// Must run before any printer, since all of them iterate bindList.
			this.bindData();
			// readonly "true" takes precedence over viewtype; any viewtype other than radio or
			// checkbox, including none, gives a select element.
			if (getReadonly() != null && getReadonly().equals("true")) {
				printLableTag();
			} else if (getViewtype() != null && getViewtype().equals("radio")) {
				printRadioTag();
			} else if (getViewtype() != null && getViewtype().equals("checkbox")) {
				printCheckboxTag();
			} else {
				printSelectTag();
			}

		} catch (Exception e) {
			LogTool.error(this.getClass(), e);
		}
		// The body is never evaluated; failures are logged rather than thrown, so the page keeps
		// rendering.
		return TagSupport.SKIP_BODY;
	}

	public void bindData() {

		try {
			Object listobj = null;
			// A missing bind is replaced by an empty list, so only the fixed surrounding markup is
			// rendered.
			if (this.getBind() == null) {
				this.bind = new ArrayList();
			}
			if (this.getBind() instanceof List) {
			
				bindList = (List) this.getBind();

			} else {
				// For example "com.x.Dict.sexList" splits into class "com.x.Dict" and field
				// "sexList"; the class needs a public no-argument constructor, and the expression
				// "item.sexList" is evaluated against the new instance.
				String[] classstr = TagTool.getClassAndMethodFromString(getBind().toString());
				String classname = classstr[0];
				String field = classstr[1];
				Object obj = Class.forName(classname).newInstance();
				listobj = EvalTool.evalObject(obj, "item." + field);
				// A null result leaves bindList as it was.
				if (listobj != null) {
					this.bindList = (List) listobj;
				}

			}

		} catch (Exception e) {
			// Errors are printed and swallowed, so rendering continues with whatever bindList
			// holds.
			e.printStackTrace();
		}

	}

	public void printSelectTag() {
		try {
			JspWriter out = this.pageContext.getOut();
			// Attribute values are concatenated unescaped inside single quotes; unset attributes
			// print as the text "null".
			out.print("<select name='" + this.getName() + "' id='" + this.getId() + "' class='" + this.getClassName() + "' " + " checkRule='" + this.getCheckRule() + "' " + " checkInf='" + this.getCheckInf() + "' " + " style='" + this.getStyle() + "' ");
			if (this.getOnClick() != null) {
				out.print("onclick=\"" + this.getOnClick() + "\" ");
			}
			if(this.getMultiple()!=null){
				out.print("multiple='" + this.getMultiple() + "' ");
			}
			if (this.getOnChange() != null) {
				out.print("onchange=\"" + this.getOnChange() + "\" ");
			}
			out.println(">");
			if (this.getTitle() != null) {
				// The title option has an empty value, so choosing it submits an empty string.
				out.println("<option  value=''>" + this.getTitle() + "</option>");
			}
			if (bindList == null) {
				bindList = new ArrayList();
			}
			for (int i = 0; i < bindList.size(); i++) {
				out.print("<option  value='" + escapeHtml(EvalTool.evalObject(bindList.get(i), this.getValue())) + "' ");
				// Both sides are compared through toString, so an option value of Integer 3
				// matches a selected value "3".
				if (this.getSelectedValue().toString().equals(EvalTool.evalObject(bindList.get(i), this.getValue()).toString())) {
					out.print("selected='selected'");
				}
				out.print(">");
				out.print(escapeHtml(EvalTool.evalObject(bindList.get(i), this.getText())));
				out.println("</option>");
			}
			out.println("</select>");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Shows only the text of the first option whose value equals the selected value, and adds a
	 * hidden input so the selected value is still submitted with the form.
	 */
	public void printLableTag(){
		try {
			JspWriter out = this.pageContext.getOut();
			out.print("<div style='" + this.getStyle() + "'>");
			if (bindList == null) {
				bindList = new ArrayList();
			}
			for (int i = 0; i < bindList.size(); i++) {
				// Compares the normalized selected value with the option value's string form;
				// break keeps only the first match.
				if (this.getSelectedValue().equals(EvalTool.evalObject(bindList.get(i), this.getValue()).toString())) {
					out.print(escapeHtml(EvalTool.evalObject(bindList.get(i), this.getText())));
					break;
				}
			}
			out.print("<input type='hidden' name='" + this.getName() + "' id='" + this.getId() + "' value='" + escapeHtml(this.getSelectedValue()) + "'/>");
			out.println("</div>");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public void printRadioTag(){
		// One key per call is used as the group attribute of every radio this tag prints, tying
		// them together for the page's selectOnlyOne handler.
		String group = KeyTool.creatKey();
		boolean haveChecked = false;
		try {
			JspWriter out = this.pageContext.getOut();
			if (bindList == null) {
				bindList = new ArrayList();
			}
			for (int i = 0; i < bindList.size(); i++) {
				out.print("<input type='radio' group='" + group + "'  name='" + this.getName() + "' class='" + this.getClassName() + "' style='" + this.getStyle() + "' ");
				out.print("value='" + escapeHtml(EvalTool.evalObject(bindList.get(i), this.getValue())) + "' ");
				if (this.getSelectedValue().equals(EvalTool.evalObject(bindList.get(i), this.getValue()).toString())) {
					haveChecked = true;
					out.print(" checked ");
				}
				// If no option has matched by the last one, the last option is checked, e.g. with
				// three options and no match the third is checked; a match found earlier
				// suppresses this.
				if( i== bindList.size()-1 && !haveChecked) {
					out.print(" checked ");
				}
				out.print(" onclick='selectOnlyOne(this)'");
				out.print("/>  ");
				out.print(escapeHtml(EvalTool.evalObject(bindList.get(i), this.getText())));
				out.print("&nbsp&nbsp");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Checks every option found among the selected values; the label text is printed before each
	 * box.
	 */
	public void printCheckboxTag(){
		String group = KeyTool.creatKey();
		boolean haveChecked = false;
		List checkedlist = new ArrayList();
		// An empty selected value leaves the checked list empty; a List is used as is, and any
		// other value becomes a one-element list.
		if(!this.getSelectedValue().equals("")){
			checkedlist = this.getSelectedValue() instanceof List ? (List) this.getSelectedValue() : Arrays.asList(this.getSelectedValue());
		}
		try {
			JspWriter out = this.pageContext.getOut();
			if (bindList == null) {
				bindList = new ArrayList();	
			}
			for (int i = 0; i < bindList.size(); i++) {
				out.print(escapeHtml(EvalTool.evalObject(bindList.get(i), this.getText()))); 
				out.print("<input type='checkbox' group='" + group + "'  name='" + this.getName() + "' class='" + this.getClassName() + "' style='" + this.getStyle() + "' ");
				Object value = EvalTool.evalObject(bindList.get(i), this.getValue());
				out.print("value='" + escapeHtml(value) + "' ");			
				//选中值可为选项的值或记录本身
				if (checkedlist.contains(bindList.get(i)) || checkedlist.contains(value) || checkedlist.contains(String.valueOf(value))) {
					haveChecked = true;
					out.print(" checked ");
				}
				out.print("/>  ");
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * String.valueOf turns null into "null" before markup characters are escaped, with UTF-8 as
	 * the character encoding.
	 */
	private static String escapeHtml(Object value) {
		return HtmlUtils.htmlEscape(String.valueOf(value), "UTF-8");
	}

	public Object getBind() {
		return bind;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getOnChange() {
		return onChange;
	}

	public void setOnChange(String onChange) {
		this.onChange = onChange;
	}

	public String getOnClick() {
		return onClick;
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBind(Object bind) {
		this.bind = bind;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getReadonly() {
		return readonly;
	}

	public void setReadonly(String readonly) {
		this.readonly = readonly;
	}

	public String getViewtype() {	
		return viewtype;
	}

	public void setViewtype(String viewtype) {
		this.viewtype = viewtype;
	}

	public String getMultiple() {
		return multiple;
	}

	public void setMultiple(String multiple) {
		this.multiple = multiple;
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

}
