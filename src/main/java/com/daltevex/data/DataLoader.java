package com.daltevex.data;

import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.writer.TableModelDataModel;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Loads a data file of any format the data source factory knows, by the file's name.
 */
public final class DataLoader {

    private DataLoader() {
    }

    /**
     * @return the file's table held in memory, or null when no known format accepts the file
     * @throws IllegalArgumentException when the file cannot be read in its format
     */
    public static DataSource load(File file) throws FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        // This is the source package's DataSource, a different type from the DataSource of this
        // package that the method returns.
        final com.daltevex.data.source.DataSource source = DataSourceFactory.getDataSource(file);
        if (source == null) {
            return null;
        }
        try {
            // Any exception from loading or wrapping becomes an IllegalArgumentException that
            // keeps the cause. Only a missing file gives FileNotFoundException.
            return new SimpleDataModel(new TableModelDataModel(source.load(null)));
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read " + file, e);
        }
    }
}
