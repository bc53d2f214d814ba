/*
 * Marker interface that adapts project rename policies to the multipart FileRenamePolicy contract.
 */
package com.n22.ehero.base.web.action;

import com.oreilly.servlet.multipart.FileRenamePolicy;

public interface RenamePlugin extends FileRenamePolicy {
}
