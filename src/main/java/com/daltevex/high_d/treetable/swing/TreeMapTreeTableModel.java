/*
 * Exposes a tree-map model as a tree-table model. The tree comes from the model's root and child
 * lists. The columns are a tree column, a relative size column, a color column, and then the
 * remaining data frame columns. Any change reported by the tree-map model is forwarded as a tree
 * structure change. Leaves show raw row values, while inner nodes show their label name and
 * aggregated values.
 */
package com.daltevex.high_d.treetable.swing;

import com.daltevex.treemap.AbstractTreeMapNode;
import com.zalrora.DefaultTreeMapModel;
import com.zalrora.TreeMapEvent;
import com.zalrora.TreeMapListener;

import java.awt.Color;
import java.util.List;

public class TreeMapTreeTableModel extends AbstractTreeTableModel {
  private final DefaultTreeMapModel model;
  private final boolean expertMode = false;

  public TreeMapTreeTableModel(DefaultTreeMapModel model) {
    this.model = model;
    model.addListener(new TreeMapListener() {
      public void tableModelChanged() {
        fireTreeStructureChanged(this, null, null, null);
      }

      public void treeMapChanged(TreeMapEvent event) {
        fireTreeStructureChanged(this, null, null, null);
      }
    });
  }

  public Object getRoot() {
    return model.getRoot();
  }

  public int getColumnCount() {
    // Two extra columns, Size and Color, are added on top of the data frame's column count.
    return model.getColumnCount() + 2;
  }

  public String getColumnName(int columnIndex) {
    switch (columnIndex) {
      // The tree column is named after data frame column 0.
      case 0: return model.getDataFrame().getColumnName(model.getDataFrame().getColumnKey(columnIndex));
      case 1: return "Size";
      case 2: return "Color";
      default:
        // Data columns are shifted by the two added columns; for example, table column 3 shows
        // data column 1.
        return model.getDataFrame().getColumnName(model.getDataFrame().getColumnKey(columnIndex - 2));
    }
  }

  public Class<?> getColumnClass(int columnIndex) {
    switch (columnIndex) {
      case 0: return TreeTableModel.class;
      case 1: return Double.class;
      case 2: return java.awt.Color.class;
      default:
        return model.getDataFrame().getColumnClass(model.getDataFrame().getColumnKey(columnIndex - 2));
    }
  }

  public Object getValueAt(Object treeNode, int columnIndex) {
    AbstractTreeMapNode node = (AbstractTreeMapNode) treeNode;
    switch (columnIndex) {
      case 0:
        break;
      case 1:
        // Size column
        AbstractTreeMapNode parent = model.getParent(node);
        if (parent != null) {
          final double v = model.getSize(node) / model.getSumSize(parent);
          // A parent sum of zero yields NaN or infinity, which is shown as an empty cell.
          if (Double.isNaN(v) || Double.isInfinite(v)) {
            return null;
          }
          return v;
        } else {
          return 1d;
        }
      case 2:
        // Color column
        return model.getColor(node);
      default:
        // Shifts data columns back to data frame indices; the tree column stays at index 0 and
        // falls through unchanged.
        columnIndex -= 2;
    }

    // Leaves read the cell from their own row; inner nodes show their label in the tree column and
    // aggregate the field for the other columns.
    if (node.hasNoChildren()) {
      switch (columnIndex) {
        case 0:
          if (node.hasNoChildren()) {
            return model.getValueAt(node, model.getDataFrame().getColumnKey(columnIndex));
          } else {
            return node.getLabelName();
          }
        default:
          // Get the value in the cell
          return model.getValueAt(node, model.getDataFrame().getColumnKey(columnIndex ));
      }
    } else {
      switch (columnIndex) {
        case 0:
          return node.getLabelName();
        default:
          return model.getAggregateValue(node, model.getTreeMapField(columnIndex));
      }
    }
  }

  public boolean isCellEditable(Object node, int column) {
    return true;
  }

  public void setValueAt(Object aValue, Object node, int column) {
  }

  public Object getChild(Object parentObject, int index) {
    final AbstractTreeMapNode parent = (AbstractTreeMapNode) parentObject;
    // A child is found by its position in the model's child list for that parent.
    final List list = (List) model.getChildren(parent);
    return list.get(index);
  }

  public int getChildCount(Object parentObject) {
    final AbstractTreeMapNode parent = (AbstractTreeMapNode) parentObject;
    return model.getChildCount(parent);
  }
}
