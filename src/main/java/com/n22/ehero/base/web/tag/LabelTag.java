/*
 * Prints the text attribute after translation. It uses the session attribute TargetLanguage as the
 * target language when that is set, and the translator's default otherwise.
 */
package com.n22.ehero.base.web.tag;

import com.n22.ehero.base.tool.TranslateTool;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @ClassName: LabelTag
 * @Description: LabelTag
 */
public class LabelTag extends TagSupport{  

	public Object text;

	public int doStartTag() throws JspException {
		try {
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			JspWriter out=pageContext.getOut();
			String s=getText().toString();
			Object lan = request.getSession().getAttribute("TargetLanguage");
			if(lan==null){
				s=TranslateTool.translate(s);
			}else{
				s=TranslateTool.translate(s, lan.toString());
			}
			out.println(s);
			
		} catch (Exception e) {
			// Errors, including a null text, are only printed to the error stream, so the label is
			// simply missing from the page.
			e.printStackTrace();
		}
		return SKIP_BODY;
	}

	public Object getText() {
		return text;
	}
	public void setText(Object text) {
		this.text = text;
	}
}
