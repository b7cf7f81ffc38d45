/*
 * Colours map shapes by the values of one data column. The constructor builds the map view, wires
 * a mouse handler and trackers around a label index, adds a popup menu and applies the first
 * colours. The popup lets the user pick the column and the palette; its menu actions write
 * colorIndex or colorMapIndex and call applyColors, which maps each row's normalised value to a
 * palette entry and sets the matching shape's fill colour.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.geo.tracking.CountTracker;
import com.daltevex.application.info.scope.v3.geo.tracking.Log10Scale;
import com.daltevex.application.info.scope.v3.geo.tracking.LogScale;
import com.daltevex.application.info.scope.v3.geo.tracking.SelectionTracker;
import com.daltevex.application.info.scope.v3.index.ValueIndex;
import com.daltevex.application.info.scope.v3.parallel.ParallelViewConfig;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.color.BluePalette;
import com.daltevex.color.BlueYellowPalette;
import com.daltevex.color.ColorScale;
import com.daltevex.color.GrayPalette;
import com.daltevex.color.GreenPalette;
import com.daltevex.color.HeatedColorScale;
import com.daltevex.color.PurplePalette;
import com.daltevex.color.RainbowPalette;
import com.daltevex.color.RedYellowPalette;
import com.daltevex.data.matrix.DoubleTable;
import com.daltevex.data.matrix.column.DoubleColumn;
import com.daltevex.data.matrix.column.NormalizedColumn;
import com.daltevex.data.column.ColumnView;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.util.comparison.NaturalComparator;
import com.daltevex.util.rendering.HintsModel;
import com.daltevex.util.swing.actions.ToggleAction;
import com.daltevex.util.swing.popup.ActionRadioMenuItem;
import com.daltevex.util.swing.popup.PopupTriggerListener;

import java.awt.Color;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public final class ColorPanel extends GeoPanel2 {

	private InfoModel appModel;
	private DoubleTable dataTable;
	private ColumnView labelModel;


	private GeoComponent view;

	/**
	 * Index of the colouring column in dataTable, not a menu position; set by the constructor and
	 * by ColorMenuItem.
	 */
	int colorIndex = -1;
	private ColorScale[] colorMaps = {new BluePalette(), new BlueYellowPalette(), new HeatedColorScale(),
	  new GrayPalette(), new RainbowPalette(), new RedYellowPalette(), new GreenPalette(), new PurplePalette()};
	/**
	 * Index into colorMaps, set by ColormapMenuItem.
	 */
	int colorMapIndex = 0;

	public ColorPanel(InfoModel infoModel, ColumnView labelModel, HintsModel hints) {
		this.appModel = infoModel;
		this.dataTable = infoModel.getDataStatistics();
		this.labelModel = labelModel;

		colorMapIndex = 0;
		// The first parallel axis supplies the starting column.
		colorIndex  = dataTable.getColumnIndex(infoModel.getParallelModel().getAxisName(0));

		view = new GeoMapPanel(infoModel.getGeoModel(), infoModel.getZoomSelection(), infoModel.getScopeDataModel(), infoModel.getHistogramModel(), infoModel.getAxisModel(), infoModel.getStatistics(), infoModel.getProperties(), hints);
		// The handler and trackers below share this index keyed by label values; no reference to
		// them is kept here.
		ValueIndex index = new ValueIndex(labelModel, new NaturalComparator());
		new GeoMouseHandler(infoModel.getGeoModel(), view, index, infoModel.getPlotModel(), infoModel.getStatistics());
		new SelectionTracker(infoModel.getGeoModel(), index, infoModel.getPlotModel(), infoModel.getScopeDataModel());
		new CountTracker(infoModel.getGeoModel(), index, infoModel.getScopeDataModel());
		new LogScale(infoModel.getGeoModel(), index, infoModel.getStatistics());
		new Log10Scale(infoModel.getGeoModel(), index, infoModel.getAxisModel());
		setLayout(new VerticalStripLayout());
		add(view, new Stretch());

		view.addMouseListener(new PopupTriggerListener(buildColorMenu()));
		// Applied once at start so the map is coloured before any menu choice.
		applyColors();
	}

	private JPopupMenu buildColorMenu() {
		JPopupMenu menu = new JPopupMenu();

		// add the background color menu
		DoubleTable statistics = appModel.getDataStatistics();
		ParallelViewConfig config = appModel.getParallelModel();

		JMenu axesMenu = new JMenu("Background Color");
		ButtonGroup xaxesGroup = new ButtonGroup();

		// c counts axes across all groups: with groups of sizes 2 and 3, the items get axes 0 to
		// 4.
		int c = 0;
		for (int i = 0; i < config.getGroupCount(); i++) {
			JMenu groupMenu = new JMenu(config.getGroupName(i));
			groupMenu.setBackground(config.getAxisColor(c).getColor());
			for (int j = 0; j < config.getGroupSize(i); ++j) {
				int column = statistics.getColumnIndex(config.getAxisName(c));
				ToggleAction action = new ColorMenuItem(this, config.getLabel(c).toString(), column, c);
				// Preselects the item whose column is the current colouring column.
				if (column == colorIndex) {
					action.setSelected(true);
				}

				ActionRadioMenuItem item = new ActionRadioMenuItem(action);
				item.setBackground(config.getAxisColor(c).getColor());

				xaxesGroup.add(item);
				groupMenu.add(item);
				++c;
			}
			axesMenu.add(groupMenu);
		}
		menu.add(axesMenu);

		// add the colormap menu
		axesMenu = new JMenu("Colormap");
		xaxesGroup = new ButtonGroup();
		for (int i = 0; i < colorMaps.length; ++i) {
			// Each palette's toString supplies its menu label, and i its position in colorMaps.
			ToggleAction action = new ColormapMenuItem(this, colorMaps[i].toString(), i);
			if (i == colorMapIndex) {
				action.setSelected(true);
			}

			ActionRadioMenuItem item = new ActionRadioMenuItem(action);
			xaxesGroup.add(item);
			axesMenu.add(item);
		}
		menu.add(axesMenu);

		return menu;
	}

	final void applyColors() {
		// color each feature by the selected column
		DoubleColumn column = new NormalizedColumn(dataTable.getColumn(colorIndex));
		DoubleColumn normalizedColumn = new NormalizedColumn(column);

		ColorScale colorMap = colorMaps[colorMapIndex];
		for (int i = 0; i < normalizedColumn.getSize(); ++i) {
			// Row i of labelModel gives the shape key, so label rows must line up with data rows.
			String key = (String) labelModel.getValueAt(i);

			if (column.isDefined(i)) {
				// The normalised value scales to a palette position and is then clamped: with 8
				// colours and 0.5, (8 - 1) * 0.5 = 3.5 truncates to 3; values outside 0..1 clamp
				// to 0 or 7.
				int index = (int) ((colorMap.getColorCount() - 1) * normalizedColumn.getValue(i));
				if (index < 0) {
					index = 0;
				}
				if (index >= colorMap.getColorCount()) {
					index = colorMap.getColorCount() - 1;
				}

				Color color = colorMap.getColor(index);
				appModel.getGeoModel().setFeatureColor(1, key, color);
			}
			else {
				// Rows without a value get a null colour.
				appModel.getGeoModel().setFeatureColor(1, key, null);
			}
		}
	}

	@Override
	public final GeoComponent getMap() {
		return view;
	}

}
