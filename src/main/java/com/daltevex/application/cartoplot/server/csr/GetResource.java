/*
 * Serves the HTML page for one .mcp dataset by filling the bundled CartoPlot.html template, so the
 * browser script can then fetch the data itself. The path, without its .mcp suffix, is resolved
 * under the datasets location. If that file exists, a dataset URL under rest/json/ goes into the
 * cookie properties; otherwise dataset is null. The relativePath, the cookie string and the
 * server's default locale are then put into the template, and the result is streamed back.
 */
package com.daltevex.application.cartoplot.server.csr;

import com.daltevex.application.cartoplot.server.ssr.CartoPlotUI;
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

@Path("/{file:.*}.mcp")
public class GetResource {

    @GET
    @Produces("text/html")
    public Response getCartoPlotAsResponse(@PathParam("file") String file) {
        InputStream in = null;
        try {
            FileSystemManager fsManager = VFS.getManager();
            FileObject directory = fsManager.resolveFile(CartoPlotUI.getDatasetsLocation());
            // DESCENDENT scope makes VFS throw FileSystemException for a name that would resolve
            // outside the datasets directory, which ends as a 404.
            FileObject fileObject = directory.resolveFile(file + ".mcp", NameScope.DESCENDENT);

            // relative path (repeat for every  "/" in name)
            String relativePath = CartoPlotServerApplication.getRelativePath(file);

            MutableProperties<String> properties = new SimpleProperties();
            properties.createProperty("relativePath", relativePath);
            if (fileObject != null && fileObject.exists()) {
                // REST Api
                String dataset = relativePath + "rest/json/" + file + ".mcp";
                properties.createProperty("dataset", dataset);
            } else {
                properties.createProperty("dataset", null);
            }

            String template = new String(getClass().getResourceAsStream("CartoPlot.html").readAllBytes());
            template = template.replaceAll("\\{\\{relativePath\\}\\}", relativePath);
            template = template.replaceAll("\\{\\{document.cookie\\}\\}", CartoPlotServerApplication.toCookie(properties));
            template = template.replaceAll("\\{\\{locale\\}\\}", Locale.getDefault().toString());

            in = new ByteArrayInputStream(template.getBytes());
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
     * Counts slash characters: a/b/c gives 2, a name without slashes or an empty string gives 0,
     * and null throws NullPointerException.
     */
    public static int depth(String file) {
        int count = 0;
        for (int i=0; i<file.length(); i++) {
            if (file.charAt(i) == '/') {
                count++;
            }
        }
        return count;
    }
}
