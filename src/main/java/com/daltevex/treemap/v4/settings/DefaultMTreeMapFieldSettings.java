/*
 * Holds the default per-field settings of the macro tree map, each kept as a mutable single
 * selection that starts from a factory default or a fixed value. The constructor hands Swing
 * colour, font and colour-map factories to the superclass. It then ties each selection to a named
 * property through a settings coordinator whose get and set call the matching getter and setter of
 * this object. Last, it wraps six selections in Swing combo box models, each given the full list
 * of choices from its factory. The selection getters and model getters return these same objects,
 * so a combo box and the matching selection getter share one selection object.
 */
package com.daltevex.treemap.v4.settings;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.selection.swing.SingleSelectionComboBoxModel;
import com.daltevex.treemap.Aggregation;
import com.daltevex.treemap.DefaultTreeMapFieldSettings;
import com.daltevex.treemap.Labeling;
import com.daltevex.treemap.LabelingFactory;
import com.daltevex.treemap.Nesting;
import com.daltevex.treemap.NestingFactory;
import com.daltevex.treemap.Ordering;
import com.daltevex.treemap.OrderingFactory;
import com.daltevex.treemap.Scale;
import com.daltevex.treemap.ScaleFactory;
import com.daltevex.treemap.legacy.SingleSelectionSettingsCoordinator;
import com.daltevex.treemap.v4.settings.aggregation.MAggregationFactory;
import com.daltevex.treemap.v4.settings.algorithm.MAlgorithmFactory;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ComboBoxModel;

/**
 * Default settings for a field in a tree map.
 *
 */
public class DefaultMTreeMapFieldSettings extends DefaultTreeMapFieldSettings<Color, Font> implements MTreeMapFieldSettings {
    /**
     * Each of these selections starts from its factory's default value. The raw
     * SimpleSingleSelection is cast to the generic field type, so no type check happens at run
     * time. Field initializers run only after the superclass constructor returns, so all of these
     * fields are still null while that constructor runs.
     */
    protected final MutableSingleSelection<Aggregation> aggregation = (MutableSingleSelection) new SimpleSingleSelection(MAggregationFactory.getInstance().getDefault());
    protected final MutableSingleSelection<Scale> scale = (MutableSingleSelection) new SimpleSingleSelection(ScaleFactory.getInstance().getDefault());
    protected final MutableSingleSelection<Nesting> nesting = (MutableSingleSelection) new SimpleSingleSelection(NestingFactory.getInstance().getDefault());
    protected final MutableSingleSelection<Ordering> ordering = (MutableSingleSelection) new SimpleSingleSelection(OrderingFactory.getInstance().getDefault());
    protected final MutableSingleSelection<Labeling> labeling = (MutableSingleSelection) new SimpleSingleSelection(LabelingFactory.getInstance().getDefault());
    /**
     * Created without an initial value, unlike the colour selections, which start from fixed
     * SwingColor values.
     */
    protected final MutableSingleSelection<CPFont<Font>> labelingFont = (MutableSingleSelection) new SimpleSingleSelection();
    protected final MutableSingleSelection<CPColor<Color>> labelingForegroundColor = (MutableSingleSelection) new SimpleSingleSelection(new SwingColor(32, 32, 32));
    /**
     * Constructed with null as its initial value rather than a colour.
     */
    protected final MutableSingleSelection<CPColor<Color>> labelingBackgroundColor = (MutableSingleSelection) new SimpleSingleSelection(null);
    protected final MutableSingleSelection<CPFont<Font>> headerFont = (MutableSingleSelection) new SimpleSingleSelection();
    protected final MutableSingleSelection<CPColor<Color>> headerForegroundColor = (MutableSingleSelection) new SimpleSingleSelection(new SwingColor(64, 64, 64));
    protected final MutableSingleSelection<CPColor<Color>> headerEffectColor = (MutableSingleSelection) new SimpleSingleSelection(new SwingColor(128, 128, 128));
    protected final MutableSingleSelection<CPColor<Color>> headerBackgroundColor = (MutableSingleSelection) new SimpleSingleSelection(new SwingColor(128, 128, 128));
    protected final MutableSingleSelection<CPColor<Color>> borderColor = (MutableSingleSelection) new SimpleSingleSelection(new SwingColor(96, 96, 96));
    /**
     * Combo box models are built at the end of the constructor; being final, each is assigned
     * exactly once there.
     */
    private final ComboBoxModel algorithmModel;
    private final ComboBoxModel aggregationModel;
    private final ComboBoxModel scaleModel;
    private final ComboBoxModel nestingModel;
    private final ComboBoxModel orderingModel;
    private final ComboBoxModel labelingModel;

