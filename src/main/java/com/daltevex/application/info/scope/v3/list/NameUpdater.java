/*
 * Update listener that copies the current name of one data-source entry into the action's "Name"
 * property on each run, the Action.NAME key that bound buttons display. The builder argument is
 * not kept.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.util.swing.actions.NoOpAction;

final class NameUpdater implements UpdateListener {

    private NoOpAction action;
    private ListDataSource dataSource;
    private int index;

    NameUpdater(FilterListBuilder fb, NoOpAction action, ListDataSource dataSource, int index) {
        this.action = action;
        this.dataSource = dataSource;
        this.index = index;
    }

    public final void run() {
        action.putValue("Name", dataSource.getName(index));
    }

}
