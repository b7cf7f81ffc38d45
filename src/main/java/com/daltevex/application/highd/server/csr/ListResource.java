/*
 * Serves the same HighD.html page for any other path, treating the whole path as a dataset folder.
 * The page receives the relative path, the folder path and an explicit null dataset. No
 * file-system check is made here, so any path produces a page unless building it fails.
 */
package com.daltevex.application.highd.server.csr;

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

@Path("/{datasetPath:.*}")
public class ListResource {

	public ListResource() {
	}

	@GET
	@Produces({"text/html"})
	public Response getHighDAsResponse(final @PathParam("datasetPath") String datasetPath) {
		InputStream in = null;
		
		try {
			final String relativePath = HighDServerApplication.getRelativePath(datasetPath);

			final MutableProperties<String> properties = new SimpleProperties();
			properties.createProperty("relativePath", relativePath);
			properties.createProperty("datasetPath", datasetPath);
			// Set to null so the cookie carries no single dataset, only the folder given in
			// datasetPath.
			properties.createProperty("dataset", (String) null);

			String html = new String(getClass().getResourceAsStream("HighD.html").readAllBytes());
			html = html.replaceAll("\\{\\{relativePath\\}\\}", relativePath);
			html = html.replaceAll("\\{\\{document.cookie\\}\\}", HighDServerApplication.toCookie(properties));
			html = html.replaceAll("\\{\\{locale\\}\\}", Locale.getDefault().toString());
			in = new ByteArrayInputStream(html.getBytes());
		} catch (IOException | IllegalArgumentException e) {
			// An IOException or IllegalArgumentException raised while building the page becomes
			// 404.
			e.printStackTrace();
			throw new WebApplicationException(404);
		}
		
		return Response.ok(in).build();
	}
	
}
