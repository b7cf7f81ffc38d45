/*
 * Georeferences table rows by sending the text of one chosen column to a Nominatim geocoding
 * client and turning the first result into a longitude/latitude point. Choosing a column clears
 * the per-row cache and queues a background pass over every row on a single worker thread, shown
 * with a progress monitor. getGeometry serves cached points and, for a row not yet cached,
 * searches synchronously on the calling thread. Column changes and cache writes both lock the
 * cache. store keeps a result only when its searched text still equals the row's current cell, so
 * results computed for an older column are dropped. The property change for a new column fires
 * only after its background pass ends.
 */
package com.daltevex.cartoplot.georeferencing;

import com.daltevex.data.table.Column;
import com.daltevex.data.table.ColumnsComboBoxModel;
import com.daltevex.data.table.VariableComboBox;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import com.daltevex.application.cartoplot.georeferencing.MapQuestJsonNominatimClient;

import fr.dudie.nominatim.client.NominatimClient;
import fr.dudie.nominatim.model.Address;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ProgressMonitor;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.TableModel;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;

public class NominatimGeoReferencingService extends AbstractGeoReferencingService<JComponent, Integer> {

    public static final String PROPERTY_COLUMN_INDEX = "columnIndex";

    private TableModel tableModel;

    private int columnIndex =  -1;

    private final NominatimClient nominatimClient;

    private final GeometryFactory geometryFactory = new GeometryFactory();
    /**
     * Maps row index to point; a row present with a null value means the search found nothing or
     * failed, and it is not searched again by getGeometry.
     */
    private Map<Integer, Geometry> cache = Collections.synchronizedMap(new HashMap<Integer, Geometry>());

    /**
     * Core size 0 and maximum 1 with an unbounded queue: at most one worker runs the queued passes
     * one after another, and it exits after 60 seconds idle.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(0, 1, 60L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {

        private final ThreadGroup group = System.getSecurityManager() != null ? System.getSecurityManager()
                .getThreadGroup() : Thread.currentThread().getThreadGroup();

        // Worker threads are named after the class, non-daemon and at normal priority, so a
        // running pass keeps the JVM alive until it ends.
        public Thread newThread(final Runnable r) {
            final Thread t = new Thread(group, r, NominatimGeoReferencingService.class.getSimpleName(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }

            return t;
        }
    });


    public NominatimGeoReferencingService(final TableModel tableModel) {
        this.tableModel = tableModel;

        SchemeRegistry registry = new SchemeRegistry();
        // Only the http scheme on port 80 is registered, so requests go over plain HTTP.
        registry.register(
                new Scheme("http", new PlainSocketFactory(), 80));
        ClientConnectionManager connexionManager = new SingleClientConnManager(null, registry);
        HttpClient httpClient = new DefaultHttpClient(connexionManager, null);
        String email = "user@mail.example";

        nominatimClient = new MapQuestJsonNominatimClient(httpClient, email, null, true, false);


    }

    public boolean isValid() {
        return columnIndex >= 0;
    }

    public JComponent getEditor() {
        final JComboBox comboBox = new VariableComboBox(new ColumnsComboBoxModel(tableModel, false, true));
        // Entry c+1 shows column c, so an unset index of -1 selects entry 0.
        comboBox.setSelectedIndex(getColumnIndex() + 1);

        comboBox.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            // A null selection sets the index to -1, which clears the cache and queues a pass that
            // stops at its first row.
            public void contentsChanged(ListDataEvent e) {
                Column column = (Column) comboBox.getSelectedItem();
                if (column != null) {
                    setColumnIndex(column.getColumn());
                }
                else {
                    setColumnIndex(-1);
                }
            }
        });

        return comboBox;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(final int columnIndex) {
        if (this.columnIndex != columnIndex) {
            final int old = this.columnIndex;
            // The index and the cache change under the cache lock, the same lock store takes, so
            // no result can be stored against the new column between the two steps.
            synchronized (cache) {
                this.columnIndex = columnIndex;
                cache.clear();
            }

            // Each change queues its own pass, and the single worker runs them in order.
            executor.submit(new Callable() {
                public Object call() throws Exception {
                    // Created on the worker thread; cancelling it ends the pass before the next
                    // row.
                    final ProgressMonitor progressMonitor = new ProgressMonitor(null, "Georeferencing", "", 0, tableModel.getRowCount() - 1);
                    for (int row = 0; row < tableModel.getRowCount() && !progressMonitor.isCanceled(); row++) {
                        // Reads the current column index rather than the captured one, so a later
                        // change makes a queued pass work on the newer column; with no column
                        // chosen the pass ends.
                        final int column = getColumnIndex();
                        if (column < 0) {
                            break;
                        }
                        Object value = tableModel.getValueAt(row, column);
                        // Null cells are skipped and left uncached, and getGeometry returns null
                        // for them without searching.
                        if (value != null) {
                            progressMonitor.setProgress(row);
                            String country = value.toString();

                            progressMonitor.setNote(country);
                            // Searches every non-null row, even one getGeometry has already
                            // cached.
                            retrieve(row, country);
                        }
                    }
                    // Fired from the worker thread after the pass, with the index captured before
                    // the change and the current index, which may already differ from the one
                    // passed in.
                    firePropertyChange(PROPERTY_COLUMN_INDEX, old, getColumnIndex());
                    return null;
                }
            });

        }
    }

    public boolean isPointGeometry() {
        // Each place found is a point.
        return true;
    }

    public Geometry getGeometry(Integer row) {
        if (columnIndex >= 0) {
            // containsKey rather than a null check, because a cached null records a row that has
            // no place.
            if (!cache.containsKey(row)) {
                // Geometry not yet retrieved, do it now (and save it in cache)
                Object value = tableModel.getValueAt(row, columnIndex);
                if (value == null) {
                    return null;
                }

                String country = value.toString();
                // Runs the network search on the calling thread, waiting for the retrieve lock if
                // the background pass is mid-search.
                retrieve(row, country);
            }
            // May still be null after retrieve if store discarded the result because the cell no
            // longer matched.
            return cache.get(row);
        }
        return null;
    }

    /**
     * Keeps only the first search result as a longitude/latitude point; no result and IOException
     * both cache null so the row is not requested again. One lookup runs at a time, as the client
     * holds a single connection.
     */
    private synchronized void retrieve(int row, String country) {
        try {
            final List<Address> addresses = nominatimClient.search(country);

            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                // Each result is also printed to standard output as a quoted name with longitude
                // and latitude in braces.
                System.out.println("{\"" + country + "\"" + ", " + address.getLongitude() + ", " + address.getLatitude() + "},");
                final double lon = address.getLongitude();
                final double lat = address.getLatitude();
                // Coordinate order is x = longitude, y = latitude.
                store(row, country, geometryFactory.createPoint(new Coordinate(lon, lat)));
            }
            else {
                System.out.println("{\"" + country + "\"" + ", " + "null" + ", " + "null" + "},");
                store(row, country, null);
            }

        } catch (IOException e) {
            e.printStackTrace();
            store(row, country, null);
        }
    }

    /**
     * Rereads the row's cell in the current column under the cache lock and caches only when its
     * text equals the searched text. For example, a search for "Peru" begun before the column
     * changed is dropped if the row now reads "Lima". Nothing is stored when no column is chosen.
     */
    private void store(int row, String country, Geometry geometry) {
        synchronized (cache) {
            Object value = columnIndex >= 0 ? tableModel.getValueAt(row, columnIndex) : null;
            if (value != null && country.equals(value.toString())) {
                cache.put(row, geometry);
            }
        }
    }

    public String toString() {
        return "Nominatim";
    }

}
