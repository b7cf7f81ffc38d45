/*
 * Streams the raw bytes of one .mtd file from beneath the datasets location, with the
 * application/x-trenddisplay media type. The name is resolved with DESCENDENT scope. Any lookup or
 * open failure becomes a 404.
 */
package com.daltevex.application.trenddisplay.server.rest;

import com.daltevex.application.trenddisplay.server.ssr.TrendDisplayUI;

import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Response;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.NameScope;
import org.apache.commons.vfs2.VFS;

/**
 * For "/get/x/y.mtd" the captured file is "x/y".
 */
@Path("/get/{file:.*}.mtd")
public class GetResource {

    @GET
    @Produces("application/x-trenddisplay")
    public Response getTrendDisplayAsResponse(@PathParam("file") String file) {
        InputStream in = null;
        try {
            final FileSystemManager fsManager = VFS.getManager();
            final FileObject directory = fsManager.resolveFile(TrendDisplayUI.getDatasetsLocation());
            final FileObject fileObject = directory.resolveFile(file + ".mtd", NameScope.DESCENDENT);

            in = new BufferedInputStream(fileObject.getURL().openStream());
        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so its catch must come before
            // the IOException one. All three branches give the same 404.
            e.printStackTrace();
            throw new WebApplicationException(404);
        } catch (FileSystemException e) {
            e.printStackTrace();
            throw new WebApplicationException(404);
        } catch (IOException e) {
            e.printStackTrace();
            throw new WebApplicationException(404);
        }
        // The stream is handed to the Response unclosed, because JAX-RS writes an InputStream
        // entity and then closes it.
        return Response.ok(in).build();
    }
}
