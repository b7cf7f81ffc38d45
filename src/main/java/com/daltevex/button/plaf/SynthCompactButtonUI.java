package com.daltevex.button.plaf;

import de.javasoft.plaf.synthetica.painter.ButtonPainter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

import javax.swing.plaf.synth.SynthUI;

/**
 * Compact Synth button UI painted with Synthetica's ButtonPainter.
 *
 */

public class SynthCompactButtonUI extends BasicButtonUI implements PropertyChangeListener, SynthUI {
    /**
     * Style resolved for the last button that was installed; because the UI is shared, it is the
     * style of that button, not necessarily the one being painted.
     */
    private SynthStyle style;

    /**
     * One instance serves every button, so no per-button state may live in fields; style is
     * overwritten on each install.
     */
    static private ButtonUI ui = new SynthCompactButtonUI();

    public static ButtonUI createSharedUI(JComponent c) {
        return ui;
    }

    public SynthCompactButtonUI() {
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
    }

    @Override
    protected void installDefaults(AbstractButton b) {
        updateStyle(b);
        // installProperty leaves rolloverEnabled alone if the client already set it explicitly, so
        // only the look-and-feel default is forced on.
        LookAndFeel.installProperty(b,
                "rolloverEnabled", Boolean.TRUE);
    }

    @Override
    protected void installListeners(AbstractButton b) {
        super.installListeners(b);

        b.addPropertyChangeListener(this);
    }


    /**
     * Pulls margin, icon-text gap and content-area fill from the style; the order matters because
     * installDefaults must run on the context before its values are read.
     */
    void updateStyle(AbstractButton b) {
        SynthContext context = getContext(b, SynthConstants.ENABLED);
        style = getStyle(b);
        style.installDefaults(context);
        // Only a null or look-and-feel-supplied margin is replaced, so a margin set by the client
        // survives a look-and-feel switch.
        if (b.getMargin() == null || (b.getMargin() instanceof UIResource)) {
            Insets margin = (Insets) style.get(context, getPropertyPrefix() + "margin");
            if (margin == null) {
                // The style specifies no margin, fall back to empty insets.
                margin = new InsetsUIResource(0, 0, 0, 0);
            }
            b.setMargin(margin);
        }
        Object o = style.get(context, getPropertyPrefix() + "iconTextGap");
        if (o != null) {
            LookAndFeel.installProperty(b, "iconTextGap", o);
        }
        Object b1 = style.get(context, getPropertyPrefix() + "contentAreaFilled");
        // With no style entry the content area is filled by default; installProperty still defers
        // to a client-set value.
        LookAndFeel.installProperty(b, "contentAreaFilled",
                (b1 != null ? b1 : Boolean.TRUE));
    }

    public SynthContext getContext(JComponent c) {
        return getContext(c, getComponentState(c));
    }

    /**
     * The state argument is ignored: the context always carries the button's current state, so the
     * ENABLED passed from updateStyle has no effect.
     */
    SynthContext getContext(JComponent c, int state) {
        Region region = getRegion(c);
        SynthStyle style = getStyle(c);
        return new SynthContext(c, region, style, getComponentState(c));
    }

    private Region getRegion(JComponent c) {
        return Region.BUTTON;
    }

    private SynthStyle getStyle(JComponent c) {
        return SynthLookAndFeel.getStyle(c, getRegion(c));
    }

