/*
 * Presents the types of a TypemapModel as combo box entries, reading the count and each item from
 * it on every call rather than copying them. The selected item is held only here and is not
 * checked against the listed types, so any object may be set.
 */
package com.daltevex.util.swing.comboxbox;

import com.daltevex.data.typemap.TypemapModel;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

public class TypemapComboBoxModel implements ComboBoxModel {

    private final TypemapModel typemapModel;
    private Object selelectedItem;

    public TypemapComboBoxModel(TypemapModel typemapModel) {
        this.typemapModel = typemapModel;
    }

    public void setSelectedItem(Object anItem) {
        this.selelectedItem = anItem;
    }

    public Object getSelectedItem() {
        return selelectedItem;
    }

    public int getSize() {
        return typemapModel.getTypeCount();
    }

    public Object getElementAt(int index) {
        return typemapModel.getType(index);
    }

    public void addListDataListener(ListDataListener l) {

    }

    public void removeListDataListener(ListDataListener l) {

    }
}
