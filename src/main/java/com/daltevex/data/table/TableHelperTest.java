/*
 * Round-trip tests for TableHelper: bytes through deflate and inflate, bytes through compressed
 * Base64 and back, and WKT through the MySQL WKB layout and back, each asserting that the output
 * equals the input.
 */
package com.daltevex.data.table;

import org.junit.Assert;
import org.junit.Test;

public class TableHelperTest {

    @Test
    public void testDeflateByteArray() throws Exception {
        final byte[] bytes = "test".getBytes();
        final byte[] compress = TableHelper.deflateByteArray(bytes);
        final byte[] uncompress = TableHelper.inflateByteArray(compress);
        Assert.assertArrayEquals(bytes, uncompress);
    }

    @Test
    public void testPrintBase64CompressedBinary() throws Exception {
        final byte[] bytes = "test".getBytes();
        final String string = TableHelper.printBase64CompressedBinary(bytes);
        final byte[] output = TableHelper.parseBase64CompressedBinary(string);

        Assert.assertArrayEquals(bytes, output);
    }

    @Test
    public void testConvertMySQLWKBtoWKT() throws Exception {
        // The MySQL layout stores SRID 0, so the text read back carries no SRID= prefix and can
        // match the input exactly.
        final String input = "POINT (0 0)";
        final byte[] bytes = TableHelper.convertWKTtoMySQLWKB(input);
        final String output = TableHelper.convertMySQLWKBtoWKT(bytes);

        Assert.assertEquals(input, output);
    }
}
