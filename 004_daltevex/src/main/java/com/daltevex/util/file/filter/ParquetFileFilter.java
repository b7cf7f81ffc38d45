package com.daltevex.util.file.filter;

/**
 * Accepts Parquet files (*.parquet).
 */
public class ParquetFileFilter extends AbstractFileFilter {

    public ParquetFileFilter() {
    }

    public ParquetFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "parquet";
    }

    public String getName() {
        return "Parquet";
    }
}
