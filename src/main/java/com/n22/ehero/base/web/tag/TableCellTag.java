/*
 * Writes one table cell, either a header cell or a data cell, depending on whether the request
 * carries an "index" attribute. A header cell holds a select-all checkbox when the translated
 * title is "#checkbox". Otherwise it holds the translated title, optionally rendered through a
 * template under /template/ with title, titleField and webRoot supplied. A data cell opens a td
 * with tdClass and lets the tag body supply its content, and doEndTag closes the td in both cases.
 */
package com.n22.ehero.base.web.tag;

import com.n22.ehero.base.file.FileTool;
import com.n22.ehero.base.tool.TemplateTool;
import com.n22.ehero.base.tool.TranslateTool;
import com.n22.ehero.base.web.tag.model.QueryForm;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class TableCellTag extends BodyTagSupport {

	public String				title			= "";
	public String 			titleField;
	public String				width;
	public String				html;
	public String				format;
	public String				type;
	public String				titleClass;
	public String				tdClass;
	public String				checkboxName;
	public String				titleTemplate;

	@Override
	public int doStartTag() throws JspException {
		// The cell learns which row it belongs to only from this request attribute; its absence
		// marks the header.
		HttpServletRequest request = (HttpServletRequest) this.pageContext.getRequest();
		JspWriter out = this.pageContext.getOut();
		Object index = request.getAttribute("index");
		int indexI = 0;
		if (index != null) {
			indexI = Integer.parseInt(index + "");
		}
		int returnFlag = SKIP_BODY;
		try {
			// no row index means the header row is being rendered
			if (index == null) {
				
				// The title is compared after translation, since getTitle translates it.
				if (this.getTitle().equals("#checkbox")) {
					// The checkbox's onclick passes checkboxName to the page functions selectAll
					// or deselectAll, depending on its new checked state.
					out.print("<td class='"+this.getTitleClass()+"' width='" + this.getWidth() + "'>" +
					"<input type='checkbox' name='checkAll' onclick='if(this.checked==true) selectAll(\"" + this.getCheckboxName() + "\");else deselectAll(\"" + this.getCheckboxName()+"\")'/>");
				} else {
					
					String newTitle = this.getTitle();
					if(this.getTitleTemplate()!=null){
						String tmdir = FileTool.getRealPath("/template/"); 
						QueryForm queryForm = new QueryForm(request);
						queryForm.put("title", getTitle());
						queryForm.put("titleField", getTitleField());
						queryForm.put("webRoot", request.getContextPath());
						// The template result replaces the plain title; the request's context path
						// is supplied as webRoot.
						newTitle = TemplateTool.fill(queryForm, tmdir, this.getTitleTemplate());
					}
					out.print("<td class='"+this.getTitleClass()+"' width='" + this.getWidth() + "'>" + newTitle);
				}
				returnFlag = SKIP_BODY;
			} else {
				out.print("<td class='"+this.getTdClass()+"'>");
				// Only data cells evaluate the body, which is written straight into the open td.
				returnFlag = EVAL_BODY_INCLUDE;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnFlag;
	}

	@Override
	public int doEndTag() {
		JspWriter out = this.pageContext.getOut();
		try {
			out.println("</td>");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return SKIP_BODY;
	}

	/**
	 * 字段翻译
	 */

	public String getTitle() {
		// Reads the request from pageContext, so it works only once the container has set
		// pageContext on the tag.
		HttpServletRequest request = (HttpServletRequest) this.pageContext.getRequest();
		// A TargetLanguage session attribute selects the target language; without it the
		// one-argument translate is used.
		Object lan = request.getSession().getAttribute("TargetLanguage");
		if (lan == null) {
			return TranslateTool.translate(this.title);
		} else {
			return TranslateTool.translate(this.title, lan.toString());
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitleClass() {
		return titleClass;
	}

	public void setTitleClass(String titleClass) {
		this.titleClass = titleClass;
	}

	public String getTdClass() {
		return tdClass;
	}

	public void setTdClass(String tdClass) {
		this.tdClass = tdClass;
	}

	public String getCheckboxName() {
		return checkboxName;
	}

	public void setCheckboxName(String checkboxName) {
		this.checkboxName = checkboxName;
	}

	public String getTitleTemplate() {
		return titleTemplate;
	}

	public void setTitleTemplate(String titleTemplate) {
		this.titleTemplate = titleTemplate;
	}
	public String getTitleField() {
		return titleField;
	}
	public void setTitleField(String titleField) {
		this.titleField = titleField;
	}
}
