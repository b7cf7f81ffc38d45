/*
 * Tree-table model that also holds a sort column and an inverse-order flag.
 */
package com.daltevex.util.swing.treetable;

public interface MTreeTableModel extends TreeTableModel {

    public void setInverseOrder(boolean inverseOrder);


    public boolean isInverseOrder();


    public void setSortColumn(int sortColumn);


    public int getSortColumn();

}
