/*
 * Converts one .mtd dataset into JSON. The file is resolved under the datasets location and loaded
 * through a DataSource into a DataFrame, which is wrapped in a TrendDisplayDocument. If the source
 * carries TrendDisplay XML, that saved state is loaded into the document before
 * JavaTrendDisplayApplication.saveToJSON serializes it. Swing factories supply the color, font,
 * palette and format handling throughout. SQL, file-system and I/O errors all end as a 404.
 */
package com.daltevex.application.trenddisplay.server.rest;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.trenddisplay.document.TrendDisplayDocument;
import com.daltevex.application.trenddisplay.document.persistence.TrendDisplayPersistence;
import com.daltevex.application.trenddisplay.server.ssr.TrendDisplayUI;
import com.daltevex.application.trenddisplay.v3.document.JavaTrendDisplayApplication;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.molap.dataframe.DataFrame;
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
 * For "/json/a/b.mtd" the captured file is "a/b".
 */
@Path("/json/{file:.*}.mtd")
public class JSONResource {


    @GET
    @Produces("application/json")
    public Response getTrendDisplayAsResponse(@PathParam("file") String file) {
        InputStream in = null;
        try {
            final FileSystemManager fsManager = VFS.getManager();
            final FileObject directory = fsManager.resolveFile(TrendDisplayUI.getDatasetsLocation());
            // DESCENDENT scope makes a name outside the datasets directory throw
            // FileSystemException, which is reported as a 404.
            final FileObject fileObject = directory.resolveFile(file + ".mtd", NameScope.DESCENDENT);

            final URL dataURL = fileObject.getURL();

            DataSource dataSource = DataSourceFactory.getDataSource(dataURL, "TrendDisplay");
            DataFrame dataFrame = dataSource.loadDataFrame(null);

            // The document takes the URL's file part and its full external form along with the
            // loaded frame.
            final TrendDisplayDocument document = new TrendDisplayDocument(dataURL.getFile(), dataURL.toExternalForm(), dataFrame, null, SwingFactory.getInstance(), SwingColorMapFactory.getInstance());

            // When the source has no TrendDisplay XML, the document is serialized exactly as
            // constructed above.
            final Document xml = dataSource.getDocument(ApplicationModelFactory.TRENDDISPLAY);
            if (xml != null) {
                XomElementFactory xomElementFactory = new XomElementFactory();
                // The persistence is parameterised on the Swing types Color, Font and File,
                // matching the Swing factories passed in.
                TrendDisplayPersistence<Color, Font, File> trendDisplayPersistence = new TrendDisplayPersistence<Color, Font, File>(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), xomElementFactory);
                if (xml != null) {
                    // Loading the XML root into the document must happen before saveToJSON,
                    // otherwise the saved settings would not appear in the JSON.
                    trendDisplayPersistence.load(new XomElement(xml.getRootElement()));
                }
            }

            // json.getBytes() encodes with the platform default charset.
            final String json = JavaTrendDisplayApplication.saveToJSON(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance());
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
