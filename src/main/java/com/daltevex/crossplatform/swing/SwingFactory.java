/*
 * Supplies the Swing side of the cross-platform toolkit: each create method builds one
 * Swing-backed colour, font, component or timer and returns it under the platform-neutral
 * interface. Most methods only pick a SwingComponents class and pass their arguments through. A
 * few do work of their own: decoding a font with a fallback, taking slider bounds from an
 * interval, filling a grid from varargs, and wrapping a one-shot Swing timer as a restart
 * callback. The factory holds no state besides its shared instance, so that one object can serve
 * every caller.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.crossplatform.CPButton;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.CPCollapsibleHeader;
import com.daltevex.crossplatform.CPColorButton;
import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.crossplatform.CPFontPicker;
import com.daltevex.crossplatform.CPOverlayPanel;
import com.daltevex.crossplatform.CPRadioButtons;
import com.daltevex.common.command.Command;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFillMiddlePanel;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.crossplatform.CPHorizontalFlowPanel;
import com.daltevex.crossplatform.CPLabel;
import com.daltevex.crossplatform.CPSlider;
import com.daltevex.crossplatform.CPSpinner;
import com.daltevex.crossplatform.CPSplitMenuButton;
import com.daltevex.crossplatform.CPSplitPanel;
import com.daltevex.crossplatform.CPSwitch;
import com.daltevex.crossplatform.CPVerticalFillMiddlePanel;
import com.daltevex.crossplatform.CPVerticalFlowPanel;
import com.daltevex.format.FormatFactory;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.igraphics.swing.SwingFont;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

/**
 * The factory of the Swing platform: creates Swing colours, fonts and components.
 */
public class SwingFactory implements CPFactory<JComponent, Font, Image, Color> {

    /**
     * Shared instance, created when the class loads; getInstance always returns this same object.
     */
    private static final SwingFactory INSTANCE = new SwingFactory();

    public static SwingFactory getInstance() {
        return INSTANCE;
    }

    public CPColor<Color> createRGBColor(int r, int g, int b) {
        return new SwingColor(r, g, b);
    }

    public CPColor<Color> createRGBAColor(int r, int g, int b, int a) {
        return new SwingColor(r, g, b, a);
    }

    /**
     * Decodes a font as {@link Font#decode} reads it ("Tahoma-BOLD-12"); an empty or null text
     * gives the default.
     */
    public CPFont<Font> decodeFontWithDefault(String value, CPFont<Font> defaultFont) {
        // The trim makes blank text count as empty, so "   " also returns defaultFont, which is
        // null if the caller passed null.
        if (value == null || value.trim().isEmpty()) {
            return defaultFont;
        }
        // Font.decode fills in what the text leaves out with its defaults, so "Tahoma" alone gives
        // a plain 12-point Tahoma.
        return new SwingFont(Font.decode(value));
    }

    /**
     * Whether values of the type are numbers.
     */
    public boolean isNumericType(Class<?> type) {
        // Accepts every Number subclass, such as Integer or BigDecimal, and the six numeric
        // primitives; char, boolean and a null type all give false.
        return type != null && (Number.class.isAssignableFrom(type)
                || type == int.class || type == long.class || type == double.class || type == float.class || type == short.class || type == byte.class);
    }

    public FormatFactory getFormatFactory() {
        return SwingFormatFactory.getInstance();
    }

    public CPCanvas<JComponent> createCanvas() {
        return new SwingCanvas();
    }

    public CPLabel<JComponent, Font> createLabel(String text) {
        return new SwingComponents.Label(text);
    }

    /**
     * A label showing the value of a property.
     */
    public CPLabel<JComponent, Font> createLabel(Object property) {
        return new SwingComponents.Label(property);
    }

    public CPButton<JComponent> createButton(String text) {
        return new SwingComponents.Button(text);
    }

    public CPSplitMenuButton<JComponent> createSplitMenuButton() {
        return new SwingComponents.SplitMenuButton();
    }

    public CPCheckBox<JComponent> createCheckBox(String text, Object property) {
        return new SwingComponents.CheckBox(text, property);
    }

    public CPCheckBox<JComponent> createCheckBox(Object property) {
        return new SwingComponents.CheckBox(null, property);
    }

    public CPSwitch<JComponent> createSwitch() {
        return new SwingComponents.Switch(null);
    }

    public CPSwitch<JComponent> createSwitch(Object property) {
        return new SwingComponents.Switch(property);
    }

    public <T> CPComboBox<JComponent, T> createComboBox() {
        // Passes null for both the selection and the values, so the box is created without a
        // binding or a value list.
        return new SwingComponents.ComboBox<T>(null, null);
    }

    /**
     * A drop-down of the values, bound to the property or single selection holding the chosen one.
     */
    public <T> CPComboBox<JComponent, T> createComboBox(Object selection, Iterable<T> values) {
        return new SwingComponents.ComboBox<T>(selection, values);
    }

    public CPSlider<JComponent> createSlider() {
        return new SwingComponents.Slider();
    }

    public CPSlider<JComponent> createSlider(Object interval) {
        final CPSlider<JComponent> slider = new SwingComponents.Slider();
        // Bindings.bounds gives the interval's lower end at index 0 and upper end at index 1, or
        // null, in which case no range is set here.
        final double[] bounds = Bindings.bounds(interval);
        if (bounds != null) {
            // Rounding outward keeps the whole interval inside the integer slider: bounds of 0.5
            // and 9.2 give a range of 0 to 10.
            slider.setMinimum((int) Math.floor(bounds[0]));
            slider.setMaximum((int) Math.ceil(bounds[1]));
        }
        // The interval also becomes the slider's property, whether or not it had bounds.
        slider.setProperty(interval);
        return slider;
    }

