/*
 * Keeps a dataset and its view settings as named tables in one database model, and serializes the
 * whole as an Externalizable object. The "raw" table holds the data, an optional "matrix" table
 * overrides the matrix view, and "list", "parallel", "table", "themes" and "properties" hold each
 * view's configuration and the settings. restoreModels rebuilds the property store and the view
 * models from these tables, and updateProperties writes the models back into them. writeExternal
 * refreshes the tables before writing, and readExternal ends by calling restoreModels, so both
 * directions pass through the same tables.
 */
package com.daltevex.application.info.data.v2;

import com.daltevex.application.VersionNumber;
import com.daltevex.application.Version;
import com.daltevex.application.info.data.v3.gis.GisModel;
import com.daltevex.data.DataSource;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.properties.PropertyStoreConverter;
import com.daltevex.data.properties.PropertyStoreImpl;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.data.DataTable;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.data.matrix.TableMatrix;
import com.daltevex.database.DatabaseModel;
import com.daltevex.database.SimpleDatabaseModel;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

import javax.swing.ImageIcon;

public class SimpleInfoModel implements InfoModel, DistillerModel, Externalizable {

    static final long serialVersionUID = 116221269031126973L;

    /**
     * Owns every named table; the view models below are loaded from it by restoreModels and, when
     * an upgrade is pending, written back into it by updateProperties.
     */
    private com.daltevex.database.SimpleDatabaseModel databaseModel;
    private com.daltevex.application.info.data.v3.attribute.DistillerTree columnModel;
    private com.daltevex.application.info.data.v3.config.MapConfig parallelModel;
    private com.daltevex.application.info.data.v3.renderer.Dataset tableModel;
    private com.daltevex.application.info.data.v3.gis.GisModel gisModel;
    private com.daltevex.application.info.data.v3.thematic.DistillerModel themeModel;
    /**
     * Holds the named settings read by getProperty; restoreModels replaces it with a store built
     * from the "properties" table, and that table is regenerated from it on write.
     */
    private PropertyStore propertyStore;

    private Date savedDate;                     // when this file has been saved
    private Version version;                    // application version
    private Boolean enabledFlag;                // enable/disable this model
    private Boolean editableFlag;               // whether this datamodel is editable
    private java.util.Locale locale;                        // Locale
    private ImageIcon logo;                     // the dataset's logo, written after the GIS model
    /**
     * True for any instance made through the no-argument or DataSource constructor, which includes
     * deserialized ones, so their next write rebuilds every stored table; only the
     * SimpleDatabaseModel constructor clears it.
     */
    private transient boolean pendingUpgrade = true;           // rebuild the stored tables from the models before writing
    /**
     * Set by setSetting and setModified; when no upgrade is pending, this flag alone decides
     * whether writeExternal regenerates the "properties" table.
     */
    private transient boolean modified;         // changed since it was loaded

    /**
     * Creates a new SimpleInfoModel.
     */
    public SimpleInfoModel() {
        databaseModel = new com.daltevex.database.SimpleDatabaseModel();
        columnModel = new com.daltevex.application.info.data.v3.attribute.DistillerTree();
        parallelModel = new com.daltevex.application.info.data.v3.config.MapConfig();
        tableModel = new com.daltevex.application.info.data.v3.renderer.Dataset();
        gisModel = new com.daltevex.application.info.data.v3.gis.GisModel();
        themeModel = new com.daltevex.application.info.data.v3.thematic.DistillerModel();
        // The same default version that readExternal assigns to streams tagged 10000 and 20000.
        version = new com.daltevex.application.VersionNumber("3.0.1");
        enabledFlag = true;
        editableFlag = true;
        // An empty store, so getProperty works before restoreModels replaces it.
        propertyStore = new PropertyStoreImpl();
    }

    /**
     * Creates a new SimpleInfoModel.
     *
     * @param databaseModel SimpleDatabaseModel containing database Tables
     */
    public SimpleInfoModel(SimpleDatabaseModel databaseModel) {
        // this() creates every view model before the given database replaces the empty one.
        this();
        this.databaseModel = databaseModel;
        // The given tables are taken as current, so writes regenerate only the "properties" table,
        // and only after a setting changes.
        pendingUpgrade = false;
        restoreModels();
    }

