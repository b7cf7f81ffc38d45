/*
 * Builds every view model of the information scope from one database. The raw table feeds the
 * filter, plot, axis, color and selection models, and most optional views are created only when
 * their named dataset is found, staying null otherwise. Datasets are looked up by name first and
 * then through a filename property. Construction order matters because later models are wired to
 * earlier ones and to the shared property store. A listener on the resource manager reloads
 * properties on each change until dispose removes it.
 */
package com.daltevex.application.info.view;

import java.awt.Color;

import javax.swing.ImageIcon;

import com.daltevex.application.info.data.v2.InfoDataSource;
import com.daltevex.application.info.data.v3.gis.GisModel;
import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.axis.DefaultAxisModel;
import com.daltevex.application.info.scope.v3.scheme.ColorPickerScheme;
import com.daltevex.application.info.scope.v3.scheme.ColorScheme;
import com.daltevex.application.info.scope.v3.scheme.DefaultColorScheme;
import com.daltevex.application.info.scope.v3.linker.ScopeLinker;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.filter.RowFilter2;
import com.daltevex.application.info.scope.v3.link.LinkRecord;
import com.daltevex.application.info.scope.v3.geo.GeoDataModel;
import com.daltevex.application.info.scope.v3.geo.GeoModel;
import com.daltevex.application.info.scope.v3.geo.shapes.GeoLayout;
import com.daltevex.application.info.scope.v3.geo.shapes.GeoProjection;
import com.daltevex.application.info.scope.v3.histogram.DataSelectionModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.plot.DataModel;
import com.daltevex.application.info.scope.v3.list.ColumnListModel;
import com.daltevex.application.info.scope.v3.list.ListDataSource;
import com.daltevex.application.info.scope.v3.list.ScopeListPanel;
import com.daltevex.application.info.scope.v3.parallel.ParallelViewConfig;
import com.daltevex.application.info.scope.v3.parallel.ParallelViewModel;
import com.daltevex.application.info.scope.v3.spring.SpringModel;
import com.daltevex.application.info.scope.v3.table.ScopeTableModel;
import com.daltevex.application.info.scope.v3.table.TableModel2;
import com.daltevex.application.info.scope.v3.viewport.AdjustableRangeModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.properties.PropertyTable;
import com.daltevex.data.matrix.DoubleTable;
import com.daltevex.data.matrix.SerializableDoubleTable;
import com.daltevex.database.AbstractDatabaseModel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.resources.ResourceListener;
import com.daltevex.resources.ResourceManager;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

/**
 * Information Scope View Model
 *
 */
