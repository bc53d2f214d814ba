/*
 * Renders each JSP tag of the tag package into Spring mock page objects and checks fragments of
 * the HTML it writes. A single Spring context is started once for the class, over a test database
 * and a temp web folder. newPage, run before each test and again by tests that loop, makes a fresh
 * request, response and page context, so that html() reads only the latest output. Tags are called
 * in the container's order: doStartTag, the body steps, then doEndTag, with child tags linked to
 * their parent through setParent. Several tests reuse one handler instance, as a pooling container
 * would, to check that no state carries over between uses.
 */
package com.n22.ehero.base.web.tag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.n22.ehero.base.db.TestDb;
import com.n22.ehero.base.web.Person;
import com.n22.ehero.base.web.action.XContextLoaderListener;
import com.n22.ehero.base.web.tag.model.ParameterModel;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContextEvent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

class TagsTest {

	@TempDir
	static Path web;
	static MockServletContext context;
	MockHttpServletRequest request;
	MockHttpServletResponse response;
	MockPageContext page;

	@BeforeAll
	static void startSpring() throws Exception {
		// The data tags query person rows, so the database is created before Spring starts.
		TestDb.create();
		context = new MockServletContext("file:" + web, new DefaultResourceLoader());
		context.addInitParameter("contextConfigLocation", "classpath:test-context.xml");
		new XContextLoaderListener().contextInitialized(new ServletContextEvent(context));
	}

	@BeforeEach
	void newPage() {
		request = new MockHttpServletRequest(context);
		// Tags put /app in front of the URLs they write, as the assertions below expect.
		request.setContextPath("/app");
		response = new MockHttpServletResponse();
		// UTF-8 lets Chinese text be read back unchanged from the response.
		response.setCharacterEncoding("UTF-8");
		page = new MockPageContext(context, request, response);
	}

	<T extends Tag> T tag(T tag) {
		// Every tag needs the page context before its first call, and returning the tag lets a
		// test create it and attach it in one line.
		tag.setPageContext(page);
		return tag;
	}

	String html() throws Exception {
		// Tags write through the page's JspWriter, and flushing moves its buffer into the response
		// before it is read.
		page.getOut().flush();
		return response.getContentAsString();
	}

	static List<Person> people() {
		// A two-level tree: codes 1 and 3 are top level with parent 0, 2 sits under 1 and 4 under
		// 3; each call returns a new list that can be changed.
		return new java.util.ArrayList<Person>(Arrays.asList(new Person("1", "0", "China"), new Person("2", "1", "Beijing"),
				new Person("3", "0", "Japan"), new Person("4", "3", "Tokyo")));
	}

	@Test
	void formWithTokenWhenRepeatSubmitIsFalse() throws Exception {
		FormTag form = tag(new FormTag());
		form.setName("f");
		form.setAction("/save.do");
		form.setRepeatSubmit("false");
		assertEquals(Tag.EVAL_BODY_INCLUDE, form.doStartTag());
		form.doEndTag();
		String token = (String) request.getSession().getAttribute("Token");
		// With repeatSubmit false, the form stores a 32-character token in the session under
		// "Token" and writes it into a hidden field.
		assertEquals(32, token.length());
		assertTrue(html().contains("action='/app/save.do'"), html());
		assertTrue(html().contains("value='" + token + "'/>"));
	}

