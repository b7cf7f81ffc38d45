/*
 * Tree leaf for one loaded table: it keeps the table together with its name, x and y column names,
 * label, display name, and a color that starts at RGB 165, 183, 207.
 */
package com.daltevex.application.info.data.v3.tree;

import com.daltevex.data.DataTable;

import java.awt.Color;

import javax.swing.tree.DefaultMutableTreeNode;

public class DataNode extends DefaultMutableTreeNode {
	private String name;

	private String columnNameX;
	private String columnNameY;
	private String label;
	private String displayName;
	private Color color;

	private DataTable data;

	public DataNode(String name) {
		super();

		this.name = name;
		color = new Color(165, 183, 207); // greyish
	}

	public String getName() {
		return name;
	}

	public String getColumnNameX() {
		return columnNameX;
	}

	public void setColumnNameX(String columnNameX) {
		this.columnNameX = columnNameX;
	}

	public String getColumnNameY() {
		return columnNameY;
	}

	public void setColumnNameY(String columnNameY) {
		this.columnNameY = columnNameY;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public DataTable getData() {
		return data;
	}

	public void setData(DataTable data) {
		this.data = data;
	}

	/**
	 * Both answers are fixed, so callers that ask treat every data node as a leaf with no
	 * children.
	 */
	public boolean getAllowsChildren() {
		return false;
	}

	public boolean isLeaf() {
		return true;
	}

	/**
	 * Shows the label, which stays null unless set, for example from a Label column in loadTree.
	 */
	public String toString() {
		return getLabel();
	}
}
