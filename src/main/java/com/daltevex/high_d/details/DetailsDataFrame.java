/*
 * Presents one row of the wrapped data frame as a two-column table. Each column of the model
 * becomes a row here: the first column holds that column's name and the second holds its value in
 * the focused row. The focused row comes from the visual's probing listener, which falls back to
 * the single selected row. Probe changes and model changes both fire a change event to this
 * frame's listeners.
 */
package com.daltevex.high_d.details;

import com.daltevex.molap.dataframe.AbstractDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.series.Series;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.visual.Visual;

public class DetailsDataFrame<R, C, V, Color, Font> extends AbstractDataFrame<C, String, Object> {

    private static final String NAME = "Variable";
    private static final String VALUE = "Value";

    private final DataFrame<R, C, V> model;
    /**
     * The model row whose values fill the Value column; while it is null every value reads as
     * null.
     */
    private R current;

    private static final UniqueIndex<String> columns = new DefaultUniqueIndex<String>(new String[] {NAME, VALUE});

    public DetailsDataFrame(final DataFrame<R, C, V> model, final Visual<Color, R, C> visual) {
        this.model = model;

        visual.getProbing().addSingleSelectionListener(new SingleSelectionListener<R>() {
            public void selectionChanged(SingleSelectionEvent<R> event) {
                // A probed row takes precedence. When probing clears, a selection of exactly one
                // row is shown instead: selecting only row A shows A, while selecting A and B
                // shows nothing.
                if (event.getCurrentSelection() != null) {
                    current = event.getCurrentSelection();
                } else {
                    if (visual.getSelection().isActive() && visual.getSelection().getSelectedCount() == 1) {
                        // The count is 1 here, so the loop runs once and just pulls the only
                        // element out of the iterable selection.
                        for (R node : visual.getSelection()) {
                            current = node;
                        }
                    } else {
                        current = null;
                    }
                }
                scheduleUpdate();
            }
        });

        model.addDataFrameListener(new DataFrameListener<R, C>() {
            public void dataFrameChanged(DataFrameEvent<R, C> event) {
                scheduleUpdate();
            }
        });
    }

    public Class getRowClass(C c) {
        return null;
    }

    public Class getColumnClass(String c) {
        // Column keys are compared by reference, so a key string that is equal to NAME or VALUE
        // but is a different instance falls through to null.
        if (c == NAME) {
            return String.class;
        } else if (c == VALUE) {
            return Object.class;
        } else {
            return null;
        }
    }

    public Object getValueAt(C c, String c1) {
        if (c1 == NAME) {
            return model.getColumnName(c);
        } else if (c1 == VALUE) {
            if (current != null) {
                return model.getValueAt(current, c);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public Series<String, ?> getRow(C c) {
        return null;
    }

    /**
     * Rows of this frame are the model's columns, so the model's column index serves directly as
     * the row index.
     */
    public UniqueIndex<C> getRowIndex() {
        return model.getColumnIndex();
    }

    public UniqueIndex<String> getColumnIndex() {
        return columns;
    }

    public DataFrame join(Series series, String[] strings) {
        return null;
    }

    protected void scheduleUpdate() {
        // Updates run synchronously, so every probe or model change notifies listeners at once,
        // with no batching.
        updateImmediatelly();
    }

    protected void updateImmediatelly() {
        notifyDataFrameChanged(new DataFrameEvent<C, String>(null, null, true));
    }
}
