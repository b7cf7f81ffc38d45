/*
 * Wraps Swing widgets as the toolkit-neutral CP component types, each wrapper keeping its Swing
 * widget in the inherited component field. Many controls bind to an opaque property or selection
 * object through Bindings. They read it with Bindings.get, write user input with Bindings.set, and
 * register a callback with Bindings.listen that reads it again. Controls with a setter for their
 * binding compare the captured object with the current field inside that callback, so callbacks of
 * replaced bindings do nothing. Where a programmatic update fires the same Swing listener that
 * writes back, an updating flag stops the echo, and panels unwrap child CP components with
 * nativeOf.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.crossplatform.CPButton;
import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.CPCollapsibleHeader;
import com.daltevex.crossplatform.CPColorButton;
import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.crossplatform.CPFontPicker;
import com.daltevex.crossplatform.CPOverlayPanel;
import com.daltevex.crossplatform.CPRadioButtons;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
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
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.igraphics.swing.SwingFont;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

/**
 * The Swing components the {@link SwingFactory} creates.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class SwingComponents {

    private SwingComponents() {
    }

    // Unwraps a CP component to its Swing component and passes null through, so callers can clear
    // a slot or leave a form cell empty.
    static JComponent nativeOf(CPComponent<JComponent> component) {
        return component == null ? null : component.getNativeComponent();
    }

    static final class Label extends AbstractSwingComponent<JLabel> implements CPLabel<JComponent, Font> {
        Label(String text) {
            super(new JLabel(text));
        }

        /**
         * Shows the current value as text and reads it again in the Bindings.listen callback; this
         * label has no setter to rebind, so that callback needs no staleness check.
         */
        Label(Object property) {
            this("");
            final Object source = property;
            component.setText(String.valueOf(Bindings.get(source)));
            Bindings.listen(source, () -> component.setText(String.valueOf(Bindings.get(source))));
        }
    }

    static final class Button extends AbstractSwingComponent<JButton> implements CPButton<JComponent> {
        /**
         * Read at click time, so the command can be set or replaced after construction; while it
         * is null a click does nothing.
         */
        private Command command;

        Button(String text) {
            super(new JButton(text));
            component.addActionListener(e -> {
                if (command != null) {
                    command.execute();
                }
            });
        }

        public void setCommand(Command command) {
            this.command = command;
        }
    }

    // A plain click runs the default command with the button as its argument, while the other
    // commands sit in a popup menu that Swing shows on the platform popup trigger, such as a right
    // click.
    static final class SplitMenuButton extends AbstractSwingComponent<JButton> implements CPSplitMenuButton<JComponent> {
        private UICommand defaultCommand;
        private final JPopupMenu menu = new JPopupMenu();

        SplitMenuButton() {
            super(new JButton());
            component.addActionListener(e -> {
                if (defaultCommand != null) {
                    defaultCommand.execute(component);
                }
            });
            component.setComponentPopupMenu(menu);
        }

        /**
         * The button text is the title read once here; this class does not update it when the
         * title property changes later.
         */
        public void setDefaultCommand(UICommand command) {
            this.defaultCommand = command;
            component.setText(command.titleProperty().getValue());
        }

        /**
         * Each call appends one menu item, and the item rather than the button is passed to the
         * command when it runs.
         */
        public void addCommand(final UICommand command) {
            JMenuItem item = new JMenuItem(command.titleProperty().getValue());
            item.addActionListener(e -> command.execute(item));
            menu.add(item);
        }
    }

    /**
     * A check box bound to a boolean property: it shows the value and sets it when clicked.
     */
    static class PropertyCheckBox extends AbstractSwingComponent<JCheckBox> {
        /**
         * Replaced by setProperty; the action listener reads it at click time, so a click writes
         * to whichever property is bound then.
         */
        private Object property;

        PropertyCheckBox(String text, final Object property) {
            super(new JCheckBox(text));
            // Action events fire on user clicks but not on setSelected, so the updates from the
            // property below never write back and no guard flag is needed.
            component.addActionListener(e -> {
                if (this.property != null) {
                    Bindings.set(this.property, component.isSelected());
                }
            });
            setProperty(property);
        }

        public void setProperty(final Object property) {
            this.property = property;
            if (property != null) {
                // Only Boolean.TRUE checks the box; false, null or any non-Boolean value leaves it
                // unchecked.
                component.setSelected(Boolean.TRUE.equals(Bindings.get(property)));
                // Nothing here removes the callback of an earlier property, so the identity test
                // makes callbacks of replaced properties do nothing.
                Bindings.listen(property, () -> {
                    if (this.property == property) {
                        component.setSelected(Boolean.TRUE.equals(Bindings.get(property)));
                    }
                });
            }
        }
    }

    static final class CheckBox extends PropertyCheckBox implements CPCheckBox<JComponent> {

        CheckBox(String text, final Object property) {
            super(text, property);
        }

        /**
         * Derived from the box alone, so only the checked and unchecked states can come back.
         */
        public State getState() {
            return component.isSelected() ? State.Checked : State.Unchecked;
        }

        /**
         * Changes only the box: setSelected fires no action event, so the bound property keeps its
         * value.
         */
        public void setState(State state) {
            component.setSelected(state == State.Checked);
        }
    }

    static final class Switch extends PropertyCheckBox implements CPSwitch<JComponent> {

        /**
         * A switch is the property check box with no text, bound the same way.
         */
        Switch(Object property) {
            super(null, property);
        }
    }

    /**
     * A drop-down of the given values, bound to the property or selection that holds the chosen
     * one.
     */
    static final class ComboBox<T> extends AbstractSwingComponent<JComboBox> implements CPComboBox<JComponent, T> {
        private Object selection;
        /**
         * Raised while the code itself changes the model or selected item, because JComboBox fires
         * action events for setSelectedItem too and they would otherwise write the value back to
         * the selection.
         */
        private boolean updating;

        ComboBox(final Object selection, Iterable<T> values) {
            super(new JComboBox());
            component.addActionListener(e -> {
                if (!updating && this.selection != null) {
                    Bindings.set(this.selection, component.getSelectedItem());
                }
            });
            setModel(selection, values);
        }

        /**
         * Builds a fresh model from the values in iteration order, then selects the bound value;
         * null values give an empty list.
         */
        public void setModel(final Object selection, Iterable<T> values) {
            this.selection = selection;
            updating = true;
            // The try/finally clears the flag even if building the model or reading the selection
            // throws, so later user picks still reach the selection.
            try {
                DefaultComboBoxModel model = new DefaultComboBoxModel();
                if (values != null) {
                    for (T value : values) {
                        model.addElement(value);
                    }
                }
                component.setModel(model);
                if (selection != null) {
                    component.setSelectedItem(Bindings.get(selection));
                }
            } finally {
                updating = false;
            }
            // Registered after the flag is cleared; each call adds a callback, and the identity
            // test silences those of earlier selections.
            if (selection != null) {
                Bindings.listen(selection, () -> {
                    if (this.selection == selection) {
                        updating = true;
                        try {
                            component.setSelectedItem(Bindings.get(selection));
                        } finally {
                            updating = false;
                        }
                    }
                });
            }
        }

        /**
         * Only the displayed text changes, while the items stay the raw values. Null items and a
         * null format show the value as it is, and every other value goes through format.format,
         * so the format must accept the item type.
         */
        public void setFormat(final java.text.Format format) {
            component.setRenderer(new javax.swing.DefaultListCellRenderer() {
                @Override
                public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    return super.getListCellRendererComponent(list, value == null || format == null ? value : format.format(value), index, isSelected, cellHasFocus);
                }
            });
        }
    }

    static final class Slider extends AbstractSwingComponent<JSlider> implements CPSlider<JComponent> {
        private Object property;
        private boolean updating;

        Slider() {
            super(new JSlider());
            // JSlider fires change events for programmatic setValue as well, which is why show
            // raises updating while it writes.
            component.addChangeListener(e -> {
                if (property != null && !updating) {
                    Bindings.set(property, component.getValue());
                }
            });
        }

        /**
         * Shows the current value at once, then shows it again on each callback while this
         * property is still the bound one.
         */
        public void setProperty(final Object property) {
            this.property = property;
            show(property);
            Bindings.listen(property, () -> {
                if (this.property == property) {
                    show(property);
                }
            });
        }

        /**
         * Only Number values move the knob, truncated by intValue, so 42.9 becomes 42, and other
         * values leave it where it is. JSlider also clamps the value to its current minimum and
         * maximum.
         */
        private void show(Object property) {
            Object value = Bindings.get(property);
            if (value instanceof Number) {
                updating = true;
                try {
                    component.setValue(((Number) value).intValue());
                } finally {
                    updating = false;
                }
            }
        }

        /**
         * Changing the range makes the slider model fire a change event, so with a bound property
         * the current value, clamped to the new range, is written to it again.
         */
        public void setMinimum(int minimum) {
            component.setMinimum(minimum);
        }

        public void setMaximum(int maximum) {
            component.setMaximum(maximum);
        }
    }

    /**
     * A number field bound to a number property; an empty value shows as 0 but sets nothing.
     */
    static final class Spinner<T extends Number> extends AbstractSwingComponent<JSpinner> implements CPSpinner<JComponent, T> {
        private final SpinnerNumberModel model;
        private boolean updating;

        private Object property;

        Spinner(final Object property, boolean integer) {
            super(new JSpinner());
            // An integer spinner starts at 0 with step 1 and a decimal one at 0.0 with step 0.1;
            // the null bounds leave it unbounded until setMinimum or setMaximum.
            model = integer ? new SpinnerNumberModel(0, null, null, 1) : new SpinnerNumberModel(0.0, null, null, 0.1);
            component.setModel(model);
            model.addChangeListener(e -> {
                // Reports model.getNumber(), an Integer or a Double depending on the kind of
                // model.
                if (!updating && this.property != null) {
                    Bindings.set(this.property, model.getNumber());
                }
            });
            setProperty(property);
        }

        public void setProperty(final Object property) {
            this.property = property;
            if (property != null) {
                // The property must hold a Number or null for this cast; null leaves the shown
                // value unchanged.
                show((Number) Bindings.get(property));
                Bindings.listen(property, () -> {
                    if (this.property == property) {
                        show((Number) Bindings.get(property));
                    }
                });
            }
        }

        /**
         * The type of the current model value decides the conversion, so an integer spinner given
         * 2.7 shows 2 and a decimal one given 3 shows 3.0. A null value keeps what was shown,
         * which is 0 before any value arrives, and the flag stops the change listener from writing
         * the value back.
         */
        private void show(Number value) {
            updating = true;
            try {
                if (value != null) {
                    model.setValue(model.getValue() instanceof Integer ? (Number) value.intValue() : (Number) value.doubleValue());
                }
            } finally {
                updating = false;
            }
        }

        /**
         * Sets only the spinner display; because show raises updating, the bound property is not
         * written.
         */
        public void setValue(T value) {
            show(value);
        }

        /**
         * The model compares its Integer or Double value with these bounds when stepping, so they
         * must be comparable to that type.
         */
        public void setMinimum(Comparable<T> minimum) {
            model.setMinimum(minimum);
        }

        public void setMaximum(Comparable<T> maximum) {
            model.setMaximum(maximum);
        }
    }

    static final class SplitPanel extends AbstractSwingComponent<JSplitPane> implements CPSplitPanel<JComponent> {
        /**
         * The orientation goes straight to JSplitPane, which accepts JSplitPane.HORIZONTAL_SPLIT
         * or VERTICAL_SPLIT.
         */
        SplitPanel(int orientation) {
            super(new JSplitPane(orientation));
        }

        /**
         * The top component is also the left one in a horizontal split; null empties that side.
         */
        public void setFirstWidget(CPComponent<JComponent> widget) {
            component.setTopComponent(nativeOf(widget));
        }

        public void setLastWidget(CPComponent<JComponent> widget) {
            component.setBottomComponent(nativeOf(widget));
        }
    }

    /**
     * A border-layout panel: the middle takes the room the sides leave.
     */
    static final class FillMiddlePanel extends AbstractSwingComponent<JPanel> implements CPFillMiddlePanel<JComponent>, CPVerticalFillMiddlePanel<JComponent> {
        FillMiddlePanel() {
            super(new JPanel(new BorderLayout()));
        }

        /**
         * Removes whatever sits in the region first, because adding to a BorderLayout region only
         * replaces the layout's entry and would leave the old component inside the panel. A null c
         * just clears the region.
         */
        private void put(CPComponent<JComponent> c, String where) {
            Component old = ((BorderLayout) component.getLayout()).getLayoutComponent(where);
            if (old != null) {
                component.remove(old);
            }
            if (c != null) {
                component.add(c.getNativeComponent(), where);
            }
            component.revalidate();
        }

        public void setWest(CPComponent<JComponent> west) {
            put(west, BorderLayout.WEST);
        }

        public void setEast(CPComponent<JComponent> east) {
            put(east, BorderLayout.EAST);
        }

        public void setNorth(CPComponent<JComponent> north) {
            put(north, BorderLayout.NORTH);
        }

        public void setSouth(CPComponent<JComponent> south) {
            put(south, BorderLayout.SOUTH);
        }

        public void setCenter(CPComponent<JComponent> center) {
            put(center, BorderLayout.CENTER);
        }
    }

    static final class FlowPanel extends AbstractSwingComponent<JPanel> implements CPHorizontalFlowPanel<JComponent>, CPVerticalFlowPanel<JComponent> {
        /**
         * Horizontal panels flow children left to right with a 2 pixel gap and no vertical gap;
         * vertical ones stack them top to bottom with BoxLayout.
         */
        FlowPanel(boolean horizontal) {
            super(new JPanel());
            if (horizontal) {
                component.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
            } else {
                component.setLayout(new BoxLayout(component, BoxLayout.Y_AXIS));
            }
        }

        /**
         * A grid variant with 2 pixel gaps both ways; GridLayout accepts 0 for rows or for columns
         * to mean as many as needed, but not for both.
         */
        FlowPanel(int rows, int columns) {
            super(new JPanel(new java.awt.GridLayout(rows, columns, 2, 2)));
        }

        public void add(CPComponent<JComponent> c) {
            if (c != null) {
                JComponent n = c.getNativeComponent();
                // BoxLayout aligns children by alignmentX, so setting each to left keeps a
                // vertical stack flush left, while the flow and grid layouts ignore it. A null
                // child is skipped.
                n.setAlignmentX(Component.LEFT_ALIGNMENT);
                component.add(n);
                component.revalidate();
            }
        }
    }

    /**
     * A form of rows in a grid: a label in the first column, fields in the next ones.
     */
    static final class FormPanel extends AbstractSwingComponent<JPanel> implements CPFormPanel<JComponent> {
        /**
         * One array per row, indexed by column, with null cells left empty; the indices that add
         * returns are positions in this list and shift when rows are inserted or removed before
         * them.
         */
        private final List<JComponent[]> rows = new ArrayList<JComponent[]>();

        FormPanel() {
            super(new JPanel(new GridBagLayout()));
            component.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        }

        /**
         * Rebuilds the whole grid from rows on every change, so the list is the only state that
         * matters, and row r, column c goes to grid cell (c, r). Labels in column 0 hug their
         * right edge, later columns stretch and share the extra width, and a separator spans the
         * rest of its row.
         */
        private void layoutRows() {
            component.removeAll();
            for (int r = 0; r < rows.size(); r++) {
                JComponent[] row = rows.get(r);
                for (int c = 0; c < row.length; c++) {
                    if (row[c] == null) {
                        continue;
                    }
                    GridBagConstraints g = new GridBagConstraints();
                    g.gridx = c;
                    g.gridy = r;
                    g.insets = new Insets(2, 2, 2, 2);
                    g.anchor = c == 0 ? GridBagConstraints.LINE_END : GridBagConstraints.LINE_START;
                    if (row[c] instanceof JSeparator) {
                        g.gridwidth = GridBagConstraints.REMAINDER;
                        g.fill = GridBagConstraints.HORIZONTAL;
                    } else if (c > 0) {
                        g.fill = GridBagConstraints.HORIZONTAL;
                        g.weightx = 1;
                    }
                    component.add(row[c], g);
                }
            }
            component.revalidate();
            component.repaint();
        }

        /**
         * A null array gives an empty row, and each null component gives a null cell that
         * layoutRows skips.
         */
        private static JComponent[] row(CPComponent<JComponent>... components) {
            JComponent[] row = new JComponent[components == null ? 0 : components.length];
            for (int i = 0; i < row.length; i++) {
                row[i] = nativeOf(components[i]);
            }
            return row;
        }

        /**
         * Appends and returns the new row's index, for example 2 when two rows already exist.
         */
        public int add(CPComponent<JComponent>... components) {
            rows.add(row(components));
            layoutRows();
            return rows.size() - 1;
        }

        /**
         * Inserts before the row at index; List.add throws IndexOutOfBoundsException for an index
         * below 0 or above the row count.
         */
        public int add(int index, CPComponent<JComponent> label, CPComponent<JComponent> field) {
            rows.add(index, row(label, field));
            layoutRows();
            return index;
        }

        /**
         * The inspector gets its own row right below, with an empty first cell so that it lines up
         * under the field in column 1; for index 3 the result is {3, 4}.
         */
        public int[] add(int index, CPComponent<JComponent> label, CPComponent<JComponent> field, CPComponent<JComponent> inspector) {
            rows.add(index, row(label, field));
            if (inspector == null) {
                layoutRows();
                return new int[]{index};
            }
            rows.add(index + 1, row(null, inspector));
            layoutRows();
            return new int[]{index, index + 1};
        }

        public void addSeparator() {
            // A one-cell row; layoutRows gives the separator the rest of the row with horizontal
            // fill.
            rows.add(new JComponent[]{new JSeparator(SwingConstants.HORIZONTAL)});
            layoutRows();
        }

        /**
         * Removing from the highest index down keeps lower indices valid: for {1, 3} row 3 goes
         * first, then row 1, whereas ascending order would remove the original row 4 at the second
         * step. Out-of-range indices are ignored, and the caller's list is copied rather than
         * sorted in place.
         */
        public void remove(List<Integer> indices) {
            List<Integer> sorted = new ArrayList<Integer>(indices);
            sorted.sort(java.util.Collections.reverseOrder());
            for (int index : sorted) {
                if (index >= 0 && index < rows.size()) {
                    rows.remove(index);
                }
            }
            layoutRows();
        }
    }

    /**
     * A button showing the colour of a property; a click opens a colour chooser that sets it.
     */
    static final class ColorPicker extends AbstractSwingComponent<JButton> implements CPColorPicker<JComponent, java.awt.Color> {
        private Object property;

        ColorPicker(Object property) {
            // The single space gives the button a size, and its background shows the colour.
            super(new JButton(" "));
            component.addActionListener(e -> {
                if (this.property != null) {
                    // showDialog blocks until the dialog closes and returns null on cancel, which
                    // leaves the property as it was; a chosen AWT colour is wrapped in a
                    // SwingColor before it is stored.
                    java.awt.Color chosen = javax.swing.JColorChooser.showDialog(component, "Color", nativeColor(Bindings.get(this.property)));
                    if (chosen != null) {
                        Bindings.set(this.property, new SwingColor(chosen));
                    }
                }
            });
            setProperty(property);
        }

        public void setProperty(final Object property) {
            this.property = property;
            if (property != null) {
                // A value that does not resolve to an AWT colour gives null, and a null background
                // makes the button use its parent's background.
                component.setBackground(nativeColor(Bindings.get(property)));
                Bindings.listen(property, () -> {
                    if (this.property == property) {
                        component.setBackground(nativeColor(Bindings.get(property)));
                    }
                });
            }
        }
    }

    // Accepts a CPColor whose native colour is an AWT Color, or a bare AWT Color; anything else,
    // null included, gives null.
    static java.awt.Color nativeColor(Object color) {
        if (color instanceof CPColor) {
            Object c = ((CPColor) color).getNativeColor();
            return c instanceof java.awt.Color ? (java.awt.Color) c : null;
        }
        return color instanceof java.awt.Color ? (java.awt.Color) color : null;
    }

    /**
     * A button showing the name of the font of a property; a click offers the installed families.
     */
    static final class FontPicker extends AbstractSwingComponent<JButton> implements CPFontPicker<JComponent, Font> {
        private Object property;

        FontPicker(final Object property) {
            super(new JButton());
            // Runs before the listener is added, so the button shows the font name from the start.
            setProperty(property);
            component.addActionListener(e -> {
                // The current font supplies the preselected family and the style and size kept in
                // the new font; without one the new font is plain at 12 points. showInputDialog
                // returns null on cancel, which leaves the property untouched.
                Font font = nativeFont(Bindings.get(this.property));
                String[] families = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
                Object family = javax.swing.JOptionPane.showInputDialog(component, "Font:", "Font", javax.swing.JOptionPane.PLAIN_MESSAGE, null, families, font == null ? null : font.getFamily());
                if (family != null) {
                    Bindings.set(this.property, new SwingFont(new Font((String) family, font == null ? Font.PLAIN : font.getStyle(), font == null ? 12 : font.getSize())));
                }
            });
        }

        public void setProperty(final Object property) {
            this.property = property;
            show(Bindings.get(property));
            Bindings.listen(property, () -> {
                if (this.property == property) {
                    show(Bindings.get(property));
                }
            });
        }

        /**
         * The text is the family and point size, such as "Serif 12", or empty when the value is
         * not a font.
         */
        private void show(Object font) {
            Font f = nativeFont(font);
            component.setText(f == null ? "" : f.getFamily() + " " + f.getSize());
        }

        /**
         * Same unwrapping as nativeColor, for a CPFont or a bare AWT Font.
         */
        private static Font nativeFont(Object font) {
            if (font instanceof CPFont) {
                Object f = ((CPFont) font).getNativeFont();
                return f instanceof Font ? (Font) f : null;
            }
            return font instanceof Font ? (Font) font : null;
        }
    }

    static final class ColorButton extends AbstractSwingComponent<JButton> implements CPColorButton<JComponent, java.awt.Color> {
        /**
         * The colour is fixed at construction and each click runs the command; both are used
         * without a null check, so neither may be null.
         */
        ColorButton(CPColor<java.awt.Color> color, final Command command) {
            super(new JButton("  "));
            component.setBackground(color.getNativeColor());
            component.addActionListener(e -> command.execute());
        }
    }

    static final class OverlayPanel extends AbstractSwingComponent<JPanel> implements CPOverlayPanel<JComponent, JComponent> {
        OverlayPanel() {
            super(new JPanel());
            // OverlayLayout places children over one another in the same area instead of side by
            // side.
            component.setLayout(new javax.swing.OverlayLayout(component));
        }
    }

    /**
     * Any Swing component.
     */
    static final class Wrapper extends AbstractSwingComponent<JComponent> {
        Wrapper(JComponent component) {
            super(component);
        }
    }

    /**
     * A row of radio buttons, one per value, bound to the selection holding the chosen one.
     */
    static final class RadioButtons<T> extends AbstractSwingComponent<JPanel> implements CPRadioButtons<JComponent, T> {
        /**
         * values and buttons are parallel lists: index i of one belongs to index i of the other,
         * which show relies on.
         */
        private final List<T> values = new ArrayList<T>();
        private final List<javax.swing.JRadioButton> buttons = new ArrayList<javax.swing.JRadioButton>();
        private Object selection;

        RadioButtons(Iterable<T> values) {
            super(new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0)));
            // The group keeps at most one button selected, so selecting one in show clears the
            // others; each button is labelled with String.valueOf of its value.
            javax.swing.ButtonGroup group = new javax.swing.ButtonGroup();
            for (final T value : values) {
                javax.swing.JRadioButton button = new javax.swing.JRadioButton(String.valueOf(value));
                // Reads the selection field at click time, so clicks before setSelection write
                // nothing.
                button.addActionListener(e -> {
                    if (selection != null) {
                        Bindings.set(selection, value);
                    }
                });
                group.add(button);
                component.add(button);
                this.values.add(value);
                buttons.add(button);
            }
        }

        public void setSelection(final Object selection) {
            this.selection = selection;
            show(Bindings.get(selection));
            Bindings.listen(selection, () -> {
                if (this.selection == selection) {
                    show(Bindings.get(selection));
                }
            });
        }

        /**
         * Matches by equals on the values; a value not among them leaves the current button
         * selected.
         */
        private void show(Object value) {
            int i = values.indexOf(value);
            if (i >= 0) {
                buttons.get(i).setSelected(true);
            }
        }
    }

    /**
     * A header whose arrow shows and toggles the collapsed state of a boolean property.
     */
    static final class CollapsibleHeader extends AbstractSwingComponent<JLabel> implements CPCollapsibleHeader<JComponent> {
        /**
         * The property is read on each show and flipped on each click, and the Bindings.listen
         * callback redraws the arrow.
         */
        CollapsibleHeader(String title, final Object collapsed) {
            super(new JLabel(title));
            component.setFont(component.getFont().deriveFont(Font.BOLD));
            show(collapsed);
            Bindings.listen(collapsed, () -> show(collapsed));
            component.addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                    // Anything but Boolean.TRUE counts as expanded, so a null value becomes true,
                    // collapsed, on the first click.
                    Bindings.set(collapsed, !Boolean.TRUE.equals(Bindings.get(collapsed)));
                }
            });
        }

        /**
         * Uses the look and feel's tree arrows: the collapsed icon when the property holds TRUE,
         * the expanded one otherwise.
         */
        private void show(Object collapsed) {
            boolean c = Boolean.TRUE.equals(Bindings.get(collapsed));
            component.setIcon(javax.swing.UIManager.getIcon(c ? "Tree.collapsedIcon" : "Tree.expandedIcon"));
        }
    }

    /**
     * A list of check boxes, one per item: checking one puts its item in the multiple selection,
     * and clicking one makes its item the current one.
     */
    static final class CheckBoxList<T> extends AbstractSwingComponent<JPanel> {
        /**
         * current receives the clicked item and checked holds the multiple selection; each box
         * starts checked when Bindings.isSelected reports its item as selected.
         */
        CheckBoxList(final Object current, final Object checked, Iterable<T> items) {
            super(new JPanel());
            component.setLayout(new BoxLayout(component, BoxLayout.Y_AXIS));
            final List<JCheckBox> boxes = new ArrayList<JCheckBox>();
            final List<T> elements = new ArrayList<T>();
            for (final T item : items) {
                final JCheckBox box = new JCheckBox(String.valueOf(item), Bindings.isSelected(checked, item));
                box.addActionListener(e -> {
                    // Runs for both checking and unchecking, so the clicked item becomes current
                    // either way, after its membership has been updated.
                    Bindings.setSelected(checked, item, box.isSelected());
                    Bindings.set(current, item);
                });
                boxes.add(box);
                elements.add(item);
                component.add(box);
            }
            // Updates every box from the selection; boxes and elements are parallel by index, and
            // setSelected fires no action event, so this update never writes back.
            Bindings.listenToSelection(checked, () -> {
                for (int i = 0; i < boxes.size(); i++) {
                    boxes.get(i).setSelected(Bindings.isSelected(checked, elements.get(i)));
                }
            });
        }
    }
}
