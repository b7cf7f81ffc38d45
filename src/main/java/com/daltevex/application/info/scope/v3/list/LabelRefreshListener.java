/*
 * Responds to a resource change by pointing ColumnListModel at the label column for the new
 * locale, then telling each of its label listeners that labels changed.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.data.DataTable;
import com.daltevex.resources.ResourceListener;
import com.daltevex.resources.ResourceManager;

final class LabelRefreshListener implements ResourceListener {
    private ColumnListModel list;
    private DataTable table;
    private ResourceManager settings;

    LabelRefreshListener(ColumnListModel listModel, DataTable table, ResourceManager settings) {
        this.list = listModel;
        this.table = table;
        this.settings = settings;
    }

    @Override
    public final void onChange() {
        // The column is updated before listeners run, so a getName call made while they handle the
        // change reads the new locale's labels.
        list.labelColumn = table.indexOf("Label", settings.getLocale());
        new ListItemRenderer(this, list);

        for (int i = 0; i < list.listeners.size(); i++) {
            LabelChangeListener listener = (LabelChangeListener) list.listeners.elementAt(i);
            listener.labelsChanged();
        }
    }
}
