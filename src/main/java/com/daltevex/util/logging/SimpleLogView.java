/*
 * Log panel with a read-only text area and buttons to clear, copy to the clipboard, save to a
 * file, snooze and close the owning frame. Lines come in through addLine, are appended on the
 * event thread and scrolled into view, and when show is set they reopen a hidden frame unless a
 * snooze is still running. Closing only hides the frame, so lines keep collecting while it is out
 * of sight.
 */
package com.daltevex.util.logging;

import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.PreferredProportionalConstraint;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.util.date.DateHelper;
import com.daltevex.util.swing.MFileChooser;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

public class SimpleLogView extends LogView {

	private JFrame frame;
	private JTextArea textArea;
	private JScrollBar scrollBar;
	/**
	 * Lines arriving before this time don't reopen the frame; it starts as the construction time,
	 * so the first line can show the window at once.
	 */
	private Date snoozeUntil;
	/**
	 * When false the snooze button is left out and addLine never shows the frame.
	 */
	private boolean show;

	public SimpleLogView(JFrame frame, boolean show) {
		super();

		this.frame = frame;
		this.show = show;
		this.snoozeUntil = new Date();

		{
			textArea = new JTextArea();
			textArea.setEditable(false);
			textArea.setTabSize(4);
			JScrollPane areaScrollPane = new JScrollPane(textArea,
					ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			// Kept so addLine can scroll to the newest line.
			scrollBar = areaScrollPane.getVerticalScrollBar();

			JButton clearButton = new JButton("Clear");
			clearButton.setToolTipText("Clear debugging log.");
			clearButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Clears only what is displayed; later lines are still appended.
					textArea.setText("");
				}
			});

			JButton copyButton = new JButton("Copy");
			copyButton.setToolTipText("Copy debugging log to the clipboard.");
			copyButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					StringSelection stsel = new StringSelection(textArea.getText());
					Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
					// The selection also serves as its own clipboard owner.
					clipboard.setContents(stsel, stsel);
				}
			});

			JButton saveButton = new JButton("Save");
			saveButton.setToolTipText("Save debugging log to a file.");
			saveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JFileChooser fileChooser = new MFileChooser();
					fileChooser.setDialogTitle("Save debug log to which file?");
					// Cancelling or closing the dialog gives a result other than APPROVE_OPTION,
					// so nothing is written.
					int result = fileChooser.showSaveDialog(frame);
					File file = null;
					if (result == JFileChooser.APPROVE_OPTION) {
						file = fileChooser.getSelectedFile();
						String filename = file.getAbsolutePath();
						// Directories and existing read-only files are refused with a message; a
						// name that does not exist yet passes and is created by FileWriter.
						if (file.isDirectory()) {
							JOptionPane.showMessageDialog(null, filename + " is not a file!", "Error", JOptionPane.ERROR_MESSAGE);
							return;
						}
						if (file.exists() && !file.canWrite()) {
							JOptionPane.showMessageDialog(null, filename + " is not a writable file!", "Error", JOptionPane.ERROR_MESSAGE);
							return;
						}
						try {
							// FileWriter truncates an existing file and writes the whole text in
							// the platform default encoding.
							FileWriter fileWriter = new FileWriter(file);
							fileWriter.write(textArea.getText());
							fileWriter.close();
						} catch (IOException ioe) {
							JOptionPane.showMessageDialog(null, "Error while writing debug log to file " + filename, "Error", JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			});

			JButton closeButton = new JButton("Close");
			closeButton.setToolTipText("Close debugging log window.");
			closeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Hides rather than disposes, so addLine can show the frame again later.
					frame.hide();
				}
			});

			JButton snoozeButton = new JButton("Snooze");
			snoozeButton.setToolTipText("Snooze debugging log window for 2 minutes.");
			snoozeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Sets the deadline two minutes ahead; lines arriving before then are appended
					// but don't reopen the frame.
					snoozeUntil = DateHelper.addMinutes(new Date(), 2);
					frame.hide();
				}
			});

			frame.addWindowListener(new WindowAdapter() {
				// Closing the window from its title bar hides it the same way as the Close button.
				public void windowClosing(WindowEvent e) {
					frame.hide();
				}
			});

			JPanel panel = new JPanel();
			panel.setLayout(new HorizontalProportionalLayoutManager());

			panel.add(new JPanel(), new RelativeProportionalConstraint(4, 4, 4, 4));
			panel.add(clearButton, new PreferredProportionalConstraint(4, 4, 4, 4));
			panel.add(copyButton, new PreferredProportionalConstraint(4, 4, 4, 4));
			panel.add(saveButton, new PreferredProportionalConstraint(4, 4, 4, 4));
			// The snooze button is offered only when lines can reopen the frame.
			if (show) {
				panel.add(snoozeButton, new PreferredProportionalConstraint(4, 4, 4, 4));
			}
			panel.add(closeButton, new PreferredProportionalConstraint(4, 4, 4, 4));

			// Text area takes the upper part, with the button row below it.
			setLayout(new VerticalProportionalLayoutManager());
			add(areaScrollPane, new RelativeProportionalConstraint());
			add(panel, new PreferredProportionalConstraint());
			validate();

		}
	}

	/**
	 * Reached from whatever thread writes to System.out/err, not only the event thread, so the
	 * line is handed to the event thread, which takes the lines in the order they come.
	 */
	public void addLine(final String line) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				textArea.append(line);

				// Setting the vertical bar to its maximum keeps the newest line in view.
				scrollBar.setValue(scrollBar.getMaximum());

				// Checked after appending: the frame opens only if show is set, it is hidden and
				// the snooze deadline has passed.
				if (show && !frame.isVisible() && new Date().after(snoozeUntil)) {
					frame.show();
				}
			}
		});
	}
}
