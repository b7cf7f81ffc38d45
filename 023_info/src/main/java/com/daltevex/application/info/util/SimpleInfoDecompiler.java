package com.daltevex.application.info.util;

import com.daltevex.application.info.data.v2.DistillerModel;
import com.daltevex.data.DataFiles;
import com.daltevex.data.DataSource;
import com.daltevex.data.serialization.ModelObjectInputStream;
import com.daltevex.database.DatabaseModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class SimpleInfoDecompiler {

    public static void main(String[] args) {
        DistillerModel distillerModel = null;
        try {
            JarFile jarFile = new JarFile(args[0] + ".mis");
            ZipEntry zipEntry = jarFile.getEntry("InfoModel.ser");
            BufferedInputStream bis = new BufferedInputStream(jarFile.getInputStream(zipEntry));
            ObjectInputStream ois = new ModelObjectInputStream(bis);
            distillerModel = (DistillerModel) ois.readObject();
            ois.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        DatabaseModel database = distillerModel.getDatabase();
        File dir = new File(args[0]);
        if (dir.mkdir()) {
            for (int i = 0; i < database.getTableCount(); i++) {
                DataSource table = database.getTable(i);
                Object name = database.getTableName(i);
                DataFiles.write(table, args[0] + "/" + name + ".txt");
            }
        } else {
            System.err.println("Directory creation failed");
        }
    }
}
