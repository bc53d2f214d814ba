/*
 * Reports the current operating system family from the os.name property, and runs an external
 * command, returning its standard output.
 */
package com.n22.ehero.base.tool;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 操作系统工具
 */
public class OSTool {

	public static String getCurrentOS() {
		String os = System.getProperty("os.name").toLowerCase();
		if (os.startsWith("windows")) {
			return "windows";
		} else if (os.startsWith("mac")) {
			return "mac";
		}
		// Other systems return the lower-cased os.name itself, for example "SunOS" gives "sunos".
		return os.startsWith("linux") ? "linux" : os;
	}

	/**
	 * 执行命令，返回输出
	 */
	public static String exeCommand(String command) throws Exception {
		// The command is split on runs of whitespace, with no quote handling, so an argument
		// containing spaces becomes several; stderr goes to this process's own stderr instead of a
		// pipe that is never read.
		Process process = new ProcessBuilder(command.trim().split("\\s+")).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		StringBuffer result = new StringBuffer();
		String line;
		while ((line = reader.readLine()) != null) {
			result.append(line).append("\n");
		}
		reader.close();
		// The output is read to end of stream before waiting, so waitFor returns only after the
		// output has been drained.
		process.waitFor();
		return result.toString();
	}
}
