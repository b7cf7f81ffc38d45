/*
 * Lets the application framework recognise and open dataset archives, but not create them. A file
 * qualifies when it is a regular file that the shared filter accepts. Reading opens the file as a
 * jar and deserializes its InfoModel.ser entry through a resolving object stream. The model is
 * then wrapped in a ScopeModel with the locale resources given at construction.
 */
package com.daltevex.application.info.scope.v4.file;

import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.file.UnsupportedFormatException;
import com.daltevex.application.info.data.v2.InfoModel;
import com.daltevex.application.info.model.ScopeModel;
import com.daltevex.data.serialization.ResolvingObjectInputStream;
import com.daltevex.util.file.filter.MisFileFilter;
import com.daltevex.util.resources.LocaleResources;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.jar.JarFile;

public class InfoFileFormat extends FileFormat {

    private static final MisFileFilter format = new MisFileFilter();
    private final LocaleResources resource;

    public InfoFileFormat(LocaleResources resource) {
        // The name and description are taken from the filter.
        super(format.getName(), format.getDescription(), "text", null);
        this.resource = resource;
        this.setCanCreate(false);
    }

    /**
     * A dataset is a file the InfoScope filter takes (*.mis).
     */
    @Override
    public boolean accepts(File file) {
        return file.isFile() && format.accept(file);
    }

    /**
     * Reads the info model of the dataset and builds the scope of its views in the application's
     * language.
     */
    @Override
    public Object readData(File file) throws UnsupportedFormatException, IOException {
        // Both the object stream and the jar are closed when reading ends, the stream first.
        try (JarFile jarFile = new JarFile(file);
             ObjectInputStream in = new ResolvingObjectInputStream(new BufferedInputStream(jarFile.getInputStream(jarFile.getEntry("InfoModel.ser"))))) {
            return new ScopeModel(resource, (InfoModel) in.readObject());
        } catch (ClassNotFoundException e) {
            // A serialized class that cannot be found is reported as an unsupported format,
            // keeping its message.
            throw new UnsupportedFormatException(e.getMessage());
        }
    }
}
