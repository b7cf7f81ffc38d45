/*
 * Shows a data model as a table whose rows and columns are chosen from two hierarchies loaded from
 * files. The constructor builds a row tree and a column tree, wraps the data model with them in a
 * g, and lays out both trees above a split pane holding the table and five views of row levels 1
 * to 5. Each tree gets a selection listener built with this Test. selectRows and selectColumns
 * store the chosen node and rebuild the table model from the current row and column pair.
 */
package com.daltevex.database.multidim;

import com.daltevex.b.k;
import com.daltevex.b.m;
import com.daltevex.data.e_2;
import com.daltevex.data.k_2;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeSelectionModel;

public class Test {
    /**
     * Both start null, so the first selection on one axis queries the data model with null for the
     * other axis.
     */
    private f selectedRows;
    private f selectedColumns;
    private JTable table;
    private i dataModel;

    public Test(String dataModelFilename, String rowFilename, String columnFilename) {
        k_2 dataModel = e_2.a(dataModelFilename);
        k_2 rowModel = e_2.a(rowFilename);
        k_2 columnModel = e_2.a(columnFilename);

        final f rowTree = c.a(rowModel, "Rows");
        final f columnTree = c.a(columnModel, "Columns");
        this.dataModel = new g(dataModel, rowTree, columnTree);

        JFrame main = new JFrame("Test");
        main.setSize(1024, 768);

        JTree rowTreeControl = new JTree(new h(rowTree));
        JTree columnTreeControl = new JTree(new h(columnTree));
        table = new JTable();

        // Set before any scroll pane is created, so the scroll bars made below use this width.
        UIManager.put("ScrollBar.width", new Integer(13));

        // With single selection each tree reports one node at a time, which fits the single
        // aggregation kept per axis.
        rowTreeControl.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        columnTreeControl.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        rowTreeControl.setEditable(false);
        columnTreeControl.setEditable(false);

        JList level1 = new JList(new d(rowTree.a_4(1)));
        JTree level2 = new JTree(new h(rowTree.a_4(2)));
        JTree level3 = new JTree(new h(rowTree.a_4(3)));
        JList level4 = new JList(new d(rowTree.a_4(4)));
        JList level5 = new JList(new d(rowTree.a_4(5)));

        JPanel selectionPane = new JPanel();
        selectionPane.setLayout(new com.daltevex.b.b());
        selectionPane.add(new JScrollPane(rowTreeControl), new m());
        selectionPane.add(new JScrollPane(columnTreeControl), new m());

        JPanel selectionPane2 = new JPanel();
        selectionPane2.setLayout(new com.daltevex.b.b());
        selectionPane2.add(new JScrollPane(level1), new m());
        selectionPane2.add(new JScrollPane(level2), new m());
        selectionPane2.add(new JScrollPane(level3), new m());
        selectionPane2.add(new JScrollPane(level4), new m());
        selectionPane2.add(new JScrollPane(level5), new m());

        JSplitPane mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        mainSplitPane.setContinuousLayout(true);
        mainSplitPane.setOneTouchExpandable(true);

        mainSplitPane.add(new JScrollPane(table));
        mainSplitPane.add(selectionPane2);

        main.getContentPane().setLayout(new k());
        main.getContentPane().add(selectionPane, new m(20));
        main.getContentPane().add(mainSplitPane, new m(80));

        rowTreeControl.addTreeSelectionListener(new a(this, rowTreeControl, rowTree));

        columnTreeControl.addTreeSelectionListener(new b(this, columnTreeControl, columnTree));

        main.validate();
        main.setVisible(true);

        // A proportional divider location is computed from the split pane's current size, so it is
        // set only after the frame has been laid out and shown.
        mainSplitPane.setDividerLocation(0.7);
    }

    final void selectRows(f aggregation) {
        this.selectedRows = aggregation;
        // Every selection builds a fresh table model from the stored row and column pair instead
        // of changing the old model.
        table.setModel(new com.daltevex.data.m(dataModel.a(aggregation, selectedColumns)));
        table.repaint();
    }

    final void selectColumns(f aggregation) {
        this.selectedColumns = aggregation;
        table.setModel(new com.daltevex.data.m(dataModel.a(selectedRows, aggregation)));
        table.repaint();
    }

    public static void main(String[] args) {
        // The arguments are, in order, the data model file, the row hierarchy file and the column
        // hierarchy file.
        new Test(args[0], args[1], args[2]);
    }
}
