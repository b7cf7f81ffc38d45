/*
 * Checks that readExternal, given a stream built by hand in the order the model reads it, keeps a
 * missing cell missing. After reading, cell (0, 0) yields 3.5, and cell (0, 1) reports itself
 * unavailable instead of holding a default number.
 */
package com.daltevex.data.matrix.timed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.junit.jupiter.api.Test;

class CacheTimedMatrixModelTest {

    @Test
    void aMissingCellOfTheOlderFormatStaysMissing() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeInt(10000);
            out.writeInt(1);
            out.writeInt(2);
            out.writeObject("Sales");
            out.writeObject("Visitors");
            // The true and false flags are followed by a single double, so only the cell flagged
            // true gets a value, and the one flagged false must come back as not available.
            out.writeBoolean(true);
            out.writeBoolean(false);
            out.writeDouble(3.5);
            out.writeObject("Day");
            out.writeObject(new Date(0));
        }
        CacheTimedMatrixModel model = new CacheTimedMatrixModel();

        model.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));

        assertEquals(3.5, model.getDouble(0, 0));
        assertFalse(model.isAvailable(0, 1));
    }
}
