/*
 * Task page for choosing a file to save to, laid out like the load page: a read-only path field, a
 * Select button that opens a save dialog, and Previous and Next buttons that report the task
 * aborted or completed. The chosen file is kept in a single-file selection model, and Next is
 * enabled whenever that model holds any file, whether it exists or not. A default file and filter
 * go into the model at once and are also buffered until the lazily built file selection view is
 * created. A save controller is attached to that view when it is created.
 */
package com.daltevex.util.wizard;

import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.PreferredProportionalConstraint;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.FileSelectionEvent;
import com.daltevex.util.file.FileSelectionListener;
import com.daltevex.util.file.FileSelectionView;
import com.daltevex.util.file.SaveFileSelectionController;
import com.daltevex.util.file.SimpleSingleFileSelectionModel;
import com.daltevex.util.file.SingleFileSelectionModel;
import com.daltevex.util.file.SingleFileSelectionView;
import com.daltevex.util.file.filter.AbstractFileFilter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class DialogSaveFileSelectionTaskModel extends SaveFileSelectionTaskModel
{
	public DialogSaveFileSelectionTaskModel(final Component parent)
	{
		textField = new JTextField(40);
		textField.setEditable(false);
		// Shows a path only if the new model already holds a file; setDefaultFile refreshes this
		// field later.
		if (fileSelectionModel.getFile() != null) textField.setText(fileSelectionModel.getFile().getAbsolutePath());
		saveButton = new JButton("Select...");
		saveButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JFileChooser fileChooser = getFileSelectionView().getFileChooser();
				fileChooser.rescanCurrentDirectory();
				final int returnVal = fileChooser.showSaveDialog(parent);
				if (returnVal == JFileChooser.APPROVE_OPTION)
				{
					// Appends the selected filter's default extension through the helper. The cast
					// requires the chooser's current filter to be an AbstractFileFilter, otherwise
					// a ClassCastException is thrown.
					File file = FileHelper.addSuffix(fileChooser.getSelectedFile(), ((AbstractFileFilter)fileChooser.getFileFilter()).getDefaultExtension());
					textField.setText(file.getAbsolutePath());
					// The filter and file are stored together, which lets the model's listener
					// update Next.
					fileSelectionModel.setFile(fileChooser.getFileFilter(), file);
				}
			}
		});

		final JPanel horizontalContainer = new JPanel(new HorizontalProportionalLayoutManager());
		horizontalContainer.add(new JPanel(), new RelativeProportionalConstraint());
		horizontalContainer.add(new JLabel("Filename:"), new PreferredProportionalConstraint(0, 0, 0, 6));
		horizontalContainer.add(textField, new PreferredProportionalConstraint());
		horizontalContainer.add(saveButton, new PreferredProportionalConstraint(0, 6, 0, 0));
		horizontalContainer.add(new JPanel(), new RelativeProportionalConstraint());
		final JPanel verticalContainer = new JPanel(new VerticalProportionalLayoutManager());
		verticalContainer.add(new JPanel(), new RelativeProportionalConstraint());
		verticalContainer.add(horizontalContainer, new PreferredProportionalConstraint());
		verticalContainer.add(new JPanel(), new RelativeProportionalConstraint());
		setComponent(verticalContainer);

		nextButton = new JButton("Next >");
		nextButton.setEnabled(fileSelectionModel.getFile() != null);
		previousButton = new JButton("< Previous");
		addButton(previousButton);
		addButton(nextButton);

		fileSelectionModel.addSelectionListener(new FileSelectionListener()
		{
			public void selectionChanged(FileSelectionEvent event)
			{
				// Only a non-null file is required here, so a path that does not exist yet still
				// enables Next.
				nextButton.setEnabled(fileSelectionModel.getFile() != null);
			}
		});
		nextButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Completes with whatever the model holds; unlike the load page, the chooser's
				// state is not copied back first.
				notifyTaskCompleted(new TaskEvent(this, getSelf()));
			}
		});
		previousButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				notifyTaskAborted(new TaskEvent(this, getSelf()));
			}
		});
	}

	/**
	 * doClick runs the same listener as a user click, and fires no action while Next is disabled,
	 * because the button model ignores presses then.
	 */
	public void next()
	{
		nextButton.doClick();
	}

	@Override
	public boolean isCombined()
	{
		// Defaults to true; this class only stores the flag for callers to read.
		return combined;
	}

	@Override
	public void addFileFilter(FileFilter fileFilter)
	{
		if (fileSelectionView != null)
		{
			fileSelectionView.addFileFilter(fileFilter);
		}
		else
		{
			fileFilters.add(fileFilter);
		}
	}

	@Override
	public void setDefaultFile(File defaultFile, FileFilter fileFilter)
	{
		// The model is updated at once, so getFile and getFileFilter return the default before the
		// view is ever built.
		fileSelectionModel.setFile(fileFilter, defaultFile);
		if (fileSelectionView != null)
		{
			fileSelectionView.setDefaultFile(defaultFile);
		}
		else
		{
			// Buffered for getFileSelectionView, which hands the file and filter to the new view.
			this.defaultFile = defaultFile;
			this.defaultFileFilter = fileFilter;
		}
		// A null default leaves the previous text in the field.
		if (fileSelectionModel.getFile() != null) textField.setText(fileSelectionModel.getFile().getAbsolutePath());
	}

	@Override
	public File getFile()
	{
		return fileSelectionModel.getFile();
	}

	@Override
	public FileFilter getFileFilter()
	{
		return fileSelectionModel.getFileFilter();
	}

	public void setDefaultFileFilter(FileFilter defaultFileFilter)
	{
		if (fileSelectionView != null)
		{
			fileSelectionView.setDefaultFileFilter(defaultFileFilter);
		}
		else
		{
			this.defaultFileFilter = defaultFileFilter;
		}
	}

	@Override
	public void setCombined(boolean combined)
	{
		this.combined = combined;
	}

	/**
	 * Built once, on the first call. The save controller is constructed with the model and view
	 * but not stored in a field. The default file is applied first, then the queued filters are
	 * added in order, and the default filter is set last.
	 */
	public FileSelectionView getFileSelectionView()
	{
		if (fileSelectionView == null)
		{
			fileSelectionView = new SingleFileSelectionView(fileSelectionModel);
			new SaveFileSelectionController(fileSelectionModel, fileSelectionView);
			fileSelectionView.getFileChooser().setControlButtonsAreShown(true);
			fileSelectionView.setDefaultFile(defaultFile);
			for (FileFilter fileFilter : fileFilters)
			{
				fileSelectionView.addFileFilter(fileFilter);
			}
			fileSelectionView.setDefaultFileFilter(defaultFileFilter);
		}
		return fileSelectionView;
	}

	private JButton nextButton;
	private JButton previousButton;
	private JButton saveButton;
	private boolean combined = true;
	private FileSelectionView fileSelectionView;
	private final SingleFileSelectionModel fileSelectionModel = new SimpleSingleFileSelectionModel();
	private JTextField textField;
	private File defaultFile;
	private FileFilter defaultFileFilter;
	private List<FileFilter> fileFilters = new ArrayList<FileFilter>();
}
