/*
 * Unit checks for the static helpers of the tool package; each test feeds a small input and
 * compares the exact output. The helpers cover Velocity templates from a folder or from a string,
 * JavaScript functions and variables, dictionary translation, number formatting and rounding,
 * sorting by property, compiling at runtime and a field printer. Temp files under the JUnit folder
 * supply all the file input, and the last test swaps System.out and the user.dir property for one
 * call.
 */
package com.n22.ehero.base.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToolsTest {

	@TempDir
	Path tmp;

	@Test
	void templateFromFolderIsCachedAndStringToolIsBound() throws Exception {
		// The template prints a context variable and also calls StringTool, which the test expects
		// TemplateTool to bind into the context under that name.
		Files.write(tmp.resolve("t.vm"), "Hi $name, $StringTool.up1stLetter($name)".getBytes(StandardCharsets.UTF_8));
		VelocityContext context = new VelocityContext();
		context.put("name", "li");
		assertEquals("Hi li, Li", TemplateTool.fill(context, tmp.toString(), "t.vm"));
		// The file now says "changed", yet the next fill still gives the first text, so a template
		// read from a folder is kept and reused, also through the overload that takes encodings.
		Files.write(tmp.resolve("t.vm"), "changed".getBytes());
		assertEquals("Hi li, Li", TemplateTool.fill(context, tmp.toString(), "t.vm", "UTF-8", "UTF-8"));
		// With two arguments, the second one is the template text itself rather than a file name,
		// and non-ASCII text must come through unchanged.
		assertEquals("测试：li", TemplateTool.fill(context, "测试：${name}"));
		// eval returns a map whose resultText entry holds the rendered text, here after a #set
		// directive.
		assertEquals("2 items", TemplateTool.eval(new VelocityContext(), "#set($n=2)$n items").get("resultText"));
	}

	@Test
	void scriptFunctionsAndVariables() throws Exception {
		Path js = tmp.resolve("t.js");
		Files.write(js, "function join(a, b) { return a + '-' + b; }".getBytes());
		assertEquals("m1-m2", ScriptTool.callFunction(js.toString(), "join", new Object[] { "m1", "m2" }));
		// An unknown function name gives null rather than an exception.
		assertNull(ScriptTool.callFunction(js.toString(), "missing", new Object[0]));
		// Only the listed names are read back, and they come as some Number type, so the checks
		// call intValue; c is (1+2)*100 = 300.
		Map vars = ScriptTool.eval("var i=1; var j=2; var c=(i+j)*100;", new String[] { "i", "c" });
		assertEquals(300, ((Number) vars.get("c")).intValue());
		assertEquals(1, ((Number) vars.get("i")).intValue());
	}

	@Test
	void translateWithDictionary() {
		// With no language given, the word is translated to English; "chn" and an unknown code
		// such as "fra" both return the source text.
		assertEquals("Occupation", TranslateTool.translate("职业"));
		assertEquals("年龄", TranslateTool.translate("年龄", "chn"));
		assertEquals("Age", TranslateTool.translate("年龄", "eng"));
		// A word that is not in the dictionary comes back as it was given.
		assertEquals("姓名", TranslateTool.translate("姓名"));
		assertEquals("职业", TranslateTool.translate("职业", "fra"));
	}

	@Test
	void numbers() {
		assertEquals("1,234,567", NumberTool.formatNumber(1234567L, "#,###"));
		// For zero the test expects a plain "0" and not the fraction digits of the pattern.
		assertEquals("0", NumberTool.formatNumber(0, "#,###.00"));
		// 1234.567 rounds to two decimals and gets grouped, giving 1,234.57.
		assertEquals("1,234.57", NumberTool.formatNumber(1234.567, "#,###.00"));
		assertEquals("12.50", NumberTool.formatNumber((Number) Double.valueOf(12.5), "0.00"));
		// The expected 2.35 means that the digit 5 at the third decimal rounds up.
		assertEquals(2.35, NumberTool.round(2.345, 2));
		assertEquals("25%", NumberTool.getPercentNum(0.25));
	}

	/**
	 * Minimal bean whose value is reachable only through getCode, which ObjComparator reads by the
	 * key "code"; the Object type lets the same class hold texts and Integers.
	 */
	public static class Bean {
		Object code;

		Bean(Object code) {
			this.code = code;
		}

		public Object getCode() {
			return code;
		}
	}

	@Test
	void comparatorSortsByProperty() {
		List<Bean> list = new ArrayList<Bean>(Arrays.asList(new Bean("c"), new Bean("a"), new Bean("b")));
		ObjComparator comparator = new ObjComparator();
		// The key names the bean property that is compared.
		comparator.setKey("code");
		Collections.sort(list, comparator);
		assertEquals("abc", "" + list.get(0).code + list.get(1).code + list.get(2).code);
		// numbers by their size
		list = new ArrayList<Bean>(Arrays.asList(new Bean(10), new Bean(9)));
		Collections.sort(list, comparator);
		// 9 before 10 shows a numeric comparison; compared as text, "10" would sort first.
		assertEquals(9, list.get(0).code);
	}

	@Test
	void javacBuildsALoadableClass() throws Exception {
		String dir = tmp.toString() + File.separator;
		// The temp folder, ending in a separator, serves as both the source and the class folder,
		// so the URLClassLoader on it finds the compiled Gen.class.
		JavacTool.build("public class Gen { public String hi() { return \"hi\"; } }", "Gen", dir, dir);
		assertTrue(new File(dir, "Gen.java").exists());
		try (URLClassLoader loader = new URLClassLoader(new java.net.URL[] { tmp.toUri().toURL() })) {
			Class c = loader.loadClass("Gen");
			// Loading Gen and invoking hi proves that a working class file was written, not only
			// the source.
			assertEquals("hi", c.getMethod("hi").invoke(c.newInstance()));
		}
	}

	@Test
	void formatToolPrintsFieldsOfItsSource() throws Exception {
		String userDir = System.getProperty("user.dir");
		Path work = tmp.resolve("work");
		Files.write(Paths.get(work + "\\src-log\\com\\n22\\app\\log\\common\\model\\WebLog.java"),
				"public class WebLog {\n private String userName;\n private int LOG_LEVEL;\n}".getBytes());
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// FormatTool finds its source through user.dir and prints to System.out, so both are
		// redirected for this one call and restored in finally for later tests.
		System.setProperty("user.dir", work.toString());
		System.setOut(new PrintStream(bytes, true));
		try {
			FormatTool.main(new String[0]);
		} finally {
			System.setOut(out);
			System.setProperty("user.dir", userDir);
		}
		// Each field becomes "var name", and LOG_LEVEL is turned into logLevel; carriage returns
		// are stripped so the check works with any line separator.
		assertEquals("var userName\nvar logLevel\n", bytes.toString().replace("\r", ""));
	}
}
