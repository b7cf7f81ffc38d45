/*
 * Supplies the radio-button indicator icon by changing the state passed to the delegate style and,
 * in some cases, tinting the result. forComponent binds the delegate to a shared or a new
 * instance. getIcon returns null when the button has its own icon. Otherwise a selected button
 * under the mouse gets MOUSE_OVER added, and a pressed button can use configured images darkened
 * to emulate pressing. A "Synthetica.background" client property tints the final icon.
 */
package de.javasoft.plaf.synthetica.componentstyles;

import com.app.ui.util.AppUtils;

import de.javasoft.plaf.synthetica.IconImageConverter;
import de.javasoft.plaf.synthetica.StyleLookup;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

public final class RadioButtonIconStyle extends DelegatingStyle {
    private static RadioButtonIconStyle INSTANCE = new RadioButtonIconStyle();

    private RadioButtonIconStyle() {
    }

    public static SynthStyle forComponent(SynthStyle style, JComponent component) {
        // Components without their own style name share one instance
        if (StyleLookup.getStyleName((Component) component) == null) {
            INSTANCE.setDelegate(style);
            return INSTANCE;
        } else {
            RadioButtonIconStyle result;
            (result = new RadioButtonIconStyle()).setDelegate(style);
            return result;
        }
    }

    @Override
    public final Icon getIcon(SynthContext context, Object key) {
        AbstractButton button = (AbstractButton) context.getComponent();
        // A button with its own icon gets no indicator icon from this style.
        if (button.getIcon() != null) {
            return null;
        } else {
            int state = context.getComponentState();
            // Hover comes from a client property rather than from the context state; an absent
            // property counts as not hovered.
            Boolean mouseOverProperty = (Boolean) button.getClientProperty("Synthetica.MOUSE_OVER");
            boolean mouseOver = mouseOverProperty == null ? false : mouseOverProperty;
            Icon icon = null;
            // PRESSED is a single bit, so the masked value is either zero or that bit; "<= 0"
            // therefore means not pressed.
            if ((state & SynthConstants.PRESSED) <= 0) {
                // A selected, hovered button is asked for with MOUSE_OVER added; for example,
                // ENABLED|SELECTED (1|512) becomes 1|512|2, giving the delegate's hover variant of
                // the selected icon.
                if ((state & SynthConstants.SELECTED) > 0 && mouseOver) {
                    icon = delegate.getIcon(new SynthContext(button, context.getRegion(), context.getStyle(), state | SynthConstants.MOUSE_OVER), key);
                } else {
                    icon = delegate.getIcon(context, key);
                }
            } else {
                // With emulation on, the plain selected or unselected image is loaded by key and
                // darkened below, instead of using a pressed image from the delegate.
                boolean emulatePressed = StyleLookup.getBoolean("Synthetica.radioButton.emulatedPressedState.enabled", button);
                boolean selected = button.isSelected();
                if (emulatePressed) {
                    icon = StyleLookup.getIcon(selected ? "Synthetica.radioButton.selected.image" : "Synthetica.radioButton.image");
                }

                // Used when emulation is off or the image key gives no icon. The rebuilt state
                // holds only PRESSED, plus SELECTED if selected, so bits such as ENABLED are
                // dropped.
                if (icon == null) {
                    icon = delegate.getIcon(new SynthContext(button, context.getRegion(), context.getStyle(), selected ? SynthConstants.PRESSED | SynthConstants.SELECTED : SynthConstants.PRESSED), key);
                }

                if (emulatePressed) {
                    // The tint defaults to a darker Panel.background. The alpha setting is a
                    // percentage, so the default 25 becomes 0.25F.
                    BufferedImage image = AppUtils.tintImage((BufferedImage) IconImageConverter.toImage(context, icon),
                            StyleLookup.getColor("Synthetica.radioButton.emulatedPressedState.color", (Component) button,
                                    UIManager.getColor("Panel.background").darker()),
                            StyleLookup.getInt("Synthetica.radioButton.emulatedPressedState.alpha", button, 25) / 100.0F);
                    icon = new ImageIcon(image);
                }
            }

            // This applies after every path above, so an emulated pressed icon can be tinted a
            // second time.
            if (button.getClientProperty("Synthetica.background") != null) {
                float alpha;
                // A missing alpha means 0.1; a present value must be a Float or the cast fails.
                if (button.getClientProperty("Synthetica.background.alpha") == null) {
                    alpha = 0.1F;
                } else {
                    alpha = (Float) button.getClientProperty("Synthetica.background.alpha");
                }

                BufferedImage image = (BufferedImage) IconImageConverter.toImage(context, icon);
                BufferedImage tinted = AppUtils.tintImage(image, (Color) button.getClientProperty("Synthetica.background"), alpha);
                icon = new ImageIcon(tinted);
            }

            return icon;
        }
    }
}
