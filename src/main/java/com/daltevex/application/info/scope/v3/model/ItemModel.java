package com.daltevex.application.info.scope.v3.model;

/**
 * Item model that holds a list of items with bidirectional associations.
 */
public interface ItemModel {

    /**
     * Returns the item at the specified <code>index</code>.
     *
     * @param index item index
     * @return item
     */
    public Object getItem(int index);

    /**
     * Returns the index of the <code>item</code>.
     *
     * @param item item
     * @return index if item is in the list, -1 otherwise
     */
    public int indexOf(Object item);

    /**
     * Returns the index of the <code>item</code>, performing a prefix-match.
     *
     * @param prefix item prefix
     * @return index if item is in the list, -1 otherwise
     */
    public int indexOf(String prefix);

    /**
     * Returns the number of items.
     *
     * @return number of items
     */
    public int getSize();

    /**
     * Returns the index of the <code>memberIndex</code>th member of a <code>groupIndex</code>th group.
     *
     * @param groupIndex  index of group; the first index should be <code>0</code>
     * @param memberIndex index of member; the first index should be <code>0</code>
     * @return index of the <code>memberIndex</code>th member of the <code>groupIndex</code>th group
     */
    public int getMember(int groupIndex, int memberIndex);

    /**
     * Returns the number of members of a <code>groupIndex</code>th group.
     *
     * @param groupIndex index of group; the first index should be <code>0</code>
     * @return number of members
     */
    public int getMemberCount(int groupIndex);

    /**
     * Returns the index of the <code>unassignedIndex</code>th unassigned item.
     *
     * @param unassignedIndex index for an unassigned item; the first index should be <code>0</code>
     * @return item index to the <code>unassignedIndex</code>th unassigned item
     */
    public int getUnassignedItem(int unassignedIndex);

    /**
     * Returns the number of unassigned items.
     *
     * @return number of unassigned items
     */
    public int getUnassignedCount();

    /**
     * Returns the index of the <code>memberIndex</code>th group of a <code>itemIndex</code>th item.
     *
     * @param itemIndex   index of item; the first index should be <code>0</code>
     * @param memberIndex index of member; the first index should be <code>0</code>
     * @return index of the <code>memberIndex</code>th group of the <code>itemIndex</code>th item
     */
    public int getGroupOf(int itemIndex, int memberIndex);

    /**
     * Returns the number of groups of a <code>itemIndex</code>th item.
     *
     * @param itemIndex index of item; the first index should be <code>0</code>
     * @return number of groups
     */
    public int getGroupCount(int itemIndex);

    /**
     * Adds a listener to the model.
     *
     * @param listener listener
     */
    public void addModelListener(ModelListener listener);
}
