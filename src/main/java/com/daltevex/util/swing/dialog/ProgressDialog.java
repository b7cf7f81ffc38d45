/*
 * Shows a non-modal progress window with two message lines, a progress bar and an optional Cancel
 * button. A worker drives it through the setters and polls wasCancelRequested. Pressing Cancel
 * only raises a flag and disables the button, so the worker must check the flag and stop by
 * itself. Calling reset before reuse clears the flag, both texts and the bar.
 */
package com.daltevex.util.swing.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

public class ProgressDialog extends JDialog {

    protected JLabel m_messageText;
    protected JLabel m_detailedMessageText;
    protected JProgressBar m_progress;
    protected JButton m_cancelButton;
    /**
     * Written by the Cancel handler on the event thread and read by the worker through
     * wasCancelRequested; volatile makes that write visible across the two threads.
     */
    protected volatile boolean m_cancelRequested;

    public ProgressDialog(JFrame pOwnerFrame, boolean pCanRequestCancel) {
        // Non-modal, so showDialog returns at once and the caller keeps working while the window
        // stays up.
        super(pOwnerFrame, false);
        m_cancelButton = new JButton("Cancel");
        setTitle("Task Progress");
        // The window's close button does nothing, so the dialog goes away only through hideDialog.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // The dash strings give both labels a wide preferred size, which pack uses to set the
        // dialog's width before real messages arrive.
        m_messageText = new JLabel("------------------------------------------------------------");
        m_detailedMessageText = new JLabel("------------------------------------------------------------");
        // The range starts as 0 to 100, so setPercentComplete means a percent only until
        // setNumberOfSteps changes the maximum.
        m_progress = new JProgressBar(0, 100);
        m_progress.setStringPainted(true);
        m_progress.setMinimumSize(new Dimension(500, 500));
        m_progress.setValue(0);
        m_cancelRequested = false;

        JPanel messagePanel = new JPanel();
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
        messagePanel.add(m_messageText);
        messagePanel.add(m_detailedMessageText);

        Border paneEdge = BorderFactory.createEmptyBorder(10, 10, 10, 10);
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(paneEdge);
        panel.add(messagePanel, BorderLayout.NORTH);
        panel.add(m_progress, BorderLayout.CENTER);

        if (pCanRequestCancel) {
            m_cancelButton.setMnemonic(KeyEvent.VK_C);
            m_cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    m_cancelRequested = true;
                    setDetailedMessageText("Cancel requested; please wait...");
                    // Disabling the button blocks a repeated request; reset enables it again.
                    m_cancelButton.setEnabled(false);
                }
            });
            JPanel cancelPanel = new JPanel();
            cancelPanel.add(m_cancelButton);
            panel.add(cancelPanel, BorderLayout.SOUTH);
        }

        getContentPane().add(panel);
        pack();

        if (pOwnerFrame != null)
            setLocationRelativeTo(pOwnerFrame);
    }

    /**
     * Listeners added here run on Cancel presses along with the built-in handler; when cancelling
     * was not allowed, the button is never placed in the dialog, so they never fire.
     */
    public void addActionListener(ActionListener l) {
        m_cancelButton.addActionListener(l);
    }

    public void removeActionListener(ActionListener l) {
        m_cancelButton.removeActionListener(l);
    }

    public void reset() {
        m_cancelRequested = false;
        if (m_cancelButton != null) m_cancelButton.setEnabled(true);
        setMessageText("");
        setDetailedMessageText("");
        setPercentComplete(0);
    }

    public boolean wasCancelRequested() {
        return m_cancelRequested;
    }

    public void showDialog() {
        setVisible(true);
    }

    public void hideDialog() {
        setVisible(false);
    }

    public void setMessageText(String pMessageText) {
        m_messageText.setText(pMessageText);
    }

    public void setDetailedMessageText(String pMessageText) {
        m_detailedMessageText.setText(pMessageText);
    }

    public void setNumberOfSteps(int aNumberOfSteps) {
        m_progress.setMaximum(aNumberOfSteps);
    }

    /**
     * Adds to the bar's current value in the units set by setNumberOfSteps; with 50 steps, a value
     * of 10 plus an increment of 5 gives 15, shown as 30 percent.
     */
    public void increment(int anIncrement) {
        m_progress.setValue(m_progress.getValue()+anIncrement);
    }

    public void setPercentComplete(int pPercentComplete) {
        m_progress.setValue(pPercentComplete);
    }
}