	@Test
	void inputTypes() throws Exception {
		// Each case pairs a type with a fragment its output must contain; for time and calendar, a
		// bound Date is printed as 2001-02-03 in place of the value "v".
		String[][] cases = { { "text", "type='text' id='inputid' name='inputid' class='' value='v'" },
				{ "passwd", "type='password'" }, { "hidden", "type='hidden' id='inputid' name='inputid' class='' value='v' />" },
				{ "time", "value='2001-02-03'" }, { "calendar", "value='2001-02-03' size='' " } };
		for (String[] c : cases) {
			// newPage inside the loop lets each check see only the output of this tag.
			newPage();
			InputTag input = tag(new InputTag());
			input.setType(c[0]);
			input.setValue("v");
			if (c[0].equals("time") || c[0].equals("calendar")) {
				input.setBind(com.n22.ehero.base.tool.DateTool.getDate("2001-02-03"));
			}
			input.doStartTag();
			assertTrue(html().contains(c[1]), html());
		}
		// a value stays inside its quotes, no password gives an empty one, a calendar also takes a text value
		String[][] more = { { "text", "it's", "value='it&#39;s'" }, { "passwd", null, "value=''" },
				{ "calendar", "2001-02-03", "value='2001-02-03' size=''  readonly/>" } };
		for (String[] c : more) {
			newPage();
			InputTag input = tag(new InputTag());
			input.setType(c[0]);
			input.setValue(c[1]);
			input.doStartTag();
			assertTrue(html().contains(c[2]), html());
		}
	}

	SelectTag select(String viewtype, Object selected) {
		SelectTag select = tag(new SelectTag());
		// Every select helper lists people(), taking each option's value from item.code and its
		// text from item.name.
		select.setBind(people());
		select.setValue("item.code");
		select.setText("item.name");
		select.setName("city");
		select.setViewtype(viewtype);
		select.setSelectedValue(selected);
		return select;
	}

	@Test
	void selectRadioCheckboxAndReadOnly() throws Exception {
		SelectTag fixed = select(null, "3");
		// A list made from an Object array is bound here; the selected value "3" marks Japan.
		fixed.setBind(Arrays.asList(people().toArray()));
		fixed.doEndTag();
		assertTrue(html().contains("<option  value='3' selected='selected'>Japan</option>"), html());
		newPage();
		select("radio", "2").doEndTag();
		assertTrue(html().contains("value='2'  checked"), html());
		newPage();
		SelectTag check = select("checkbox", null);
		List<Person> areas = people();
		check.setBind(areas);
		// subList(1, 3) selects the objects with codes 2 and 3, so China (1) and Tokyo (4) stay
		// unchecked.
		check.setSelectedValue(areas.subList(1, 3));
		check.doEndTag();
		assertTrue(html().contains("China<input type='checkbox' group='") && html().contains("value='1' /> "), html());
		assertTrue(html().contains("value='2'  checked /> ") && html().contains("value='3'  checked /> ") && html().contains("value='4' /> "), html());
		// the selected option values, as a list or a single text
		for (Object selected : new Object[] { Arrays.asList("2", "3"), "3" }) {
			newPage();
			select("checkbox", selected).doEndTag();
			assertTrue(html().contains("value='3'  checked /> ") && html().contains("value='4' /> "), html());
			// Only the list form checks code 2, while the single text "3" checks only 3.
			assertEquals(selected instanceof List, html().contains("value='2'  checked /> "), html());
		}
		newPage();
		SelectTag label = select(null, "4");
		label.setReadonly("true");
		label.doEndTag();
		// readonly prints the selected text, Tokyo, followed by a hidden input carrying the field
		// name.
		assertTrue(html().startsWith("<div style='null'>Tokyo<input type='hidden' name='city'"), html());
	}

	@Test
	void selectGroupCascades() throws Exception {
		SelectGroupTag group = tag(new SelectGroupTag());
		group.setId("area");
		group.setBind(people());
		group.setCode("item.code");
		group.setParentItemCode("item.parent");
		group.setText("item.name");
		group.doStartTag();
		// a pooling container hands sibling tags one handler instance
		SelectItemTag item = tag(new SelectItemTag());
		// One SelectItemTag, given the names country and then city, must still produce two
		// selects, area_0 and area_1.
		item.setParent(group);
		for (String name : new String[] { "country", "city" }) {
			item.setName(name);
			item.doStartTag();
		}
		group.doEndTag();
		String html = html();
		assertTrue(html.contains("<select id=\"area_0\" name=\"country\""), html);
		assertTrue(html.contains("<option value=\"3\" parent=\"0\">Japan</option>"), html);
		assertTrue(html.contains("<select id=\"area_1\" name=\"city\""), html);
		assertTrue(html.contains("<option value=\"4\" parent=\"3\">Tokyo</option>"), html);
		// Tokyo comes after area_1 begins, so the child options are written in the second select.
		assertTrue(html.indexOf("Tokyo") > html.indexOf("area_1"));
	}

