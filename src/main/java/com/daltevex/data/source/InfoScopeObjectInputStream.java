package com.daltevex.data.source;

import com.daltevex.data.serial.DaltevexObjectInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the serialized info model of an InfoScope file.
 */
class InfoScopeObjectInputStream extends DaltevexObjectInputStream {

    /**
     * This passes the stream straight to DaltevexObjectInputStream and adds no behaviour.
     */
    InfoScopeObjectInputStream(InputStream input) throws IOException {
        super(input);
    }
}
