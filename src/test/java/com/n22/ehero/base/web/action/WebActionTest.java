/*
 * Runs the web layer on Spring mock servlet objects. Before each test, a context rooted at a temp
 * "web" folder is started through XContextLoaderListener with test-context.xml, which also makes
 * the beans reachable through SpringTool. The tests then drive the action filter from an XML
 * config written into WEB-INF/classes/conf, bind request parameters into Person objects, write
 * responses and downloads, and parse multipart uploads. The helper action() uses the shared
 * response field, so a test that needs an empty response assigns a new one before it builds the
 * next action.
 */
package com.n22.ehero.base.web.action;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.n22.ehero.base.tool.DateTool;
import com.n22.ehero.base.tool.SpringTool;
import com.n22.ehero.base.web.Person;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.servlet.ServletContextEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

class WebActionTest {

	@TempDir
	Path tmp;
	/**
	 * Rebuilt before each test, so every test starts with a fresh application context.
	 */
	MockServletContext context;
	/**
	 * Read by the assertions after each call, and replaced whenever a test needs an empty
	 * response.
	 */
	MockHttpServletResponse response = new MockHttpServletResponse();

	@BeforeEach
	void startSpring() throws Exception {
		// The filter test later writes its action config into this conf folder, so the folder must
		// exist first.
		Files.createDirectories(tmp.resolve("web/WEB-INF/classes/conf"));
		// a container's real path of a folder ends with a separator
		context = new MockServletContext("file:" + tmp.resolve("web"), new DefaultResourceLoader()) {
			public String getRealPath(String path) {
				// Appends "/" whenever the requested path ends with one, so that folder lookups
				// behave as they do in a container.
				return super.getRealPath(path) + (path.endsWith("/") ? "/" : "");
			}
		};
		context.addInitParameter("contextConfigLocation", "classpath:test-context.xml");
		// No container runs here, so the listener is called directly to build the Spring context
		// for this servlet context.
		new XContextLoaderListener().contextInitialized(new ServletContextEvent(context));
	}

	MockHttpServletRequest request(String uri) {
		// Every URI is put under /app, the same path that setContextPath sets, so the filter can
		// cut the context path off as it would under a container.
		MockHttpServletRequest request = new MockHttpServletRequest(context, "POST", "/app" + uri);
		request.setContextPath("/app");
		return request;
	}

	@Test
	void listenerHandsTheContextToSpringTool() {
		// Beans are found both with and without a request, and an unknown name returns null rather
		// than throwing.
		assertNotNull(SpringTool.getSpringBean("pageDao"));
		assertNotNull(SpringTool.getSpringBean(request("/"), "daoUtil"));
		assertNull(SpringTool.getSpringBean("noSuchBean"));
	}

	@Test
	void filterDispatchesConfiguredActions() throws Exception {
		// Actions are bound either to a named class or to the Spring bean given by actionBean; the
		// .do extension marks URIs for the filter, and forward paths may hold ${id} placeholders.
		String cls = "<class name='com.n22.ehero.base.web.DemoAction'>";
		Files.write(tmp.resolve("web/WEB-INF/classes/conf/demo-action-config.xml"), ("<config><actions extend='.do'>" + cls
				+ "<action name='/demo/show' method='show'><forward name='page' path='/jsp/show.jsp?id=${id},x=1'/>"
				+ "<forward name='away' path='/jsp/list.jsp' redirect='true'/></action>"
				+ "<action name='/demo/fail' method='fail'/></class>"
				+ "<class actionBean='demoBean'><action name='/bean/show' method='show'>"
				+ "<forward name='page' path='/jsp/bean.jsp'/></action></class></actions></config>").getBytes());
		ActionFliter filter = new ActionFliter();
		filter.init(new MockFilterConfig(context));

		MockHttpServletRequest request = request("/demo/show.do");
		request.addParameter("id", "7");
		request.addParameter("go", "page");
		filter.doFilter(request, response, new MockFilterChain());
		// ${id} is filled from the request attribute that show set, and the comma becomes an
		// ampersand, so ?id=${id},x=1 turns into ?id=7&x=1.
		assertEquals("/jsp/show.jsp?id=7&x=1", response.getForwardedUrl());

		request = request("/demo/show.do");
		request.addParameter("go", "away");
		filter.doFilter(request, response = new MockHttpServletResponse(), new MockFilterChain());
		// redirect='true' turns the forward into a redirect, with the context path /app put in
		// front.
		assertEquals("/app/jsp/list.jsp", response.getRedirectedUrl());

		request = request("/bean/show.do");
		request.addParameter("go", "page");
		filter.doFilter(request, response = new MockHttpServletResponse(), new MockFilterChain());
		// The same show method, reached through the demoBean Spring bean instead of a class name.
		assertEquals("/jsp/bean.jsp", response.getForwardedUrl());

		filter.doFilter(request("/demo/fail.do"), response = new MockHttpServletResponse(), new MockFilterChain());
		// An exception thrown by the action ends in a forward to the error page instead of
		// reaching the caller.
		assertEquals("/jsp/error/error.jsp", response.getForwardedUrl());

		MockFilterChain chain = new MockFilterChain();
		// A URI without .do passes down the chain: the chain got the request, and nothing was
		// forwarded.
		filter.doFilter(request("/other.jsp"), response = new MockHttpServletResponse(), chain);
		assertNotNull(chain.getRequest());
		assertNull(response.getForwardedUrl());
	}