public final class DefaultInfoModel
	implements InfoModel
{

	/**
	 * Kept so that getGisModel can ask the data source on each call instead of storing the result.
	 */
	private final InfoDataSource dataSource;

	private final DataTable rawData;

	/**
	 * Built from the raw table; it is shared with the parallel view and returned by
	 * getDataStatistics.
	 */
	private final DoubleTable dataConverter;

	/**
	 * Not final because a non-empty themes table replaces it late in the constructor; it is null
	 * when there is neither a sammon dataset nor any theme row.
	 */
	private SpringModel sammon;

	/**
	 * Taken from the event bus. loadProperties merges into it and loadDataset reads it, so it must
	 * be assigned before either runs.
	 */
	private final PreferenceStore properties;

	private final ScopeListPanel listModel;

	private final FilterModel scopeDataModel;

	private final DataModel plotModel;

	private AdjustableRangeModel sammonController;

	private final ColorScheme colorScheme;

	private final DataSelectionModel histogramModel;

	private final AxisModel axisModel;

	private final ParallelViewConfig parallelModel;

	private final TableModel2 tableModel;

	/**
	 * This is the same object as tableModel when no "export" dataset exists, so it can also be
	 * null.
	 */
	private final TableModel2 exportModel;

	private final ListDataSource statistics;

	/**
	 * Cursor model linked to the filter model by ScopeLinker and passed to every auxiliary view;
	 * getStatistics returns it.
	 */
	private final CursorModel themes;

	private final DataTable themeModels;

	/**
	 * Holds one SpringModel per row of the themes table, in row order; it is null when there is no
	 * themes table.
	 */
	private final SpringModel[] themeArray;

	private final GeoModel geoModel;

	/**
	 * Non-null only when a geo dataset exists; it is then filled from a "zoom" dataset or with
	 * seven built-in entries.
	 */
	private final ZoomSelectionModel zoomSelection;

	private final String title;

	private final Boolean showLegend;

	private final LinkRecord helpModel;

	private final ImageIcon icon;

	/**
	 * Package-private so that ReloadListener can pass it back to loadProperties.
	 */
	final ResourceManager eventBus;

	final AbstractDatabaseModel database;

	/**
	 * Kept in a field so that dispose can remove the same instance the constructor registered.
	 */
	private ResourceListener reloadListener = new ReloadListener(this);

	public DefaultInfoModel(
		final ResourceManager eventBus, final InfoDataSource dataSource)
	{
		this.dataSource = dataSource;

		final AbstractDatabaseModel database = dataSource.getDatabase();

		this.eventBus = eventBus;
		this.database = database;

		listModel = new ScopeListPanel();

		// This must come before loadProperties and every loadDataset call, which merge into and
		// read from this store.
		properties = eventBus.getStore();

		eventBus.addListener(reloadListener);

		loadProperties(
			database,
			eventBus);

		// Every later model is built on this table.
		rawData = loadDataset(
			database,
			"raw");

		dataConverter = new SerializableDoubleTable(rawData);

		title = dataSource.getLanguage();
		showLegend = dataSource.getLanguageMenu();

		scopeDataModel = new RowFilter2(rawData);

		plotModel = new DataModel(rawData);

		themes = new CursorModel();

		// Load colors from the database
		final DataTable colorPicker;
		if ((colorPicker = database.getByName("colorpicker")) != null) {
			colorScheme = new ColorPickerScheme(colorPicker);
		} else
		{
			final Color[] colors =
				new Color[] { new Color(240, 192, 0), new Color(166, 216, 255), new Color(0, 220, 0), new Color(224, 102, 255), };

			colorScheme = new DefaultColorScheme(colors);
		}
		// The axis model takes the chosen colors, so the color scheme has to be settled first.
		axisModel = new DefaultAxisModel(rawData, colorScheme.getColors(), properties, 3);

		histogramModel = new DataSelectionModel(rawData.getRowCount());

		final DataTable sammonData;

		if ((sammonData = loadDataset(database, "sammon")) != null)
		{
			final String columnX;

			// Column names come from the keys "<class name>.sammonX" and ".sammonY" and default to
			// "X" and "Y". For example, with only sammonX stored, the Y column is "Y".
			if (properties.containsKey(getClass().getName() + ".sammonX"))
			{
				columnX = (String) properties.getValueOf(getClass(), "sammonX");
			} else
			{
				columnX = new String("X");
			}

			final String columnY;

			if (properties.containsKey(getClass().getName() + ".sammonY"))
			{
				columnY = (String) properties.getValueOf(getClass(), "sammonY");
			} else
			{
				columnY = new String("Y");
			}

			sammon = new SpringModel(
				sammonData,
				columnX,
				columnY,
				rawData,
				axisModel,
				properties);

			// The controller ties the sammon view to the plot and filter models. Both are null
			// when there is no sammon dataset, unless a theme supplies them later.
			sammonController = new AdjustableRangeModel(sammon, plotModel, scopeDataModel);
		} else
		{
			sammon = null;
			sammonController = null;
		}

		// Created for its effect on the filter and cursor models; the instance itself is not
		// stored.
		new ScopeLinker(scopeDataModel, themes);

		//		 set up the auxiliary views
		final DataTable parallelData;
		if (
			(parallelData = loadDataset(
				database,
				"parallel"))
				!= null)
		{
			parallelModel = new ParallelViewModel(
				parallelData,
				dataConverter,
				rawData,
				axisModel,
				plotModel,
				scopeDataModel,
				histogramModel,
				themes,
				eventBus);
		} else
		{
			parallelModel = null;
		}

		//		 set up the auxiliary views
		final DataTable tableData;
		if (
			(tableData = loadDataset(
				database,
				"table"))
				!= null)
		{
			tableModel = new ScopeTableModel(
				tableData,
				rawData,
				axisModel,
				plotModel,
				scopeDataModel,
				histogramModel,
				themes,
				eventBus);
		} else
		{
			tableModel = null;
		}

		//		 set up the auxiliary views
		final DataTable exportData;
		if (
			(exportData = loadDataset(
				database,
				"export"))
				!= null)
		{
			exportModel = new ScopeTableModel(
				exportData,
				rawData,
				axisModel,
				plotModel,
				scopeDataModel,
				histogramModel,
				themes,
				eventBus);
		} else
		{
			// Without an "export" dataset, exports reuse the table view's model, which is also
			// null when "table" is missing.
			exportModel = tableModel;
		}

		//		 set up the auxiliary views
		final DataTable listData;
		if (
			(listData = loadDataset(
				database,
				"list"))
				!= null)
		{
			statistics = new ColumnListModel(
				listData,
				listModel,
				rawData,
				plotModel,
				scopeDataModel,
				themes,
				eventBus);
		} else
		{
			statistics = null;
		}

		//		 set up the auxiliary views
		final DataTable geoData;
		if ((geoData = loadDataset(database, "geo")) != null)
		{
			// Each projection setting is looked up by its short name, then under the
			// GenericDatasetModel prefix, and otherwise takes the given default. A stored value
			// must be an Integer, or the cast throws ClassCastException.
			final int projectionWidth = ((Integer) getProperty(
				"projectionWidth",
				new Integer(1000))).intValue();
			final int projectionHeight = ((Integer) getProperty(
				"projectionHeight",
				new Integer(1000))).intValue();
			final int projectionMinLongitude = ((Integer) getProperty(
				"projectionMinLongitude",
				new Integer(-10600))).intValue();
			final int projectionMaxLongitude = ((Integer) getProperty(
				"projectionMaxLongitude",
				new Integer(11700))).intValue();
			final int projectionMinLatitude = ((Integer) getProperty(
				"projectionMinLatitude",
				new Integer(-3800))).intValue();
			final int projectionMaxLatitude = ((Integer) getProperty(
				"projectionMaxLatitude",
				new Integer(5700))).intValue();
			final GeoProjection projection = new GeoProjection(
				projectionWidth,
				projectionHeight,
				projectionMinLongitude,
				projectionMaxLongitude,
				projectionMinLatitude,
				projectionMaxLatitude);
			// The name column is given by the geoColumnName property, with "Name" as the default.
			final GeoLayout layout = new GeoLayout(projection, geoData, getProperty("geoColumnName", "Name"));
			geoModel = new GeoDataModel(layout, rawData, properties);

			// set up the zoom selection view
			final DataTable zoomData;
			if ((zoomData = loadDataset(database, "zoom")) != null) {
				zoomSelection = new ZoomSelectionModel(zoomData, eventBus);
			} else
			{
				// Without a "zoom" dataset the zoom selection gets seven fixed entries, and the
				// first of them is "World".
				zoomSelection = new ZoomSelectionModel();
				zoomSelection.addEntry(new ZoomSelectionEntry("World", "World", 0.5, 0.5, 0, 0, 1));
				zoomSelection.addEntry(new ZoomSelectionEntry("North America", "North America", 0.2, 0.7, 0.05, 0.05, 3));
				zoomSelection.addEntry(new ZoomSelectionEntry("South America", "South America", 0.3, 0.1, 0.05, 0.05, 3));
				zoomSelection.addEntry(new ZoomSelectionEntry("Europe", "Europe", 0.5, 0.8, 0.03, 0.03, 3));
				zoomSelection.addEntry(new ZoomSelectionEntry("Africa", "Africa", 0.5, 0.4, 0.1, 0.1, 2));
				zoomSelection.addEntry(new ZoomSelectionEntry("Asia", "Asia", 0.75, 0.5, 0.05, 0.05, 3));
				zoomSelection.addEntry(new ZoomSelectionEntry("Oceania", "Oceania", 0.95, 0.1, 0.05, 0.05, 3));
			}
		} else
		{
			geoModel = null;
			zoomSelection = null;
		}

		// A themes table replaces any earlier sammon model with a copy of the first theme. An
		// empty themes table leaves the earlier sammon model in place.
		themeModels = loadDataset(database, "themes");
		if (themeModels != null)
		{
			themeArray = new SpringModel[themeModels.getRowCount()];

			// Column positions are found once by header. A row with no ColumnNameX or ColumnNameY
			// value falls back to "X" or "Y".
			final int filenameIndex = themeModels.indexOf("Filename");
			final int columnXIndex = themeModels.indexOf("ColumnNameX");
			final int columnYIndex = themeModels.indexOf("ColumnNameY");

			for (int index = 0; index < themeModels.getRowCount(); index++)
			{

				final String columnX;

				if (themeModels.isDefined(index, columnXIndex))
				{
					columnX = (String) themeModels.getValueAt(
						index,
						columnXIndex);
				} else
				{
					columnX = "X";
				}

				final String columnY;

				if (themeModels.isDefined(index, columnYIndex))
				{
					columnY = (String) themeModels.getValueAt(
						index,
						columnYIndex);
				} else
				{
					columnY = "Y";
				}

				final Object filename = themeModels.getValueAt(index, filenameIndex);

				// Each theme's table is fetched by the filename stored in its row, straight from
				// the database rather than through loadDataset.
				themeArray[index] = new SpringModel(
					database.getByName(filename),
					columnX,
					columnY,
					rawData,
					axisModel,
					properties);
			}

			if (themeArray.length > 0)
			{
				sammon = new SpringModel((SpringModel) themeArray[0]);
				sammonController = new AdjustableRangeModel(sammon, plotModel, scopeDataModel);
			}
		} else
		{
			themeArray = null;
		}

		// set up the help view
		final DataTable helpData;
		// A help view exists only when a "help" dataset is found.
		if ((helpData = loadDataset(database, "help")) != null)
		{
			helpModel = new LinkRecord(helpData);
		} else
		{
			helpModel = null;
		}

		// set up the icon
		icon = dataSource.getIcon();
		dataSource.getIconVisible().booleanValue();
	}

	public final DataTable getData()
	{
		return rawData;
	}

	public final DoubleTable getDataStatistics()
	{
		return dataConverter;
	}

	public final SpringModel getSammon()
	{
		return sammon;
	}

	public final ScopeListPanel getListModel()
	{
		return listModel;
	}

	public final FilterModel getScopeDataModel()
	{
		return scopeDataModel;
	}

	public final DataModel getPlotModel()
	{
		return plotModel;
	}

	/**
	 * This is null unless a sammon dataset or at least one theme row was loaded.
	 */
	public final AdjustableRangeModel getSammonController()
	{
		return sammonController;
	}

	public final ColorScheme getColorScheme()
	{
		return colorScheme;
	}

	public final DataSelectionModel getHistogramModel()
	{
		return histogramModel;
	}

	public final AxisModel getAxisModel()
	{
		return axisModel;
	}

	public final PreferenceStore getProperties()
	{
		return properties;
	}

	public final ParallelViewConfig getParallelModel()
	{
		return parallelModel;
	}

	public final TableModel2 getTableModel()
	{
		return tableModel;
	}

	public final TableModel2 getExportModel()
	{
		return exportModel;
	}

	public final ListDataSource getListView()
	{
		return statistics;
	}

	/**
	 * Returns the cursor model shared by all views.
	 */
	public final CursorModel getStatistics()
	{
		return themes;
	}

	public final DataTable getThemes()
	{
		return themeModels;
	}

	public final SpringModel[] getThemeModels()
	{
		return themeArray;
	}

	public final String getTitle()
	{
		return title;
	}

	public final GeoModel getGeoModel()
	{
		return geoModel;
	}

	public final GisModel getGisModel()
	{
		return dataSource.getGisModel();
	}

	public final ZoomSelectionModel getZoomSelection()
	{
		return zoomSelection;
	}

	public final LinkRecord getHelpModel()
	{
		return helpModel;
	}

	public final ImageIcon getIcon()
	{
		return icon;
	}

	/**
	 * Builds a fresh store from the "properties" table and then merges in "properties_" plus the
	 * locale's language code, so for a German locale the second table is "properties_de". The
	 * result is merged into the shared store, both during construction and on each reload.
	 */
	void loadProperties(final AbstractDatabaseModel database, final ResourceManager resources)
	{
		final PreferenceStore store = new PropertyTable();

		final DataTable propertiesTable;
		if ((propertiesTable = database.getByName("properties")) != null)
		{
			store.merge(new PropertyTable(propertiesTable));
		}

		final DataTable localeTable;
		if (
			(localeTable = database.getByName(
				new StringBuilder(
					"properties_").append(
						resources.getLocale().getLanguage()).toString()))
				!= null)
		{
			store.merge(new PropertyTable(localeTable));
		}

		// Now merge store into properties
		properties.merge(store);
	}

	/**
	 * Returns the table stored under the name itself if there is one. Otherwise it loads the table
	 * named by the property "com.daltevex.GenericOScope.GenericDatasetModel." + name + "Filename",
	 * and returns null if that key is also absent. For "geo" the key ends in
	 * "GenericDatasetModel.geoFilename".
	 */
	private DataTable loadDataset(final AbstractDatabaseModel database, final String name)
	{
		if (database.getByName(name) != null)
		{
			return database.getByName(name);
		} else
		{
			final String key =
				new StringBuilder(
					"com.daltevex.GenericOScope.GenericDatasetModel.").append(name).append("Filename").toString();

			if (properties.containsKey(key))
			{
				return database.getByName(properties.getValue(key));
			} else
			{
				return null;
			}
		}
	}

	/**
	 * Checks the bare name before the prefixed key, so an unprefixed property takes precedence.
	 * For example, projectionWidth resolves to the default 1000 only when neither
	 * "projectionWidth" nor its prefixed form is stored.
	 */
	private Object getProperty(final String name, final Object defaultValue)
	{
		final String key =
			new StringBuilder(
				"com.daltevex.GenericOScope.GenericDatasetModel.").append(name).toString();

		if (properties.containsKey(name))
		{
			return properties.getValue(name);
		} else if (properties.containsKey(key))
		{
			return properties.getValue(key);
		} else
		{
			return defaultValue;
		}
	}

	/**
	 * After this, resource changes no longer reload properties into this model.
	 */
	public final void dispose()
	{
		eventBus.removeListener(reloadListener);
	}
}
