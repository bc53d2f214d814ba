/*
 * Example endpoints built on UploadAction's request helpers. Each method reads request data,
 * stores the result in a request or session attribute and returns SUCCESS. The exception is
 * export, which writes a fixed two-row table through exportExcel and returns null.
 */
package com.n22.ehero.example;

import com.n22.ehero.base.web.action.UploadAction;

import java.util.List;

/**
 * 示例action：表单绑定、批量提交、上传、导出
 */
public class PersonAction extends UploadAction {

	public String save() {
		Person person = requestModel(Person.class);
		request.setAttribute("person", person);
		request.setAttribute("name", requestString("name"));
		request.setAttribute("birthday", requestDate("birthday"));
		request.setAttribute("remark", requestUrlencode("remark"));
		return SUCCESS;
	}

	public String saveAll() {
		List<Person> persons = requestList(Person.class, "name");
		// Stored in the session rather than the request, so the list is still there after this
		// request ends.
		session.setAttribute("persons", persons);
		return SUCCESS;
	}

	public String upload() throws Exception {
		request.setAttribute("fileName", uploadSingle());
		return SUCCESS;
	}

	public String export() throws Exception {
		exportExcel("<table><tr><td>姓名</td><td>年龄</td></tr><tr><td>张三</td><td>30</td></tr></table>");
		return null;
	}

	public String find() {
		request.setAttribute("person", requestModel(Person.class));
		// Unlike save, the stored name carries a "bean:" prefix.
		request.setAttribute("name", "bean:" + requestString("name"));
		return SUCCESS;
	}
}
