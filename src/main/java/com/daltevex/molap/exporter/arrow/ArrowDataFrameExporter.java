/*
 * Copies a data frame column by column into Arrow vectors and writes them as a single record batch
 * of an Arrow IPC file. exportArrow asks createVector for one vector per column, chosen from the
 * column class, then fills each vector row by row through set, which either stores the value or
 * marks the slot null. All vectors draw on one root allocator and are closed before it. They are
 * wrapped in a schema root whose row count matches the frame, and the writer reads from that root.
 */
package com.daltevex.molap.exporter.arrow;

import com.daltevex.molap.dataframe.DataFrame;

import org.apache.arrow.memory.BufferAllocator;
import org.apache.arrow.memory.RootAllocator;
import org.apache.arrow.vector.BigIntVector;
import org.apache.arrow.vector.BitVector;
import org.apache.arrow.vector.DateMilliVector;
import org.apache.arrow.vector.FieldVector;
import org.apache.arrow.vector.Float8Vector;
import org.apache.arrow.vector.IntVector;
import org.apache.arrow.vector.VarCharVector;
import org.apache.arrow.vector.VectorSchemaRoot;
import org.apache.arrow.vector.ipc.ArrowFileWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Writes a data frame to an Apache Arrow file (one record batch), with the Arrow Java library:
 * integers as 32 or 64 bit integers, other numbers as doubles, booleans as bits, dates as
 * milliseconds and anything else as text.
 */
public class ArrowDataFrameExporter {

    @SuppressWarnings("unchecked")
    public static void exportArrow(DataFrame dataFrame, File file) throws IOException {
        final DataFrame<Object, Object, ?> frame = (DataFrame<Object, Object, ?>) dataFrame;
        // Declared outside the inner try so the finally block can close every vector created so
        // far, even when a later column fails.
        final List<FieldVector> vectors = new ArrayList<>();
        // The vectors are closed in the inner finally, before this allocator closes at the end of
        // its block.
        try (BufferAllocator allocator = new RootAllocator()) {
            try {
                final int rowCount = frame.getRowCount();
                for (Object column : frame.columns()) {
                    final FieldVector vector = createVector(frame.getColumnName(column), frame.getColumnClass(column), allocator);
                    vectors.add(vector);
                    // The capacity hint lets allocateNew reserve room for every row at once;
                    // setSafe in set still grows the buffers if more values arrive.
                    vector.setInitialCapacity(rowCount);
                    vector.allocateNew();
                    // r is the Arrow slot index, counting from 0 in the order frame.rows() yields
                    // the rows.
                    int r = 0;
                    for (Object row : frame.rows()) {
                        set(vector, r++, frame.getValueAt(row, column));
                    }
                    // Fixes the vector's length at the frame's row count, for example 3 for a
                    // three-row frame; until this call the vector reports no values.
                    vector.setValueCount(rowCount);
                }
                final VectorSchemaRoot root = new VectorSchemaRoot(vectors);
                root.setRowCount(rowCount);
                try (FileOutputStream out = new FileOutputStream(file);
                     ArrowFileWriter writer = new ArrowFileWriter(root, null, out.getChannel())) {
                    // start writes the schema, writeBatch writes the vectors' current contents,
                    // and end writes the footer of the file format.
                    writer.start();
                    writer.writeBatch();
                    writer.end();
                }
            } finally {
                for (FieldVector vector : vectors) {
                    vector.close();
                }
            }
        } catch (RuntimeException | LinkageError e) {
            // Arrow reaches into java.nio for its memory: the JVM must run with
            // --add-opens java.base/java.nio=ALL-UNNAMED.
            throw new IOException("Arrow cannot write in this JVM (it needs --add-opens java.base/java.nio=ALL-UNNAMED): " + e, e);
        }
    }

    /**
     * Exact integer classes are tested first: Integer, Short and Byte become 32 bit and Long
     * becomes 64 bit. Any other Number, such as BigDecimal or Float, becomes a double, and a null
     * or unmatched class falls through to UTF-8 text.
     */
    private static FieldVector createVector(String name, Class<?> type, BufferAllocator allocator) {
        if (type == Integer.class || type == Short.class || type == Byte.class) {
            return new IntVector(name, allocator);
        } else if (type == Long.class) {
            return new BigIntVector(name, allocator);
        } else if (type != null && Number.class.isAssignableFrom(type)) {
            return new Float8Vector(name, allocator);
        } else if (type == Boolean.class) {
            return new BitVector(name, allocator);
        } else if (type != null && Date.class.isAssignableFrom(type)) {
            return new DateMilliVector(name, allocator);
        }
        return new VarCharVector(name, allocator);
    }

    /**
     * A value that does not fit the type of its column is left empty.
     */
    private static void set(FieldVector vector, int index, Object value) {
        // Each branch needs both the vector kind and a matching value class. A Long in an
        // IntVector column is narrowed by intValue, and a Boolean column receives 1 or 0.
        if (vector instanceof IntVector && value instanceof Number) {
            ((IntVector) vector).setSafe(index, ((Number) value).intValue());
        } else if (vector instanceof BigIntVector && value instanceof Number) {
            ((BigIntVector) vector).setSafe(index, ((Number) value).longValue());
        } else if (vector instanceof Float8Vector && value instanceof Number) {
            ((Float8Vector) vector).setSafe(index, ((Number) value).doubleValue());
        } else if (vector instanceof BitVector && value instanceof Boolean) {
            ((BitVector) vector).setSafe(index, (Boolean) value ? 1 : 0);
        } else if (vector instanceof DateMilliVector && value instanceof Date) {
            ((DateMilliVector) vector).setSafe(index, ((Date) value).getTime());
        } else if (vector instanceof VarCharVector && value != null) {
            ((VarCharVector) vector).setSafe(index, value.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            // Reached for null values and for mismatches alike, such as a String in a Float8Vector
            // column.
            vector.setNull(index);
        }
    }
}
