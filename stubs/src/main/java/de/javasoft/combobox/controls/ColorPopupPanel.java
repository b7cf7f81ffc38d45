/*
 * Stand-in for the colour popup of the commercial Synthetica combo box addons (de.javasoft, not served
 * on Maven Central). Written from its callers: a grid of colour swatches; a click selects the colour in
 * the combo box and closes the popup. A "none" button selects no colour, an "other" button opens the
 * colour chooser; the callers decide which of the two show.
 */
package de.javasoft.combobox.controls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class ColorPopupPanel extends JPanel {

    private static final Color[] COLORS = {Color.BLACK, Color.DARK_GRAY, Color.GRAY, Color.LIGHT_GRAY, Color.WHITE,
            Color.RED, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.PINK,
            new Color(128, 0, 0), new Color(0, 128, 0), new Color(0, 0, 128), new Color(128, 128, 0),
            new Color(128, 0, 128), new Color(0, 128, 128), new Color(255, 153, 0)};

    private final JComboBox<?> comboBox;

    private final JButton nonColorButton = new JButton("None");

    private final JButton otherColorButton = new JButton("Other...");

    public ColorPopupPanel(JComboBox<?> comboBox) {
        super(new BorderLayout());
        this.comboBox = comboBox;
        JPanel swatches = new JPanel(new GridLayout(0, 5, 2, 2));
        swatches.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        for (Color color : COLORS) {
            JButton swatch = new JButton();
            swatch.setBackground(color);
            swatch.setOpaque(true);
            swatch.setContentAreaFilled(false);
            swatch.setBorder(BorderFactory.createLineBorder(Color.GRAY));
            swatch.setPreferredSize(new Dimension(16, 16));
            swatch.setToolTipText(color.getRed() + ", " + color.getGreen() + ", " + color.getBlue());
            swatch.addActionListener(e -> select(color));
            swatches.add(swatch);
        }
        nonColorButton.addActionListener(e -> select(null));
        otherColorButton.addActionListener(e -> {
            Object current = comboBox.getSelectedItem();
            Color color = JColorChooser.showDialog(comboBox, otherColorButton.getText(),
                    current instanceof Color ? (Color) current : Color.WHITE);
            if (color != null) {
                select(color);
            }
        });
        JPanel buttons = new JPanel(new GridLayout(0, 1));
        buttons.add(nonColorButton);
        buttons.add(otherColorButton);
        add(swatches, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    private void select(Color color) {
        comboBox.setSelectedItem(color);
        comboBox.setPopupVisible(false);
    }

    public void setNonColorButtonVisible(boolean visible) {
        nonColorButton.setVisible(visible);
    }

    public void setOtherColorButtonVisible(boolean visible) {
        otherColorButton.setVisible(visible);
    }
}
