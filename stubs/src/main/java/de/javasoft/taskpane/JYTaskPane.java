/*
 * Stand-in for the task pane of the commercial Synthetica addons (de.javasoft, not served on Maven
 * Central). Written from its callers: a title bar (child 0: icon label, title label and the toggle
 * button at index 2) over a collapsible content pane (SwingX JXCollapsiblePane) that the toggle button
 * and setCollapsed open and close.
 */
package de.javasoft.taskpane;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXCollapsiblePane;

public class JYTaskPane extends JPanel {

    private final JLabel titleLabel = new JLabel();

    private final JXCollapsiblePane collapsible = new JXCollapsiblePane();

    public JYTaskPane() {
        super(new BorderLayout());
        JPanel titleBar = new JPanel();
        titleBar.setLayout(new BoxLayout(titleBar, BoxLayout.LINE_AXIS));
        titleBar.add(new JLabel());
        titleBar.add(titleLabel);
        JButton toggle = new JButton(collapsible.getActionMap().get(JXCollapsiblePane.TOGGLE_ACTION));
        toggle.setText(null);
        titleBar.add(toggle);
        add(titleBar, BorderLayout.NORTH);
        add(collapsible, BorderLayout.CENTER);
    }

    public void setCollapsed(boolean collapsed) {
        collapsible.setCollapsed(collapsed);
    }
}
