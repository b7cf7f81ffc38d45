/*
 * Converts one .mhd dataset into JSON. The file under the datasets location is read as a High-D
 * data source into a data frame and wrapped in a HighDDocument built with the Swing factories. Any
 * view state the source stores as an XML document is then loaded into it, and
 * JavaHighDApplication.saveToJSON serializes the result. The order matters, because the stored
 * state must be in the document before it is written out. Each checked failure along the way
 * answers 404.
 */
package com.daltevex.application.highd.server.rest;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.high_d.document.HighDDocument;
import com.daltevex.application.high_d.document.JavaHighDApplication;
import com.daltevex.application.high_d.document.persistence.HighDPersistence;
import com.daltevex.application.highd.server.ssr.HighDUI;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.swing.SwingExecutor;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.high_d.mds.tsne.JavaMatrixOperationsFactory;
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

@Path("/json/{file:.*}.mhd")
public class JSONResource {

	@GET
	@Produces("application/json")
	public Response getHighDAsResponse(final @PathParam("file") String file) {
		InputStream in = null;
		
		try {
		    FileSystemManager fsManager = VFS.getManager();
		    final FileObject directory = fsManager.resolveFile(HighDUI.getDatasetsLocation());
		    // As in the other resources, DESCENDENT keeps the resolved file inside the datasets
		    // directory, so a/b resolves to a/b.mhd below it.
		    final FileObject fileObject = directory.resolveFile(file + ".mhd", NameScope.DESCENDENT);

		    final URL dataURL = fileObject.getURL();
			final DataSource dataSource = DataSourceFactory.getDataSource(dataURL, "High-D");

			final DataFrame dataFrame = dataSource.loadDataFrame(null);

			// The document's name and location come from the same URL: getFile gives its path part
			// and toExternalForm gives the full URL string.
			final HighDDocument document = new HighDDocument(dataURL.getFile(), dataURL.toExternalForm(), dataFrame, null, SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), JavaMatrixOperationsFactory.getInstance(), new SwingExecutor());
			// When this is null, the persistence step is skipped and the document is serialized as
			// constructed.
			Document xml = dataSource.getDocument(ApplicationModelFactory.HIGHD);
			if (xml != null) {
		        final XomElementFactory elementFactory = new XomElementFactory();
		    	final HighDPersistence<Color, Font, File> persistance = new HighDPersistence<Color, Font, File>(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), elementFactory);
				if (xml != null) {
					// Reads the stored state from the XML root element into the document through
					// the XOM element wrapper.
					persistance.load(new XomElement(xml.getRootElement()));
				}
			}
			
			// The JSON is built as an in-memory string, and getBytes encodes it with the platform
			// default charset.
			String json = JavaHighDApplication.saveToJSON(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance());
			in = new ByteArrayInputStream(json.getBytes());
		} catch (SQLException e) {
			// An SQLException from the data-source calls is reported like a missing file, as 404.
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