    /**
     * Creates a new SimpleInfoModel on data, with views still to be configured; the tables of the
     * views are written from their models when the model is saved.
     *
     * @param data the raw data
     */
    public SimpleInfoModel(DataSource data) {
        this();
        // Data that is not already a SimpleDataModel is wrapped in one; the database holds only
        // this table when restoreModels runs, and the pending upgrade writes the view tables on
        // the first save.
        databaseModel.putTable("raw", data instanceof SimpleDataModel ? data : new SimpleDataModel(data));
        restoreModels();
    }

    public void setDate(Date savedDate) {
        this.savedDate = savedDate;
    }

    public void setLocale(java.util.Locale locale) {
        this.locale = locale;
    }

    /**
     * Casts the "raw" table back to a DataSource; setData and the DataSource constructor store
     * either the given source or a SimpleDataModel wrapping it.
     */
    public DataSource getData() {
        return (DataSource) getRawData();
    }

    /**
     * The views keep their configuration; their nodes name the columns of data by index.
     */
    public void setData(DataSource data) {
        // Replaces the data in the same way as the DataSource constructor.
        databaseModel.putTable("raw", data instanceof SimpleDataModel ? data : new SimpleDataModel(data));
        // Dropping "matrix" makes getMatrixData fall back to a TableMatrix over the new raw table.
        databaseModel.removeTable("matrix");
        // The views reload against the new data with null in place of their stored configuration
        // tables.
        columnModel.loadLayout(getRawData(), null);
        parallelModel.loadHeaders(getMatrixData(), null);
        tableModel.loadFrom(getRawData(), null);
    }

    public DataSource getDataSource() {
        return getData();
    }

    public void setDataSource(DataSource data) {
        setData(data);
    }

    public DatabaseModel getDatabase() {
        return databaseModel;
    }

    public com.daltevex.application.info.data.v3.attribute.DistillerTree getListModel() {
        return columnModel;
    }

    public com.daltevex.application.info.data.v3.config.MapConfig getParallelModel() {
        return parallelModel;
    }

    public com.daltevex.application.info.data.v3.renderer.Dataset getTableModel() {
        return tableModel;
    }

    public com.daltevex.application.info.data.v3.thematic.DistillerModel getThemes() {
        return themeModel;
    }

    /**
     * The selection-view settings below read through getProperty's prefix fallback and write
     * through setSetting, which marks the model modified.
     */
    public String getIdentifier() {
        return (String) getProperty("selectionview.probecolumn", null);
    }

    public void setIdentifier(String column) {
        setSetting("selectionview.probecolumn", column);
    }

    public String getSingularForm() {
        return (String) getProperty("selectionview.singular", null);
    }

    public void setSingularForm(String text) {
        setSetting("selectionview.singular", text);
    }

    public String getPluralForm() {
        return (String) getProperty("selectionview.plural", null);
    }

    public void setPluralForm(String text) {
        setSetting("selectionview.plural", text);
    }

    public void setLanguage(String language) {
        setSetting("language", language);
    }

    /**
     * Unboxes its argument, so null throws NullPointerException; it sets only the flag and touches
     * no table.
     */
    public void setModified(Boolean modified) {
        this.modified = modified.booleanValue();
    }

    /**
     * Every setting change passes through here so that writeExternal knows to regenerate the
     * "properties" table.
     */
    private void setSetting(String name, Object value) {
        propertyStore.setProperty(name, value);
        modified = true;
    }

    public DatabaseModel getDatabaseModel() {
        return databaseModel;
    }

    public DataTable getRawData() {
        return databaseModel.getTable("raw");
    }

    /**
     * Prefers a stored "matrix" table; otherwise wraps the raw table in a new TableMatrix on each
     * call, so separate calls return distinct objects.
     */
    public Matrix getMatrixData() {
        if (databaseModel.getTable("matrix") != null) {
            return (Matrix) databaseModel.getTable("matrix");
        }
        return new TableMatrix(getRawData());
    }

    /**
     * Each view's configuration table, read by restoreModels and replaced through the set*Data
     * methods.
     */
    private DataTable getListData() {
        return databaseModel.getTable("list");
    }

