package com.daltevex.high_d.list;

/**
 * The model of a list view: the entries it shows.
 */
public abstract class AbstractListModel<V> {

    /**
     * SwingListView.setModel calls this once; a content model returned later is not picked up
     * until setModel runs again.
     */
    public abstract ListContentModel<V> getListContentModel();
}
