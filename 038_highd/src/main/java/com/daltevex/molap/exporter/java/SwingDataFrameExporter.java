package com.daltevex.molap.exporter.java;

import com.daltevex.molap.dataframe.DataFrame;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Writes data frames to CSV, tab-delimited, JSON and Excel files: a header of column names, then
 * one line (or object) per row. Dates are written in the time zone set here.
 */
public class SwingDataFrameExporter {

    private static TimeZone timeZone = TimeZone.getDefault();

    public static void setTimeZone(TimeZone timeZone) {
        SwingDataFrameExporter.timeZone = timeZone;
    }

    private static String format(Object value) {
        if (value instanceof Date) {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat.setTimeZone(timeZone);
            return dateFormat.format((Date) value);
        }
        return value != null ? value.toString() : "";
    }

    public static void exportCSV(DataFrame dataFrame, File file) throws IOException {
        export(dataFrame, file, CSVFormat.DEFAULT);
    }

    public static void exportTSV(DataFrame dataFrame, File file) throws IOException {
        export(dataFrame, file, CSVFormat.TDF);
    }

    @SuppressWarnings("unchecked")
    private static <R, C> void export(DataFrame<R, C, ?> dataFrame, File file, CSVFormat format) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
             CSVPrinter printer = new CSVPrinter(writer, format)) {
            final List<String> header = new ArrayList<>();
            for (C column : dataFrame.columns()) {
                header.add(dataFrame.getColumnName(column));
            }
            printer.printRecord(header);
            for (R row : dataFrame.rows()) {
                final List<String> record = new ArrayList<>();
                for (C column : dataFrame.columns()) {
                    record.add(format(dataFrame.getValueAt(row, column)));
                }
                printer.printRecord(record);
            }
        }
    }

    /**
     * @return a JSON object whose "data" array holds one object per row, keyed by column name
     */
    @SuppressWarnings("unchecked")
    public static String exportJSON(DataFrame dataFrame) {
        return new JSONObject().put("data", toJSON((DataFrame<Object, Object, ?>) dataFrame)).toString();
    }

    @SuppressWarnings("unchecked")
    public static void exportJSON(DataFrame dataFrame, File file) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(new JSONObject().put("data", toJSON((DataFrame<Object, Object, ?>) dataFrame)).toString(2));
        }
    }

    private static <R, C> JSONArray toJSON(DataFrame<R, C, ?> dataFrame) {
        final JSONArray array = new JSONArray();
        for (R row : dataFrame.rows()) {
            final JSONObject object = new JSONObject();
            for (C column : dataFrame.columns()) {
                final Object value = dataFrame.getValueAt(row, column);
                object.put(dataFrame.getColumnName(column), value == null ? JSONObject.NULL : value instanceof Date ? format(value) : value);
            }
            array.put(object);
        }
        return array;
    }

    /**
     * Writes an Excel 97 (.xls) workbook.
     */
    public static void exportExcel(DataFrame dataFrame, File file) throws IOException {
        exportWorkbook(dataFrame, file, new HSSFWorkbook());
    }

    /**
     * Writes an Excel 2007 (.xlsx) workbook.
     */
    public static void exportExcelX(DataFrame dataFrame, File file) throws IOException {
        exportWorkbook(dataFrame, file, new XSSFWorkbook());
    }

    @SuppressWarnings("unchecked")
    private static <R, C> void exportWorkbook(DataFrame<R, C, ?> dataFrame, File file, Workbook workbook) throws IOException {
        final Sheet sheet = workbook.createSheet("Data");
        final CellStyle dateStyle = workbook.createCellStyle();
        dateStyle.setDataFormat(workbook.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd hh:mm:ss"));
        final Row header = sheet.createRow(0);
        int c = 0;
        for (C column : dataFrame.columns()) {
            header.createCell(c++).setCellValue(dataFrame.getColumnName(column));
        }
        int r = 1;
        for (R row : dataFrame.rows()) {
            final Row sheetRow = sheet.createRow(r++);
            c = 0;
            for (C column : dataFrame.columns()) {
                final Object value = dataFrame.getValueAt(row, column);
                final Cell cell = sheetRow.createCell(c++);
                if (value instanceof Number) {
                    cell.setCellValue(((Number) value).doubleValue());
                } else if (value instanceof Boolean) {
                    cell.setCellValue((Boolean) value);
                } else if (value instanceof Date) {
                    cell.setCellValue((Date) value);
                    cell.setCellStyle(dateStyle);
                } else if (value != null) {
                    cell.setCellValue(value.toString());
                }
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }
        workbook.close();
    }
}
