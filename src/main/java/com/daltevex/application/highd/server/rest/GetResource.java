/*
 * Streams the raw bytes of one .mhd file from the datasets location as application/x-highd, for
 * requests under get/. The path before .mhd names the file relative to the datasets root, and any
 * failure to resolve or open it answers 404.
 */
package com.daltevex.application.highd.server.rest;

import com.daltevex.application.highd.server.ssr.HighDUI;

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

@Path("/get/{file:.*}.mhd")
public class GetResource {

	@GET
	@Produces("application/x-highd")
	public Response getHighDAsResponse(final @PathParam("file") String file) {
		InputStream in = null;
		
		try {
		    FileSystemManager fsManager = VFS.getManager();
			final FileObject directory = fsManager.resolveFile(HighDUI.getDatasetsLocation());
			// DESCENDENT throws FileSystemException for a name outside the directory.
			final FileObject fileObject = directory.resolveFile(file + ".mhd", NameScope.DESCENDENT);

			in = new BufferedInputStream(fileObject.getURL().openStream());
		} catch (FileNotFoundException e) {
			// All three handlers act the same. FileNotFoundException and FileSystemException are
			// both IOException subclasses, so they are matched before the last handler.
			e.printStackTrace();
			throw new WebApplicationException(404);
		} catch (FileSystemException e) {
			e.printStackTrace();
			throw new WebApplicationException(404);
		} catch (IOException e) {
			e.printStackTrace();
			throw new WebApplicationException(404);
		}
		
		// The response body is the open stream, so the file is read while the response is written.
		return Response.ok(in).build();
	}

}
