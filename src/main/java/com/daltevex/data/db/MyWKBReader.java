/*
 * Decodes a geometry whose first four bytes are a little-endian SRID and whose remaining bytes are
 * well-known binary parsed by JTS.
 */
package com.daltevex.data.db;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;

import java.util.Arrays;

/**
 * Reads MySQL's internal geometry format: a 4-byte little-endian SRID followed by well-known binary.
 */
class MyWKBReader {

    Geometry read(byte[] bytes) throws ParseException {
        if (bytes.length < 5) {
            throw new ParseException("Geometry value too short: " + bytes.length + " bytes");
        }
        // Assembles the first four bytes low byte first, and masking with 0xff stops sign
        // extension: bytes 1, 0, 0, 0 give SRID 1.
        int srid = (bytes[0] & 0xff) | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
        Geometry geometry = new WKBReader().read(Arrays.copyOfRange(bytes, 4, bytes.length));
        geometry.setSRID(srid);
        return geometry;
    }
}