	/**
	 * Builds a plain BaseAction on the given request and the current response field, so the field
	 * must be replaced before this call when a clean response is wanted.
	 */
	BaseAction action(MockHttpServletRequest request) {
		BaseAction action = new BaseAction();
		action.setRequest(request);
		action.setResponse(response);
		return action;
	}

	@Test
	void requestBinding() throws Exception {
		MockHttpServletRequest request = request("/x.do");
		request.addParameter("name", " Li ");
		request.addParameter("age", "30");
		request.addParameter("count", "5");
		request.addParameter("salary", "1.5");
		request.addParameter("birthday", "2001-02-03");
		// The encoded %20 is what requestUrlencode must decode into a space.
		request.addParameter("q", "a%20b");
		request.addParameter("asset", "car");
		BaseAction action = action(request);
		Person p = action.requestModel(Person.class);
		// requestModel keeps the spaces around the name, while requestString below trims them.
		assertEquals(" Li ", p.getName());
		assertEquals("car", p.getAsset());
		assertEquals(30, p.getAge());
		assertEquals(Long.valueOf(5), p.getCount());
		assertEquals(1.5, p.getSalary());
		assertEquals(DateTool.getDate("2001-02-03"), p.getBirthday());
		assertEquals("Li", action.requestString("name"));
		// A parameter that was never sent gives null.
		assertNull(action.requestString("none"));
		assertEquals(DateTool.getDate("2001-02-03"), action.requestDate("birthday"));
		assertEquals("a b", action.requestUrlencode("q"));
		// text that is no number gives no half-filled model
		request.setParameter("age", "thirty");
		// The same request with age set to "thirty" gives no model at all.
		assertNull(action.requestModel(Person.class));
	}

	@Test
	void requestListBuildsOneObjectPerRow() throws Exception {
		MockHttpServletRequest request = request("/x.do");
		// Each parameter holds one value per row, and an empty text marks a missing value in that
		// row.
		request.addParameter("name", "a", "b");
		request.addParameter("age", "1", "");
		request.addParameter("birthday", "2001-02-03", "");
		request.addParameter("code", "x&<y", "z");
		// The key parameter "name" has two values, so two Person objects are built, and the values
		// of the same index go into the same object.
		List<Person> list = action(request).requestList(Person.class, "name");
		assertEquals(2, list.size());
		assertEquals("b", list.get(1).getName());
		assertEquals(1, list.get(0).getAge());
		// Binding keeps & and < as they are, without HTML escaping.
		assertEquals("x&<y", list.get(0).getCode());
		assertEquals(DateTool.getDate("2001-02-03"), list.get(0).getBirthday());
		// An empty date text gives null, and parent, never sent, stays null.
		assertNull(list.get(1).getBirthday());
		assertNull(list.get(1).getParent());
	}

