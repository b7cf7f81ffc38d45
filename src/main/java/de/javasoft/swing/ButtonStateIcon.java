/*
 * Abstract icon whose picture follows a button's state. The constructor collects the button's and
 * model's state into componentState flags and stores ak.a(prefix, button) as the first icon. Each
 * paintIcon call first lets a plain action SMALL_ICON take over. It then compares the current
 * state with the last one seen, and on a change passes a key built by ai from the prefix and a
 * SyntheticaStateSet to ak.a to replace icon. A non-null icon is painted and sets the reported
 * size; otherwise painting and sizing fall back to the superclass, and subclasses draw through
 * paintState, which the final a override calls.
 */
package de.javasoft.swing;

import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.ak;
import de.javasoft.plaf.synthetica.a.M;
import de.javasoft.plaf.synthetica.a.ai;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.plaf.synth.SynthContext;

/**
 * The ButtonStateIcon is a convenience class for determining automatically the
 * button state in order to buildup a special icon.
 */
public abstract class ButtonStateIcon extends M {

    /**
     * Prefix from which state keys are built; getText returns it.
     */
    private String text;
    /**
     * Painted in place of the superclass painting while non-null; replaced whenever the state
     * changes.
     */
    private Icon icon;
    /**
     * state is the last state value used to build icon, -1 until the first paint; componentState
     * holds the flags taken at construction and is used when paintIcon gets a null context.
     */
    private int state, componentState;

    private ButtonStateIcon(AbstractButton button, String prefix, int width, int height, Icon defIcon) {
        super(null, width, height);
        this.text = prefix;
        this.state = -1;
        this.icon = ak.a(prefix, (Component) button);
        AbstractButton b = button;
        int s = 0;
        ButtonModel model = b.getModel();
        // The button counts as disabled when either the button or its model is disabled.
        if (!b.isEnabled() || !model.isEnabled()) {
            s |= SyntheticaState.DISABLED.getFlag();
        }
        // Pressed also needs armed, so a press dragged off the button sets no PRESSED flag.
        if (model.isArmed() && model.isPressed()) {
            s |= SyntheticaState.PRESSED.getFlag();
        }
        if (model.isRollover()) {
            s |= SyntheticaState.HOVER.getFlag();
        }
        if (b.isSelected() || model.isSelected()) {
            s |= SyntheticaState.SELECTED.getFlag();
        }
        this.componentState = s;
    }

    public ButtonStateIcon(AbstractButton button, String prefix, int width, int height) {
        this(button, prefix, width, height, null);
    }

    @Override
    public void paintIcon(SynthContext context, Graphics g, int x, int y, int width, int height) {

        // the action icon has precedence over all other icons,
        // unless it is a ButtonStateIcon itself

        if (context != null && context.getComponent() instanceof AbstractButton) {
            if (((AbstractButton) context.getComponent()).getAction() != null) {
                Action action = ((AbstractButton) context.getComponent()).getAction();
                Icon actionIcon = (Icon) action.getValue(Action.SMALL_ICON);
                if (actionIcon != null) {
                    if (!(actionIcon instanceof ButtonStateIcon)) {
                        actionIcon.paintIcon(context.getComponent(), g, x, y);
                        return;
                    }
                }
            }
        }

        // update state if changed
        int s = context == null ? componentState : context.getComponentState();
        // Rebuilding only on a change avoids a lookup on every paint; since state starts at -1,
        // the first paint with any other value rebuilds.
        if (s != state) {
            state = s;
            String key = new ai(text, createState(), "").a();
            icon = ak.a(key, context == null ? (Component) null : (Component) context.getComponent());
        }

        // paint icon if found
        if (icon != null) {
            icon.paintIcon(context == null ? null : context.getComponent(), g, x, y);
            return;
        }

        // Reached only when no icon is available for the current state.
        super.paintIcon(context, g, x, y, width, height);
    }

    private SyntheticaStateSet createState() {
        return new SyntheticaStateSet(state);
    }

    @Override
    public int getIconWidth() {
        if (icon != null) {
            return icon.getIconWidth();
        }
        return super.getIconWidth();
    }

    @Override
    public int getIconWidth(SynthContext context) {
        return getIconWidth();
    }

    @Override
    public int getIconHeight() {
        if (icon != null) {
            return icon.getIconHeight();
        }
        return super.getIconHeight();
    }

    @Override
    public int getIconHeight(SynthContext context) {
        return getIconHeight();
    }

    /**
     * Final so subclasses draw only through paintState, which gets the state last seen by
     * paintIcon.
     */
    @Override
    public final void a(SynthContext context, Graphics2D g, float x, float y, float width, float height) {
        paintState(createState(), g);
    }

    /**
     * Returns the text prefix
     * @return the text prefix
     */
    public final String getText() {
        return text;
    }
    
    /**
     * Paints this icon on the graphics for a given button state
     * @param state the button state
     * @param g the graphics
     */
    public abstract void paintState(SyntheticaStateSet state, Graphics2D g);
    
}
