/*
 * JSP tag that evaluates the expression in express against the bind object through
 * EvalTool.evalString and prints the resulting string, followed by a line break, into the page
 * without rendering any body.
 */
package com.n22.ehero.base.web.tag;

import com.n22.ehero.base.tool.EvalTool;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 数据展现
 */
public class BindTag extends TagSupport {

    public Object bind;

    public String express;

    @Override
    public int doStartTag() throws JspException {
        try {
            JspWriter out = this.pageContext.getOut();
            String result = print();
            out.println(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SKIP_BODY;
    }

    /**
     * 输出执行样式
     */
    public String print(){
        String result=EvalTool.evalString(bind, express);
        return result;
    }

    public Object getBind() {
        return bind;
    }

    public void setBind(Object bind) {
        this.bind = bind;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }
}