    public CPSpinner<JComponent, Double> createDoubleSpinner(Object property) {
        // The flag tells the spinner whether it holds integers: false here for Double, true below
        // for Integer.
        return new SwingComponents.Spinner<Double>(property, false);
    }

    public CPSpinner<JComponent, Integer> createIntegerSpinner(Object property) {
        return new SwingComponents.Spinner<Integer>(property, true);
    }

    public CPFormPanel<JComponent> createFormPanel() {
        return new SwingComponents.FormPanel();
    }

    public CPHorizontalFlowPanel<JComponent> createHorizontalFlowPanel() {
        return new SwingComponents.FlowPanel(true);
    }

    public CPVerticalFlowPanel<JComponent> createVerticalFlowPanel() {
        return new SwingComponents.FlowPanel(false);
    }

    /**
     * Builds the same vertical flow panel as createVerticalFlowPanel.
     */
    public CPVerticalFlowPanel<JComponent> createVerticalPanel() {
        return new SwingComponents.FlowPanel(false);
    }

    /**
     * A grid of the given rows and columns filled with the components, row by row.
     */
    public CPComponent<JComponent> createGridPanel(int rows, int columns, CPComponent<JComponent>... components) {
        // Components are added in the order given, so with 2 rows and 3 columns the fourth
        // component starts the second row; with no components the grid is returned empty.
        SwingComponents.FlowPanel panel = new SwingComponents.FlowPanel(rows, columns);
        for (CPComponent<JComponent> c : components) {
            panel.add(c);
        }
        return panel;
    }

    public CPFillMiddlePanel<JComponent> createFillMiddlePanel() {
        return new SwingComponents.FillMiddlePanel();
    }

    public CPVerticalFillMiddlePanel<JComponent> createVerticalFillMiddlePanel() {
        // The same panel class serves both the horizontal and the vertical fill-middle interfaces.
        return new SwingComponents.FillMiddlePanel();
    }

    public CPSplitPanel<JComponent> createVerticalSplitPanel() {
        // JSplitPane.VERTICAL_SPLIT stacks the two sides top and bottom.
        return new SwingComponents.SplitPanel(JSplitPane.VERTICAL_SPLIT);
    }

    public CPColorPicker<JComponent, Color> createColorPicker() {
        return new SwingComponents.ColorPicker(null);
    }

    public CPColorPicker<JComponent, Color> createColorPicker(Object property) {
        return new SwingComponents.ColorPicker(property);
    }

    public CPFontPicker<JComponent, Font> createFontPicker(Object property) {
        return new SwingComponents.FontPicker(property);
    }

    public CPColorButton<JComponent, Color> createColorButton(CPColor<Color> color, Command command) {
        return new SwingComponents.ColorButton(color, command);
    }

    public CPOverlayPanel<JComponent, JComponent> createOverlayPanel() {
        return new SwingComponents.OverlayPanel();
    }

    /**
     * Wraps a Swing component.
     */
    public CPComponent<JComponent> createComponent(JComponent component) {
        // Lets an existing Swing component be passed around as a CPComponent.
        return new SwingComponents.Wrapper(component);
    }

    /**
     * The colour an HTML text such as "#FF8000" names.
     */
    public CPColor<Color> createRGBColor(String html) {
        return parseHTMLColor(html);
    }

    public <T> CPRadioButtons<JComponent, T> createRadioButtons(Iterable<T> values) {
        return new SwingComponents.RadioButtons<T>(values);
    }

    public boolean isAssignableFrom(Class<?> type, Class<?> from) {
        // A null from gives false rather than failing; type must not be null, because its
        // isAssignableFrom is called directly.
        return from != null && type.isAssignableFrom(from);
    }

    /**
     * A list of check boxes, one per item, bound to the selection of the checked items and to the
     * selection of the item clicked last.
     */
    public <T> CPComponent<JComponent> createCheckBoxList(Object current, Object checked, Iterable<T> items) {
        return new SwingComponents.CheckBoxList<T>(current, checked, items);
    }

    /**
     * A header that shows and toggles a boolean "collapsed" property.
     */
    public CPCollapsibleHeader<JComponent> createCollapsibleHeader(String title, Object collapsed) {
        return new SwingComponents.CollapsibleHeader(title, collapsed);
    }

    /**
     * A timer that tells the listener, on the Swing event thread, once the delay has passed since
     * its last restart.
     *
     * @param name     the name of the timer
     * @param coalesce whether restarts that come while an event is pending are merged into it
     */
    public CPTimer createTimer(String name, int delay, boolean coalesce, final CPTimerListener listener) {
        // The listener ignores the ActionEvent; a Swing timer fires on the event dispatch thread,
        // so timerTriggered runs there.
        final javax.swing.Timer timer = new javax.swing.Timer(delay, e -> listener.timerTriggered());
        // One shot: after firing, the timer stays stopped until it is restarted.
        timer.setRepeats(false);
        timer.setCoalesce(coalesce);
        // The name is used only as the action command of the timer's events.
        timer.setActionCommand(name);
        // The returned CPTimer is just the restart method. The timer does not run before the first
        // call, and each call starts the delay again. With a 500 ms delay, calls at 0 ms and 300
        // ms fire once, at 800 ms.
        return timer::restart;
    }
}
