package com.daltevex.button;

import com.daltevex.button.plaf.SimpleCompactToggleButtonUI;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

/**
 * Compact JToggleButton with reduced margin. <p>
 * <p/>
 * Change the Look-and-Feel by registering a {@code CompactToggleButtonUI}
 * entry with the {@code UIManager}.
 * <p/>
 * Use {@link CompactToggleButton#getUI()} method to access the UI.
 */
public class CompactToggleButton extends JToggleButton {

    /**
     * @see JComponent#getUIClassID
     * @see UIDefaults#getUI
     */
    public static final String uiClassID = "CompactToggleButtonUI";

    /**
     * The hints model must not be null, or paint will fail.
     */
    public CompactToggleButton(Action action, RenderingHintsModel renderingHintsModel) {
        super(action);
        this.renderingHintsModel = renderingHintsModel;
    }

    public void setUI(ButtonUI ui) {
        super.setUI(ui);
    }

    /**
     * Falls back to SimpleCompactToggleButtonUI when no "CompactToggleButtonUI" entry is
     * registered.
     */
    public void updateUI() {
        if (UIManager.get(getUIClassID()) != null) {
            setUI((ButtonUI) UIManager.getUI(this));
        } else {

            setUI(new SimpleCompactToggleButtonUI());
        }
    }

    /**
     * Returns the look and feel delegate that renders this component.
     *
     * @return the ButtonUI object that renders this component
     */
    public ButtonUI getUI() {
        return (ButtonUI) ui;
    }

    /**
     * Returns the suffix used to construct the name of the L&F class used to
     * render this component.
     *
     * @return uiClassID {@link #uiClassID}
     * @see JComponent#getUIClassID
     */
    public String getUIClassID() {
        return uiClassID;
    }

    /**
     * Fixed 2/4 pixel insets that ignore border and margin, matching CompactButton.
     */
    public Insets getInsets() {
        return new Insets(2, 4, 2, 4);
    }

    /**
     * Reuses the caller's Insets instance.
     */
    public Insets getInsets(Insets insets) {
        insets.set(2,4,2,4);
        return insets;
    }
    
    /**
     * The hints must be set before super.paint so the UI delegate uses them.
     */
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        super.paint(g2);
    }

    private final RenderingHintsModel renderingHintsModel;
}
