/*
 * Keeps a list of zoom items, each built from a Name, Title, FocusX, FocusY, FocusWidth,
 * FocusHeight and ZoomFactor row, plus the name of the selected item, and sends events to b
 * listeners through fireSelected and fireReset. The data-model constructor fills the items and
 * registers an a on the view, which rebuilds them through access$100. The selection is kept as a
 * name and looked up again on each read. Only the items are serialized, as a seven-column table;
 * listeners and the selection are not.
 */
package com.daltevex.soom.lens.zoom.selection;

import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.i;
import com.daltevex.data.k_2;
import com.daltevex.util.e.f;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ZoomSelectionModel implements Externalizable {

    final private static long serialVersionUID = 4225877919073551077L;

    /**
     * A model restored through readExternal comes from the no-arg constructor, so it starts with
     * an empty listener list.
     */
    private List listeners;

    List items;

    /**
     * While this holds "none", getSelectedItem returns null.
     */
    private String selectedName = "none";

    public ZoomSelectionModel() {
        this.items = new ArrayList();
        this.listeners = new ArrayList();
    }

    public ZoomSelectionModel(final k_2 dataModel, final f view) {
        // this() must run first so items and listeners exist; listeners is still empty, so the
        // reset fired by initItems during construction reaches nobody.
        this();
        initItems(dataModel, view);

        view.a(new a(this, dataModel, view));
    }

    /**
     * Creates items from the registered data model.
     */
    private void initItems(k_2 dataModel, f view) {

        int nameColumn = dataModel.a("Name");
        int titleColumn = dataModel.a("Title", view.a());
        int xColumn = dataModel.a("FocusX");
        int yColumn = dataModel.a("FocusY");
        int widthColumn = dataModel.a("FocusWidth");
        int heightColumn = dataModel.a("FocusHeight");
        int zoomColumn = dataModel.a("ZoomFactor");

        // Clearing makes a rebuild triggered from the view replace the items rather than append to
        // them.
        items.clear();

        for (int i = 0; i < dataModel.b(); i++) {
            // Numeric columns are cast to Double, so a column of any other type throws
            // ClassCastException and leaves the list partly filled.
            addItem(new c((String)dataModel.a(i, nameColumn), (String)dataModel.a(i, titleColumn),
                ((Double)dataModel.a(i, xColumn)).doubleValue(), ((Double)dataModel.a(i, yColumn)).doubleValue(),
                ((Double)dataModel.a(i, widthColumn)).doubleValue(), ((Double)dataModel.a(i, heightColumn)).doubleValue(),
                ((Double)dataModel.a(i, zoomColumn)).doubleValue()));
        }
        fireReset(new d(this, self(), ""));

    }

    private ZoomSelectionModel self() {
        return this;
    }

    public void addItem(c item) {
        items.add(item);
    }

    /**
     * Only the first item whose a() equals name is selected and announced, with the caller's
     * source in the event; if none matches, the old selection stays and no event fires.
     */
    public void select(Object source, String name) {
        for (int i = 0; i < items.size(); i++) {
            c list = (c)items.get(i);
            if (name.equals(list.a())) {
                selectedName = name;
                fireSelected(new d(source, this, name));
                break;
            }
        }
    }

    public c getSelectedItem() {
        if (selectedName.equals("none")) {
            return null;
        } else {
            // If a rebuild dropped the selected item, this returns null while selectedName still
            // holds the old name.
            for (int i = 0; i < items.size(); i++) {
                c item = (c)items.get(i);
                if (item.a().equals(selectedName)) {
                    return item;
                }
            }
        }

        return null;
    }

    public int getItemCount() {
        return items.size();
    }

    public String getTitle(int index) {
        c item = (c)items.get(index);
        return item.b();
    }

    public String getDisplayTitle(int index) {
        return getTitle(index);
    }

    public void addListener(b adapter) {
        if (listeners == null) {
            listeners = new ArrayList();
        }

        listeners.add(adapter);
    }

    private void fireSelected(d event) {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            b adapter = (b)iterator.next();
            adapter.a(event);
        }
    }

    private void fireReset(d event) {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            b adapter = (b)iterator.next();
            adapter.b(event);
        }
    }

    private k_2 toDataModel() {

        // Names and types line up by position with the data array below and with the names
        // readItems looks up, so all three must change together.
        String[] columns = {"Name", "Title", "FocusX", "FocusY", "FocusWidth", "FocusHeight", "ZoomFactor"};
        Class[] dataTypes = {String.class, String.class, Double.class, Double.class, Double.class, Double.class, Double.class};
        i dataModel = new i(columns, dataTypes);

        for (Iterator iter = items.iterator(); iter.hasNext();) {
            c zoomSelectionItem = (c) iter.next();
            Object[] data = {
                    zoomSelectionItem.a(),
                    zoomSelectionItem.b(),
                    new Double(zoomSelectionItem.a_3()),
                    new Double(zoomSelectionItem.b_3()),
                    new Double(zoomSelectionItem.c()),
                    new Double(zoomSelectionItem.d()),
                    new Double(zoomSelectionItem.e()),
            };
            com.daltevex.data.k.c record = new com.daltevex.data.k.c(data, dataTypes, columns);
            dataModel.a(record);
        }

        return new SimpleDataModel(dataModel);
    }

    /**
     * Unlike initItems, this appends without clearing, fires no reset and looks up Title by name
     * alone.
     */
    private void readItems(k_2 dataModel) {

        int nameColumn = dataModel.a("Name");
        int titleColumn = dataModel.a("Title");
        int xColumn = dataModel.a("FocusX");
        int yColumn = dataModel.a("FocusY");
        int widthColumn = dataModel.a("FocusWidth");
        int heightColumn = dataModel.a("FocusHeight");
        int zoomFactorColumn = dataModel.a("ZoomFactor");

        for (int i = 0; i < dataModel.b(); i++) {
            addItem(new c((String) dataModel.a(i, nameColumn),
                                   (String) dataModel.a(i, titleColumn),
                                   ((Double) dataModel.a(i, xColumn)).doubleValue(),
                                   ((Double) dataModel.a(i, yColumn)).doubleValue(),
                                   ((Double) dataModel.a(i, widthColumn)).doubleValue(),
                                   ((Double) dataModel.a(i, heightColumn)).doubleValue(),
                                   ((Double) dataModel.a(i, zoomFactorColumn)).doubleValue()));
        }

    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(10000);
        out.writeObject(toDataModel());
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // If the first int is not 10000, no model object is read and the items stay unchanged.
        if (in.readInt() == 10000) {
            readItems((k_2)in.readObject());
        }
    }

    // Accessor used by the view listener to rebuild the items.
    static void access$100(ZoomSelectionModel model, k_2 dataModel, f view) {
        // Clears the items, rebuilds them from dataModel and fires a reset to every current
        // listener.
        model.initItems(dataModel, view);
    }

}
