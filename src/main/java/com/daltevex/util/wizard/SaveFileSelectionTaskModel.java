/*
 * Abstract contract for a task page that picks a file to save to: a default file and filter, the
 * chosen file and filter, and a combined flag with a protected setter.
 */
package com.daltevex.util.wizard;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public abstract class SaveFileSelectionTaskModel extends AbstractTaskModel
{
	public abstract boolean isCombined();

	public abstract void addFileFilter(FileFilter fileFilter);

	public abstract void setDefaultFile(File fileDialog, FileFilter fileFilter);

	public abstract File getFile();

	public abstract FileFilter getFileFilter();

	protected abstract void setCombined(boolean combined);
}