    /**
     * Builds the Synth state bit mask from the model; base assignments replace earlier values,
     * later flags are ORed on top.
     */
    private int getComponentState(JComponent c) {
        int state = SynthConstants.ENABLED;

        if (!c.isEnabled()) {
            state = SynthConstants.DISABLED;
        }

        // Casts without a check, so this UI must only be installed on AbstractButton instances.
        AbstractButton btn = (AbstractButton)c;
        ButtonModel model = btn.getModel();

        // Pressed but not armed means the mouse was dragged off while held, so it is shown as
        // hover rather than pressed; this overwrites DISABLED.
        if (model.isPressed()) {
            if (model.isArmed()) {
                state = SynthConstants.PRESSED;
            }
            else {
                state = SynthConstants.MOUSE_OVER;
            }
        }
        // Rollover is ORed in, so a pressed button under the pointer reports PRESSED and
        // MOUSE_OVER together.
        if (model.isRollover()) {
            state |= SynthConstants.MOUSE_OVER;
        }
        if (model.isSelected()) {
            state |= SynthConstants.SELECTED;
        }
        // Focus only counts when the button paints focus, so focusPainted false suppresses the
        // focused look.
        if (c.isFocusOwner() && btn.isFocusPainted()) {
            state |= SynthConstants.FOCUSED;
        }
        if (c instanceof JButton && ((JButton)c).isDefaultButton()) {
            state |= SynthConstants.DEFAULT;
        }
        return state;
    }


    // ComponentUI Interface Implementation methods.

    public void paint(Graphics g, JComponent c) {
        // One context is built per paint and shared by border and text, so both see the same
        // state.
        SynthContext ss = getContext(c);

        // Background first, then border, then text, so later layers draw over earlier ones.
        paintBackground(ss, g, c);
        paintBorder(ss, g, 0, 0, c.getWidth(), c.getHeight());
        paint(ss, g);
    }

    /**
     * Paints the button's text and icon.
     *
     * @param context SynthContext identifying Component and style info
     * @param g Graphics object used for painting
     */
    protected void paint(SynthContext context, Graphics g) {
        AbstractButton b = (AbstractButton)context.getComponent();

        g.setColor(context.getStyle().getColor(
                context, ColorType.TEXT_FOREGROUND));
        // Font and color both come from the context's style, so they match the painted button.
        g.setFont(context.getStyle().getFont(context));
        context.getStyle().getGraphicsUtils(context).paintText(context, g,
                b.getText(), getIcon(b),
                b.getHorizontalAlignment(), b.getVerticalAlignment(),
                b.getHorizontalTextPosition(), b.getVerticalTextPosition(),
                b.getIconTextGap(), b.getDisplayedMnemonicIndex(),
                getTextShiftOffset(context));
    }

    /**
     * Returns the icon set on b.
     *
     * @param b AbstractButton to get Icon for
     */
    private Icon getIcon(AbstractButton b) {
        Icon icon = b.getIcon();
        return icon;
    }

    /**
     * Fills the background if the content area is filled.
     *
     * @param context SynthContext identifying Component and style
     * info
     * @param g Graphics object used for painting
     * @param c JComponent painted
     */
    void paintBackground(SynthContext context, Graphics g, JComponent c) {
        // The background painter is skipped when content area fill is off, leaving only border and
        // text.
        if (((AbstractButton) c).isContentAreaFilled()) {
            // A fresh context is built here instead of using the one passed in, so the model state
            // is read a second time.
            ButtonPainter.getInstance().paintButtonBackground(getContext(c), g, 0, 0, c.getWidth(), c.getHeight());
        }
    }

    /**
     * Paints the border.
     *
     * @param context SynthContext identifying Component and style
     * info
     * @param g Graphics object used for painting
     * @param x X coordinate of the area to paint the border
     * @param y Y coordinate of the area to paint the border
     * @param width Width of area to paint the border
     * @param height Height of area to paint the border
     */
    public void paintBorder(SynthContext context, Graphics g, int x,
                            int y, int width, int height) {
        ButtonPainter.getInstance().paintButtonBorder(context, g, x, y, width, height);
    }

