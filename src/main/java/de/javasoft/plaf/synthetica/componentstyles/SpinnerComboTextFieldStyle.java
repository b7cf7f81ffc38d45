/*
 * Chooses text field insets by component name, starting from the delegate's insets. The spinner's
 * formatted field keeps only the delegate's right inset, moved to the trailing side. The combo box
 * text field gets a fixed one-pixel inset on the left and right. Other components keep the
 * delegate's insets.
 */
package de.javasoft.plaf.synthetica.componentstyles;

import de.javasoft.plaf.synthetica.StyleLookup;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

public final class SpinnerComboTextFieldStyle extends DelegatingStyle {
    private static SpinnerComboTextFieldStyle INSTANCE = new SpinnerComboTextFieldStyle();

    private SpinnerComboTextFieldStyle() {
    }

    public static SynthStyle forComponent(SynthStyle style, JComponent component) {
        // Components without their own style name share one instance
        if (StyleLookup.getStyleName((Component) component) == null) {
            INSTANCE.setDelegate(style);
            return INSTANCE;
        } else {
            SpinnerComboTextFieldStyle result;
            (result = new SpinnerComboTextFieldStyle()).setDelegate(style);
            return result;
        }
    }

    @Override
    public final Insets getInsets(SynthContext context, Insets insets) {
        insets = delegate.getInsets(context, insets);
        String name = context.getComponent().getName();
        if ("Spinner.formattedTextField".equals(name)) {
            // Top, bottom and left are dropped; with a delegate right inset of 4, left to right
            // gives (0, 0, 0, 4) and right to left gives (0, 4, 0, 0).
            return context.getComponent().getComponentOrientation().isLeftToRight() ? new Insets(0, 0, 0, insets.right) : new Insets(0, insets.right, 0, 0);
        } else {
            // The combo box field ignores the delegate's insets entirely.
            return "ComboBox.textField".equals(name) ? new Insets(0, 1, 0, 1) : insets;
        }
    }
}
