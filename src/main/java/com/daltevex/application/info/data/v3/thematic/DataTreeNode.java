package com.daltevex.application.info.data.v3.thematic;

import com.daltevex.application.info.data.v3.tree.DataNode;
import com.daltevex.data.DataTable;

/**
 * A theme: a similarity map (a table of x and y coordinates, one row per observation) stored under
 * its id, with the label its button shows, its name and its colour.
 */
public class DataTreeNode extends DataNode {
    private String id;

    /**
     * @param name the id, the label and the name of the theme until they are set
     */
    public DataTreeNode(String name) {
        // getName is overridden to return the id, so the name passed up here is not what callers
        // see through getName afterwards.
        super(name);
        id = name;
        setLabel(name);
        setDisplayName(name);
    }

    public String getId() {
        return id;
    }

    /**
     * The id is what getName returns, so changing it changes the Filename toDataModel saves and
     * the key populateDatabase stores the table under.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the id, under which the theme's table is stored
     */
    @Override
    public String getName() {
        return id;
    }

    /**
     * Leaves the id alone, so renaming a theme keeps the key its table is stored under.
     */
    public void setName(String name) {
        setDisplayName(name);
    }

    public void setXLabel(String label) {
        setColumnNameX(label);
    }

    public void setYLabel(String label) {
        setColumnNameY(label);
    }

    public void setCoordinates(DataTable coordinates) {
        setData(coordinates);
    }
}
