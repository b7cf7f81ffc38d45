/*
 * Turns a stored ".mvf" dataset into JSON. The file is opened as a "VisFlux" data source, and its
 * content is loaded first because the VisFluxDocument is built around that content's data frame.
 * If the source holds a VisFlux XML model, VisFluxPersistence loads it into the document to
 * restore its saved settings. The document is then serialized with saveToJSON using the Swing
 * colour, font, palette and format factories, so the steps must run in that order. Every checked
 * failure along the way is printed and answered with a 404.
 */
package com.daltevex.application.visflux.server.rest;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.visflux.document.JavaVisFluxApplication;
import com.daltevex.application.visflux.document.VisFluxDocument;
import com.daltevex.application.visflux.document.persistence.VisFluxPersistence;
import com.daltevex.application.visflux.server.ssr.VisFluxUI;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.molap.persistence.DataSourceContent;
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

/**
 * Returns MVF contents as JSON
 *
 */
@Path("/json/{file:.*}.mvf")
public class JSONResource {

    @GET
    @Produces("application/json")
    public Response getVisfluxAsResponse(@PathParam("file") String file) {
        InputStream in = null;
        try {
            final FileSystemManager fsManager = VFS.getManager();
            final FileObject directory = fsManager.resolveFile(VisFluxUI.getDatasetsLocation());
            FileObject fileObject = directory.resolveFile(file + ".mvf", NameScope.DESCENDENT);

            URL dataURL = fileObject.getURL();
            // The URL of the resolved VFS file is what the data source factory opens.
            DataSource dataSource = DataSourceFactory.getDataSource(dataURL, "VisFlux");
            DataSourceContent dataSourceContent = dataSource.loadDataSourceContent(null);
            // The document takes its name from the URL's file part and its identifier from the
            // full external form, and it is built on a high-dimensional factory over the loaded
            // data frame.
            VisFluxDocument document = new VisFluxDocument(dataURL.getFile(), dataURL.toExternalForm(), new SwingHighDFactory(dataSourceContent.getDataFrame()), dataSourceContent, null);
            // A null result means the source carries no saved VisFlux model, and the document is
            // then serialized just as it was constructed.
            Document xml = dataSource.getDocument(ApplicationModelFactory.VISFLUX);
            if (xml != null) {
                final XomElementFactory elementFactory = new XomElementFactory();
                // The persistence object is given the same Swing-backed factories as saveToJSON
                // below, so loaded colours, fonts, palettes and formats match those used when
                // writing JSON.
                VisFluxPersistence<Color, Font, File> persistance = new VisFluxPersistence<Color, Font, File>(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), elementFactory);
                if (xml != null) {
                    persistance.load(new XomElement(xml.getRootElement()));
                }
            }
            String json = JavaVisFluxApplication.saveToJSON(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance());
            in = new ByteArrayInputStream(json.getBytes());
        } catch (SQLException e) {
            e.printStackTrace();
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