	@Test
	void labelTranslates() throws Exception {
		LabelTag label = tag(new LabelTag());
		label.setText("职业");
		label.doStartTag();
		// The first run uses the default language and prints Occupation; TargetLanguage "chn" in
		// the session makes the second run print the source text.
		request.getSession().setAttribute("TargetLanguage", "chn");
		label.doStartTag();
		assertEquals("Occupation\n职业\n", html().replace("\r", ""));
	}

	@Test
	void bindEvaluatesExpressions() throws Exception {
		BindTag bind = tag(new BindTag());
		bind.setBind(people().get(1));
		// ${item.code} and ${item.name} are filled from the bound object, Beijing with code 2.
		bind.setExpress("var N_${item.code}='${item.name}';");
		bind.doStartTag();
		assertEquals("var N_2='Beijing';", html().trim());
	}

	@Test
	void treeNodesUnderTheirParents() throws Exception {
		TreeTag tree = tag(new TreeTag());
		tree.setTreeId("t");
		List<Person> areas = people();
		// A name with an apostrophe, to check the escaping in both the label and the click script.
		areas.add(new Person("5", "0", "O'Neil"));
		tree.setBind(areas);
		tree.setNodeId("${item.code}");
		tree.setParentNode("item.parent");
		tree.setNodeName("${item.name}");
		tree.setOnClick("show('${item.name}')");
		tree.doEndTag();
		String html = html();
		// Both the name and the click script are HTML-escaped, and N_4 carries its own id 4 and
		// its parent id 3.
		assertTrue(html.contains("var N_4= new WebFXTreeItem('Tokyo',\"javascript:show(&#39;Tokyo&#39;)\",'4','3');"), html);
		// a quote of the data stays inside the script's strings
		assertTrue(html.contains("('O&#39;Neil',\"javascript:show(&#39;O\\\\&#39;Neil&#39;)\",'5','0');"), html);
		// N_0 stands for parent code 0, and every node is added to the variable of its parent.
		assertTrue(html.contains("N_0.add(N_1);"));
		assertTrue(html.contains("N_1.add(N_2);"));
		assertTrue(html.contains("N_3.add(N_4);"));
		// N_3 is added to the root before N_4 is added to N_3.
		assertTrue(html.indexOf("N_3.add(N_4)") > html.indexOf("N_0.add(N_3)"));
	}

	@Test
	void calendarHasSixWeeksFromTheHandler() throws Exception {
		CalendarTag calendar = tag(new CalendarTag());
		// Names the handler bean that fills every day cell; the bracketed dates below match
		// DemoDateHandler.
		calendar.setDateHandler("dateHandler");
		calendar.setYear("2024");
		// Month "1" shows February, as the checks below confirm.
		calendar.setMonth("1");
		calendar.setSpreadDay("15");
		calendar.doStartTag();
		String html = html();
		// Six week rows; 49 cells are 7 weekday headers plus 6 × 7 = 42 day cells.
		assertEquals(6, html.split("<tr height").length - 1);
		assertEquals(49, html.split("<td").length - 1);
		assertTrue(html.contains("星期日"));
		// February 2024 starts on a Thursday: four January days come first, March follows the 29th
		assertTrue(html.contains(">[2024-1-28]</td>") && html.contains(">[2024-2-29]</td>") && html.contains(">[2024-3-1]</td>"), html.substring(0, 2000));
		// without a spread day every day is still written
		newPage();
		calendar = tag(new CalendarTag());
		calendar.setDateHandler("dateHandler");
		calendar.doStartTag();
		// With no year, month or spread day given, the tag still writes 49 cells.
		assertEquals(49, html().split("<td").length - 1);
	}

