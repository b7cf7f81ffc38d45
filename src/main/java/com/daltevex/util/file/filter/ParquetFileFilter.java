/*
 * Filters by the Parquet file type singleton, so all instances compare equal.
 */
package com.daltevex.util.file.filter;

import com.daltevex.common.file.ParquetFileType;

/**
 * Accepts Parquet files (*.parquet).
 */
public class ParquetFileFilter extends FileTypeFileFilter {

    public ParquetFileFilter() {
        super(ParquetFileType.getInstance());
    }
}
