/*
 * Panel UI contract for filter list views that adds two queries: the size of one list entry and
 * the current row height.
 */
package com.daltevex.application.info.scope.v3.list.plaf;

import com.daltevex.application.info.scope.v3.list.FilterListModel;

import java.awt.Dimension;

import javax.swing.plaf.PanelUI;

public abstract class MFilterListUI extends PanelUI {
    public abstract Dimension getItemSize(FilterListModel list);
    public abstract int getRowHeight();
}
