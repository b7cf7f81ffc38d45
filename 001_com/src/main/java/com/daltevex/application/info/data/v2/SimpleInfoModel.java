/*
 * Keeps a document's state as a database of named tables, plus the builders and theme tree that
 * produce view configurations, and converts between the two during Java externalization.
 * writeExternal first turns the list, parallel and table builders, the theme tree and the property
 * store into named tables in the database. It then writes a format number and the remaining fields
 * in a fixed order. readExternal accepts three format numbers, restores the fields, and then
 * rebuilds the builders, property store and theme tree from those same named tables. The getters
 * return fields directly or look up settings in the property store.
 */
package com.daltevex.application.info.data.v2;

import com.app.ui.util.AppUtils;
import com.daltevex.application.Version;
import com.daltevex.application.VersionNumber;
import com.daltevex.application.info.data.v3.table.TableBuilder;
import com.daltevex.application.info.data.v3.format.ColumnBuilder;
import com.daltevex.application.info.data.v3.gis.GisModel;
import com.daltevex.application.info.data.v3.layout.LayoutBuilder;
import com.daltevex.application.info.data.v3.tree.ConfigNode;
import com.daltevex.application.info.data.v3.tree.ConfigTreeModel;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.ObjectDataTable;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.column.ColumnView;
import com.daltevex.data.arraymodel.ObjectArrayDataModel;
import com.daltevex.data.properties.PropertyTable;
import com.daltevex.data.matrix.DoubleTable;
import com.daltevex.data.matrix.SerializableDoubleTable;
import com.daltevex.database.AbstractDatabaseModel;
import com.daltevex.database.SimpleDatabaseModel;
import com.daltevex.n.settings.PreferenceStore;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The default implementation of a OScope model.
 * <p/>
 */
public class SimpleInfoModel implements InfoModel, Externalizable {

    /**
     * UID.
     */
    static final long serialVersionUID = 116221269031126973L;

    /**
     * The global database.
     */
    private SimpleDatabaseModel listScope;

    /**
     * The model for the list views.
     */
    private LayoutBuilder database;

    /**
     * The model for the parallel view.
     */
    private ColumnBuilder parallelScope;

    /**
     * The model for the table view.
     */
    private TableBuilder tableScope;

    /**
     * The model for the map view.
     */
    private GisModel gisModel;

    /**
     * The model for the theme view.
     */
    private ConfigTreeModel themeTree;

    /**
     * The properties.
     */
    private PreferenceStore properties;

    /**
     * The date.
     */
    private Date lastModified;

    /**
     * The version.
     */
    private Version version;

    /**
     * The main flag.
     */
    private Boolean mainFlag;

    /**
     * The secondary flag.
     */
    private Boolean secondaryFlag;

    /**
     * The locale.
     */
    private Locale locale;

    /**
     * The icon set for this document.
     */
    private ImageIcon icon;

    /**
     * The visibility of the icon.
     */
    private Boolean iconVisible;

    /**
     * A flag to signal that the database needs to be synchronized before
     * writing it out.
     */
    private transient boolean needsSync = true;

    /**
     * The constructor.
     */
    public SimpleInfoModel() {
        // Starts with empty builders, theme tree, GIS model and property store so that
        // readExternal can load into them; for an Externalizable class, Java serialization calls
        // this public no-argument constructor before readExternal.
        this.listScope = new SimpleDatabaseModel();
        this.database = new LayoutBuilder();
        this.parallelScope = new ColumnBuilder();
        this.tableScope = new TableBuilder();
        this.gisModel = new GisModel();
        this.themeTree = new ConfigTreeModel();
        // Documents created here carry version 3.3.2, and writeExternal writes this version's
        // string form unless the GIS model is enabled.
        this.version = new VersionNumber("3.3.2");
        this.mainFlag = Boolean.TRUE;
        this.secondaryFlag = Boolean.TRUE;
        // There is no icon by default, but iconVisible starts TRUE; writeExternal unboxes all
        // three Boolean flags, so none may be null when writing.
        this.icon = null;
        this.iconVisible = Boolean.TRUE;
        this.properties = new PropertyTable();
    }

    /**
     * Returns the global data for this document.
     *
     * @return The data.
     */
    @Override
    public final AbstractDatabaseModel getDatabase() {
        // Returns the database field itself, so tables that writeExternal puts into it are visible
        // to callers.
        return listScope;
    }

    /**
     * @return The raw data model.
     */
    private DataTable getRawData() {
        // This class never puts a "raw" table; it comes from whatever database was deserialized,
        // and the lookup may return null.
        return listScope.getByName("raw");
    }