    private DataTable getParallelData() {
        return databaseModel.getTable("parallel");
    }

    private DataTable getTableData() {
        return databaseModel.getTable("table");
    }

    private DataTable getThemeData() {
        return databaseModel.getTable("themes");
    }

    public GisModel getGisModel() {
        return gisModel;
    }

    public String getLanguage() {
        // Defaults to "en" when neither the plain nor the prefixed key is set.
        return (String) getProperty("language", "en");
    }

    public Boolean getLanguageMenu() {
        return (Boolean) getProperty("languageMenu", false);
    }

    /**
     * Serializes every non-null view model into its table, then the settings; a view whose model
     * returns null has its table removed.
     */
    private void updateProperties() {

        if (columnModel != null) {
            setListData(columnModel.toDataModel());
        }

        if (parallelModel != null) {
            setParallelData(parallelModel.toHeaderData());
        }

        if (tableModel != null) {
            setTableData(tableModel.toDataModel());
        }

        if (themeModel != null) {
            // The theme model stores its settings and adds its tables before the properties table
            // is written, so those settings end up in the saved table.
            setThemeData(themeModel.toDataModel());
            themeModel.saveSettings(propertyStore);
            themeModel.populateDatabase(databaseModel);
        }

        // Save all properties
        if (propertyStore != null) {
            databaseModel.putTable("properties", new SimpleDataModel(PropertyStoreConverter.toDataTable(propertyStore)));
        }
    }

    /**
     * The property store is rebuilt first because the theme model reads from it; the parallel view
     * gets the stored matrix or a TableMatrix over the raw data.
     */
    private void restoreModels() {

        propertyStore = new PropertyStoreImpl(databaseModel.getTable("properties"));
        columnModel.loadLayout(getRawData(), getListData());
        parallelModel.loadHeaders(getMatrixData(), getParallelData());
        tableModel.loadFrom(getRawData(), getTableData());
        themeModel.loadTree(getThemeData(), getDatabaseModel(), propertyStore);
    }

    /**
     * Stores the list configuration as a SimpleDataModel, copying other table types into one; null
     * removes the table so a stale one is not saved. The parallel, table and theme setters below
     * follow the same rule under their own names.
     */
    private void setListData(DataTable dataTable) {
        if (dataTable != null) {
            if (dataTable instanceof SimpleDataModel) {
                databaseModel.putTable("list", dataTable);
            } else {
                databaseModel.putTable("list", new SimpleDataModel(dataTable));
            }
        } else {
            databaseModel.removeTable("list");
        }
    }

    private void setParallelData(DataTable dataTable) {
        if (dataTable != null) {
            if (dataTable instanceof SimpleDataModel) {
                databaseModel.putTable("parallel", dataTable);
            } else {
                databaseModel.putTable("parallel", new SimpleDataModel(dataTable));
            }
        } else {
            databaseModel.removeTable("parallel");
        }
    }

    private void setTableData(DataTable dataTable) {
        if (dataTable != null) {
            if (dataTable instanceof SimpleDataModel) {
                databaseModel.putTable("table", dataTable);
            } else {
                databaseModel.putTable("table", new SimpleDataModel(dataTable));
            }
        } else {
            databaseModel.removeTable("table");
        }
    }

    private void setThemeData(DataTable dataTable) {
        if (dataTable != null) {
            if (dataTable instanceof SimpleDataModel) {
                databaseModel.putTable("themes", dataTable);
            } else {
                databaseModel.putTable("themes", new SimpleDataModel(dataTable));
            }
        } else {
            databaseModel.removeTable("themes");
        }
    }

    public void setLogo(ImageIcon logo) {
        this.logo = logo;
    }

    public Date getSavedDate() {
        return savedDate;
    }

    public Version getVersion() {
        return version;
    }

    public Boolean getEnabledFlag() {
        return enabledFlag;
    }

