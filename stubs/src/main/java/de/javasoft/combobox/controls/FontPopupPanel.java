/*
 * Stand-in for the font popup of the commercial Synthetica combo box addons (de.javasoft, not served
 * on Maven Central). Written from its callers: a list of the font families of the system; a click
 * selects that family, in the style and size of the current font, and closes the popup.
 */
package de.javasoft.combobox.controls;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class FontPopupPanel extends JPanel {

    public FontPopupPanel(JComboBox<?> comboBox) {
        super(new BorderLayout());
        JList<String> families = new JList<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        families.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        families.setCellRenderer(new FontComboBoxRenderer(families.getCellRenderer()));
        families.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && families.getSelectedValue() != null) {
                Object current = comboBox.getSelectedItem();
                Font base = current instanceof Font ? (Font) current : comboBox.getFont();
                comboBox.setSelectedItem(new Font(families.getSelectedValue(), base.getStyle(), base.getSize()));
                comboBox.setPopupVisible(false);
            }
        });
        JScrollPane scroll = new JScrollPane(families);
        scroll.setPreferredSize(new Dimension(220, 240));
        add(scroll, BorderLayout.CENTER);
    }
}
