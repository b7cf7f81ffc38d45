/*
 * Edits a colour map through a named palette from the Swing palette factory, a step count and an
 * inversion flag. These are held in three local properties whose listeners write each change to
 * the bound map. setColorMap copies the map's palette name, colour count and inversion into those
 * properties while updating is set, so the listeners do not write the same values back. The
 * overflow and underflow controls bind directly to the map's own properties.
 */
package com.daltevex.colormap.swing;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.format.CPFormat;
import com.daltevex.palette.PaletteFactory;
import com.daltevex.palette.swing.SwingPaletteFactory;

import javax.swing.JComponent;
import java.awt.Color;

/**
 * Edits a colour map through a named palette: the palette, its number of steps, its direction,
 * and the colours of values above and below its interval.
 */
public class SwingPredefinedColorMapEditor extends AbstractSwingColorMapEditor {

    /**
     * The name of the selected palette; set to null when the map's palette matches no named entry.
     */
    private final SimpleProperty<String> palette = new SimpleProperty<String>();
    private final SimpleProperty<Integer> steps = new SimpleProperty<Integer>(0);
    private final SimpleProperty<Boolean> inverted = new SimpleProperty<Boolean>(false);
    private final CPCheckBox<JComponent> overColorSet = factory.createCheckBox("Overflow Color:", null);
    private final CPCheckBox<JComponent> underColorSet = factory.createCheckBox("Underflow Color:", null);
    private final CPColorPicker<JComponent, Color> overColor = factory.createColorPicker();
    private final CPColorPicker<JComponent, Color> underColor = factory.createColorPicker();
    /**
     * True only while setColorMap loads values from the map; all three listeners skip writing
     * while it is set.
     */
    private boolean updating;

    /**
     * @param compact unused: the editor always shows all its rows
     */
    public SwingPredefinedColorMapEditor(boolean compact, boolean expertMode) {
        super(expertMode);
        form.add(factory.createLabel("Palette:"), factory.createComboBox(palette, SwingPaletteFactory.getInstance().getNames()));
        form.add(factory.createLabel("Steps:"), factory.createIntegerSpinner(steps));
        form.add(factory.createLabel(""), factory.createCheckBox("Inverted", inverted));
        form.add(overColorSet, overColor);
        form.add(underColorSet, underColor);
        addCommonRows();
        palette.addPropertyListener(e -> {
            PaletteFactory.Entry entry = SwingPaletteFactory.getInstance().get(palette.getValue());
            // A name for which get returns null leaves the map's palette unchanged.
            if (!updating && colorMap != null && entry != null) {
                colorMap.setPalette(entry.getPalette());
            }
        });
        steps.addPropertyListener(e -> {
            // A null step count is ignored rather than passed to the map.
            if (!updating && colorMap != null && steps.getValue() != null) {
                colorMap.setColorCount(steps.getValue());
            }
        });
        inverted.addPropertyListener(e -> {
            if (!updating && colorMap != null) {
                // Boolean.TRUE.equals treats a null value as not inverted.
                colorMap.setInverted(Boolean.TRUE.equals(inverted.getValue()));
            }
        });
    }

    public void setColorMap(MutableColorMap<Color> colorMap, Number min, Number max, CPFormat format) {
        bind(colorMap, min, max, format);
        // With a null map, the controls keep their values and their links to the previous map.
        if (colorMap != null) {
            updating = true;
            try {
                // find maps the palette back to its named entry; a palette with no match shows no
                // name.
                PaletteFactory.Entry entry = SwingPaletteFactory.getInstance().find(colorMap.getPalette());
                palette.setValue(entry == null ? null : entry.getName());
                steps.setValue(colorMap.getColorCount());
                inverted.setValue(colorMap.isInverted());
            } finally {
                // Reset in finally, so user edits still reach the map after a setter throws.
                updating = false;
            }
            overColorSet.setProperty(colorMap.overColorSetProperty());
            underColorSet.setProperty(colorMap.underColorSetProperty());
            overColor.setProperty(colorMap.overColorProperty());
            underColor.setProperty(colorMap.underColorProperty());
        }
    }
}
