/*
 * Serves the same CartoPlot.html page for any other path, treating that path as a dataset folder
 * to browse. It reads no dataset files: it only puts relativePath, the folder path and a null
 * dataset into the cookie properties, then fills the template's relativePath, cookie and locale
 * placeholders.
 */
package com.daltevex.application.cartoplot.server.csr;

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

/**
 * The pattern matches every path, even an empty one; JAX-RS prefers templates with more literal
 * characters, so when GetResource here is also registered, paths ending in .mcp go there.
 */
@Path("/{datasetPath:.*}")
public class ListResource {

    @GET
    @Produces("text/html")
    public Response getCartoPlotAsResponse(@PathParam("datasetPath") String datasetPath) {
        InputStream in = null;
        try {
            // relative path (repeat for every  datasetPath/ )
            String relativePath = CartoPlotServerApplication.getRelativePath(datasetPath);

            MutableProperties<String> properties = new SimpleProperties();
            properties.createProperty("relativePath", relativePath);
            properties.createProperty("datasetPath", datasetPath);
            properties.createProperty("dataset", null);

            String template = new String(getClass().getResourceAsStream("CartoPlot.html").readAllBytes());
            template = template.replaceAll("\\{\\{relativePath\\}\\}", relativePath);
            template = template.replaceAll("\\{\\{document.cookie\\}\\}", CartoPlotServerApplication.toCookie(properties));
            template = template.replaceAll("\\{\\{locale\\}\\}", Locale.getDefault().toString());

            in = new ByteArrayInputStream(template.getBytes());
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException is turned into a 404 along with template read errors.
            e.printStackTrace();
            throw new WebApplicationException(404);
        }

        return Response.ok(in).build();
    }
}
