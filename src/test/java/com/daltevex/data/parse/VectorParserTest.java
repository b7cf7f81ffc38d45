/*
 * Parses a comma-separated list into an ArrayModel and round-trips it through Java serialization
 * in memory. It then checks that size, element order and text survive. A second test checks that
 * the missing-value marker "n.a." parses to null.
 */
package com.daltevex.data.parse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daltevex.data.array.ArrayModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.jupiter.api.Test;

class VectorParserTest {

    @Test
    void vectorCellKeepsItsValuesThroughSerialization() throws Exception {
        // Three values, so index 1 is "green".
        ArrayModel parsed = (ArrayModel) new VectorParser().parse("red,green,blue");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(parsed);
        }
        ArrayModel read;
        // The bytes are read back through a new stream, so the checks run on the deserialized copy
        // rather than the parsed object.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (ArrayModel) in.readObject();
        }

        assertEquals(3, read.size());
        assertEquals("green", read.getValue(1));
        // toString joins the values with commas again and reproduces the parsed text.
        assertEquals("red,green,blue", read.toString());
    }

    @Test
    void missingValueParsesToNull() {
        assertNull(new VectorParser().parse("n.a."));
    }
}
