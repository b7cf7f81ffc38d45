package com.daltevex.button;

import com.daltevex.button.plaf.SimpleCompactButtonUI;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

/**
 * Compact JButton with reduced margin. <p>
 * <p/>
 * Change the Look-and-Feel by registering a {@code CompactButtonUI}
 * entry with the {@code UIManager}.
 * <p/>
 * Use {@link CompactButton#getUI()} method to access the UI.
 */
public class CompactButton extends JButton {

    /**
     * @see JComponent#getUIClassID
     * @see UIDefaults#getUI
     */
    public static final String uiClassID = "CompactButtonUI";

    /**
     * The given model replaces the one the Action constructor set up, and the action configures the
     * button again, so the model takes its enabled state and mnemonic; the hints model must not be
     * null, or paint will fail.
     */
    public CompactButton(Action action, javax.swing.ButtonModel buttonModel, RenderingHintsModel renderingHintsModel) {
        super(action);
        setModel(buttonModel);
        configurePropertiesFromAction(action);
        this.renderingHintsModel = renderingHintsModel;
    }

    public CompactButton(Action action, RenderingHintsModel renderingHintsModel) {
        this(action, new DefaultButtonModel(), renderingHintsModel);
    }

    public void setUI(ButtonUI ui) {
        super.setUI(ui);
    }

    /**
     * Falls back to SimpleCompactButtonUI when no "CompactButtonUI" entry is registered, so the
     * button shows without extra setup.
     */
    public void updateUI() {
        if (UIManager.get(getUIClassID()) != null) {
            setUI((ButtonUI) UIManager.getUI(this));
        } else {

            setUI(new SimpleCompactButtonUI());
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
     * Fixed insets of 2 px top and bottom and 4 px left and right, whatever border or margin is
     * set.
     */
    public Insets getInsets() {
        return new Insets(2, 4, 2, 4);
    }

    /**
     * Fills and returns the caller's Insets object rather than making a new one, as the JComponent
     * contract allows.
     */
    public Insets getInsets(Insets insets) {
        insets.set(2,4,2,4);
        return insets;
    }
    
    /**
     * The hints are applied before painting so the UI delegate draws with them.
     */
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        super.paint(g2);
    }

    private final RenderingHintsModel renderingHintsModel;

}
