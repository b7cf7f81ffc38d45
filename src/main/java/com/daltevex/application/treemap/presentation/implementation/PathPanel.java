/*
 * Shows a one-line strip for a tree-map model. While probing is active, it shows the probed node's
 * ancestors below the root as bordered labels separated by arrow icons. Otherwise it shows a
 * sentence giving the total, visible and selected item counts. Probing, selection and filter
 * events only restart a 30 ms single-shot timer, so a burst of events leads to one rebuild on the
 * Swing event thread. setModel moves the three listeners between models and rebuilds at once.
 */
package com.daltevex.application.treemap.presentation.implementation;

import com.jidesoft.icons.JideIconsFactory;
import com.jidesoft.swing.PartialLineBorder;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.SingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.TreeMapModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class PathPanel<N> extends JPanel {
	/**
	 * Each restart pushes the rebuild back, so it runs 30 ms after the last event.
	 */
	private final Timer timer;
	private TreeMapModel<N, ?, ?, Color, Font> model;
	private final static ImageIcon arrowIcon = JideIconsFactory.getImageIcon("jide/direction_right.gif");

	/**
	 * The height of the panel holding one bordered label. It is measured before the first rebuild
	 * removes the placeholder.
	 */
	private final Dimension minimumSize;

	final SingleSelectionListener<N> probingListener = new SingleSelectionListener<N>() {
		public void selectionChanged(SingleSelectionEvent<N> treeMapNodeSingleSelectionEvent) {
			scheduleUpdatePathPanel();
		}
	};

	final SelectionListener<N> selectionListener = new SelectionListener<N>() {
		public void selectionChanged(SelectionEvent<N> treeMapNodeSingleSelectionEvent) {
			scheduleUpdatePathPanel();
		}
	};

	final FilterListener<N> filterListener = new FilterListener<N>() {
		public void filterChanged(FilterEvent<N> event) {
			scheduleUpdatePathPanel();
		}
	};

	public PathPanel() {
		BoxLayout layout = new BoxLayout(this, BoxLayout.X_AXIS);
		setLayout(layout);

		timer = new Timer(30, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updatePath();
			}
		});
		timer.setRepeats(false);
		timer.setCoalesce(true);

		addLabel("Dummy");     // placeholder label used to measure the panel height
		// The superclass size is used because the overridden getPreferredSize reads minimumSize,
		// which is still null at this point.
		minimumSize = super.getPreferredSize();

		setOpaque(false);

		// Removes the placeholder; with no model yet, the panel stays empty.
		updatePath();
	}

	private void scheduleUpdatePathPanel() {
		timer.restart();
	}

	public void setModel(TreeMapModel<N, ?, ?, Color, Font> treeMapModel) {
		// Detaching from the old model first keeps its events from rebuilding the panel for the
		// new one.
		if (model != null) {
			model.getProbing().removeSingleSelectionListener(probingListener);
			model.getSelection().removeSelectionListener(selectionListener);
			model.getFilter().removeFilterListener(filterListener);
		}
		model = treeMapModel;
		if (model != null) {
			treeMapModel.getProbing().addSingleSelectionListener(probingListener);
			treeMapModel.getSelection().addSelectionListener(selectionListener);
			treeMapModel.getFilter().addFilterListener(filterListener);
		}

		updatePath();
	}

	private void updatePath() {
		removeAll();

		if (model != null) {
			SingleSelection<N> probingModel = model.getProbing();
			if (probingModel == null || !probingModel.isActive()) {
				String visible;
				// With 10 rows and 3 filtered, this gives "7 are". A single visible row gives "1
				// is", and so does zero, because only counts above 1 take "are". The selected
				// count follows the same rule.
				if (model.getFilter().getFilteredCount() > 0) {
					int visibleCount = model.getDataFrame().getRowCount() - model.getFilter().getFilteredCount();
					visible = visibleCount + " " + (visibleCount > 1 ? "are" : "is");
				} else {
					visible = "all are";
				}

				JLabel label = new JLabel("Of " + model.getDataFrame().getRowCount() + " items, " +
					visible +
					" visible, and " +
					model.getSelection().getSelectedCount() +
					" " +
					(model.getSelection().getSelectedCount() > 1 ? "are" : "is") +
					" selected");
				add(label);
			} else {
				// Only one path is ever added. The common-prefix loop below would also handle
				// several.
				List<Object[]> paths = new ArrayList<Object[]>();
				if (probingModel != null && probingModel.isActive()) {
					List<N> path = new ArrayList<N>();
					N leaf = probingModel.getSelected();
					// Walks parents upward, inserting at the front so the path runs root first. It
					// stops once getParent returns null.
					do {
						path.add(0, leaf);
						leaf = model.getParent(leaf);
					} while (leaf != null);
					paths.add(path.toArray());
				}

				// Collects the longest prefix shared by every path, comparing nodes by identity.
				// The depth-0 root is left out, so with one path the result is the path without
				// its root.
				List<N> lcd = new ArrayList<N>();
				int depth = 0;
				if (paths.size() > 0) {
					boolean found = true;
					do {
						N current = null;

						for (Object[] path : paths) {
							found &= path.length > depth;
							if (found) {
								if (current != null) {
									if (current != path[depth]) {
										found = false;
									}
								} else {
									current = (N) path[depth];
								}
							}
						}
						if (found) {
							if (depth > 0) {
								lcd.add(current);
							}
						}

						depth++;
					} while (found);
				}

				// An arrow is placed between consecutive labels but not after the last one.
				for (int i = 0; i < lcd.size(); i++) {
					N node = lcd.get(i);
					addLabel(model.getLabelName(node));
					if (i < lcd.size() - 1) {
						add(new JLabel(arrowIcon));
					}
				}
			}
		}

		// Children were replaced, so the layout must be revalidated and the panel repainted.
		validate();
		repaint();
	}

	private void addLabel(String name) {
		JLabel label = new JLabel(name) {
			public Dimension getMinimumSize() {
				// A minimum width of 0 lets BoxLayout shrink labels when the path is wider than
				// the panel.
				return new Dimension(0, getPreferredSize().height);
			}
		};
		label.setBorder(BorderFactory.createCompoundBorder(new PartialLineBorder(Color.gray, 1, true), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		add(label);
	}

	/**
	 * Preferred width 1 leaves the width to the container, while the height stays at that of one
	 * label.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(1, minimumSize.height);
	}


}