	String runTable(BodyTagSupport table, String rowVar) throws Exception {
		// doStartTag writes the table opening, and its flag decides whether any row runs.
		int flag = table.doStartTag();
		TableCellTag cell = tag(new TableCellTag());
		cell.setTitle("职业");
		// One run of the cell before the rows adds its title as a column, which prints as
		// Occupation.
		cell.doStartTag();
		cell.doEndTag();
		while (flag != Tag.SKIP_BODY) {
			flag = table.doAfterBody();
			// For every row that doAfterBody asks for, the cell prints the name from the map
			// stored under rowVar.
			if (flag != Tag.SKIP_BODY && rowVar != null) {
				cell.doStartTag();
				page.getOut().print(((Map) request.getAttribute(rowVar)).get("name"));
				cell.doEndTag();
			}
		}
		assertEquals(Tag.SKIP_BODY, table.doEndTag());
		return html();
	}

	@Test
	void dataTableFromSqlBuilderTemplateAndBind() throws Exception {
		// At ten rows a page, page 3 starts at p21, and p20 belongs to page 2.
		request.addParameter("pageContainer.currentPage", "3");
		DataTableTag table = tag(new DataTableTag());
		table.setId("t");
		table.setVar("row");
		table.setSqlBuilder("com.n22.ehero.base.web.PersonQuery.list");
		String html = runTable(table, "row");
		assertTrue(html.contains("Occupation"));
		assertTrue(html.contains("<td class='null'>p21") && html.contains("p23") && !html.contains("p20"), html);
		// The pager links back to page 2 and marks 3 as the current page.
		assertTrue(html.contains("goToPage(2)") && html.contains("<font class='pageSelect'> 3 </font>"), html);

		newPage();
		// minAge is read by the person.vm query template; the test expects p20 to p23 on a single
		// page.
		request.addParameter("minAge", "30");
		table = tag(new DataTableTag());
		table.setVar("row");
		table.setDataSrc("template");
		table.setQueryTemplate("person.vm");
		html = runTable(table, "row");
		assertTrue(html.contains("p20") && html.contains("p23") && !html.contains("p19"), html);
		assertTrue(html.contains("共1页"), html);

		newPage();
		List<Map> rows = new java.util.ArrayList<Map>();
		for (int i = 0; i < 12; i++) {
			Map row = new HashMap();
			row.put("name", "b" + i);
			rows.add(row);
		}
		table = tag(new DataTableTag());
		table.setId("b");
		table.setVar("row");
		table.setDataSrc("bind");
		table.setBind(rows);
		html = runTable(table, "row");
		assertTrue(html.contains("b9") && !html.contains("b10"), html);
		// Twelve bound rows at ten a page: b0 to b9 are shown, there are two pages, and the total
		// is 12.
		assertTrue(html.contains("共2页") && html.contains("/12条记录"), html);
		// a second table on the same page, through the same handler, has its own header and rows
		html = runTable(table, "row");
		assertEquals(2, html.split("Occupation").length - 1, html);
		assertEquals(2, html.split("b9").length - 1, html);
	}

	@Test
	void dataListPagesRows() throws Exception {
		request.addParameter("pageContainer.currentPage", "2");
		DataListTag list = tag(new DataListTag());
		list.setVar("row");
		list.setDataSrc("sql");
		list.setRowNum("5");
		list.setSqlBuilder("com.n22.ehero.base.web.PersonQuery.list");
		// rowNum 5 with page 2 gives rows p6 to p10.
		assertEquals("p6,p7,p8,p9,p10,", runList(list));
		assertTrue(html().contains("<font class='pageSelect'> 2 </font>"), html());
		// a template list that waits for queryFlag shows no rows of the handler's last use
		list.setDataSrc("template");
		list.setQueryTemplate("person.vm");
		list.setDefaultQuery("false");
		// With defaultQuery false, the template list queries only when queryFlag is in the
		// request.
		request.addParameter("queryFlag", "1");
		assertEquals("p6,p7,p8,p9,p10,", runList(list));
		newPage();
		list.setPageContext(page);
		// The reused list, on a page without queryFlag, must print no rows and show the
		// empty-result text.
		assertEquals("", runList(list));
		assertTrue(html().contains("没有查询到任何记录"), html());
	}

