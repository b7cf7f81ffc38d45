package com.daltevex.data.matrix;

import com.daltevex.data.DataHelper;
import com.daltevex.data.SimpleDataModel;

import java.net.URL;

/**
 * Reads a matrix from a tab-delimited text file.
 */
public final class MatrixReader {

    private MatrixReader() {
    }

    /**
     * Each call reads the URL again and copies the values; nothing is cached.
     */
    public static Matrix read(URL url) {
        return new DefaultMatrix(new SimpleDataModel(DataHelper.loadTxt(url)));
    }
}
