/*
 * Streams the raw bytes of a ".mvf" file found under the datasets location, addressed as /get/
 * followed by its path without the extension.
 */
package com.daltevex.application.visflux.server.rest;

import com.daltevex.application.visflux.server.ssr.VisFluxUI;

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
 * Returns MVF contents
 * 
 */
@Path("/get/{file:.*}.mvf")
public class GetResource {
	
	@GET
	@Produces("application/x-visflux")
    public Response getVisfluxAsResponse(@PathParam("file") String file) {
		InputStream in = null;
		try {
            final FileSystemManager fsManager = VFS.getManager();
            final FileObject directory = fsManager.resolveFile(VisFluxUI.getDatasetsLocation());
            // Resolution is limited to descendants of the datasets directory, and any other name
            // raises FileSystemException, giving a 404.
            FileObject fileObject = directory.resolveFile(file + ".mvf", NameScope.DESCENDENT);

            in = new BufferedInputStream(fileObject.getURL().openStream());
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
		
		// in is non-null here because every catch branch throws.
		return Response.ok(in).build();
	}
}