    /**
     * Runs the superclass constructor, then the field initializers above, then the coordinators
     * and finally the combo box models. The coordinators and models reach the selections through
     * the getters, which by then return the initialized fields.
     */
    public DefaultMTreeMapFieldSettings() {
        // SwingFactory serves as both the colour factory and the font factory, cast to each
        // interface.
        super((CPColorFactory) SwingFactory.getInstance(), (CPFontFactory) SwingFactory.getInstance(), (ColorMapFactory) SwingColorMapFactory.getInstance());


        // The coordinator is not stored anywhere, so it acts only through what its constructor
        // does with this object and the selection passed in. Its get and set route the aggregation
        // property to this object's own getter and setter, and the same pattern repeats for each
        // property below, linked by the property name string.
        new SingleSelectionSettingsCoordinator<Aggregation>(this, "aggregation", getAggregationSelection()) { //$NON-NLS-1$
            public Aggregation get() {
                return getAggregation();
            }

            public void set(Aggregation value) {
                setAggregation(value);
            }

        };

        new SingleSelectionSettingsCoordinator<Scale>(this, "scale", getScaleSelection()) { //$NON-NLS-1$
            public Scale get() {
                return getScale();
            }

            public void set(Scale value) {
                setScale(value);
            }

        };

        new SingleSelectionSettingsCoordinator<Nesting>(this, "nesting", getNestingSelection()) { //$NON-NLS-1$
            public Nesting get() {
                return getNesting();
            }

            public void set(Nesting value) {
                setNesting(value);
            }

        };

        new SingleSelectionSettingsCoordinator<Ordering>(this, "ordering", getOrderingSelection()) { //$NON-NLS-1$
            public Ordering get() {
                return getOrdering();
            }

            public void set(Ordering value) {
                setOrdering(value);
            }

        };

        new SingleSelectionSettingsCoordinator<CPFont<Font>>(this, "headerFont", getHeaderFontSelection()) { //$NON-NLS-1$
            public CPFont<Font> get() {
                return getHeaderFont();
            }

            public void set(CPFont<Font> value) {
                setHeaderFont(value);
            }

        };

        new SingleSelectionSettingsCoordinator<CPColor<Color>>(this, "headerForeground", getHeaderForegroundColorSelection()) { //$NON-NLS-1$
            public CPColor<Color> get() {
                return getHeaderForeground();
            }

            public void set(CPColor<Color> value) {
                setHeaderForeground(value);
            }

        };

        new SingleSelectionSettingsCoordinator<CPColor<Color>>(this, "headerEffectColor", getHeaderEffectColorSelection()) { //$NON-NLS-1$
            public CPColor<Color> get() {
                return getHeaderEffectColor();
            }

            public void set(CPColor<Color> value) {
                setHeaderEffectColor(value);
            }

        };

        new SingleSelectionSettingsCoordinator<CPColor<Color>>(this, "headerBackground", getHeaderBackgroundColorSelection()) { //$NON-NLS-1$
            public CPColor<Color> get() {
                return getHeaderBackground();
            }

            public void set(CPColor<Color> value) {
                setHeaderBackground(value);
            }

        };

        new SingleSelectionSettingsCoordinator<Labeling>(this, "labeling", getLabelingSelection()) { //$NON-NLS-1$
            public Labeling get() {
                return getLabeling();
            }

            public void set(Labeling value) {
                setLabeling(value);
            }

        };

        new SingleSelectionSettingsCoordinator<CPFont<Font>>(this, "labelingFont", getLabelingFontSelection()) { //$NON-NLS-1$
            public CPFont<Font> get() {
                return getLabelingFont();
            }

            public void set(CPFont<Font> value) {
                setLabelingFont(value);
            }

        };

        new SingleSelectionSettingsCoordinator<CPColor<Color>>(this, "labelingForeground", getLabelingForegroundColorSelection()) { //$NON-NLS-1$
            public CPColor<Color> get() {
                return getLabelingForeground();
            }

            public void set(CPColor<Color> value) {
                setLabelingForeground(value);
            }

        };

        new SingleSelectionSettingsCoordinator<CPColor<Color>>(this, "labelingEffectColor", getLabelingBackgroundColorSelection()) { //$NON-NLS-1$
            public CPColor<Color> get() {
                return getLabelingEffectColor();
            }

            public void set(CPColor<Color> value) {
                setLabelingEffectColor(value);
            }

        };

        new SingleSelectionSettingsCoordinator<CPColor<Color>>(this, "borderColor", getBorderColorSelection()) { //$NON-NLS-1$
            public CPColor<Color> get() {
                return getBorderColor();
            }

            public void set(CPColor<Color> value) {
                setBorderColor(value);
            }

        };

        // Combo Box models

        algorithmModel = new SingleSelectionComboBoxModel(getAlgorithmSelection(), MAlgorithmFactory.getInstance().getAlgorithms());
        // Each model pairs a selection with every choice its factory offers. The algorithm
        // selection comes from the superclass getter, making it the only one of the six not
        // declared in this class.
        aggregationModel = new SingleSelectionComboBoxModel(getAggregationSelection(), MAggregationFactory.getInstance().getAggregations());
        scaleModel = new SingleSelectionComboBoxModel(getScaleSelection(), ScaleFactory.getInstance().getScales());
        nestingModel = new SingleSelectionComboBoxModel(getNestingSelection(), NestingFactory.getInstance().getNestings());
        orderingModel = new SingleSelectionComboBoxModel(getOrderingSelection(), OrderingFactory.getInstance().getOrderings());
        labelingModel = new SingleSelectionComboBoxModel(getLabelingSelection(), LabelingFactory.getInstance().getLabelings());

    }