    /**
     * Returns the text shift offset. While the button is armed and
     * pressed and has no pressed <code>Icon</code>, this is the value
     * from the style for the key <code>textShiftOffset</code> with the
     * property prefix; otherwise 0.
     *
     * @param context SynthContext identifying Component and style
     * info
     * @return Amount to shift text when painting
     */
    protected int getTextShiftOffset(SynthContext context) {
        AbstractButton button = (AbstractButton)context.getComponent();
        ButtonModel model = button.getModel();
        // Text shifts only while armed and pressed, and not when a pressed icon is provided, which
        // is itself the press feedback.
        if (model.isArmed() && model.isPressed() &&
                button.getPressedIcon() == null) {
            return context.getStyle().getInt(
                    context, getPropertyPrefix() + "textShiftOffset", 0);
        }
        return 0;
    }

    public Dimension getMinimumSize(JComponent c) {
        // A button with child components and a layout manager returns null so the layout manager
        // sizes it instead of the text and icon.
        if (c.getComponentCount()>0 && c.getLayout()!=null) return null;
        AbstractButton btn = (AbstractButton) c;
        SynthContext context = getContext(c);
        return context.getStyle().getGraphicsUtils(context).getMinimumSize
                (context, context.getStyle().getFont(context),
                        btn.getText(), getSizingIcon(btn), btn.getHorizontalAlignment(),
                        btn.getVerticalAlignment(), btn.getHorizontalTextPosition(),
                        btn.getVerticalTextPosition(), btn.getIconTextGap(),
                        btn.getDisplayedMnemonicIndex());
    }

    public Dimension getPreferredSize(JComponent c) {
        if (c.getComponentCount()>0 && c.getLayout()!=null) return null;
        AbstractButton btn = (AbstractButton) c;
        SynthContext context = getContext(c);
        return context.getStyle().getGraphicsUtils(context).getPreferredSize
                (context, context.getStyle().getFont(context),
                        btn.getText(), getSizingIcon(btn), btn.getHorizontalAlignment(),
                        btn.getVerticalAlignment(), btn.getHorizontalTextPosition(),
                        btn.getVerticalTextPosition(), btn.getIconTextGap(),
                        btn.getDisplayedMnemonicIndex());
    }

    public Dimension getMaximumSize(JComponent c) {
        if (c.getComponentCount()>0 && c.getLayout()!=null) return null;
        AbstractButton btn = (AbstractButton) c;
        SynthContext context = getContext(c);
        return context.getStyle().getGraphicsUtils(context).getMaximumSize
                (context, context.getStyle().getFont(context),
                        btn.getText(), getSizingIcon(btn), btn.getHorizontalAlignment(),
                        btn.getVerticalAlignment(), btn.getHorizontalTextPosition(),
                        btn.getVerticalTextPosition(), btn.getIconTextGap(),
                        btn.getDisplayedMnemonicIndex());
    }

    /**
     * Return Icon which is used in the calculation of the preferred size.
     * That is the icon (or disabled icon when disabled) if not null,
     * otherwise the default icon from the style.
     */
    protected Icon getSizingIcon(AbstractButton btn) {
        // Sizing uses the disabled icon when disabled, so the size can change with enabled state
        // if the icons differ.
        Icon icon = btn.isEnabled() ? btn.getIcon() : btn.getDisabledIcon();
        if (icon == null) {
            // Falls back to the style's default icon so a button with no icon of its own still
            // reserves its room.
            icon = getDefaultIcon(btn);
        }
        return icon;
    }

    /**
     * Returns the default icon for <code>b</code> from
     * the defaults from this UI's style.
     *
     * @param b AbstractButton to return default icon for
     * @return Default Icon for AbstractButton
     */
    protected Icon getDefaultIcon(AbstractButton b) {
        SynthContext context = getContext(b);
        return context.getStyle().getIcon(context,
                getPropertyPrefix() + "icon");
    }

    /**
     * Invoked when a property changes on the <code>Component</code>
     * the receiver is providing the look and feel for.
     */
    public void propertyChange(PropertyChangeEvent e) {
    }

    /**
     * Returns the shared UI instance.
     */
    public static ComponentUI createUI(JComponent c) {
        // Every call returns the same shared instance regardless of the component.
        return createSharedUI(c);
    }
}
