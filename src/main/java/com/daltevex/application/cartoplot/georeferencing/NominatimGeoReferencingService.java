/*
 * Turns the text in one chosen data-frame column into JTS points by sending each value to a
 * Nominatim client as a search, and caches one geometry per row. Choosing a column, through the
 * combo-box editor or setColumnIndex, clears the cache and queues a background pass on a single
 * worker thread. That pass looks up every row with a non-null value under a progress monitor, then
 * notifies listeners. getGeometry answers from the cache and does a blocking lookup on a miss.
 * Every lookup goes through retrieve and every result goes through store, which drops an answer
 * whose row no longer holds the text that was searched.
 */
package com.daltevex.application.cartoplot.georeferencing;

import com.daltevex.cartoplot.georeferencing.AbstractGeoReferencingService;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.ColumnsComboBoxModel;
import com.daltevex.molap.dataframe.swing.VariableComboBox;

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

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

/**
 * R is the data frame's row key type and C its column key type, as used in getValueAt(row,
 * column).
 */
public class NominatimGeoReferencingService<R, C> extends AbstractGeoReferencingService<JComponent, R> {

    public static final String PROPERTY_COLUMN_INDEX = "columnIndex";

    private DataFrame<R, C, ?> dataFrame;
    /**
     * Null means no column is chosen, so isValid is false and getGeometry returns null.
     */
    private C columnIndex = null;

    private final NominatimClient nominatimClient;
    private final GeometryFactory geometryFactory = new GeometryFactory();
    /**
     * A row mapped to null was looked up with no result, so containsKey stays true and it is not
     * searched again. The map's lock also guards column changes, together with clearing the map.
     */
    private Map<R, Geometry> cache = Collections.synchronizedMap(new HashMap<R, Geometry>());

    /**
     * Core size 0, maximum 1 and an unbounded queue give at most one worker, so queued passes run
     * one after another in submit order; an idle worker ends after 60 seconds.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        final ThreadGroup group;

        {
            // Workers join the security manager's thread group if one is installed, otherwise the
            // group of the thread that builds the service.
            group = System.getSecurityManager() != null ? System.getSecurityManager().getThreadGroup() : Thread.currentThread().getThreadGroup();
        }

        public Thread newThread(Runnable r) {
            // Stack size 0 leaves the JVM default, and every worker gets the same name.
            Thread t = new Thread(group, r, NominatimGeoReferencingService.class.getSimpleName(), 0);
            // Workers are non-daemon with normal priority, whatever the creating thread's settings
            // are.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    });

    public NominatimGeoReferencingService(DataFrame dataFrame) {
        this.dataFrame = dataFrame;

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", new PlainSocketFactory(), 80));
        ClientConnectionManager connexionManager = new SingleClientConnManager(null, registry);
        HttpClient httpClient = new DefaultHttpClient(connexionManager, null);

        String email = "geocoder@mail.example";
        nominatimClient = new MapQuestJsonNominatimClient(httpClient, email, null, true, false);
    }

    public boolean isValid() {
        return columnIndex != null;
    }

    @Override
    public JComponent getEditor() {
        final JComboBox comboBox = new VariableComboBox(new ColumnsComboBoxModel(dataFrame, false, true));
        comboBox.setSelectedItem(getColumnIndex());
        // A selection change reaches the service as contentsChanged on the model, and a null
        // selection clears the column.
        comboBox.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
                C column = (C) comboBox.getSelectedItem();
                if (column != null) {
                    setColumnIndex(column);
                } else {
                    setColumnIndex(null);
                }
            }
        });
        return comboBox;
    }

    public C getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(final C columnIndex) {
        if (this.columnIndex != columnIndex) {
            final C old = this.columnIndex;
            // The column is set and the cache cleared under the cache lock, so store cannot slip
            // in a result for the old column between the two steps.
            synchronized (cache) {
                this.columnIndex = columnIndex;
                cache.clear();
            }

            executor.submit(new Callable() {
                public Object call() throws Exception {
                    ProgressMonitor progressMonitor = new ProgressMonitor(null, "Georeferencing", "", 0, dataFrame.getRowCount() - 1);
                    for (R row : dataFrame.rows()) {
                        // A cancel ends the pass early, but listeners are still notified below.
                        if (progressMonitor.isCanceled()) break;

                        // The column is read again on each row, so if it changes mid-run the
                        // remaining rows use the new column; with no column chosen the run ends.
                        final C column = getColumnIndex();
                        if (column == null) break;
                        final Object value = dataFrame.getValueAt(row, column);
                        if (value != null) {
                            progressMonitor.setProgress(dataFrame.getRowAddress(row));
                            String country = value.toString();
                            progressMonitor.setNote(country);
                            // The pass does not check the cache, so every row with a value is
                            // searched again, including rows that getGeometry already filled.
                            retrieve(row, country);
                        }
                    }

                    // Runs after every pass, including one cut short by a cancel or by the column
                    // being cleared.
                    notififyGeoReferencingServiceChanged();
                    return null;
                }
            });
        }
    }

    public boolean isPointGeometry() {
        return true;
    }

    @Override
    public Geometry getGeometry(final R row) {
        if (columnIndex != null) {
            // On a miss the network lookup blocks the caller, and it can wait behind a running
            // background pass because retrieve holds the instance lock.
            if (!cache.containsKey(row)) {
                Object value = dataFrame.getValueAt(row, columnIndex);
                if (value == null) {
                    return null;
                }
                String country = value.toString();
                retrieve(row, country);
            }

            // Can still be null after a lookup when store dropped the result because the column
            // changed in the meantime.
            return cache.get(row);
        } else {
            return null;
        }
    }

    /**
     * Only the first address is kept, and an empty result or an IOException caches null so the row
     * is not looked up again. One lookup runs at a time, as the client holds a single connection.
     */
    private synchronized void retrieve(final R row, String country) {
        try {
            List<Address> addresses = nominatimClient.search(country);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                // Prints one line per lookup in the form {"text", lon, lat}, with null, null when
                // there is no match.
                System.out.println("{\"" + country + "\", " + address.getLongitude() + ", " + address.getLatitude() + "},");
                double lon = address.getLongitude();
                double lat = address.getLatitude();
                // JTS takes x then y, so longitude goes first.
                store(row, country, geometryFactory.createPoint(new Coordinate(lon, lat)));
            } else {
                System.out.println("{\"" + country + "\", null, null},");
                store(row, country, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
            store(row, country, null);
        }
    }

    /**
     * Stores only if the row still holds the searched text under the current column. For example,
     * "France" is searched for row r under column A, then the column switches to B where r holds
     * "Paris". The strings differ, so the result is dropped; if B also held "France" it would be
     * kept.
     */
    private void store(R row, String country, Geometry geometry) {
        synchronized (cache) {
            C column = columnIndex;
            Object value = column != null ? dataFrame.getValueAt(row, column) : null;
            if (value != null && country.equals(value.toString())) {
                cache.put(row, geometry);
            }
        }
    }

    @Override
    public String toString() {
        return "Nominatim";
    }
}
