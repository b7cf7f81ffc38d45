/*
 * On every list event, sets the text of the text setter to the label at the index given at
 * construction, reading the label again from the list data model each time.
 */
package com.daltevex.application.info.scope.v3.list;

final class ScrollPositionListener implements ListEventListener {
    final LayoutBuilder layoutBuilder;

    private final com.daltevex.util.swing.text.TextSetter textSetter;
    private final ListDataModel listModel;
    /**
     * Index of the entry whose label is shown; it stays the same for the listener's lifetime.
     */
    private final int index;

    ScrollPositionListener(final LayoutBuilder layoutBuilder, final com.daltevex.util.swing.text.TextSetter textSetter, final ListDataModel listModel, final int index) {
        this.layoutBuilder = layoutBuilder;
        this.textSetter = textSetter;
        this.listModel = listModel;
        this.index = index;
    }

    public void onListEvent(ListEvent event) {
        textSetter.setText(listModel.getLabel(index));
    }

}