	@Test
	void responsesAndDownloads() throws Exception {
		BaseAction action = action(request("/x.do"));
		action.writeStream("汉字", "UTF-8");
		assertEquals("汉字", response.getContentAsString(java.nio.charset.StandardCharsets.UTF_8));

		response = new MockHttpServletResponse();
		action(request("/x.do")).exportExcel("<table/>");
		assertEquals("application/vnd.ms-excel", response.getContentType());
		// Excel content is sent encoded as UTF-16; Java's "UTF-16" encoder puts a byte order mark
		// first, so the expected array starts with it as well.
		assertArrayEquals("<table/>".getBytes("UTF-16"), response.getContentAsByteArray());

		byte[] data = "log line".getBytes();
		Files.write(tmp.resolve("a.log"), data);
		response = new MockHttpServletResponse();
		action(request("/x.do")).downLoadFlie(tmp.resolve("a.log").toString(), "a.log");
		assertArrayEquals(data, response.getContentAsByteArray());
		assertEquals("attachment;filename=a.log", response.getHeader("Content-Disposition"));
		// "log line" is 8 bytes, which matches the Content-Length header.
		assertEquals("8", response.getHeader("Content-Length"));

		// downlog serves a file of a folder inside the web application, and nothing outside it
		Files.write(tmp.resolve("web/a.log"), data);
		// "web" lies inside the application and is served with status 200, while "" resolves to
		// tmp itself, above the web root, and gets 404 with an empty body.
		for (String folder : new String[] { "web", "" }) {
			MockHttpServletRequest request = request("/x.do");
			request.addParameter("path", tmp.resolve(folder).toString() + File.separator);
			request.addParameter("filename", "a.log");
			DownLoadAction down = new DownLoadAction();
			down.setRequest(request);
			down.setResponse(response = new MockHttpServletResponse());
			// downlog writes the response itself and returns null in both cases.
			assertNull(down.downlog());
			assertArrayEquals(folder.isEmpty() ? new byte[0] : data, response.getContentAsByteArray());
			assertEquals(folder.isEmpty() ? 404 : 200, response.getStatus());
		}
	}

	@Test
	void uploadSavesUnderANewNameWithTheSameExtension() throws Exception {
		// The upload is expected to land in tmp/uploadFile, beside the web root, and that folder
		// must exist beforehand.
		Files.createDirectories(tmp.resolve("uploadFile"));
		// A hand-made multipart body with boundary XX: a text field holding 1<2 and a file part
		// named photo.png.
		String body = "--XX\r\nContent-Disposition: form-data; name=\"text\"\r\n\r\n1<2\r\n"
				+ "--XX\r\nContent-Disposition: form-data; name=\"file\"; filename=\"photo.png\"\r\n"
				+ "Content-Type: image/png\r\n\r\nPNGDATA\r\n--XX--\r\n";
		MockHttpServletRequest request = request("/upload.do");
		request.setContentType("multipart/form-data; boundary=XX");
		request.setContent(body.getBytes());
		UploadAction upload = new UploadAction();
		upload.setRequest(request);
		upload.setResponse(response);
		String name = upload.uploadSingle();
		// The stored name differs from photo.png but keeps the .png extension.
		assertTrue(name.endsWith(".png") && !name.equals("photo.png"), name);
		assertEquals("PNGDATA", new String(Files.readAllBytes(tmp.resolve("uploadFile").resolve(name))));

		// A new request with the same body is needed for uploadMulti.
		request = request("/upload.do");
		request.setContentType("multipart/form-data; boundary=XX");
		request.setContent(body.getBytes());
		upload.setRequest(request);
		upload.setResponse(response = new MockHttpServletResponse());
		assertNull(upload.uploadMulti());
		// uploadMulti writes its reply itself and returns null; the text field comes back
		// HTML-escaped as 1&lt;2, and the file keeps its own name photo.png.
		assertEquals("1&lt;2", response.getContentAsString());
		assertTrue(new File(tmp.resolve("uploadFile").toFile(), "photo.png").exists());
	}
}
