/*
 * Lays out a left-aligned two-row grid pinned to the top: the saved-file message, then the
 * InfoScope launch button. The label starts empty, so setFile must be called before the screen is
 * shown; setFile also fills the package-visible resultFile field that this screen's listeners are
 * constructed with access to.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.util.provider.DataProviderManager;
import com.daltevex.util.wizard.ScreenPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The last wizard screen: it names the file the dataset was saved to and opens it in InfoScope on
 * request. Previous goes back to saving, Finish ends the wizard.
 */
public class ResultPanel extends ScreenPanel {
    File resultFile;
    private final JLabel fileLabel = new JLabel();

    public ResultPanel(DataProviderManager providers) {
        final JPanel rows = new JPanel(new GridLayout(2, 1));
        final JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(fileLabel);
        rows.add(row);
        final JPanel launchRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JButton launchButton = new JButton("Open in InfoScope");
        launchButton.addActionListener(new LaunchScopeListener(this));
        launchRow.add(launchButton);
        rows.add(launchRow);
        final JPanel content = new JPanel(new BorderLayout());
        // NORTH keeps the rows at their preferred height instead of stretching them over the whole
        // screen.
        content.add(rows, BorderLayout.NORTH);
        setContent(content);

        final JButton previousButton = new JButton("< Previous");
        final JButton finishButton = new JButton("Finish");
        addButton(previousButton);
        addButton(finishButton);
        previousButton.addActionListener(new ForwardActionListener(this));
        finishButton.addActionListener(new ForwardListener(this));
    }

    /**
     * resultFile must not be null, since getAbsolutePath is called on it; the label shows the
     * absolute path even when a relative file is given.
     */
    public void setFile(File resultFile) {
        this.resultFile = resultFile;
        fileLabel.setText("The dataset was saved to " + resultFile.getAbsolutePath() + ".");
    }
}
