/*
 * Accepts an HTTP PUT and stores the raw request body as a named file under the trend display's
 * datasets location through Commons VFS, once uploads are enabled and the Authorization header
 * passes the admin check.
 */
package com.daltevex.application.trenddisplay.server.rest;

import com.daltevex.application.trenddisplay.server.ssr.TrendDisplayUI;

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

@Path("/put/{filename}")
public class PutResource {

    @PUT
    public void put(@PathParam("filename") String filename, @HeaderParam("Authorization") String authorization, byte[] content) {
        FileObject file;
        // A disabled upload answers 500 before any credentials are read.
        if (TrendDisplayUI.isUploadEnabled()) {
            // A failed admin check answers 404, the same status used for every file error below.
            if (TrendDisplayUI.isAdmin(authorization, TrendDisplayUI.getAdmin(), TrendDisplayUI.getPassword())) {
                try {

                    final FileSystemManager fsManager = VFS.getManager();
                    final FileObject directory = fsManager.resolveFile(TrendDisplayUI.getDatasetsLocation());
                    // DESCENDENT scope makes VFS refuse a name that resolves outside the datasets
                    // directory, for example one using '..', and that refusal is reported as 404.
                    file = directory.resolveFile(filename, NameScope.DESCENDENT);

                    if (!file.exists()) {
                        file.createFile();
                    }
                } catch (FileSystemException e) {
                    e.printStackTrace();
                    throw new WebApplicationException(e, 404);
                }

                // The stream opens without append, so an existing file's content is replaced by
                // the body.
                try (OutputStream outputStream = file.getContent().getOutputStream()) {
                    outputStream.write(content);
                } catch (FileSystemException e) {
                    e.printStackTrace();
                    throw new WebApplicationException(e, 404);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new WebApplicationException(e, 404);
                }
            }
            else {
                throw new WebApplicationException(404);
            }
        }
        else {
            throw new WebApplicationException(500);
        }
    }
}
