/*
 * A collapsible settings pane that draws a TitledBorder with no title around its content and fills
 * its background one shade darker than the look and feel supplies.
 */
package com.daltevex.application.cartoplot.configuration;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.PanelUI;

import org.jdesktop.swingx.JXCollapsiblePane;

public class SettingsCollapsiblePane extends JXCollapsiblePane {
    public SettingsCollapsiblePane() {
        super();
        setBorder(new TitledBorder((Border) null));
    }

    @Override
    public void setUI(PanelUI ui) {
        super.setUI(ui);
        setBackground(getBackground().darker());
        setOpaque(true);
    }

    @Override
    public Component add(Component comp) {
        ((JComponent)comp).setOpaque(false);
        // Each child is made transparent so the darker pane background shows through it, and each
        // child must be a JComponent, since the cast above throws ClassCastException for any other
        // Component.
        return super.add(comp);
    }
}
