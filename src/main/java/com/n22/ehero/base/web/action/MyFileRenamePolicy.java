/*
 * Renames a file to the KeyTool.creatTimeKey key followed by the extension FileTool takes from the
 * old name, in the same parent directory.
 */
package com.n22.ehero.base.web.action;

import com.n22.ehero.base.file.FileTool;
import com.n22.ehero.base.tool.KeyTool;

import java.io.File;

public class MyFileRenamePolicy implements RenamePlugin {

	public File rename(File file) {

		String newName = KeyTool.creatTimeKey() + FileTool.getExtention(file.getName());
		// Only builds the new path; nothing on disk is changed here.
		File result = new File(file.getParentFile(), newName);

		return result;

	}

}
