/*
 * Holds an ordered list of zoom configurations and the name of the selected one, and tells
 * registered listeners when either changes. The two-argument constructor fills the list from
 * data-model rows. A locale change clears the list and rebuilds it, and each build fires
 * configurationChanged. selectConfiguration fires configurationSelected only when a stored
 * configuration has the given name. Externalization writes an int format tag followed by a
 * seven-column table of the configurations, and reading appends rows from that table only when the
 * tag matches.
 */
package com.daltevex.soom.lens.zoom.selection;

import com.daltevex.data.DataModel;
import com.daltevex.data.RowMajorDataModel;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.row.RowModel;
import com.daltevex.data.row.SimpleRowModel;
import com.daltevex.resources.ResourcesEvent;
import com.daltevex.resources.ResourcesListener;
import com.daltevex.resources.ResourcesModel;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class ZoomSelectionModel implements Externalizable {

    private static final long serialVersionUID = 4225877919073551077L;
    
    private List<ZoomSelectionListener> selectionListeners;
    private List<ZoomConfiguration> zoomConfigurations;
    /**
     * The literal "none" means no selection, and getSelectedConfiguration returns null for it; a
     * selection is kept as a name, not an index or a reference.
     */
    private String selectedConfiguration = "none";

    /**
     * Externalizable needs a public no-arg constructor; after it runs, readExternal appends the
     * stored rows to the empty list.
     */
    public ZoomSelectionModel() {
        zoomConfigurations = new ArrayList<ZoomConfiguration>();
        selectionListeners = new ArrayList<ZoomSelectionListener>();
    }

    public ZoomSelectionModel(final DataModel dataModel, final ResourcesModel resourcesModel) {
        this();
        addConfigurations(dataModel, resourcesModel);
        // On every locale change the list is cleared and rebuilt so titles come from the new
        // locale's Title column; selectedConfiguration is kept, and it resolves again only if the
        // new rows still contain that name.
        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent e) {
                zoomConfigurations.clear();
                addConfigurations(dataModel, resourcesModel);
            }
        });
    }

    /**
     * Column indices are looked up once per build, with Title resolved for the current locale.
     * Each cell is cast to String or Double and then unboxed to double, so a cell of another type
     * throws ClassCastException and a null numeric cell throws NullPointerException.
     */
    private void addConfigurations(DataModel dataModel, ResourcesModel resourcesModel) {
        int nameColumnIndex = dataModel.getColumnIndex("Name");
        int titleColumnIndex = dataModel.getLocalizedColumnIndex("Title", resourcesModel.getLocale());
        int focusXColumnIndex = dataModel.getColumnIndex("FocusX");
        int focusYColumnIndex = dataModel.getColumnIndex("FocusY");
        int focusWidthColumnIndex = dataModel.getColumnIndex("FocusWidth");
        int focusHeightColumnIndex = dataModel.getColumnIndex("FocusHeight");
        int zoomFactorColumnIndex = dataModel.getColumnIndex("ZoomFactor");
        for (int row = 0; row < dataModel.getRowCount(); row++) {
            ZoomConfiguration zoomConfiguration = new ZoomConfiguration(
                    (String) dataModel.getValueAt(row, nameColumnIndex),
                    (String) dataModel.getValueAt(row, titleColumnIndex),
                    (Double) dataModel.getValueAt(row, focusXColumnIndex),
                    (Double) dataModel.getValueAt(row, focusYColumnIndex),
                    (Double) dataModel.getValueAt(row, focusWidthColumnIndex),
                    (Double) dataModel.getValueAt(row, focusHeightColumnIndex),
                    (Double) dataModel.getValueAt(row, zoomFactorColumnIndex));
            addConfiguration(zoomConfiguration);
        }
        // One event is fired per build, with an empty configuration name. During construction no
        // listener can be registered yet, so only later locale reloads reach listeners.
        fireConfigurationChanged(new ZoomSelectionEvent(this, getSelf(), ""));
    }

    private ZoomSelectionModel getSelf() {
        return this;
    }

    /**
     * Appends with no duplicate check; when names repeat, selection and lookup both use the first
     * match in list order.
     */
    public void addConfiguration(ZoomConfiguration configuration) {
        zoomConfigurations.add(configuration);
    }

    /**
     * Linear scan by name. If nothing matches, the selection and listeners are left untouched; a
     * null name throws NullPointerException at name.equals. The event carries the caller's source,
     * not this model.
     */
    public void selectConfiguration(final Object source, String name) {
        for (int i = 0; i < zoomConfigurations.size(); i++) {
            ZoomConfiguration configuration = zoomConfigurations.get(i);
            if (name.equals(configuration.getName())) {
                selectedConfiguration = name;
                fireConfigurationSelected(new ZoomSelectionEvent(source, this, name));
                break;
            }
        }
    }

    /**
     * Returns null both when nothing is selected and when the selected name is no longer in the
     * list, for example after a locale rebuild that drops that row.
     */
    public ZoomConfiguration getSelectedConfiguration() {
        if (selectedConfiguration.equals("none")) {
            return null;
        }
        for (int i = 0; i < zoomConfigurations.size(); i++) {
            ZoomConfiguration configuration = zoomConfigurations.get(i);
            if (configuration.getName().equals(selectedConfiguration)) {
                return configuration;
            }
        }

        return null;
    }

    public int getNumberOfConfigurations() {
        return zoomConfigurations.size();
    }

    /**
     * Returns the name, the key passed to selectConfiguration; use getConfigurationTitle for
     * display text.
     */
    public String getConfigurationName(int index) {
        // Index runs from 0 to getNumberOfConfigurations() - 1; anything else throws
        // IndexOutOfBoundsException from the list.
        ZoomConfiguration configuration = zoomConfigurations.get(index);
        return configuration.getName();
    }

    public String getConfigurationTitle(int index) {
        return zoomConfigurations.get(index).getTitle();
    }

    public void addZoomSelectionListener(ZoomSelectionListener listener) {
        if (selectionListeners == null) {
            selectionListeners = new ArrayList<ZoomSelectionListener>();
        }
        // Listeners are notified in registration order, and one added twice is called twice.
        selectionListeners.add(listener);
    }

    public void removeZoomSelectionListener(ZoomSelectionListener listener) {
        // List.remove(Object) drops only the first equal entry.
        selectionListeners.remove(listener);
    }

    private void fireConfigurationSelected(ZoomSelectionEvent event) {
        // A listener that adds or removes listeners during this loop causes a
        // ConcurrentModificationException from the ArrayList iterator.
        for (ZoomSelectionListener listener : selectionListeners) {
            listener.configurationSelected(event);
        }
    }

    private void fireConfigurationChanged(ZoomSelectionEvent event) {
        for (ZoomSelectionListener listener : selectionListeners) {
            listener.configurationChanged(event);
        }
    }

    /**
     * Writes the configurations as a row-major table whose header and column classes match what
     * fromDataModel reads; the double getters autobox to Double to fit the declared classes.
     */
    private DataModel toDataModel() {
        String[] header = {"Name", "Title", "FocusX", "FocusY", "FocusWidth", "FocusHeight", "ZoomFactor"};
        @SuppressWarnings("unchecked")
        Class<? extends Object>[] classes = new Class[]
                {String.class, String.class, Double.class, Double.class, Double.class, Double.class, Double.class};

        RowMajorDataModel dataModel = new RowMajorDataModel(header, classes);
        for (ZoomConfiguration zoomConfiguration : zoomConfigurations) {
            Object[] values = new Object[]
                    {zoomConfiguration.getName(),
                            zoomConfiguration.getTitle(),
                            zoomConfiguration.getFocusX(),
                            zoomConfiguration.getFocusY(),
                            zoomConfiguration.getFocusWidth(),
                            zoomConfiguration.getFocusHeight(),
                            zoomConfiguration.getZoomFactor(),
                    };
            RowModel rowModel = new SimpleRowModel(values, classes, header);
            dataModel.addRowModel(rowModel);
        }
        return new SimpleDataModel(dataModel);
    }

    /**
     * Reads the plain Title column, matching the header written by toDataModel rather than a
     * localized one. Rows are appended without clearing the list first, and no event is fired.
     */
    private void fromDataModel(DataModel dataModel) {
        int nameColumnIndex = dataModel.getColumnIndex("Name");
        int titleColumnIndex = dataModel.getColumnIndex("Title");
        int focusXColumnIndex = dataModel.getColumnIndex("FocusX");
        int focusYColumnIndex = dataModel.getColumnIndex("FocusY");
        int focusWidthColumnIndex = dataModel.getColumnIndex("FocusWidth");
        int focusHeightColumnIndex = dataModel.getColumnIndex("FocusHeight");
        int zoomFactorColumnIndex = dataModel.getColumnIndex("ZoomFactor");
        for (int row = 0; row < dataModel.getRowCount(); row++) {
            ZoomConfiguration zoomConfiguration = new ZoomConfiguration(
                    (String) dataModel.getValueAt(row, nameColumnIndex),
                    (String) dataModel.getValueAt(row, titleColumnIndex),
                    (Double) dataModel.getValueAt(row, focusXColumnIndex),
                    (Double) dataModel.getValueAt(row, focusYColumnIndex),
                    (Double) dataModel.getValueAt(row, focusWidthColumnIndex),
                    (Double) dataModel.getValueAt(row, focusHeightColumnIndex),
                    (Double) dataModel.getValueAt(row, zoomFactorColumnIndex));
            addConfiguration(zoomConfiguration);
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
       // writeExternal() method must write the values of the fields to the ObjectOutput passed as its parameter
        int version = 10000;
        //write a version number so that readExternal() can distinguish between
        //different written formats
        out.writeInt(version);
        // The tag must come before the table, because readExternal reads it first to decide
        // whether to read the table at all.
        out.writeObject(toDataModel());
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        //read in identically to how it was written above
        int version = in.readInt();
        // For any other tag the table object is not read, so the model stays empty; the selected
        // name is never stored, so a restored model starts with no selection.
        if (version == 10000) {
            DataModel dataModel = (DataModel) in.readObject();
            fromDataModel(dataModel);
        }
    }
}
