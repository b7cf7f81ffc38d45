/*
 * Swing tree model with a plain "Root" node, plus four settable fields that it stores but never
 * acts on: changed starts false, enabled true, selection and context null. Because
 * asksAllowsChildren is false, DefaultTreeModel decides leaf status with each node's isLeaf, which
 * ConfigNode answers with true.
 */
package com.daltevex.application.info.data.v3.tree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public final class ConfigTreeModel extends DefaultTreeModel {
    private boolean changed = false;
    private boolean enabled = true;
    private Object selection = null;
    private Object context = null;

    public ConfigTreeModel() {
        super(new DefaultMutableTreeNode("Root"), false);
    }

    public final boolean getChanged() {
        return changed;
    }

    public final void setChanged(boolean changed) {
        this.changed = changed;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final Object getSelection() {
        return selection;
    }

    public final void setSelection(Object selection) {
        this.selection = selection;
    }

    public final Object getContext() {
        return context;
    }

    public final void setContext(Object context) {
        this.context = context;
    }
}
