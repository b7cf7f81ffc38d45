/*
 * Abstract contract for a task page that picks a file to open: callers add filters, set the
 * default filter, and read back the chosen file and its filter.
 */
package com.daltevex.util.wizard;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public abstract class LoadFileSelectionTaskModel extends AbstractTaskModel
{
	public abstract void addFileFilter(FileFilter fileFilter);

	public abstract void setFileFilter(FileFilter fileFilter);

	public abstract File getFile();

	public abstract FileFilter getFileFilter();

	public abstract void setDefaultFileFilter(FileFilter defaultFileFilter);
}
