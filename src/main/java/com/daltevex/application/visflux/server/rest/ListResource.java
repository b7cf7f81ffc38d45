/*
 * Lists the dataset files in the datasets location, or in one of its subfolders, as a JSON array
 * of base names. /list covers the root, and /list/{path} covers a subfolder. Only entries that are
 * regular files, readable and not hidden are included.
 */
package com.daltevex.application.visflux.server.rest;

import com.daltevex.application.visflux.server.ssr.VisFluxUI;

import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.UriBuilder;
import jakarta.ws.rs.core.UriInfo;

import java.net.URI;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.FileType;
import org.apache.commons.vfs2.NameScope;
import org.apache.commons.vfs2.VFS;
import org.codehaus.jettison.json.JSONArray;

/**
 * Returns List of MVFS
 */
@Path("/list")
public class ListResource {

    /**
     * JAX-RS injects this with the request's URI details.
     */
    @Context
    UriInfo uriInfo;

    @GET
    @Produces("application/json")
    public JSONArray getDatasetsAsJsonArray() {
        // A null path means the datasets root itself.
        return getDatasetsAsJsonArray(null);
    }

    @GET
    @Path("{datasetPath:.*}")
    @Produces("application/json")
    public JSONArray getDatasetsAsJsonArray(@PathParam("datasetPath") String datasetPath) {

        JSONArray uriArray = new JSONArray();
        try {
            FileSystemManager fsManager = VFS.getManager();
            FileObject directory = fsManager.resolveFile(VisFluxUI.getDatasetsLocation());
            if (datasetPath != null) {
                // DESCENDENT_OR_SELF lets an empty or "." path resolve to the root. A name outside
                // it throws FileSystemException, which ends with an empty array.
                directory = directory.resolveFile(datasetPath, NameScope.DESCENDENT_OR_SELF);
            }
            FileObject[] files = VisFluxUI.getFiles(directory);
            // A null listing simply leaves the array empty.
            if (files != null) {
                for (FileObject file : files) {
                    if (!file.isHidden() && file.isReadable() && file.getType() == FileType.FILE) {
                        UriBuilder ub = uriInfo.getAbsolutePathBuilder();
                        String filename = file.getName().getBaseName();
                        URI datasetUri = ub.path(filename).build();
                        datasetUri.toASCIIString();
                        // Only the base name is stored, such as "x.mvf", not a full URI.
                        uriArray.put(filename);
                    }
                }
            }

        } catch (FileSystemException e) {
            e.printStackTrace();
        }
        return uriArray;
    }
}
