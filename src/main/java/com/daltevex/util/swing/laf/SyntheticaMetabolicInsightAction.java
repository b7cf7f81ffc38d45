/*
 * Installs a fixed Synthetica-based look-and-feel class and refreshes each component it holds.
 * FinalizingPanel components are hidden and shown again under the new look. The action always
 * reports itself available.
 */
package com.daltevex.util.swing.laf;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import com.daltevex.util.swing.FinalizingPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public final class SyntheticaMetabolicInsightAction extends LookAndFeelItem {

    private final boolean decorated;

    public SyntheticaMetabolicInsightAction(LookAndFeelItem action) {
        super("metabolicinsight", "Metabolic Insight");
        decorated = false;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The class name is fixed, and unlike SyntheticaLookAndFeelAction there is no
        // security-manager retry.
        final String lafClassName = "com.daltevex.metabolicinsight.synthetica.SyntheticaMetabolicInsightLookAndFeel";

        // Set here as well, so the option holds at install time.
        UIManager.put("Synthetica.extendedFileChooser.rememberPreferences", false);

        try {
            SyntheticaLookAndFeel.setLookAndFeel(lafClassName, true, true);
            if (components != null) {
                for (Component c : components) {
                    SwingUtilities.updateComponentTreeUI(c);
                    if (c instanceof FinalizingPanel) {
                        FinalizingPanel finalizingPanel = (FinalizingPanel) c;
                        // Hiding and reshowing after the tree update makes the panel display again
                        // under the new UI.
                        finalizingPanel.setVisible(false);
                        finalizingPanel.setVisible(true);
                    }
                }
            }
        } catch (Exception ex) {
            // Failures go to stdout only, without a stack trace, and are not rethrown.
            System.out.println("Couldn't load Metabolic Insight L&F " + ex);
        }
    }

}
