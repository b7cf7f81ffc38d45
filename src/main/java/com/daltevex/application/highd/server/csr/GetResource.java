/*
 * Serves the HTML page for one dataset request ending in .mhd. The file is looked up under the
 * datasets location, then the classpath template HighD.html is filled with the client-relative
 * path, a cookie string built from the properties, and the default locale. The dataset property is
 * set only when the file exists, so a missing file still yields the page, with a null dataset.
 */
package com.daltevex.application.highd.server.csr;

import com.daltevex.application.highd.server.ssr.HighDUI;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.SimpleProperties;

import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.NameScope;
import org.apache.commons.vfs2.VFS;

@Path("/{file:.*}.mhd")
public class GetResource {

	@GET
	@Produces({"text/html"})
	public Response getHighDAsResponse(final @PathParam("file") String file) {
		InputStream in = null;
		
		try {
			FileSystemManager fsManager = VFS.getManager();
			final FileObject directory = fsManager.resolveFile(HighDUI.getDatasetsLocation());
			// For a request to a/b.mhd, file is "a/b" and the name resolved is a/b.mhd. DESCENDENT
			// makes VFS throw FileSystemException for a name that leaves the directory, and that
			// becomes 404.
			final FileObject fileObject = directory.resolveFile(file + ".mhd", NameScope.DESCENDENT);
			final String relativePath = HighDServerApplication.getRelativePath(file);

			final MutableProperties<String> properties = new SimpleProperties();
			properties.createProperty("relativePath", relativePath);
			String dataset = null;
			if (fileObject != null && fileObject.exists()) {
				// Points the page at the JSON form of the same file, for example relativePath +
				// "rest/json/a/b.mhd".
				dataset = relativePath + "rest/json/" + file + ".mhd";
				properties.createProperty("dataset", dataset);
			} else {
				properties.createProperty("dataset", (String) null);
			}

			String html = new String(getClass().getResourceAsStream("HighD.html").readAllBytes());
			// replaceAll treats the replacement as a pattern replacement, so a '$' or '\' in a
			// substituted value is interpreted rather than copied.
			html = html.replaceAll("\\{\\{relativePath\\}\\}", relativePath);
			html = html.replaceAll("\\{\\{document.cookie\\}\\}", HighDServerApplication.toCookie(properties));
			html = html.replaceAll("\\{\\{locale\\}\\}", Locale.getDefault().toString());
			in = new ByteArrayInputStream(html.getBytes());
		} catch (FileSystemException e) {
			e.printStackTrace();
			throw new WebApplicationException(404);
		} catch (IOException e) {
			e.printStackTrace();
			throw new WebApplicationException(404);
		}
		
		return Response.ok(in).build();
	}
	
	/**
	 * Counts the '/' characters in file, so "a/b/c" gives 2 and "" gives 0.
	 */
	public static int depth(final String file) {
		int count = 0;
		for (int i = 0; i < file.length(); i++) {
			if (file.charAt(i) == '/') {
				count++;
			}
		}
		return count;
	}

}
