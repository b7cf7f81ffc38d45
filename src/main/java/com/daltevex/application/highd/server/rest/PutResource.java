/*
 * Stores an uploaded body as a file in the datasets location, under the name taken from the path.
 * Two checks run first, in order. If uploads are not enabled the request gets 500, and if the
 * Authorization header does not match the configured admin and password it gets 404. The file is
 * created if missing, and its content is replaced by the body.
 */
package com.daltevex.application.highd.server.rest;

import com.daltevex.application.highd.server.ssr.HighDUI;
import com.daltevex.application.server.DatasetsUI;

import jakarta.ws.rs.HeaderParam;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.WebApplicationException;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.NameScope;
import org.apache.commons.vfs2.VFS;

/**
 * The filename is taken from a path segment, so it cannot contain '/'; the admin name and password
 * come in the request's HTTP Basic "Authorization" header.
 */
@Path("/put/{filename}")
public class PutResource {

	@PUT
	public void put(@PathParam("filename") String filename, @HeaderParam("Authorization") String authorization, byte[] in) {
		if (!HighDUI.isUploadEnabled()) {
			throw new WebApplicationException(500);
		}
		if (!DatasetsUI.isAdmin(authorization, HighDUI.getAdmin(), HighDUI.getPassword())) {
			throw new WebApplicationException(404);
		}
		
		FileObject file;
		try {
		    FileSystemManager fsManager = VFS.getManager();
			final FileObject directory = fsManager.resolveFile(HighDUI.getDatasetsLocation());
			// DESCENDENT keeps the target inside the directory and throws FileSystemException
			// otherwise, which becomes 404.
			file = directory.resolveFile(filename, NameScope.DESCENDENT);
			if (!file.exists()) {
				file.createFile();
			}

		} catch (FileSystemException e) {
			e.printStackTrace();
			throw new WebApplicationException(e, 404);
		}
		
		// try-with-resources closes the stream even when the write fails. getOutputStream without
		// append overwrites any existing content.
		try (OutputStream os = file.getContent().getOutputStream()) {
			os.write(in);
		} catch (FileSystemException e) {
			e.printStackTrace();
			throw new WebApplicationException(e, 404);
		} catch (IOException e) {
			e.printStackTrace();
			throw new WebApplicationException(e, 404);
		}		
	}


}
