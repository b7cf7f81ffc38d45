/*
 * A combo box for picking a color that shows only a swatch by default. The constructor installs a
 * color popup panel, a renderer that paints each cell opaque on white and blanks its text unless
 * color values are shown, and an editor with null values turned off. updateUI installs a
 * Synthetica or basic UI, chosen by the current look and feel, whose arrow button is hidden. Flag
 * setters take effect by repainting, rebuilding the UI or replacing the editor.
 */
package com.daltevex.combobox;

import com.daltevex.crossplatform.swing.ColorComboBoxModel;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.controls.ColorComboBoxEditor;
import de.javasoft.combobox.controls.ColorComboBoxRenderer;
import de.javasoft.combobox.controls.ColorPopupPanel;
import de.javasoft.combobox.ui.BasicJYComboBoxUI;
import de.javasoft.combobox.ui.SyntheticaJYComboBoxUI;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;

public class SmallColorJYComboBox extends JYComboBox {
    private boolean buttonVisible = false;
    private boolean colorValueVisible = false;
    private final ColorPopupPanel colorPopup = new ColorPopupPanel(this);

    public SmallColorJYComboBox() {
        super();

        setPopupComponent(colorPopup);

        final ColorComboBoxRenderer renderer = new ColorComboBoxRenderer(getRenderer()) {
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                final Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                ((JComponent)component).setOpaque(true);
                component.setBackground(Color.white);

                // The flag is read on every paint, so a later setColorValueVisible call changes
                // what is drawn without rebuilding the renderer.
                if (!colorValueVisible) {
                    ((JLabel)component).setText(null);
                }

                return component;
            }
        };
        setRenderer(renderer);

        setAcceptNullValue(false);

        // Reinstalls the custom UI after the popup, renderer and editor are in place.
        updateUI();
    }

    public void updateUI() {
        super.updateUI();

        // updating the UI needs to be redone after updating the L&F
        if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
            setUI(new SyntheticaJYComboBoxUI() {
                protected void installDefaults() {
                    super.installDefaults();
                    if (!buttonVisible) {
                        // installDefaults reads buttonVisible only when a UI is installed, which
                        // is why setButtonVisible calls updateUI.
                        squareButton = false;
                    }
                }

                protected JButton createArrowButton() {
                    final JButton button = new JButton();
                    // The arrow button still exists but is hidden, and its empty border keeps it
                    // from adding insets.
                    button.setVisible(false);
                    button.setBorder(BorderFactory.createEmptyBorder());
                    return button;
                }
            });
        } else {
            setUI(new BasicJYComboBoxUI() {
                protected void installDefaults() {
                    super.installDefaults();
                    if (!buttonVisible) {
                        squareButton = false;
                    }
                }

                protected JButton createArrowButton() {
                    final JButton button = new JButton();
                    button.setVisible(false);
                    button.setBorder(BorderFactory.createEmptyBorder());
                    return button;
                }
            });
        }
    }

    public void setColorValueVisible(boolean colorValueVisible) {
        this.colorValueVisible = colorValueVisible;
        // Repainting makes the renderer pick up the new flag on the next paint.
        repaint();

    }

    /**
     * This overload accepts only a ColorComboBoxModel and passes it to the inherited setter.
     */
    public void setModel(ColorComboBoxModel colorComboBoxModel) {
        super.setModel(colorComboBoxModel);
    }

    public void setButtonVisible(boolean buttonVisible) {
        this.buttonVisible = buttonVisible;
        updateUI();
    }

    public void setAcceptNullValue(boolean acceptNull) {
        // Replace the editor within the combo box
        setEditor(new ColorComboBoxEditor(getEditor(), null, true, acceptNull));
        // The popup's non-color button is shown only when null is accepted.
        colorPopup.setNonColorButtonVisible(acceptNull);
    }
}
