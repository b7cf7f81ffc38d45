/*
 * Tree of ColumnInfo nodes under a RootInfoNode, built from and saved to a configuration table
 * with one row per column. loadFrom records the data table and then adds a child under the root
 * for each configuration row, matched to a data column by its ColumnName. toDataModel walks the
 * tree and writes one row per column node. Both the ColumnInfo constructor and toDataModel read
 * the recorded data table, so loadFrom must run before nodes are made or saved.
 */
package com.daltevex.application.info.data.v3.columninfo;

import com.daltevex.color.ColorModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.column.ColumnValues;
import com.daltevex.data.arraymodel.ObjectArrayDataModel;
import com.daltevex.tree.MapHierarchy;

public class ColumnInfoModel extends MapHierarchy {

    private DataTable dataModel;

    public ColumnInfoModel() {
        super(new RootInfoNode("Root"));
    }

    protected ColumnInfoModel(RootInfoNode root) {
        super(root);
    }

    /**
     * @return a new node for the data column, as the loaded table makes them
     */
    protected ColumnInfo newColumnInfo(int index) {
        return new ColumnInfo(this, index);
    }

    /**
     * Adds nodes to the tree as it stands, without removing existing children, so each call with a
     * configuration table appends its rows again.
     */
    public void loadFrom(DataTable dataModel, DataTable columnInfoTable) {

        // A null table leaves the tree unchanged; the data model is kept for the columns put in
        // later.
        this.dataModel = dataModel;
        if(columnInfoTable != null){

            // retrieve the value columns from the tree table
            ColumnValues columnNames = columnInfoTable.getColumn(columnInfoTable.getColumnIndex("ColumnName"));
            ColumnValues columnTitles = columnInfoTable.getColumn(columnInfoTable.getColumnIndex("ColumnTitle"));

            // unused values
            ColumnValues headerNames = columnInfoTable.getColumn(columnInfoTable.getColumnIndex("HeaderName"));
            ColumnValues headers = columnInfoTable.getColumn(columnInfoTable.getColumnIndex("Header"));

            ColumnValues minValues = columnInfoTable.getColumn(columnInfoTable.getColumnIndex("Min"));
            ColumnValues maxValues = columnInfoTable.getColumn(columnInfoTable.getColumnIndex("Max"));
            ColumnValues colors = columnInfoTable.getColumn(columnInfoTable.getColumnIndex("Color"));
            ColumnValues collapseInfo = columnInfoTable.getColumn(columnInfoTable.getColumnIndex("Collapsed"));
            ColumnValues formatInfo = columnInfoTable.getColumn(columnInfoTable.getColumnIndex("Format"));
            ColumnValues patternInfo = columnInfoTable.getColumn(columnInfoTable.getColumnIndex("Pattern"));
            ColumnValues rendererInfo = columnInfoTable.getColumn(columnInfoTable.getColumnIndex("Renderer"));


            // Each row becomes a direct child of the root in row order. The saved name is mapped
            // to its current index, so a row naming "Age" when Age is now column 3 yields a node
            // with index 3, whose constructor reads that column.
            for (int i=0;i<columnInfoTable.getRowCount();i++){
                // create the column info
                InfoNode node = (InfoNode) getRoot();  // parent node

                // create the attribute node
                ColumnInfo attr = newColumnInfo(dataModel.getColumnIndex(columnNames.getValueAt(i)));
                // Stored values override those the constructor derived; a null Min or Max cell
                // clears the computed bound.
                if(columnTitles!=null){
                    attr.setDisplayValue((String)columnTitles.getValueAt(i));
                }
                if(minValues!=null){
                    attr.setMin((Number)minValues.getValueAt(i));
                }
                if(maxValues!=null){
                    attr.setMax((Number)maxValues.getValueAt(i));
                }
                if(formatInfo!=null){
                    attr.setFormat((String)formatInfo.getValueAt(i));
                }
                if(patternInfo!=null){
                    attr.setPattern((String)patternInfo.getValueAt(i));
                }
                if(rendererInfo!=null){
                    attr.setRenderer((String)rendererInfo.getValueAt(i));
                }

                addChild(node, attr);
            }
        }
    }

    public DataTable toDataModel() {
        // Column order fixes the row positions below: 0 name, 1 title, 5 and 6 bounds, 7
        // collapsed, 8 to 10 format, pattern and renderer.
        String[] columnNames = new String[]{"ColumnName","ColumnTitle", "HeaderName", "Header","Color","Min","Max","Collapsed","Format","Pattern","Renderer"};
        Class<?>[] types = new Class[]{String.class,String.class,String.class,String.class,ColorModel.class,Double.class,Double.class,Boolean.class,
                String.class,String.class,String.class};

        MutableDataTable tree = new MutableDataTable(columnNames, types);
        int leafCount = 0;
        Iterable<InfoNode> nodes = getSubtree(getRoot());
        for (InfoNode node : nodes) {
            // Only ColumnInfo nodes produce rows; the root and any other node type are skipped.
            if (node instanceof RootInfoNode) {
                RootInfoNode volumeNode = (RootInfoNode) node;
                continue;
            } else if (node instanceof ColumnInfo) {
                ColumnInfo attrNode = (ColumnInfo) node;
                Object[] row = new Object[11];
                // The current column name is saved rather than the index, so loadFrom can match it
                // against reordered data; cells 2 to 4 stay null and Collapsed is always false.
                row[0] = dataModel.getColumnName(attrNode.getIndex());
                row[1] = attrNode.getName();
                row[5] = attrNode.getMin();
                row[6] = attrNode.getMax();
                row[7] = Boolean.FALSE;
                row[8] = attrNode.getFormat();
                row[9] = attrNode.getPattern();
                row[10] = attrNode.getRenderer();

                tree.addRow(new ObjectArrayDataModel(row, types, columnNames));
                leafCount++;
            }
        }
        // With no column nodes the result is null rather than an empty table.
        if (leafCount > 0) {
            return tree;
        }
        return null;
    }

    public DataTable getDataModel() {
        return dataModel;
    }


}
