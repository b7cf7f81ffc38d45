/*
 * Builds a Parquet schema from the frame's column classes, then writes one record per row to a
 * local file through the example Group writer. The first loop records each column and its physical
 * type in two parallel lists in schema order. The second loop reads those lists, so the field
 * index c, the value conversion and the schema stay aligned. Every field is optional, so a null
 * cell is simply left unset.
 */
package com.daltevex.molap.exporter.parquet;

import com.daltevex.molap.dataframe.DataFrame;

import org.apache.parquet.conf.PlainParquetConfiguration;
import org.apache.parquet.example.data.Group;
import org.apache.parquet.example.data.simple.SimpleGroupFactory;
import org.apache.parquet.hadoop.ParquetFileWriter;
import org.apache.parquet.hadoop.ParquetWriter;
import org.apache.parquet.hadoop.example.ExampleParquetWriter;
import org.apache.parquet.io.LocalOutputFile;
import org.apache.parquet.schema.LogicalTypeAnnotation;
import org.apache.parquet.schema.MessageType;
import org.apache.parquet.schema.PrimitiveType.PrimitiveTypeName;
import org.apache.parquet.schema.Types;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Writes a data frame to an Apache Parquet file, with the Parquet library on the local file
 * system: integers as 32 or 64 bit integers, other numbers as doubles, booleans, dates as
 * timestamps in milliseconds and anything else as text; empty cells stay unset.
 */
public class ParquetDataFrameExporter {

    @SuppressWarnings("unchecked")
    public static void exportParquet(DataFrame dataFrame, File file) throws IOException {
        final DataFrame<Object, Object, ?> frame = (DataFrame<Object, Object, ?>) dataFrame;
        final List<Object> columns = new ArrayList<>();
        final List<PrimitiveTypeName> types = new ArrayList<>();
        final Types.MessageTypeBuilder builder = Types.buildMessage();
        for (Object column : frame.columns()) {
            final Class<?> type = frame.getColumnClass(column);
            final String name = frame.getColumnName(column);
            final PrimitiveTypeName primitive;
            // Exact classes are tested before the Number fallback: Short and Byte become INT32,
            // Long becomes INT64, and any other Number, such as BigDecimal, becomes DOUBLE.
            if (type == Integer.class || type == Short.class || type == Byte.class) {
                primitive = PrimitiveTypeName.INT32;
                builder.optional(primitive).named(name);
            } else if (type == Long.class) {
                primitive = PrimitiveTypeName.INT64;
                builder.optional(primitive).named(name);
            } else if (type != null && Number.class.isAssignableFrom(type)) {
                primitive = PrimitiveTypeName.DOUBLE;
                builder.optional(primitive).named(name);
            } else if (type == Boolean.class) {
                primitive = PrimitiveTypeName.BOOLEAN;
                builder.optional(primitive).named(name);
            } else if (type != null && Date.class.isAssignableFrom(type)) {
                // Dates share INT64 with Long but carry a UTC-adjusted millisecond timestamp
                // annotation; the switch below tells them apart by the value's class.
                primitive = PrimitiveTypeName.INT64;
                builder.optional(primitive).as(LogicalTypeAnnotation.timestampType(true, LogicalTypeAnnotation.TimeUnit.MILLIS)).named(name);
            } else {
                // A null or unmatched class is stored as UTF-8 annotated binary, holding the
                // value's toString.
                primitive = PrimitiveTypeName.BINARY;
                builder.optional(primitive).as(LogicalTypeAnnotation.stringType()).named(name);
            }
            columns.add(column);
            types.add(primitive);
        }
        // "row" is the name of the schema's root message.
        final MessageType schema = builder.named("row");
        final SimpleGroupFactory groupFactory = new SimpleGroupFactory(schema);
        // Uses a plain configuration rather than a Hadoop one, and OVERWRITE replaces an existing
        // file instead of failing.
        try (ParquetWriter<Group> writer = ExampleParquetWriter.builder(new LocalOutputFile(file.toPath()))
                .withConf(new PlainParquetConfiguration())
                .withWriteMode(ParquetFileWriter.Mode.OVERWRITE)
                .withType(schema)
                .build()) {
            for (Object row : frame.rows()) {
                final Group group = groupFactory.newGroup();
                for (int c = 0; c < columns.size(); c++) {
                    final Object value = frame.getValueAt(row, columns.get(c));
                    // Unset fields of an optional column read back as null.
                    if (value == null) {
                        continue;
                    }
                    switch (types.get(c)) {
                        case INT32:
                            // A value of the wrong class is skipped and its field left unset; a
                            // Long in an INT32 column is narrowed by intValue.
                            if (value instanceof Number) {
                                group.add(c, ((Number) value).intValue());
                            }
                            break;
                        case INT64:
                            if (value instanceof Number) {
                                group.add(c, ((Number) value).longValue());
                            } else if (value instanceof Date) {
                                // A Date in an INT64 column is stored as its epoch milliseconds,
                                // matching the timestamp annotation.
                                group.add(c, ((Date) value).getTime());
                            }
                            break;
                        case DOUBLE:
                            if (value instanceof Number) {
                                group.add(c, ((Number) value).doubleValue());
                            }
                            break;
                        case BOOLEAN:
                            if (value instanceof Boolean) {
                                group.add(c, (Boolean) value);
                            }
                            break;
                        default:
                            // BINARY columns take the value's toString, added as a string.
                            group.add(c, value.toString());
                    }
                }
                // Each row is written even when all its fields are unset.
                writer.write(group);
            }
        }
    }
}
