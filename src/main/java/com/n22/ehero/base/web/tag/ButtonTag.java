/*
 * Renders a button by drawing two PNG backgrounds from an SVG template, one at the given step and
 * one at step plus 0.2, then filling the button.vm Velocity template with the image URLs and the
 * tag's attributes. The static buttonMap records which image names have already been generated.
 * Later tags with the same template, colors, size and border therefore reuse those files instead
 * of drawing them again. doStartTag fills one VelocityContext that feeds both the SVG template and
 * button.vm, so every value put into it is visible to both.
 */
package com.n22.ehero.base.web.tag;

import com.n22.ehero.base.chart.svg.SvgTool;
import com.n22.ehero.base.file.FileTool;
import com.n22.ehero.base.tool.TemplateTool;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.velocity.VelocityContext;
import org.w3c.dom.Document;

/**
 * 按钮
 */
public class ButtonTag extends TagSupport {

	//缓存，看是否已经有生成的png文件了
	public static Map buttonMap = Collections.synchronizedMap(new HashMap());

	//按钮的样式，例如:圆角矩形
	public String template = "button.svg";

	//按钮的点击事件
	public String onclick;

	//按钮的字样
	public String text;

	//按钮的ID
	public String id;

	//按钮的宽度
	public int width;

	//按钮的高度
	public int height;

	//按钮的起始颜色
	public String bgColor1;

	//按钮的终止颜色
	public String bgColor2;

	//按钮文字的颜色
	public String frontColor = "black";

	//Step的数值，即斜率变化的数值率
	public double step = 0.1;

	//style的参数数据
	public String style;

	//边框的颜色数据
	public String borderColor = "black";

	//边框的大小
	public int border = 0;

	/**
	 * bgColor1 and bgColor2 must be set, because the replaceAll calls on them below throw
	 * NullPointerException on null.
	 */
	public int doStartTag() throws JspException {
		JspWriter out = this.pageContext.getOut();
		HttpServletRequest request = (HttpServletRequest) this.pageContext.getRequest();
		VelocityContext atemplate = new VelocityContext();
		atemplate.put("frontColor", frontColor);
		atemplate.put("bgColor1", bgColor1);
		atemplate.put("bgColor2", bgColor2);
		atemplate.put("width", width);
		// The templates receive height plus one, while the image file names use the height as set.
		atemplate.put("height", height + 1);
		atemplate.put("id", id);
		atemplate.put("text", text);
		atemplate.put("onclick", onclick);
		atemplate.put("step", step);
		atemplate.put("border", border);
		atemplate.put("borderColor", borderColor);

		//图片名称数据
		String bgimgName1 = "/temp/button/" + this.template + "_" + bgColor1.replaceAll("#", "") + "_" + bgColor2.replaceAll("#", "") + "_" + width + "_" + height+"_"+border+"_" + "1.png";
		// The two names differ only in the 1 or 2 suffix. For example, template button.svg with
		// colors #FFFFFF and #CCCCCC, width 80, height 24 and border 0 gives
		// /temp/button/button.svg_FFFFFF_CCCCCC_80_24_0_1.png. Text, frontColor, step and
		// borderColor are not part of the name, so buttons differing only in those share whichever
		// images were drawn first.
		String bgimgName2 = "/temp/button/" + this.template + "_" + bgColor1.replaceAll("#", "") + "_" + bgColor2.replaceAll("#", "") + "_" + width + "_" + height+"_"+border+"_" + "2.png";

		//判断缓存中是否已有生成的图片
		if (buttonMap.get(bgimgName1) == null || buttonMap.get(bgimgName2) == null) {
			try {
				// Both names are marked before drawing, so a later request with the same key skips
				// generation even while these files are still being written.
				buttonMap.put(bgimgName1, bgimgName1);
				buttonMap.put(bgimgName2, bgimgName2);
				String svgstr = SvgTool.fillSvg(this.template, atemplate);
				Document svgDocument = SvgTool.createSvgDocByXml(svgstr);
				//正常的表格渲染文件数据
				String bgimgPath1 = request.getRealPath(bgimgName1);
				//鼠标滑动时候的表格渲染文件数据
				String bgimgPath2 = request.getRealPath(bgimgName2);
				// Each PNG is written to the filesystem path that getRealPath resolves for its
				// name under the web application root.
				SvgTool.printPicture(svgDocument, bgimgPath1, 0, width);

				//图片2透明度加0.2
				atemplate.put("step", step + 0.2);
				// The second image is drawn from the same context with step raised by 0.2, for
				// example from 0.1 to about 0.3. The context keeps this raised step, so button.vm
				// sees step plus 0.2 only on requests that generated the images.
				svgstr = SvgTool.fillSvg(this.template, atemplate);
				svgDocument = SvgTool.createSvgDocByXml(svgstr);
				SvgTool.printPicture(svgDocument, bgimgPath2, 0, width);
			} catch (Exception e) {
				e.printStackTrace();
				// Resetting the entries to null lets the next request with the same key retry
				// generation. The markup below is still written with these image URLs.
				buttonMap.put(bgimgName1, null);
				buttonMap.put(bgimgName2, null);
			}
		}

		// The context path is prefixed so the browser can load the same files that getRealPath
		// located on disk.
		atemplate.put("bg1", request.getContextPath() + bgimgName1);
		atemplate.put("bg2", request.getContextPath() + bgimgName2);

		// button.vm is always read from the template folder under the web root, whichever SVG
		// template was chosen.
		String buttonstr = TemplateTool.fill(atemplate, FileTool.getRealPath("/template/"), "button.vm");
		try {
			out.println(buttonstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return SKIP_BODY;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Both setHight and setHeight assign the same height field.
	 */
	public void setHight(int height) {
		this.height = height;
	}

	public String getBgColor1() {
		return bgColor1;
	}

	public void setBgColor1(String bgColor1) {
		this.bgColor1 = bgColor1;
	}

	public String getBgColor2() {
		return bgColor2;
	}

	public void setBgColor2(String bgColor2) {
		this.bgColor2 = bgColor2;
	}

	public String getFrontColor() {
		return frontColor;
	}

	public void setFrontColor(String frontColor) {
		this.frontColor = frontColor;
	}

	public double getStep() {
		return step;
	}

	public void setStep(double step) {
		this.step = step;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}

	public int getBorder() {
		return border;
	}

	public void setBorder(int border) {
		this.border = border;
	}
}
