/*
 * Builds a merged model from a primary model and foreign models described row by row in a links
 * model. For each links row, merge finds the foreign model in the container, takes the key row of
 * each side and adds entries for the other foreign rows. main loads all inputs from files and
 * saves the result.
 */
package com.daltevex.database.merge;

import com.daltevex.data.b_2;
import com.daltevex.data.e_2;
import com.daltevex.data.h.b;
import com.daltevex.data.h.d;
import com.daltevex.data.k_2;
import com.daltevex.database.SimpleDatabaseModel;
import com.daltevex.database.c;

import java.io.File;

/**
 * Replaces relational foreign keys by the content of the target row.
 */
public class MergeUtil {

    public static k_2 merge(k_2 linksModel, k_2 primaryModel, c modelContainer) {
        b_2 mergedModel = new b_2(primaryModel);
        for (int row = 0; row < linksModel.b(); row++) {
            // This value is the key under which the foreign model was put into the container, so
            // it must match a key main computed for a file.
            Object fdmValue = linksModel.a(row, linksModel.a("Foreign data model"));
            System.out.println("Merging " + fdmValue);
            k_2 foreignModel = modelContainer.a(fdmValue);
            Object primaryColumn = linksModel.a(row, linksModel.a("Primary key"));
            Object foreignColumn = linksModel.a(row, linksModel.a("Foreign key"));
            b primaryKeyRow = primaryModel.a_6(primaryModel.a(primaryColumn));
            b foreignKeyRow = foreignModel.a_6(foreignModel.a(foreignColumn));
            for (int i = 0; i < foreignModel.a(); i++) {
                b row2 = foreignModel.a_6(i);
                // The foreign key row itself is skipped, so a foreign model with n rows adds n - 1
                // entries for each links row.
                if (!foreignKeyRow.a().equals(row2.a())) {
                    mergedModel.a(new d(primaryKeyRow, foreignKeyRow, row2));
                }
            }
        }
        return mergedModel;
    }

    public static void main(String[] args) {
        k_2 linksModel = e_2.a(args[0]);
        k_2 primaryModel = e_2.a(args[1]);
        SimpleDatabaseModel modelContainer = new SimpleDatabaseModel();

        File d = new File(System.getProperty("user.dir"));
        com.daltevex.util.h.a.b filter = new a(args);
        File[] files = d.listFiles(filter);

        // Two files that yield the same key collide, and the later one wins because put drops the
        // earlier entry.
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            System.out.println("Processing " + file.getName());
            modelContainer.put(com.daltevex.util.h.b.a(file, filter.a()), e_2.a(file));
        }

        k_2 mergedModel = merge(linksModel, primaryModel, modelContainer);

        // args[2] names the file the merged model is written to.
        e_2.a(mergedModel, args[2]);
    }
}
