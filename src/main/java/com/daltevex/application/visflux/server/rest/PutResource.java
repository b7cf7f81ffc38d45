/*
 * Handles the VisFlux upload PUT by writing the request body as a named file in the VisFlux
 * datasets location through Commons VFS, after checking that uploads are enabled and that the
 * Authorization header matches the configured admin.
 */
package com.daltevex.application.visflux.server.rest;

import com.daltevex.application.server.DatasetsUI;
import com.daltevex.application.visflux.server.ssr.VisFluxUI;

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
 * Adds a new MVF in the repository
 * 
 */
@Path("/put/{filename}")
public class PutResource {

	@PUT
	public void put(@PathParam("filename") String filename, @HeaderParam("Authorization") String authorization, byte[] in) {
        // This check comes first, so a disabled upload answers 500 whatever the credentials.
        if (!VisFluxUI.isUploadEnabled()) {
            throw new WebApplicationException(500);
        }

        // The admin check is shared DatasetsUI code given VisFlux's own admin name and password,
        // and a failure answers 404.
        if (!DatasetsUI.isAdmin(authorization, VisFluxUI.getAdmin(), VisFluxUI.getPassword())) {
            throw new WebApplicationException(404);
        }

        FileObject f;
        try {
            final FileSystemManager fsManager = VFS.getManager();
            final FileObject directory = fsManager.resolveFile(VisFluxUI.getDatasetsLocation());
            // DESCENDENT scope rejects names outside the datasets directory with a
            // FileSystemException, which is reported as 404.
            f = directory.resolveFile(filename, NameScope.DESCENDENT);

            if (!f.exists()) {
                f.createFile();
            }
        } catch (FileSystemException e) {
            e.printStackTrace();
            throw new WebApplicationException(e, 404);
		}

        // The body replaces any earlier content, because the stream opens without append.
        try (OutputStream os = f.getContent().getOutputStream()) {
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
