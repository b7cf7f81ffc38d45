package com.daltevex.crossplatform;

/**
 * A form: rows of a label and one or more fields, and separators.
 */
public interface CPFormPanel<Component> extends CPComponent<Component> {

    /**
     * Adds a row at the end; null components leave their cell empty.
     *
     * @return the index of the row
     */
    int add(CPComponent<Component>... components);

    /**
     * Adds a row of a label and a field at the given index.
     *
     * @return the index of the row
     */
    int add(int index, CPComponent<Component> label, CPComponent<Component> field);

    /**
     * Adds a row of a label and a field at the given index, and the inspector, if any, in a row
     * below.
     *
     * @return the indices of the rows added
     */
    int[] add(int index, CPComponent<Component> label, CPComponent<Component> field, CPComponent<Component> inspector);

    /**
     * Adds a separator after the rows added so far; rows added later go below it.
     */
    void addSeparator();

    /**
     * Removes the rows of the given indices.
     */
    void remove(java.util.List<Integer> rows);
}