    /**
     * @return The GIS model.
     */
    @Override
    public final GisModel getGisModel() {
        return gisModel;
    }

    /**
     * @return The language.
     */
    @Override
    public final String getLanguage() {
        // Falls back to "en" through getProperty; a stored value that is not a String fails this
        // cast with ClassCastException.
        return (String) getProperty("language", "en");
    }

    /**
     * @return The visibility of the language menu.
     */
    @Override
    public final Boolean getLanguageMenu() {
        // Defaults to FALSE when neither the plain key nor the prefixed key is present.
        return (Boolean) getProperty("languageMenu", Boolean.FALSE);
    }

    /**
     * @return The date.
     */
    @Override
    public final Date getDate() {
        // Stays null unless readExternal reads a date from a 20000 or 20100 stream; the
        // constructor does not set it.
        return lastModified;
    }

    /**
     * @return The version.
     */
    @Override
    public final Version getVersion() {
        return version;
    }

    /**
     * @return The main flag.
     */
    @Override
    public final Boolean getMainFlag() {
        return mainFlag;
    }

    /**
     * @return The icon.
     */
    @Override
    public final ImageIcon getIcon() {
        return icon;
    }

    /**
     * @return The visibility of the icon.
     */
    @Override
    public final Boolean getIconVisible() {
        return iconVisible;
    }

    // serialization methods

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        // Synchronization: each builder's output is stored under a fixed table name, or that name
        // is removed when the builder yields null, so the written database keeps no stale view
        // table. A result that is not already a SimpleDataModel is wrapped in one before it is
        // stored.
        if (needsSync) {
            if (this.database != null) {
                DataTable model = this.database.build();
                if (model != null) {
                    if (!(model instanceof SimpleDataModel)) {
                        model = new SimpleDataModel(model);
                    }
                    // readExternal passes the "list" table back to the list builder's load.
                    this.listScope.put("list", model);
                } else {
                    this.listScope.remove("list");
                }
            }
            if (this.parallelScope != null) {
                DataTable model = this.parallelScope.build();
                if (model != null) {
                    if (!(model instanceof SimpleDataModel)) {
                        model = new SimpleDataModel(model);
                    }
                    this.listScope.put("parallel", model);
                } else {
                    this.listScope.remove("parallel");
                }
            }
            if (this.tableScope != null) {
                DataTable model = this.tableScope.build();
                if (model != null) {
                    if (!(model instanceof SimpleDataModel)) {
                        model = new SimpleDataModel(model);
                    }
                    this.listScope.put("table", model);
                } else {
                    this.listScope.remove("table");
                }
            }
            if (this.themeTree != null) {
                // one row per theme node
                String[] headers = {"Filename", "ColumnNameX", "ColumnNameY", "Label", "Name", "Color"};
                // The column order and types here must match the header names that readExternal
                // looks up; colors are stored as RGBColorModel and read back through
                // ColorModel.getColor.
                Class[] types = {String.class, String.class, String.class, String.class, String.class, RGBColorModel.class};
                ObjectDataTable themeList = new ObjectDataTable(headers, types);
                // Preorder walk from the root; only ConfigNode elements produce rows, and nodes of
                // other types are skipped.
                Enumeration enumeration = ((DefaultMutableTreeNode) this.themeTree.getRoot()).preorderEnumeration();
                int count = 0;
                while (enumeration.hasMoreElements()) {
                    Object element = enumeration.nextElement();
                    if (element instanceof ConfigNode) {
                        ConfigNode node = (ConfigNode) element;
                        // A node's value goes to ColumnNameX, its type to ColumnNameY and its
                        // title to Name; readExternal reverses this pairing, so both sides must
                        // change together.
                        Object[] row = {node.getFileName(), node.getValue(), node.getType(), node.getLabel(), node.getTitle(), new RGBColorModel(node.getColor())};
                        themeList.add(new ObjectArrayDataModel(row, types, headers));
                        count++;
                    }
                }
                // An empty tree yields no "themes" table at all; with three ConfigNodes, count is
                // 3 and the three-row list is stored.
                AbstractDataModel model = count > 0 ? themeList : null;
                if (model != null) {
                    if (!(model instanceof SimpleDataModel)) {
                        model = new SimpleDataModel(model);
                    }
                    this.listScope.put("themes", model);
                } else {
                    this.listScope.remove("themes");
                }
                // These four entries must be put before the property store is converted below, or
                // the saved "properties" table would miss them; readExternal restores them with
                // FALSE and TRUE as defaults for the first two.
                properties.putValue("displayLabels", themeTree.getChanged());
                properties.putValue("displayPoints", themeTree.getEnabled());
                properties.putValue("labelName", themeTree.getSelection());
                properties.putValue("hoverLabelName", themeTree.getContext());
                // synchronize the theme data, too; the first theme is also stored as "sammon"
                Enumeration nodes = ((DefaultMutableTreeNode) this.themeTree.getRoot()).preorderEnumeration();
                // The second walk stores each node's own table under its file name, which is how
                // readExternal finds it again; with duplicate file names the later table replaces
                // the earlier, while "sammon" keeps the first node's table.
                boolean first = true;
                while (nodes.hasMoreElements()) {
                    Object element = nodes.nextElement();
                    if (element instanceof ConfigNode) {
                        ConfigNode node = (ConfigNode) element;
                        DataTable table = node.getTable();
                        if (!(table instanceof SimpleDataModel)) {
                            table = new SimpleDataModel(table);
                        }
                        this.listScope.put(node.getFileName(), table);
                        if (first) {
                            this.listScope.put("sammon", table);
                            first = false;
                        }
                    }
                }
                // If the walk found no ConfigNode, first is still true, and a "sammon" table left
                // from an earlier write is dropped.
                if (first && this.listScope.getByName("sammon") != null) {
                    this.listScope.remove("sammon");
                }
            }
            // The store is converted after the theme settings were added above, and the result
            // replaces any earlier "properties" table.
            if (this.properties != null) {
                this.listScope.put("properties",
                        new SimpleDataModel(AppUtils.toDataModel(this.properties)));
            }
        }

