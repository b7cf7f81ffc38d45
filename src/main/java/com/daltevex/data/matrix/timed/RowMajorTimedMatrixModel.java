/*
 * Holds a growing matrix of doubles, one Date per row, and treats NaN as a missing cell. The
 * column count and labels come from the constructor's label array, and each row added through a is
 * kept as the array passed in. main builds ten sample rows, prints them, serializes them through
 * the wrapper c into the gzip file test.mts, reads that file back and prints it again.
 */
package com.daltevex.data.matrix.timed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class RowMajorTimedMatrixModel extends b {

    private final Object[] values;
    private final Object timeLabel;

    private final ArrayList times;
    private final ArrayList rows;

    public RowMajorTimedMatrixModel(Object[] labels, Object timeLabel) {
        // The labels array is stored by reference, so later changes by the caller show through a_4
        // and a.
        this.values = labels;
        this.timeLabel = timeLabel;

        this.times = new ArrayList();
        this.rows = new ArrayList();
    }

    public Object a_4(int columnIndex) {
        return values[columnIndex];
    }

    public Object a_10() {
        return timeLabel;
    }

    public boolean a_3(int rowIndex, int columnIndex) {
        // A NaN cell counts as absent; for the row {2.7, NaN}, column 0 is present and column 1 is
        // not.
        return !Double.isNaN(((double[]) rows.get(rowIndex))[columnIndex]);
    }

    public int a() {
        // Width comes from the labels, not from the row arrays, so a shorter row throws when a
        // later column is read.
        return values.length;
    }

    public int b() {
        return rows.size();
    }

    public double a_8(int rowIndex, int columnIndex) {
        return ((double[]) rows.get(rowIndex))[columnIndex];
    }

	public Date a_11(int rowIndex) {
		return (Date) times.get(rowIndex);
	}

	/**
	 * Appending to both lists together keeps times and rows index-aligned, so a_11(i) is the time
	 * of row i.
	 */
	public void a(Date time, double[] values) {
		times.add(time);
		rows.add(values);
    }

    public static void main(String args[]) {
        File outputFile = new File("test.mts");

        Object[] values = new Object[]{"Bid", "Ask"};
        RowMajorTimedMatrixModel tsm = new RowMajorTimedMatrixModel(values, "Timestamp");

        tsm.a(new Date(), new double[]{2.322, 2.323});
        tsm.a(new Date(), new double[]{2.323, 2.325});
        tsm.a(new Date(), new double[]{2.323, 2.322});
        tsm.a(new Date(), new double[]{2.633, 2.7});
        tsm.a(new Date(), new double[]{2.7, 2.701});
        tsm.a(new Date(), new double[]{2.7, Double.NaN});
        tsm.a(new Date(), new double[]{2.324, 2.325});
        tsm.a(new Date(), new double[]{2.326, 2.327});
        tsm.a(new Date(), new double[]{2.328, 2.329});
        tsm.a(new Date(), new double[]{2.330, 2.331});

        // The wrapper c is what gets serialized, not tsm itself.
        c tableModelWrapper = new c(tsm);
        printTable(tableModelWrapper);

        try {
            final GZIPOutputStream zos = new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile)));
            final ObjectOutputStream oos = new ObjectOutputStream(zos);

            oos.writeObject(tableModelWrapper);

            oos.flush();
            // finish writes the remaining compressed data and the gzip trailer, without which the
            // file cannot be read back in full.
            zos.finish();
            zos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            final BufferedInputStream bis = new BufferedInputStream(new GZIPInputStream(new FileInputStream(outputFile)));
            // The file is read back through com.daltevex.util.o.c rather than a plain
            // ObjectInputStream, and the object is cast to a.
            final ObjectInputStream ois = new com.daltevex.util.o.c(bis);

            final a table = (a) ois.readObject();
            printTable(table);

            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a tab-separated header of the time label and the column labels, then one line per row
     * with its time and values; NaN prints as "NaN".
     */
    private static void printTable(a tm) {
        System.out.print(tm.a_10() + "\t");
        for (int i = 0; i < tm.a(); i++) {
            System.out.print(tm.a_4(i));
            if (i < tm.a() - 1) {
                System.out.print("\t");
            }
        }
        System.out.println();
        for (int i = 0; i < tm.b(); i++) {
            System.out.print(tm.a_11(i) + "\t");
            for (int j = 0; j < tm.a(); j++) {
                System.out.print(tm.a_8(i, j));
                if (j < tm.a() - 1) {
                    System.out.print("\t");
                }
            }
            System.out.println();
        }
        System.out.println();
    }
}
