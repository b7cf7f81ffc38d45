/*
 * Downloads one workbook per year over a fixed, inclusive range and reads a fixed sheet from each.
 * It drops the first row, trims each column header to the text after its first line break, and
 * wraps each year's frame with derived calendar columns computed from its Date column. The years
 * are chained into one history frame by appending, and the combined frame is exported as a single
 * CSV after the export time zone is set. main owns the loop and the accumulated frame;
 * addDerivedColumn only registers column definitions, whose values come from the Date cell of the
 * requested row.
 */
package com.daltevex.application.trenddisplay.importer;

import com.daltevex.data.dataframe.DefaultDataFrame;
import com.daltevex.data.table.ExcelXTableModel;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.molap.dataframe.AppendAndReindexDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.WrappedDataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.time.DayOfWeek;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class reads Swissgrid's Energy Statistics into a data frame and exports them to CSV.
 */
public class Swissgrid {
    public static void main(String[] args) {
        try {
            // The flag is a static field, so it is set once before the first workbook is read and
            // stays set for all years.
            ExcelXTableModel.ALLOW_FIRST_NULL_COLUMN = true;
            // One zone is shared by every derived column and is also handed to the exporter before
            // the CSV is written.
            TimeZone tz = TimeZone.getTimeZone("Europe/Zurich");

            // Stays null until the first year is read; after the loop it holds every year.
            DataFrame<Integer,String,Object> historyDataFrame = null;

            int minimumYear = 2009;
            int maximumYear = 2020;
            // Both bounds are inclusive, so twelve workbooks are read; an IOException in any year
            // skips the remaining years and the export.
            for (int year = minimumYear; year <= maximumYear; year++) {
                // Years from 2020 on use .xlsx and earlier ones use .xls; with the current bounds,
                // only the last iteration takes .xlsx.
                String extension = (year>=2020?".xlsx":".xls");
                String number = Integer.toString(year);
                String fileName = "EnergieUebersichtCH-" + number + extension;
                URL url = new URL("https://www.swissgrid.ch/dam/dataimport/energy-statistic/" + fileName);
                System.out.print("Downloading " + url);
                DataFrame<Integer,String,Object> dataFrame = SwingDataFrameFactory.fromExcel(url, "Zeitreihen0h15");
                System.out.println("... done!");

                // Filter out the first row
                SimpleFilter filter = new SimpleFilter<Integer>();
                filter.setFiltered(0, true, filter);
                dataFrame = dataFrame.filter(filter);

                dataFrame = new DefaultDataFrame<>(dataFrame, true);

                {
                    // Remove stuff before the line feed in column headers
                    String[] columnNames = new String[dataFrame.getColumnIndex().getSize()];
                    int i = 0;
                    for (String columnKey : dataFrame.getColumnIndex().keys()) {
                        String columnName;
                        // Only the first line break counts: A\nB\nC becomes B\nC, A\r\nB becomes B
                        // because the two-character separator is skipped, and a header with no
                        // break keeps its full text.
                        if (columnKey.contains("\r\n")) {
                            columnName = columnKey.substring(columnKey.indexOf("\r\n") + 2);
                        } else if (columnKey.contains("\n")) {
                            columnName = columnKey.substring(columnKey.indexOf("\n") + 1);
                        } else {
                            columnName = columnKey;
                        }
                        columnNames[i++] = columnName;
                    }
                    dataFrame = dataFrame.reindexColumns(columnNames);
                }

                // Add derived columns
                WrappedDataFrame wrappedDataFrame = new WrappedDataFrame(dataFrame);
                // Each existing column is registered as an original column before the derived ones
                // are added.
                for (String columnKey : dataFrame.getColumnIndex().keys()) {
                    wrappedDataFrame.addOriginalColumn(columnKey);
                }
                // The derived columns look up the Date column by that exact name, so the header
                // trimming above must leave a column called Date.
                addDerivedColumn(tz, wrappedDataFrame);

                // Add the year to the historical data frame
                if (historyDataFrame==null) {
                    historyDataFrame = wrappedDataFrame;
                } else {
                    // Each later year wraps the previous history, so the history becomes a nesting
                    // of one append wrapper per additional year.
                    historyDataFrame = new AppendAndReindexDataFrame(historyDataFrame, wrappedDataFrame);
                }
            }

            // The file name carries the loop bounds, so changing the range also changes the output
            // name.
            String filename = "Swissgrid Energy Statistics " + minimumYear + "-" + maximumYear + ".csv";

            // Export to CSV
            SwingDataFrameExporter.setTimeZone(tz);
            SwingDataFrameExporter.exportCSV(historyDataFrame, new File("/Users/jdoe/acme/dataset/trenddisplay/" + filename));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers five computed columns on the wrapper, each keyed by its display name. Every
     * getValue call reads the row's Date value, creates its own Calendar in the given zone and
     * extracts fields from it, so rows share no calendar state. A missing Date makes setTime throw
     * a NullPointerException, and a non-Date value causes a ClassCastException.
     */
    public static void addDerivedColumn(final TimeZone timeZone, final WrappedDataFrame wrappedDataFrame) {
        wrappedDataFrame.addDerivedColumn(new WrappedDataFrame.AbstractColumn() {
            // Key and column name are the same string for every derived column.
            public Object getKey() {
                return getColumnName();
            }

            public Class getType(WrappedDataFrame dataFrame) {
                return Integer.class;
            }

            public String getColumnName() {
                return "Year";
            }

            public Object getValue(WrappedDataFrame dataFrame, Object row) {
                Calendar cal = Calendar.getInstance(timeZone);

                Date date = (Date)dataFrame.getValueAt(row, "Date");
                cal.setTime(date);
                // Returned as a boxed Integer, matching the declared Integer type.
                return cal.get(Calendar.YEAR);
            }
        });
        wrappedDataFrame.addDerivedColumn(new WrappedDataFrame.AbstractColumn() {
            public Object getKey() {
                return getColumnName();
            }

            public Class getType(WrappedDataFrame dataFrame) {
                return String.class;
            }

            public String getColumnName() {
                return "Month-Year";
            }

            public Object getValue(WrappedDataFrame dataFrame, Object row) {
                Calendar cal = Calendar.getInstance(timeZone);

                Date date = (Date)dataFrame.getValueAt(row, "Date");
                cal.setTime(date);
                // Calendar.MONTH counts from 0, hence the +1: month index 2 is written as 3,
                // followed by a dash and the year, without zero padding.
                return (cal.get(Calendar.MONTH)+1) + "-" + cal.get(Calendar.YEAR);
            }
        });
        wrappedDataFrame.addDerivedColumn(new WrappedDataFrame.AbstractColumn() {
            public Object getKey() {
                return getColumnName();
            }

            public Class getType(WrappedDataFrame dataFrame) {
                return String.class;
            }

            public String getColumnName() {
                return "Day-Month-Year";
            }

            public Object getValue(WrappedDataFrame dataFrame, Object row) {
                Calendar cal = Calendar.getInstance(timeZone);

                Date date = (Date)dataFrame.getValueAt(row, "Date");
                cal.setTime(date);
                // Uses the same numbering as Month-Year with the day of month in front; day 5 of
                // month index 0 starts as 5-1-, so values are not zero-padded and do not sort
                // chronologically as text.
                return cal.get(Calendar.DAY_OF_MONTH) + "-" + (cal.get(Calendar.MONTH)+1) + "-" + cal.get(Calendar.YEAR);
            }
        });
        wrappedDataFrame.addDerivedColumn(new WrappedDataFrame.AbstractColumn() {
            // Indexed directly by the 0-based Calendar.MONTH value, so index 0 is January and
            // index 11 is December; the names are fixed English regardless of locale.
            String[] monthNames = new String[] {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

            public Object getKey() {
                return getColumnName();
            }

            public Class getType(WrappedDataFrame dataFrame) {
                return String.class;
            }

            public String getColumnName() {
                return "Month";
            }

            public Object getValue(WrappedDataFrame dataFrame, Object row) {
                Calendar cal = Calendar.getInstance(timeZone);

                Date date = (Date)dataFrame.getValueAt(row, "Date");
                cal.setTime(date);
                return theMonth(cal.get(Calendar.MONTH)).toString();
            }

            public String theMonth(int month){
                return monthNames[month];
            }
        });
        wrappedDataFrame.addDerivedColumn(new WrappedDataFrame.AbstractColumn() {
            public Object getKey() {
                return getColumnName();
            }

            public Class getType(WrappedDataFrame dataFrame) {
                return String.class;
            }

            public String getColumnName() {
                return "Day of Week";
            }

            public Object getValue(WrappedDataFrame dataFrame, Object row) {
                Calendar cal = Calendar.getInstance(timeZone);
                Date date = (Date)dataFrame.getValueAt(row, "Date");
                cal.setTime(date);

                // Calendar counts from Sunday (1), DayOfWeek from Monday (1)
                return DayOfWeek.of((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1).toString();
            }

        });
    }

}
