/*
 * Task page for picking an existing file to load. A read-only text field shows the chosen path, a
 * Select button opens a file chooser dialog, and Previous and Next end the task by telling
 * listeners it was aborted or completed. The chosen file and filter live in a single-file
 * selection model, and a listener on that model enables Next only when the file exists. The file
 * selection view, which owns the chooser, is built lazily, so filters given before then are
 * buffered in fields and replayed when the view is first created.
 */
package com.daltevex.util.wizard;

import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.PreferredProportionalConstraint;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.util.file.FileSelectionEvent;
import com.daltevex.util.file.FileSelectionListener;
import com.daltevex.util.file.FileSelectionView;
import com.daltevex.util.file.SimpleSingleFileSelectionModel;
import com.daltevex.util.file.SingleFileSelectionModel;
import com.daltevex.util.file.SingleFileSelectionView;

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

public class DialogLoadFileSelectionTaskModel extends LoadFileSelectionTaskModel
{
	public DialogLoadFileSelectionTaskModel(final Component parent)
	{
		final JTextField textField = new JTextField(40);
		textField.setEditable(false);
		openButton = new JButton("Select...");
		openButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Builds the lazy view and its chooser on first use, with any buffered filters;
				// the rescan picks up files created since the dialog was last shown.
				JFileChooser fileChooser = getFileSelectionView().getFileChooser();
				fileChooser.rescanCurrentDirectory();
				final int returnVal = fileChooser.showOpenDialog(parent);
				if (returnVal == JFileChooser.APPROVE_OPTION)
				{
					textField.setText(fileChooser.getSelectedFile().getAbsolutePath());
					// Storing the file here lets the model's selection listener re-evaluate the
					// Next button.
					fileSelectionModel.setFile(fileChooser.getFileFilter(), fileChooser.getSelectedFile());
				}
			}
		});

		// Relative fillers on both sides of the row, and above and below it, surround the label,
		// field and button.
		final JPanel horizontalContainer = new JPanel(new HorizontalProportionalLayoutManager());
		horizontalContainer.add(new JPanel(), new RelativeProportionalConstraint());
		horizontalContainer.add(new JLabel("Filename:"), new PreferredProportionalConstraint(0, 0, 0, 6));
		horizontalContainer.add(textField, new PreferredProportionalConstraint());
		horizontalContainer.add(openButton, new PreferredProportionalConstraint(0, 6, 0, 0));
		horizontalContainer.add(new JPanel(), new RelativeProportionalConstraint());
		final JPanel verticalContainer = new JPanel(new VerticalProportionalLayoutManager());
		verticalContainer.add(new JPanel(), new RelativeProportionalConstraint());
		verticalContainer.add(horizontalContainer, new PreferredProportionalConstraint());
		verticalContainer.add(new JPanel(), new RelativeProportionalConstraint());
		setComponent(verticalContainer);

		nextButton = new JButton("Next >");
		// The initial state checks only for a non-null file, while the listener below also
		// requires the file to exist on disk.
		nextButton.setEnabled(fileSelectionModel.getFile() != null);
		previousButton = new JButton("< Previous");
		// The order of addButton calls fixes the button indices, so Previous comes before Next.
		addButton(previousButton);
		addButton(nextButton);

		fileSelectionModel.addSelectionListener(new FileSelectionListener()
		{
			public void selectionChanged(FileSelectionEvent event)
			{
				nextButton.setEnabled(fileSelectionModel.getFile() != null && fileSelectionModel.getFile().exists());
			}
		});
		nextButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Copies the chooser's current filter and selected file into the model before
				// completing, so the result matches the chooser; this also builds the view if it
				// does not exist yet.
				fileSelectionModel.setFile(getFileSelectionView().getFileChooser().getFileFilter(), getFileSelectionView().getFileChooser().getSelectedFile());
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
	 * Before the view exists, filters are queued in fileFilters and added by getFileSelectionView;
	 * after that they go straight to the view.
	 */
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

	/**
	 * Same effect as setDefaultFileFilter: the filter goes to the view's default, or to the
	 * buffered field until the view exists.
	 */
	public void setFileFilter(FileFilter fileFilter)
	{
		if (fileSelectionView != null)
		{
			fileSelectionView.setDefaultFileFilter(fileFilter);
		}
		else
		{
			defaultFileFilter = fileFilter;
		}
	}

	public File getFile()
	{
		return fileSelectionModel.getFile();
	}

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

	/**
	 * Created on the first call and returned unchanged afterwards; queued filters are added in the
	 * order they were queued, then the buffered default filter is set.
	 */
	public FileSelectionView getFileSelectionView()
	{
		if (fileSelectionView == null)
		{
			fileSelectionView = new SingleFileSelectionView(fileSelectionModel);
			fileSelectionView.getFileChooser().setControlButtonsAreShown(true);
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
	private JButton openButton;
	private FileSelectionView fileSelectionView;
	private final SingleFileSelectionModel fileSelectionModel = new SimpleSingleFileSelectionModel();
	private FileFilter defaultFileFilter;
	private List<FileFilter> fileFilters = new ArrayList<FileFilter>();
}