        // The fields follow in the exact order that the 20100 branch of readExternal reads them:
        // database, locale, date, version string, two flags, GIS model, icon and icon visibility.
        out.writeInt(20100); // format version
        out.writeObject(this.listScope);
        out.writeObject(locale);
        out.writeObject(lastModified);
        if (gisModel != null && gisModel.isEnabled()) {
            // documents using GIS are marked as version 3.1.0
            out.writeObject(new VersionNumber("3.1.0").toString());
        } else {
            // Otherwise the stored version's string form is written; readExternal builds a
            // VersionNumber from whatever string it finds here.
            out.writeObject(version.toString());
        }
        // The Boolean fields are unboxed here, so each one must be non-null.
        out.writeBoolean(mainFlag.booleanValue());
        out.writeBoolean(secondaryFlag.booleanValue());

        // The GIS model is written even when it is disabled; when readExternal gets an IOException
        // at this point, it treats the stream as one without GIS data.
        out.writeObject(gisModel);

        out.writeObject(icon);
        out.writeBoolean(iconVisible.booleanValue());
    }

    /**
     * Format 10000 holds only the database, 20000 adds locale and date, and 20100 adds version,
     * flags, GIS model and icon; both older formats get version 3.0.1 and TRUE flags, and any
     * other number leaves the fields as constructed. The second half then rebuilds the builders,
     * property store and theme tree from named tables, and relies on the constructor having
     * created them.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // This local int shadows the version field, so the field is always written as this.version
        // below.
        int version = in.readInt();
        if (version == 10000) {
            this.listScope = (SimpleDatabaseModel) in.readObject();
            // Format 10000 carries no locale or date, so both are cleared; for this format and
            // 20000, gisModel, icon and iconVisible keep their constructed values.
            this.locale = null;
            this.lastModified = null;
            this.version = new VersionNumber("3.0.1");
            this.mainFlag = Boolean.TRUE;
            this.secondaryFlag = Boolean.TRUE;
        } else if (version == 20000) {
            this.listScope = (SimpleDatabaseModel) in.readObject();
            this.locale = (Locale) in.readObject();
            this.lastModified = (Date) in.readObject();
            this.version = new VersionNumber("3.0.1");
            this.mainFlag = Boolean.TRUE;
            this.secondaryFlag = Boolean.TRUE;
        } else if (version == 20100) {
            this.listScope = (SimpleDatabaseModel) in.readObject();
            this.locale = (Locale) in.readObject();
            this.lastModified = (Date) in.readObject();
            this.version = new VersionNumber((String) in.readObject());
            this.mainFlag = Boolean.valueOf(in.readBoolean());
            this.secondaryFlag = Boolean.valueOf(in.readBoolean());

            // A stream that ends after the flags throws an IOException here, and the empty-GIS
            // branch below applies; the icon fields then keep their current values.
            try {
                this.gisModel = (GisModel) in.readObject();
                // if we are here, we have GIS
                try {
                    // Any failure while reading the icon or its flag, not only an IOException,
                    // resets them to no icon and TRUE.
                    this.icon = (ImageIcon) in.readObject();
                    this.iconVisible = Boolean.valueOf(in.readBoolean());
                } catch (Exception e) {
                    this.icon = null;
                    this.iconVisible = Boolean.TRUE;
                }
            } catch (IOException e) {
                // if we are here, we have no GIS
                this.gisModel = new GisModel(); // empty
            }
        }

        // reconstruct properties from the database model
        this.properties = new PropertyTable(this.listScope
                .getByName("properties"));

        // The list builder gets the raw data and the saved "list" table; either may be null when
        // the database did not contain it.
        this.database.load(getRawData(), this.listScope.getByName("list"));
        // A saved "matrix" table is used when present, cast to DoubleTable; otherwise a
        // SerializableDoubleTable is derived from the raw data. writeExternal never stores
        // "matrix", so it appears only in databases that already contained it.
        this.parallelScope.load((!(this.listScope.getByName("matrix") != null)) ? new SerializableDoubleTable(getRawData()) : ((DoubleTable) this.listScope.getByName("matrix")), this.listScope.getByName("parallel"));
        this.tableScope.load(getRawData(), this.listScope
                .getByName("table"));
        // populate the theme model
        DataTable dataModel = this.listScope.getByName("themes");
        // These locals are plain aliases of the database, the property store and the "themes"
        // table.
        AbstractDatabaseModel listScopeScope = this.listScope;
        PreferenceStore properties1 = this.properties;
        DataTable list = dataModel;
        if (list != null) {
            // Columns are found by the header names that writeExternal uses; Filename is read for
            // every row, while each of the other five columns is applied only when its column view
            // is non-null.
            final ColumnView fileNames = list.getColumn2(list.indexOf("Filename"));
            final ColumnView columnsX = list.getColumn2(list.indexOf("ColumnNameX"));
            final ColumnView columnsY = list.getColumn2(list.indexOf("ColumnNameY"));
            final ColumnView labels = list.getColumn2(list.indexOf("Label"));
            final ColumnView names = list.getColumn2(list.indexOf("Name"));
            final ColumnView colors = list.getColumn2(list.indexOf("Color"));

            // Each row becomes a ConfigNode added under the root in table order, after any nodes
            // the tree already holds.
            for (int i = 0; i < list.getRowCount(); i++) {
                DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) this.themeTree.getRoot();
                final String fileName = (String) fileNames.getValue(i);

                // A row whose file name has no table in the database is skipped, so a themes table
                // with 4 rows but only 3 stored tables yields 3 nodes.
                DataTable table = listScopeScope.getByName(fileName);
                if (table != null) {
                    ConfigNode node = new ConfigNode(fileName);
                    node.setTable(table);
                    if (columnsX != null) {
                        node.setValue((String) columnsX.getValue(i));
                    }
                    if (columnsY != null) {
                        node.setType((String) columnsY.getValue(i));
                    }
                    if (labels != null) {
                        node.setLabel((String) labels.getValue(i));
                    }
                    if (names != null) {
                        node.setTitle((String) names.getValue(i));
                    }
                    if (colors != null) {
                        // Colors were written as RGBColorModel, but any ColorModel is accepted
                        // here.
                        node.setColor(((ColorModel) colors.getValue(i)).getColor());
                    }
                    rootNode.add(node);
                }
            }
        }
        // Missing settings default to labels hidden and points shown; labelName and hoverLabelName
        // have no default and are passed on as stored.
        this.themeTree.setChanged(((Boolean) properties1.getValueOrDefault(
                "displayLabels", Boolean.FALSE)).booleanValue());
        this.themeTree.setEnabled(((Boolean) properties1.getValueOrDefault(
                "displayPoints", Boolean.TRUE)).booleanValue());
        this.themeTree.setSelection(properties1.getValue("labelName"));
        this.themeTree.setContext(properties1.getValue("hoverLabelName"));
    }

    /**
     * @param key          The key.
     * @param defaultValue The default value.
     * @return The value.
     */
    private Object getProperty(String key, Object defaultValue) {
        // Looks up the plain key first, then the same key behind the fixed prefix, and only then
        // falls back to the default. Presence is tested with containsKey, so a key stored with a
        // null value returns null rather than the default. Example: for getLanguage with only the
        // prefixed key set to "de", the first test fails, the second succeeds and "de" is
        // returned.
        Object result = null;

        if (properties.containsKey(key)) {
            // try to load the property without a prefix
            // successfully read and return the value
            result = properties.getValue(key);
        } else {
            // try to load the property with a prefix
            String keyWithPrefix = "com.daltevex.GenericOScope.GenericDatasetModel." + key;
            if (properties.containsKey(keyWithPrefix)) {
                // successfully read
                result = properties.getValue(keyWithPrefix);
            } else {
                // finally, we have to return the default value
                result = defaultValue;
            }
        }
        return result;
    }

}
