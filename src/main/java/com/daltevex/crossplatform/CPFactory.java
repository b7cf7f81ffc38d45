package com.daltevex.crossplatform;

import com.daltevex.common.command.Command;
import com.daltevex.format.FormatFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;

/**
 * Creates the components, colours and fonts of a platform.
 *
 * @param <Component> the platform's component type
 * @param <Font>      the platform's font type
 * @param <Image>     the platform's image type
 * @param <Color>     the platform's colour type
 */
public interface CPFactory<Component, Font, Image, Color> extends CPColorFactory<Color>, CPFontFactory<Font> {

    /**
     * Whether this platform treats values of the type as numbers.
     */
    boolean isNumericType(Class<?> type);

    FormatFactory getFormatFactory();

    CPCanvas<Component> createCanvas();

    CPLabel<Component, Font> createLabel(String text);

    /**
     * A label whose text comes from the property (of either properties package).
     */
    CPLabel<Component, Font> createLabel(Object property);

    CPButton<Component> createButton(String text);

    CPSplitMenuButton<Component> createSplitMenuButton();

    CPCheckBox<Component> createCheckBox(String text, Object property);

    /**
     * A check box without text, bound to the boolean property.
     */
    CPCheckBox<Component> createCheckBox(Object property);

    CPSwitch<Component> createSwitch();

    /**
     * A switch bound to the boolean property (of either properties package).
     */
    CPSwitch<Component> createSwitch(Object property);

    <T> CPComboBox<Component, T> createComboBox();

    <T> CPComboBox<Component, T> createComboBox(Object selection, Iterable<T> values);

    /**
     * An unbound slider; set its range and bind it later through setProperty.
     */
    CPSlider<Component> createSlider();

    /**
     * A slider over the bounds of a bounded interval that moves the interval's start.
     */
    CPSlider<Component> createSlider(Object interval);

    /**
     * A spinner bound to a number property, or to the start of a bounded interval.
     */
    CPSpinner<Component, Double> createDoubleSpinner(Object property);

    /**
     * Same as the double spinner, but the spinner edits integers.
     */
    CPSpinner<Component, Integer> createIntegerSpinner(Object property);

    CPFormPanel<Component> createFormPanel();

    CPHorizontalFlowPanel<Component> createHorizontalFlowPanel();

    CPVerticalFlowPanel<Component> createVerticalFlowPanel();

    CPVerticalFlowPanel<Component> createVerticalPanel();

    /**
     * A grid with the given numbers of rows and columns that holds the components.
     */
    CPComponent<Component> createGridPanel(int rows, int columns, CPComponent<Component>... components);

    CPFillMiddlePanel<Component> createFillMiddlePanel();

    CPVerticalFillMiddlePanel<Component> createVerticalFillMiddlePanel();

    CPSplitPanel<Component> createVerticalSplitPanel();

    /**
     * A colour picker that is not yet bound; bind it later with setProperty.
     */
    CPColorPicker<Component, Color> createColorPicker();

    CPColorPicker<Component, Color> createColorPicker(Object property);

    /**
     * A font picker bound to the font property.
     */
    CPFontPicker<Component, Font> createFontPicker(Object property);

    /**
     * A button that shows the colour and runs the command when pressed.
     */
    CPColorButton<Component, Color> createColorButton(CPColor<Color> color, Command command);

    CPOverlayPanel<Component, Component> createOverlayPanel();

    <T> CPRadioButtons<Component, T> createRadioButtons(Iterable<T> values);

    /**
     * Whether values of the second type are values of the first.
     */
    boolean isAssignableFrom(Class<?> type, Class<?> from);

    <T> CPComponent<Component> createCheckBoxList(Object current, Object checked, Iterable<T> items);

    /**
     * A timer that tells the listener once the delay has passed since its last restart.
     */
    CPTimer createTimer(String name, int delay, boolean coalesce, CPTimerListener listener);

    /**
     * Wraps a component of the platform.
     */
    CPComponent<Component> createComponent(Component component);
}
