package com.daltevex.application.highd.server.rest;

import com.daltevex.application.highd.server.ssr.HighDUI;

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
 * Filename, admin name and password are all taken from path segments, so a filename cannot contain
 * '/'.
 */
@Path("/put/{filename}/{admin}/{md5}")
public class PutResource {

	@PUT
	public void put(@PathParam("filename") String filename, @PathParam("admin") String admin, @PathParam("md5") String md5, byte[] in) {
		// With upload disabled the answer is 500, not 404.
		if (!HighDUI.isUploadEnabled()) {
			throw new WebApplicationException(500);
		}
		// A wrong admin or password gives 404 like a missing file, so the reply shows no
		// difference between them.
		if (admin == null || !admin.equals(HighDUI.getAdmin())) {
			throw new WebApplicationException(404);
		}
		if (md5 == null || !md5.equals(HighDUI.getPassword())) {
			throw new WebApplicationException(404);
		}
		
		FileObject file;
		try {
		    FileSystemManager fsManager = VFS.getManager();
			final FileObject directory = fsManager.resolveFile(HighDUI.getDatasetsLocation());
			// DESCENDENT scope refuses names leading outside the datasets directory.
			file = directory.resolveFile(filename, NameScope.DESCENDENT);
			if (!file.exists()) {
				file.createFile();
			}

		} catch (FileSystemException e) {
			e.printStackTrace();
			throw new WebApplicationException(e, 404);
		}
		
		// Opening the output stream replaces the existing content; try-with-resources closes it
		// even if the write fails.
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
