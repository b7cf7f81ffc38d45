/*
 * Presents one of two data frames through the remapping superclass and switches between them
 * whenever a boolean property changes. The constructor gives the superclass no frame, then
 * setShowFiltered attaches the listener and makes the first choice. Each later property event
 * repeats that choice.
 */
package com.daltevex.high_d.table;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.ReMappedDataFrame;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

/**
 * Shows the complete or the filtered rows,
 * depending on the value of the MutableProperty.
 */
public class ShowFilteredDataFrame<R, C, V> extends ReMappedDataFrame<R, C, V> {

    private MutableProperty<Boolean> showFiltered;
    private final DataFrame<R, C, V> filteredDataFrame;
    private final DataFrame<R, C, V> completeDataFrame;

    public ShowFilteredDataFrame(final DataFrame<R, C, V> filteredDataFrame, final DataFrame<R, C, V> completeDataFrame,
                                 MutableProperty<Boolean> showFiltered) {
        // No frame is set yet; the updateDataset call reached through setShowFiltered supplies
        // one.
        super(null, null);
        this.filteredDataFrame = filteredDataFrame;
        this.completeDataFrame = completeDataFrame;

        setShowFiltered(showFiltered);
    }

    /**
     * The showFiltered argument must be non-null, because it is dereferenced at once to attach the
     * listener.
     */
    public void setShowFiltered(MutableProperty<Boolean> showFiltered) {
        // Detaching from the previous property stops its events from switching this frame.
        if (this.showFiltered != null) {
            this.showFiltered.removePropertyListener(propertyListener);
        }
        this.showFiltered = showFiltered;
        this.showFiltered.addPropertyListener(propertyListener);

        updateDataset();
    }

    private void updateDataset() {
        // A value of TRUE selects completeDataFrame and FALSE selects filteredDataFrame.
        setDataFrame(showFiltered.getValue() ? completeDataFrame : filteredDataFrame);
    }

    /**
     * This is set with the other field initializers right after super(...) returns, so it already
     * exists when the constructor calls setShowFiltered.
     */
    final PropertyListener<Boolean> propertyListener = new PropertyListener<Boolean>() {
        @Override
        public void propertyChanged(PropertyEvent<Boolean> event) {
            updateDataset();
        }
    };


    public MutableProperty<Boolean> getShowFiltered() {
        return showFiltered;
    }

    public DataFrame<R, C, V> getFilteredDataFrame() {
        return filteredDataFrame;
    }

    public DataFrame<R, C, V> getCompleteDataFrame() {
        return completeDataFrame;
    }
}
