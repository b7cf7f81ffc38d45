/*
 * Writes a CartoPlotModel to disk as a zip archive with two entries. The first is a serialized
 * data model wrapping the model's table, and the second is an XML document rooted at CartoPlot.
 * The root carries the application version, the licensed user name when a license model exists,
 * and whatever elements the model's save appends. It builds on the import format, so the same data
 * format supplies the extensions, name and type, but this format can create and write files.
 * Reading is inherited, and conversion hands the data back unchanged.
 */
package com.daltevex.application.cartoplot.file;

import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.file.UnsupportedFormatException;
import com.daltevex.application.ApplicationModel;
import com.daltevex.application.cartoplot.model.CartoPlotModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.writer.TableModelDataModel;
import com.daltevex.util.logging.Logging;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Serializer;

/**
 * The FileFormat.
 */
public class CartoPlotFileFormat extends ImportFileFormat {

    /**
     * Supplies the version string written on the root element and, when present, the license model
     * that gives the user name.
     */
    private final ApplicationModel applicationModel;

    public CartoPlotFileFormat(FileURLDataFormat dataFormat, ApplicationModel applicationModel) {
        super(dataFormat);
        setCanCreate(true);
        this.applicationModel = applicationModel;
    }

    public Object makeDefaultData() {
        return null;
    }

    public boolean isReadOnly() {
        return false;
    }

    public Object convertData(Object originalData, FileFormat originalFormat, File newFile) throws UnsupportedFormatException, FileNotFoundException, IOException {
        return originalData;
    }

    public void writeData(File file, Object data) throws UnsupportedFormatException, FileNotFoundException, IOException {
        // The data passed in must be a CartoPlotModel, and this cast sits outside the try, so a
        // wrong type escapes as ClassCastException without being logged.
        CartoPlotModel model = (CartoPlotModel) data;

        Element root = new Element("CartoPlot");
        root.addAttribute(new Attribute("version", applicationModel.getVersionModel().toString()));
        if (applicationModel.getLicenseModel() != null) {
            root.addAttribute(new Attribute("user", applicationModel.getLicenseModel().getUsername()));
        }
        // The model fills the root element before the file is opened. In the default model this
        // also lets the data source save against the same file first, before the zip stream
        // truncates it.
        model.save(file, root);
        Document doc = new Document(root);
        try {
            // Opening the output stream truncates the file, so a failure after this point leaves a
            // partial archive; errors are logged and then passed on to the caller.
            ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)));

            zos.putNextEntry(new ZipEntry("datasource.ser"));
            DataModel dataModel = new SimpleDataModel(new TableModelDataModel(model.getTableModel()));
            // The object stream is left open on purpose, because closing it would also close the
            // zip stream before the XML entry is written.
            ObjectOutputStream oout = new ObjectOutputStream(zos);
            oout.writeObject(dataModel);
            zos.closeEntry();

            zos.putNextEntry(new ZipEntry("CartoPlot.xml"));
            Serializer serializer = new Serializer(zos, "UTF-8");
            // Child elements are indented by four spaces per nesting level.
            serializer.setIndent(4);
            serializer.write(doc);
            zos.closeEntry();
            // Closing the zip stream writes the archive's central directory and closes the file;
            // without this the archive is unreadable.
            zos.close();
        } catch (IOException e) {
            Logging.getInstance().process(e);
            throw e;
        }
        catch (Exception e) {
            Logging.getInstance().process(e);
            throw new IOException(e);
        }
    }
}
