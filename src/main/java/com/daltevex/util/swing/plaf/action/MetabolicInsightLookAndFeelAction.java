/*
 * Switches the running UI to a Synthetica-based look and feel, named by class, through
 * SyntheticaLookAndFeel.setLookAndFeel, then refreshes each registered root. MXFrame roots are
 * also hidden and shown again after their trees are updated. Any exception is printed to standard
 * output and swallowed.
 */
package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.swing.MXFrame;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MetabolicInsightLookAndFeelAction extends LookAndFeelAction {

    private final LookAndFeelAction fallback;
    private final boolean decorated;

    public MetabolicInsightLookAndFeelAction(LookAndFeelAction fallback) {
        super("metabolicinsight", "Metabolic Insight");
        this.fallback = fallback;
        decorated = false;
    }

    @Override
    public boolean exist() {
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (decorated) {
            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);
        }
        // Put before the look and feel is set, so the value is already in UIManager when
        // Synthetica installs.
        UIManager.put("Synthetica.extendedFileChooser.rememberPreferences", false);
        try {
            // Named as a string, so the class is resolved only at run time rather than linked into
            // this action.
            String name = "com.daltevex.metabolicinsight.synthetica.SyntheticaMetabolicInsightLookAndFeel";
            SyntheticaLookAndFeel.setLookAndFeel(name, true, true);
            if (rootComponents != null) {
                for (Component rootComponent : rootComponents) {
                    SwingUtilities.updateComponentTreeUI(rootComponent);
                    // For MXFrame roots the tree update is followed by hiding and showing the
                    // frame, so it reappears once its delegates have been replaced.
                    if (rootComponent instanceof MXFrame) {
                        final MXFrame frame = (MXFrame) rootComponent;
                        frame.setVisible(false);
                        frame.setVisible(true);
                    }
                }
            }
        } catch (Exception e1) {
            System.out.println("Couldn't load Metabolic Insight L&F " + e1);
        }
    }
}
