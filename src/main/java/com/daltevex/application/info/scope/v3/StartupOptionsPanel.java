/*
 * Options panel with two check boxes and two buttons, laid out by buildUi with the IntelliJ form
 * grid layout. The restore-window check box mirrors the boolean property
 * "mainFrame.restoreOnStartup": loadSettings copies the stored value into the box, and
 * saveSettings writes the box's state back. The constructor builds the layout, then loads the
 * settings, then attaches a listener to each button, and both listeners are handed this panel.
 */
package com.daltevex.application.info.scope.v3;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.resources.LocaleResources;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class StartupOptionsPanel extends JPanel {
    private JCheckBox reopenLastProjectBox;
    private JCheckBox restoreWindowBox;
    private JPanel contentPanel;
    private JButton revertButton;
    private JButton applyButton;
    /**
     * The store that loadSettings and saveSettings read and write; it is assigned only after
     * buildUi has run.
     */
    private PropertyStore settings;

    public StartupOptionsPanel(LocaleResources properties, PropertyStore settings) {
        super(new BorderLayout());
        // buildUi must run first, because it creates contentPanel and the buttons used below.
        // settings must be set before loadSettings, which reads it.
        buildUi();
        this.add(contentPanel, BorderLayout.CENTER);

        this.settings = settings;
        loadSettings();

        applyButton.addActionListener(new RunActionListener(this));
        // Unlike the other listener, this one also receives the locale resources.
        revertButton.addActionListener(new ApplyActionListener(this, properties));
    }

    final void loadSettings() {
        // The stored value is unboxed: a missing value makes this throw a NullPointerException,
        // and a non-Boolean value throws a ClassCastException.
        restoreWindowBox.setSelected((Boolean) settings.getValue("mainFrame.restoreOnStartup"));
    }

    final void saveSettings() {
        // Writes a Boolean under the same key that loadSettings reads, so a save followed by a
        // load leaves the box unchanged.
        settings.setValue("mainFrame.restoreOnStartup", new Boolean(restoreWindowBox.isSelected()));
    }

    private void buildUi() {
        JPanel panel1 = new JPanel();
        contentPanel = panel1;
        // The grid has three rows, one column: the options group in row 0, a vertical spacer in
        // row 1 and the button row in row 2.
        panel1.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel1.add(panel2, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 0, null, null, null));
        final JPanel panel3 = new JPanel();
        // A 1×3 row holding revert, a spacer and apply, so the spacer separates the two buttons.
        panel3.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel2.add(panel3, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        final JButton button1 = new JButton();
        revertButton = button1;
        button1.setText("Revert to default");
        panel3.add(button1, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        final Spacer spacer1 = new Spacer();
        panel3.add(spacer1, new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        final JButton button2 = new JButton();
        applyButton = button2;
        button2.setText("Apply");
        panel3.add(button2, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new GridLayoutManager(1, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        panel1.add(panel4, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        final JPanel panel5 = new JPanel();
        panel5.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel4.add(panel5, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        panel5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "General Options", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JCheckBox checkBox1 = new JCheckBox();
        reopenLastProjectBox = checkBox1;
        checkBox1.setEnabled(true);
        checkBox1.setText("Reopen last project on startup");
        panel5.add(checkBox1, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        final JCheckBox checkBox2 = new JCheckBox();
        restoreWindowBox = checkBox2;
        checkBox2.setLabel("Restore window position and size on startup");
        checkBox2.setText("Restore window position and size on startup");
        checkBox2.setActionCommand("Restore window position and size on startup");
        // Starts unchecked; the constructor's loadSettings call then replaces this with the stored
        // value.
        checkBox2.setSelected(false);
        panel5.add(checkBox2, new GridConstraints(1, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        final Spacer spacer2 = new Spacer();
        // The spacer in row 1 takes the spare height, keeping the options at the top and the
        // buttons at the bottom.
        panel1.add(spacer2, new GridConstraints(1, 0, 1, 1, 0, 2, 1, 6, null, null, null));
    }
}
