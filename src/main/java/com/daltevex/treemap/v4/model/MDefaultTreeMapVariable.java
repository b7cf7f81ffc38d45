package com.daltevex.treemap.v4.model;

import com.daltevex.data.type.series.Series;
import com.daltevex.treemap.AbstractTreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.Date;

import javax.swing.Icon;

/**
 * Represents a generic variable.
 */
public class  MDefaultTreeMapVariable<N, Column> extends AbstractTreeMapField<N, Column> {
    /**
     * The model that contains this GroupBy.
     */
    private final TreeMapModel model;

    /**
     * The index within the model this GroupBy.
     */
    private final Column index;

    /**
     * Stores only the column key; type, name and values are read from the model on each call.
     */
    public MDefaultTreeMapVariable(TreeMapModel model, Column columnIndex) {
        this.model = model;
        index = columnIndex;
    }

    @Override
    public Class getType() {
        return model.getColumnClass(index);
    }

    /**
     * Returns the label for this GroupBy, also used in the GUI.
     */
    @Override
    public String getName() {
        return model.getColumnName(index);
    }

    @Override
    public Object getValue(N node) {
        return model.getValueAt(node, index);
    }

    /**
     * Returns true if this is a numerical field (either double or a subclass of Number).
     */
    public boolean isNumerical() {
        if (getType() != null) {
            // The primitive double type is checked separately since it is not a subclass of
            // Number.
            return double.class == getType() || Number.class.isAssignableFrom(getType());
        } else {
            return false;
        }
    }

    /**
     * Returns true if this is a temporal field (a subclass of Date).
     */
    public boolean isTemporal() {
        if (getType() != null) {
            return Date.class.isAssignableFrom(getType());
        } else {
            return false;
        }
    }

    /**
     * Returns true if this is a visual field (a series, an image or an icon).
     */
    public boolean isVisual() {
        if (getType() != null) {
            return Series.class.isAssignableFrom(getType()) || BufferedImage.class.isAssignableFrom(getType()) || Icon.class.isAssignableFrom(getType());
        } else {
            return false;
        }
    }

    /**
     * Returns true if this is a hierarchical field (an array type).
     */
    public boolean isHierarchical() {
        if (getType() != null) {
            // Array-valued columns are the ones that split into several tree levels when grouping.
            return getType().isArray();
        } else {
            return false;
        }
    }

    @Override
    public boolean isValid() {
        // A field with no column key is dropped when building the group-by levels.
        return index != null;
    }

    public boolean isEveryValueUnique() {
        return getTreeMapModel().isEveryValueUnique(this);
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public Column getIndex() {
        return index;
    }

    protected TreeMapModel getTreeMapModel() {
        return model;
    }

    public TreeMapFieldSettings<Color, Font> getSettings() {
        return getTreeMapModel().getSettings().getFieldSettings(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MDefaultTreeMapVariable that = (MDefaultTreeMapVariable) o;

        // Column keys are compared with equals, consistent with hashCode using the key's own
        // hash.
        if (index != null ? !index.equals(that.index) : that.index != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return index.hashCode();
    }
}
