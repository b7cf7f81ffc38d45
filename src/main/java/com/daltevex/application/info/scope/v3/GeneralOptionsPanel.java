/*
 * Options panel with two checkboxes and Apply and Revert buttons, working against a preference
 * store. The constructor builds nested grid panels, keeps the PreferenceStore, and fills the
 * restore-window checkbox from it. It then attaches ApplyOptionsListener, which writes the
 * checkbox back, and RevertOptionsListener, which resets the ResourceManager and re-reads through
 * loadOptions. settings and restoreWindowCheckBox are package-visible because those listeners
 * reach into them.
 */
package com.daltevex.application.info.scope.v3;

import com.app.ui.util.ComponentGrid;
import com.app.ui.util.LayoutConstraints;
import com.intellij.uiDesigner.core.Spacer;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.resources.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public final class GeneralOptionsPanel
        extends JPanel {

    public GeneralOptionsPanel(ResourceManager settings, PreferenceStore store) {
        super(new BorderLayout());

        // contentPanel holds the button row (panel1 inside panel2), the option group (panel3
        // inside panel4) and a spacer; their grid placement comes from the LayoutConstraints
        // arguments.
        contentPanel = new JPanel();
        contentPanel.setLayout(new ComponentGrid(3, 1, new Insets(0, 0, 0, 0), -1, -1));

        final JPanel panel1 = new JPanel();
        panel1.setLayout(new ComponentGrid(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        contentPanel.add(panel1, new LayoutConstraints(2, 0, 1, 1, 0, 3, 3, 0, null, null, null, 0, false));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new ComponentGrid(1, 3, new Insets(0, 0, 0, 0), -1, -1));
        panel1.add(panel2, new LayoutConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        revertButton = new JButton();
        revertButton.setText("Revert to default");
        panel2.add(revertButton, new LayoutConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        panel2.add(new Spacer(), new LayoutConstraints(0, 1, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        applyButton = new JButton();
        applyButton.setText("Apply");
        panel2.add(applyButton, new LayoutConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new ComponentGrid(1, 1, new Insets(5, 5, 5, 5), -1, -1));
        contentPanel.add(panel3, new LayoutConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new ComponentGrid(2, 1, new Insets(0, 0, 0, 0), -1, -1));
        panel3.add(panel4, new LayoutConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        // panel4 carries the titled border around both checkboxes.
        panel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "General Options"));
        reopenLastProjectCheckBox = new JCheckBox();
        reopenLastProjectCheckBox.setEnabled(true);
        reopenLastProjectCheckBox.setText("Reopen last project on startup");
        panel4.add(reopenLastProjectCheckBox, new LayoutConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        restoreWindowCheckBox = new JCheckBox();
        restoreWindowCheckBox.setActionCommand("Restore window position and size on startup");
        restoreWindowCheckBox.setLabel("Restore window position and size on startup");
        restoreWindowCheckBox.setSelected(false);
        restoreWindowCheckBox.setText("Restore window position and size on startup");
        panel4.add(restoreWindowCheckBox, new LayoutConstraints(1, 0, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        final Spacer spacer1 = new Spacer();
        contentPanel.add(spacer1, new LayoutConstraints(1, 0, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
        add(contentPanel, "Center");

        // This must be assigned before loadOptions, which reads it.
        this.settings = store;

        loadOptions();

        applyButton.addActionListener(new ApplyOptionsListener(this));

        // Here settings is the ResourceManager constructor parameter, which shadows the field, so
        // the revert listener receives the resource manager and not the store.
        revertButton.addActionListener(new RevertOptionsListener(this, settings));
    }

    /**
     * Requires a Boolean under mainFrame.restoreOnStartup. A missing value unboxes null and throws
     * NullPointerException, and another type throws ClassCastException. Both the constructor and
     * the revert listener call this.
     */
    final void loadOptions() {
        restoreWindowCheckBox.setSelected((Boolean) settings.getValue("mainFrame.restoreOnStartup"));
    }

    /**
     * ApplyOptionsListener reads this store directly.
     */
    PreferenceStore settings;

    private JCheckBox reopenLastProjectCheckBox;
    private JButton applyButton;
    private JPanel contentPanel;
    private JButton revertButton;
    /**
     * Package-visible so that ApplyOptionsListener can read its selection.
     */
    JCheckBox restoreWindowCheckBox;
}