	/** the body runs after doStartTag and after each doAfterBody that asks for it again */
	String runList(DataListTag list) throws Exception {
		StringBuffer names = new StringBuffer();
		// The body runs once per row while the flag asks for it, reading the row map that the tag
		// stored under "row".
		for (int flag = list.doStartTag(); flag != Tag.SKIP_BODY; flag = list.doAfterBody()) {
			names.append(((Map) request.getAttribute("row")).get("name")).append(",");
		}
		list.doEndTag();
		return names.toString();
	}

	@Test
	void executeCallsTheBeanMethod() throws Exception {
		ExecuteTag execute = tag(new ExecuteTag());
		// greet is called on the bean named personApi, and its return value is stored under the
		// request attribute "result".
		execute.setBeanName("personApi");
		execute.setMethod("greet");
		execute.setVar("result");
		execute.doStartTag();
		ExeParamTag param = tag(new ExeParamTag());
		param.setParent(execute);
		// One parameter tag, reused twice, passes "Li" and then 3 in order; the Integer fills the
		// second argument of greet.
		for (Object value : new Object[] { "Li", 3 }) {
			param.setValue(value);
			param.doStartTag();
		}
		execute.doEndTag();
		assertEquals("hello Li x3", request.getAttribute("result"));
	}

	@Test
	void includePostsToThePageAndCachesIt() throws Exception {
		// The JDK server binds loopback port 0, so the OS picks a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app/part.jsp", exchange -> {
			// The reply echoes the posted body, so the test sees the parameters that the tag sent.
			byte[] body = ("part:" + new String(readAll(exchange.getRequestBody()))).getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			// the page is fetched from this server, whatever host name the request came in under
			request.setServerName("www.ehero.example");
			// The local port points at the test server, so the page is fetched there, not at the
			// request's server name.
			request.setLocalPort(server.getAddress().getPort());
			IncludeTag include = tag(new IncludeTag());
			include.setPageUrl("/part.jsp");
			ParameterModel param = tag(new ParameterModel());
			param.setParent(include);
			// Two rounds, the first sending a0/b0 and the second a1/b1.
			for (int i = 0; i < 2; i++) {
				include.doStartTag();
				for (String name : new String[] { "a", "b" }) {
					param.setName(name);
					param.setValue(name + i);
					param.doStartTag();
				}
				include.doEndTag();
			}
			// the second use is served from the cache
			assertEquals("part:a=a0&b=b0part:a=a0&b=b0", html());
		} finally {
			server.stop(0);
		}
	}

	static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		// Reads one byte at a time until read returns -1 at the end of the stream.
		for (int b; (b = in.read()) != -1;) out.write(b);
		return out.toByteArray();
	}

	@Test
	void buttonWritesTwoImages() throws Exception {
		// The button images are written under temp/button in the web root, which must exist first.
		Files.createDirectories(web.resolve("temp/button"));
		ButtonTag button = tag(new ButtonTag());
		button.setText("OK");
		button.setWidth(80);
		button.setHeight(24);
		button.setBgColor1("#ffffff");
		button.setBgColor2("#3366cc");
		button.doStartTag();
		// The image names are built from the two colors, the width and the height, and end in
		// 1.png and 2.png for the two images.
		String name = "/temp/button/button.svg_ffffff_3366cc_80_24_0_";
		assertTrue(new File(web + name + "1.png").length() > 0 && new File(web + name + "2.png").length() > 0);
		// One url() is quoted and the other is not, matching the exact text the tag writes.
		assertTrue(html().contains("url('/app" + name + "1.png')") && html().contains("url(/app" + name + "2.png)"), html());
	}
}
