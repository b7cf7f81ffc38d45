/*
 * Swing tree model whose root holds one DataNode per spreadsheet row whose file names a table in a
 * database, plus display settings for labels, points and label names. loadTree builds the nodes
 * and reads the settings from a property store. toDataModel writes the nodes back as a spreadsheet
 * with the same columns, and saveSettings writes the settings back under the same keys.
 * populateDatabase registers each node's table in a database model.
 */
package com.daltevex.application.info.data.v3.tree;

import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.column.ColumnValues;
import com.daltevex.data.arraymodel.ObjectArrayDataModel;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.database.DatabaseModel;
import com.daltevex.database.SimpleDatabaseModel;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class InfoTreeModel extends DefaultTreeModel {

	public InfoTreeModel() {
		super(new DefaultMutableTreeNode("Root"), false);
	}

	/**
	 * @return a new node for the theme table named name, as the loaded tree makes them
	 */
	protected DataNode newDataNode(String name) {
		return new DataNode(name);
	}

	/**
	 * Rows whose Filename has no table in the database are skipped, and nodes are appended to the
	 * root without removing earlier ones. Filename is read on every row; the other columns are
	 * read only when present.
	 */
	public void loadTree(DataTable spreadsheet, DatabaseModel database, PropertyStore properties) {
		if (spreadsheet != null) {
			final ColumnValues filename = spreadsheet.getColumn(spreadsheet.getColumnIndex("Filename"));
			final ColumnValues columnNameX = spreadsheet.getColumn(spreadsheet.getColumnIndex("ColumnNameX"));
			final ColumnValues columnNameY = spreadsheet.getColumn(spreadsheet.getColumnIndex("ColumnNameY"));
			final ColumnValues label = spreadsheet.getColumn(spreadsheet.getColumnIndex("Label"));
			final ColumnValues name = spreadsheet.getColumn(spreadsheet.getColumnIndex("Name"));
			final ColumnValues color = spreadsheet.getColumn(spreadsheet.getColumnIndex("Color"));

			for (int i = 0; i < spreadsheet.getRowCount(); i++) {
				DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot();

				String fileName = (String) filename.getValueAt(i);
				DataTable data = database.getData(fileName);

				if (data != null) {

					DataNode dataNode = newDataNode(fileName);
					dataNode.setData(data);

					if (columnNameX != null) {
						dataNode.setColumnNameX((String) columnNameX.getValueAt(i));
					}
					if (columnNameY != null) {
						dataNode.setColumnNameY((String) columnNameY.getValueAt(i));
					}
					if (label != null) {
						dataNode.setLabel((String) label.getValueAt(i));
					}
					if (name != null) {
						dataNode.setDisplayName((String) name.getValueAt(i));
					}
					if (color != null) {
						dataNode.setColor(((ColorModel) color.getValueAt(i)).getColor());
					}

					rootNode.add(dataNode);
				}
			}
		}

		// Settings load even without a spreadsheet, so properties must not be null; labels default
		// to off and points to on.
		setDisplayLabels(properties.getProperty("displayLabels", false));
		setDisplayPoints(properties.getProperty("displayPoints", true));
		setLabelName(properties.getProperty("labelName"));
		setHoverLabelName(properties.getProperty("hoverLabelName"));
	}

	public DefaultMutableTreeNode getRootNode() {
		return (DefaultMutableTreeNode) getRoot();
	}

	/**
	 * Walks the tree in preorder and writes one row per data node, putting the node's name under
	 * Filename and its display name under Name, matching how loadTree read them. Returns null when
	 * the tree has no data node.
	 */
	public DataTable toDataModel() {
		final String[] columnNames = {"Filename", "ColumnNameX", "ColumnNameY", "Label", "Name", "Color"};
		final Class<?>[] columnClasses = {String.class, String.class, String.class, String.class, String.class, RGBColorModel.class};
		final MutableDataTable result = new MutableDataTable(columnNames, columnClasses);
		final Enumeration<?> enumeration = getRootNode().preorderEnumeration();

		int count = 0;
		while (enumeration.hasMoreElements()) {
			final Object next = enumeration.nextElement();
			if (next instanceof DataNode) {
				final DataNode node = (DataNode) next;
				final ObjectArrayDataModel annotatedDataRow = new ObjectArrayDataModel(new Object[]{node.getName(),
						node.getColumnNameX(),
						node.getColumnNameY(),
						node.getLabel(),
						node.getDisplayName(),
						new RGBColorModel(node.getColor())},
						columnClasses, columnNames);
				result.addRow(annotatedDataRow);
				count++;
			}
		}

		if (count > 0) {
			return result;
		} else {
			return null;
		}
	}
	
	/**
	 * Defaults that hold until loadTree or the setters change them.
	 */
	private boolean displayLabels = false;
	private boolean displayPoints = true;
	private Object labelName = null;
	private Object hoverLabelName = null;

	public boolean getDisplayLabels() {
		return displayLabels;
	}

	public void setDisplayLabels(boolean displayLabels) {
		this.displayLabels = displayLabels;
	}

	public boolean getDisplayPoints() {
		return displayPoints;
	}

	public void setDisplayPoints(boolean showPoints) {
		this.displayPoints = showPoints;
	}

	public Object getLabelName() {
		return labelName;
	}

	public void setLabelName(Object labelName) {
		this.labelName = labelName;
	}

	public Object getHoverLabelName() {
		return hoverLabelName;
	}

	public void setHoverLabelName(Object hoverLabelName) {
		this.hoverLabelName = hoverLabelName;
	}

	/**
	 * Stores each node's table under its name, wrapping it in a SimpleDataModel unless it already
	 * is one. The first node's table in preorder is also stored under "sammon", so nodes a and b
	 * give entries a, b and sammon pointing at a's table. With no data nodes, any existing sammon
	 * entry is removed instead.
	 */
	public void populateDatabase(SimpleDatabaseModel databaseModel) {
		final Enumeration<?> enumeration = getRootNode().preorderEnumeration();
		boolean firstData = true;
		while (enumeration.hasMoreElements()) {
			final Object next = enumeration.nextElement();
			if (next instanceof DataNode) {
				final DataNode node = (DataNode) next;
				DataTable data = node.getData();
				if (!(data instanceof SimpleDataModel)) {
					data = new SimpleDataModel(data);
				}
				databaseModel.putData(node.getName(), data);

				if (firstData) {
					databaseModel.putData("sammon", data);
					firstData = false;
				}
			}
		}

		if (firstData) {
			if (databaseModel.getData("sammon") != null) {
				databaseModel.removeData("sammon");
			}
		}

	}

	/**
	 * Writes the four settings under the keys loadTree reads, so a later load restores them.
	 */
	public void saveSettings(final PropertyStore settings) {
		settings.setProperty("displayLabels", getDisplayLabels());
		settings.setProperty("displayPoints", getDisplayPoints());
		settings.setProperty("labelName", getLabelName());
		settings.setProperty("hoverLabelName", getHoverLabelName());
	}
}
