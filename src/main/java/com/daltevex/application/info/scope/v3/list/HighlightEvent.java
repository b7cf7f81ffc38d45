/*
 * Immutable record of a highlight change: its origin, the model, and a filter index and a text
 * index, where -1 marks the slot the change does not concern. Only the source and the text index
 * have getters, while toString prints every field.
 */
package com.daltevex.application.info.scope.v3.list;

public class HighlightEvent {

    private final Object source;

    private final IndexSelectionModel highlightModel;

    private final int filterIndex;

    private final int textIndex;

    /**
     * @param source the source of the selection event for self-filtering, maybe null
     *
     */
    public HighlightEvent(Object source, IndexSelectionModel highlightModel, int indexFilter, int indexText) {
        this.source = source;
        this.highlightModel = highlightModel;
        this.filterIndex = indexFilter;
        this.textIndex = indexText;
    }

    /**
     * @return the source
     */
    public Object getSource() {
        return source;
    }

    /**
     * @return the indexText
     */
    public int getTextIndex() {
        return textIndex;
    }

    public String toString() {
        return getClass().getName() +
                "[source=" +
                source +
                ",listHighlightModel=" +
                highlightModel +
                ",indexFilter=" +
                filterIndex +
                ",indexText=" +
                textIndex +
                "]";
    }

}
