/*
 * On a resource change, moves the open action's single label listener from its old preference
 * store to the manager's current one, then relabels the action from that store. The removal has to
 * use the old store reference before the field is overwritten; otherwise the old store would keep
 * the listener.
 */
package com.daltevex.application.info.actions;

import com.daltevex.resources.ResourceListener;
import com.daltevex.resources.ResourceManager;

final class ProjectChangeListener implements ResourceListener {
    private ResourceManager resourceManager;
    private OpenAction openAction;

    ProjectChangeListener(final OpenAction openAction, final ResourceManager resourceManager) {
        this.openAction = openAction;
        this.resourceManager = resourceManager;
    }

    @Override
    public final void onChange() {
        openAction.preferenceStore.removeListener(openAction.storeListener);
        openAction.preferenceStore = resourceManager.getStore();
        openAction.preferenceStore.addListener(openAction.storeListener);
        openAction.updateName(openAction.preferenceStore);
    }
}
