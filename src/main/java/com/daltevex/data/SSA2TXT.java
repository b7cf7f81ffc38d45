/*
 * Merges twenty text files of name, rank and number, paired male and female per decade, into one
 * table keyed by name, then writes it as text. Each file is parsed into a data model, and every
 * named row's number and rank go into the merged row for that name; a row is added the first time
 * a name appears. Afterwards each decade's total is set from its male and female numbers, and the
 * table is saved to the output path.
 */
package com.daltevex.data;

import com.daltevex.util.logging.Logging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class SSA2TXT {

    public SSA2TXT(String output) {
        DataModel[] dataModels = new DataModel[files.length];

        // There is one Name column plus five columns per file pair: total, male number, female
        // number, male rank and female rank. With 20 files that is 1 + 10 * 5 = 51 columns.
        Class[] classes = new Class[1 + (files.length / 2) * 5];
        String[] labels = new String[1 + (files.length / 2) * 5];
        classes[0] = String.class;
        labels[0] = "Name";
        for (int i = 0; i < files.length / 2; i++) {
            classes[i * 5 + 1] = Integer.class;
            classes[i * 5 + 2] = Integer.class;
            classes[i * 5 + 3] = Integer.class;
            classes[i * 5 + 4] = Integer.class;
            classes[i * 5 + 5] = Integer.class;
            // substring(4, 9) takes the decade from the file name, so SSA-1990s-male.txt gives
            // 1990s; every entry must keep that layout.
            labels[i * 5 + 1] = "Number " + files[i * 2].substring(4, 9);
            labels[i * 5 + 2] = "Number male " + files[i * 2].substring(4, 9);
            labels[i * 5 + 3] = "Number female " + files[i * 2].substring(4, 9);
            labels[i * 5 + 4] = "Rank male " + files[i * 2].substring(4, 9);
            labels[i * 5 + 5] = "Rank female " + files[i * 2].substring(4, 9);
        }
        SimpleMutableDataModel mutableDataModel = new SimpleMutableDataModel(labels, classes);

        for (int i = 0; i < files.length; i++) {
            Reader reader = null;
            try {
                // Paths are relative to the working directory. A file that cannot be opened is
                // logged and skipped, which leaves its columns empty.
                InputStream in = new FileInputStream(files[i]);
                reader = new BufferedReader(new InputStreamReader(in));
            } catch (Exception e) {
                Logging.getInstance().process(e);
                continue;
            }

            dataModels[i] = new SimpleDataModel(reader);

            int nameIndex = dataModels[i].getColumnIndex("Name");
            int rankIndex = dataModels[i].getColumnIndex("Rank");
            int numberIndex = dataModels[i].getColumnIndex("Number");

            int sexShift = 0;
            // Characters 10 to 13 read male in a male file name and fema in a female one. Female
            // files therefore get sexShift 1, which moves their values one column right.
            if (!files[i].substring(10, 14).equals("male")) {
                sexShift = 1;
            }

            for (int row = 0; row < dataModels[i].getRowCount(); row++) {
                // Rows without a name are ignored. Rank and number are cast to Integer, so the
                // parsed columns must hold Integer values.
                if (dataModels[i].isAvailable(row, nameIndex)) {
                    String name = (String) dataModels[i].getValueAt(row, nameIndex);
                    Integer rank = (Integer) dataModels[i].getValueAt(row, rankIndex);
                    Integer number = (Integer) dataModels[i].getValueAt(row, numberIndex);

                    int found = -1;
                    // Scans every merged row for each name, so the work grows with rows times
                    // names.
                    for (int rowM = 0; rowM < mutableDataModel.getRowCount(); rowM++) {
                        if (name.equals(mutableDataModel.getValueAt(rowM, 0))) {
                            found = rowM;
                        }
                    }

                    if (found == -1) {
                        mutableDataModel.addRow(this);
                        found = mutableDataModel.getRowCount() - 1;
                    }

                    mutableDataModel.setObject(this, found, 0, name);
                    // Worked example: index 3, the 1980s female file, has i / 2 = 1 and sexShift
                    // 1. Its number goes to column 5 + 2 + 1 = 8 (Number female 1980s) and its
                    // rank to column 10 (Rank female 1980s).
                    mutableDataModel.setObject(this, found, i / 2 * 5 + 2 + sexShift, number);
                    mutableDataModel.setObject(this, found, i / 2 * 5 + 4 + sexShift, rank);
                }
            }
        }

        for (int rowM = 0; rowM < mutableDataModel.getRowCount(); rowM++) {
            for (int i = 0; i < files.length / 2; i++) {
                int total = 0;
                // A missing male or female number counts as 0, so a name seen in one file gets
                // that number as its total, and the total column is always filled.
                if (mutableDataModel.isAvailable(rowM, i * 5 + 2)) {
                    total += ((Integer) mutableDataModel.getValueAt(rowM, i * 5 + 2)).intValue();
                }
                if (mutableDataModel.isAvailable(rowM, i * 5 + 3)) {
                    total += ((Integer) mutableDataModel.getValueAt(rowM, i * 5 + 3)).intValue();
                }

                mutableDataModel.setObject(this, rowM, i * 5 + 1, new Integer(total));
            }
        }

        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(output));
            DataHelper.saveTxt(mutableDataModel, out);
        } catch (Exception e) {
            Logging.getInstance().process(e);
        }
    }

    /**
     * Any exception, including a missing argument, prints the usage line; System.exit(0) is
     * reached only after the constructor returns.
     */
    public static void main(String[] argv) {
        try {
            new SSA2TXT(argv[0]);
            System.exit(0);
        } catch (Exception e) {
            System.err.println("Usage: SSA2TXT output.txt");
            Logging.getInstance().process(e);
        }
    }

    private static String[] files = {"SSA-1990s-male.txt", "SSA-1990s-female.txt", "SSA-1980s-male.txt", "SSA-1980s-female.txt", "SSA-1970s-male.txt", "SSA-1970s-female.txt", "SSA-1960s-male.txt", "SSA-1960s-female.txt", "SSA-1950s-male.txt", "SSA-1950s-female.txt", "SSA-1940s-male.txt", "SSA-1940s-female.txt", "SSA-1930s-male.txt", "SSA-1930s-female.txt", "SSA-1920s-male.txt", "SSA-1920s-female.txt", "SSA-1910s-male.txt", "SSA-1910s-female.txt", "SSA-1900s-male.txt", "SSA-1900s-female.txt"};
}