    /**
     * Returns the field itself, so a caller that changes the selection changes this object's
     * setting.
     */
    public MutableSingleSelection<Aggregation> getAggregationSelection() {
        return aggregation;
    }

    public MutableSingleSelection<Scale> getScaleSelection() {
        return scale;
    }

    public MutableSingleSelection<Nesting> getNestingSelection() {
        return nesting;
    }

    public MutableSingleSelection<Ordering> getOrderingSelection() {
        return ordering;
    }

    public MutableSingleSelection<Labeling> getLabelingSelection() {
        return labeling;
    }

    public MutableSingleSelection<CPFont<Font>> getLabelingFontSelection() {
        return labelingFont;
    }

    public MutableSingleSelection<CPColor<Color>> getLabelingForegroundColorSelection() {
        return labelingForegroundColor;
    }

    public MutableSingleSelection<CPColor<Color>> getLabelingBackgroundColorSelection() {
        return labelingBackgroundColor;
    }

    public MutableSingleSelection<CPFont<Font>> getHeaderFontSelection() {
        return headerFont;
    }

    public MutableSingleSelection<CPColor<Color>> getHeaderForegroundColorSelection() {
        return headerForegroundColor;
    }

    public MutableSingleSelection<CPColor<Color>> getHeaderEffectColorSelection() {
        return headerEffectColor;
    }

    public MutableSingleSelection<CPColor<Color>> getHeaderBackgroundColorSelection() {
        return headerBackgroundColor;
    }

    public MutableSingleSelection<CPColor<Color>> getBorderColorSelection() {
        return borderColor;
    }

    /**
     * Model for the algorithm choice, built over the superclass's algorithm selection.
     */
    public ComboBoxModel getAlgorithmModel() {
        return algorithmModel;
    }

    public ComboBoxModel getAggregationModel() {
        return aggregationModel;
    }

    public ComboBoxModel getScaleModel() {
        return scaleModel;
    }

    public ComboBoxModel getNestingModel() {
        return nestingModel;
    }

    public ComboBoxModel getOrderingModel() {
        return orderingModel;
    }

    public ComboBoxModel getLabelingModel() {
        return labelingModel;
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void setProperty(String property, Object value) {
        super.setProperty(property, value);
    }
}
