/*
 * Turns a stored .mcp dataset into JSON for the browser page. The path is resolved under the
 * datasets location and opened as a CartoPlot data source. The source's data frame, with a
 * persistence wrapper, forms a CartoPlotDocument. If the source also holds a CARTOPLOT XML
 * document, its saved plot settings are loaded into the CartoPlotDocument through
 * CartoPlotPersistence. The same Swing colour, font, palette and format factories are used for
 * that load and for writing the JSON. Each failure in these steps is reported as 404.
 */
package com.daltevex.application.cartoplot.server.rest;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.cartoplot.document.CartoPlotDocument;
import com.daltevex.application.cartoplot.document.JavaCartoPlotApplication;
import com.daltevex.application.cartoplot.document.persistence.CartoPlotPersistence;
import com.daltevex.application.cartoplot.server.ssr.CartoPlotUI;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.persistence.DefaultDataSourcePersistence;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.persistence.xom.XomElement;
import com.daltevex.persistence.xom.XomElementFactory;

import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Response;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.SQLException;

import nu.xom.Document;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.NameScope;
import org.apache.commons.vfs2.VFS;

@Path("/json/{file:.*}.mcp")
public class JSONResource {

    @GET
    @Produces("application/json")
    public Response getCartoPlotAsResponse(@PathParam("file") String file) {
        InputStream in = null;
        try {
            FileSystemManager fsManager = VFS.getManager();
            FileObject directory = fsManager.resolveFile(CartoPlotUI.getDatasetsLocation());
            // DESCENDENT scope keeps the lookup inside the datasets directory; names that escape
            // it throw FileSystemException.
            FileObject fileObject = directory.resolveFile(file  + ".mcp", NameScope.DESCENDENT);

            URL dataURL = fileObject.getURL();
            DataSource dataSource = DataSourceFactory.getDataSource(dataURL, "CartoPlot");
            DataFrame dataFrame = dataSource.loadDataFrame(null);
            // The document gets the URL's file part and its full external form, plus the data
            // frame and a persistence object bound to the same data source.
            CartoPlotDocument document = new CartoPlotDocument(dataURL.getFile(), dataURL.toExternalForm(), dataFrame, new DefaultDataSourcePersistence(dataSource));
            Document xml = dataSource.getDocument(ApplicationModelFactory.CARTOPLOT);
            // With no stored CARTOPLOT XML, the document is written to JSON without loading any
            // saved settings.
            if (xml != null) {
                XomElementFactory elementFactory = new XomElementFactory();
                // Color, Font and File are the Swing-side types that match the factories passed
                // here and to saveToJSON below.
                CartoPlotPersistence<Color, Font, File> persistance = new CartoPlotPersistence<>(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), elementFactory);
                if (xml != null) {
                    persistance.load(new XomElement(xml.getRootElement()));
                }
            }

            String json = JavaCartoPlotApplication.saveToJSON(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance());
            in = new ByteArrayInputStream(json.getBytes());
        } catch (SQLException e) {
            e.printStackTrace();
            // A SQLException from loading the data source is reported as 404, like file errors.
            throw new WebApplicationException(404);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new WebApplicationException(404);
        } catch (FileSystemException e) {
            e.printStackTrace();
            throw new WebApplicationException(404);
        } catch (IOException e) {
            e.printStackTrace();
            throw new WebApplicationException(404);
        }

        return Response.ok(in).build();
    }
}
