/*
 * Reads an archive made by the compilers back into text files. It opens args[0] + ".mis" and
 * restores the InfoModel.ser entry through ResolvingObjectInputStream. It then writes each table
 * of the model's database as name.txt into a new directory named args[0]. Nothing is written
 * unless mkdir creates that directory.
 */
package com.daltevex.application.info.util;

import com.daltevex.application.info.data.v2.InfoModel;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataTable;
import com.daltevex.data.serialization.ResolvingObjectInputStream;
import com.daltevex.database.DatabaseModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class SimpleInfoDecompiler {

    public static void main(String[] args) {
        InfoModel distillerModel = null;
        try {
            // The argument is the name without its extension, so "prices" opens prices.mis.
            JarFile jarFile = new JarFile(args[0] + ".mis");
            ZipEntry zipEntry = jarFile.getEntry("InfoModel.ser");
            BufferedInputStream bis = new BufferedInputStream(jarFile.getInputStream(zipEntry));
            ObjectInputStream ois = new ResolvingObjectInputStream(bis);
            // The restored object is cast to InfoModel, the interface, not to the concrete model
            // class that was written.
            distillerModel = (InfoModel) ois.readObject();
            ois.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        DatabaseModel database = distillerModel.getDatabaseModel();
        File dir = new File(args[0]);
        // mkdir returns false when the directory already exists or its parent is missing, and then
        // no table is written.
        if (dir.mkdir()) {
            for (int i = 0; i < database.getTableCount(); i++) {
                DataTable table = database.getTable(i);
                Object name = database.getTableName(i);
                // There is one text file per table index, named from getTableName, so a table
                // named "rates" becomes prices/rates.txt.
                DataHelper.saveTxt(table, args[0] + "/" + name + ".txt");
            }
        } else {
            System.err.println("Directory creation failed");
        }
    }
}
