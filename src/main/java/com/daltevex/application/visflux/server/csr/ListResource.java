/*
 * Serves the same VisFlux.html template for every other path, treating the whole path as a dataset
 * folder. The properties carry the relative path, the folder path and a null dataset, so the page
 * opens with no document loaded.
 */
package com.daltevex.application.visflux.server.csr;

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
 * Under JAX-RS matching rules, the ".mvf" template in GetResource has more literal characters and
 * wins for those paths, so this class gets the rest, including the empty path.
 */
@Path("/{datasetPath:.*}")
public class ListResource {

    @GET
    @Produces("text/html")
    public Response getVisfluxAsResponse(@PathParam("datasetPath") String datasetPath) {
        InputStream in = null;
        try {
            String relativePath = VisFluxServerApplication.getRelativePath(datasetPath);
            MutableProperties<String> properties = new SimpleProperties();
            properties.createProperty("relativePath", relativePath);
            properties.createProperty("datasetPath", datasetPath);
            properties.createProperty("dataset", null);

            String template = new String(getClass().getResourceAsStream("VisFlux.html").readAllBytes());
            template = template.replaceAll("\\{\\{relativePath\\}\\}", relativePath);
            template = template.replaceAll("\\{\\{document.cookie\\}\\}", VisFluxServerApplication.toCookie(properties));
            template = template.replaceAll("\\{\\{locale\\}\\}", Locale.getDefault().toString());

            in = new ByteArrayInputStream(template.getBytes());
        } catch (IllegalArgumentException | IOException e) {
            e.printStackTrace();
            throw new WebApplicationException(404);
        }

        return Response.ok(in).build();
    }
}