    /**
     * Brings the tables up to date, then writes a tag and the fields in the order the 20100 branch
     * of readExternal reads them back.
     */
    public void writeExternal(ObjectOutput out) {
        try {
            // A pending upgrade rebuilds every view table and the properties; otherwise only
            // changed settings are written, into the properties table.
            if (pendingUpgrade) {
                updateProperties();
            } else if (modified && propertyStore != null) {
                databaseModel.putTable("properties", new SimpleDataModel(PropertyStoreConverter.toDataTable(propertyStore)));
            }

            // Format tag for the layout written below; readExternal also accepts 10000 and 20000.
            out.writeInt(20100);
            out.writeObject(databaseModel);
            out.writeObject(locale);                                        // locale
            out.writeObject(savedDate);                                     // savedDate
            // With an enabled GIS model the stream records version "3.1.0" instead of the version
            // field, which itself stays unchanged.
            if (gisModel != null && gisModel.getEnabled()) {
                out.writeObject(new VersionNumber("3.1.0").toString());
            } else {
                out.writeObject(version.toString());
            }
            out.writeBoolean(enabledFlag);                                  // enableFlag
            out.writeBoolean(editableFlag);                                 // editableFlag
            // The GIS model and logo come last, which lets readExternal treat them as optional
            // when the stream ends earlier.
            out.writeObject(gisModel);
            out.writeObject(logo);

        } catch (IOException e1) {
            // sneakyThrow rethrows the IOException unchanged although this method declares none.
            throw sneakyThrow(e1);
        }
    }

    /**
     * Reads the tag, then the fields that format carries, filling the rest with the constructor's
     * defaults; an unrecognized tag reads nothing further and keeps the fields as constructed.
     */
    public void readExternal(ObjectInput in) {
        try {
            int versionNumber = in.readInt();
            if (versionNumber == 10000) {     // version 1
                // Tag 10000 carries only the database.
                databaseModel = (SimpleDatabaseModel) in.readObject();
                locale = null;
                savedDate = null;
                version = new VersionNumber("3.0.1");
                enabledFlag = true;
                editableFlag = true;
            } else if (versionNumber == 20000) {     // version 2
                // Tag 20000 adds the locale and save date.
                databaseModel = (SimpleDatabaseModel) in.readObject();
                locale = (java.util.Locale) in.readObject();           // locale
                savedDate = (Date) in.readObject();                    // savedDate
                version = new VersionNumber("3.0.1");
                enabledFlag = true;
                editableFlag = true;
            } else if (versionNumber == 20100) {     // version 2
                // Tag 20100 adds the version string, both flags, and optionally the GIS model and
                // logo.
                databaseModel = (SimpleDatabaseModel) in.readObject();
                locale = (java.util.Locale) in.readObject();           // locale
                savedDate = (Date) in.readObject();                    // savedDate
                version = new VersionNumber((String) in.readObject());
                enabledFlag = in.readBoolean();
                editableFlag = in.readBoolean();
                // A failed GIS read yields an empty GisModel and leaves the logo unchanged; a
                // failed logo read keeps the GIS model just read.
                try {
                    gisModel = (GisModel) in.readObject();
                    try {
                        logo = (ImageIcon) in.readObject();
                    } catch (IOException e) {
                        // written before datasets carried a logo
                        logo = null;
                    }
                } catch (IOException e) {
                    // the stream carries no GisModel
                    gisModel = new GisModel();
                }
            }
            // Rebuilds the settings and view models from the tables just read; pendingUpgrade is
            // still true here, so the next write regenerates every table.
            restoreModels();

        } catch (Exception e1) {
            // Any failure, including a missing class or a failed cast, is rethrown unchanged.
            throw sneakyThrow(e1);
        }
    }

    /**
     * Looks up the plain name first, then the same name under the
     * "com.daltevex.GenericOScope.GenericDatasetModel." prefix; e.g. "language" falls back to
     * "com.daltevex.GenericOScope.GenericDatasetModel.language", then to the default.
     */
    private Object getProperty(String name, Object defaultValue) {
        if (propertyStore.contains(name)) {
            return propertyStore.get(name);
        } else if (propertyStore.contains("com.daltevex.GenericOScope.GenericDatasetModel." + name)) {
            return propertyStore.get("com.daltevex.GenericOScope.GenericDatasetModel." + name);
        } else {
            return defaultValue;
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable is thrown as is; at call sites T is
        // inferred as RuntimeException, and the declared return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

}
