/*
 * Renders a group of select boxes from a bound list through the Velocity template mutiSelect.vm.
 * doStartTag clears selectList, writes an opening div carrying the id, and lets the body be
 * evaluated. doEndTag fills the template with the bound data, selectList and the code,
 * parentItemCode and text attributes, then prints the result.
 */
package com.n22.ehero.base.web.tag;

import com.n22.ehero.base.file.FileTool;
import com.n22.ehero.base.tool.EvalTool;
import com.n22.ehero.base.tool.LogTool;
import com.n22.ehero.base.tool.TemplateTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.velocity.VelocityContext;

/**
 * @ClassName: SelectGroupTag
 * @Description: SelectGroupTag
 */
public class SelectGroupTag extends TagSupport {
	private static final long serialVersionUID = 5113652028565656545L;
	public Object bind;
	public String id;
	public String code;
	public String parentItemCode;
	public String text;
	/**
	 * Passed to the template as selectList, and cleared at each doStartTag so that entries from an
	 * earlier use of a reused instance are not rendered again.
	 */
	public List selectList = new ArrayList();

	public int doStartTag() {
		selectList.clear();
		JspWriter out = pageContext.getOut();
		try {
			out.println("<div id='" + id + "'>");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() {
		try {
			printSelectTag();
		} catch (Exception e) {
			LogTool.error(this.getClass(), e);
		}
		return SKIP_BODY;
	}

	@SuppressWarnings("deprecation")
	public void printSelectTag() {
		try {
			JspWriter out = pageContext.getOut();
			// bind must be a List; any other type throws here and is caught below, so nothing
			// after the opening div is printed.
			List dataList = (List) getBind();
			String tag = "";
			VelocityContext context = new VelocityContext();
			// The template receives an EvalTool instance under the name EvalTool, and the
			// attributes under the keys Scode, SparentItemCode and Stext.
			context.put("EvalTool", new EvalTool());
			context.put("dataList", dataList);
			context.put("selectId", getId());
			context.put("selectList", selectList);
			context.put("Scode", getCode());
			context.put("SparentItemCode", getParentItemCode());
			context.put("Stext", getText());
			String templateDir = FileTool.getRealPath("/template");
			tag = TemplateTool.fill(context, templateDir, "mutiSelect.vm");
			out.print(tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Object getBind() {
		return bind;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getParentItemCode() {
		return parentItemCode;
	}

	public void setParentItemCode(String parentItemCode) {
		this.parentItemCode = parentItemCode;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<SelectItemTag> getSelectList() {
		return selectList;
	}

	public void setSelectList(List<SelectItemTag> selectList) {
		this.selectList = selectList;
	}

	public void setBind(Object bind) {
		this.bind = bind;
	}
}
