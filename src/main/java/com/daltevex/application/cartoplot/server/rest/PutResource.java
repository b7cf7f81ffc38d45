/*
 * Accepts an HTTP PUT of raw bytes and stores them as a file, named by the path segment, under the
 * datasets location. Checks run in order: uploads must be enabled (else 500), then the Basic
 * credentials must match the configured admin and password (else 404). Only then is the file
 * resolved, created if absent, and overwritten. Any file-system or I/O failure is printed and
 * answered with 404.
 */
package com.daltevex.application.cartoplot.server.rest;

import com.daltevex.application.cartoplot.server.ssr.CartoPlotUI;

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
    public void put(@PathParam("filename") String filename, @HeaderParam("Authorization") String authorization, byte[] in) {
        if (CartoPlotUI.isUploadEnabled()) {
            if (CartoPlotUI.isAdmin(authorization, CartoPlotUI.getAdmin(), CartoPlotUI.getPassword())) {
                FileObject file;
                try {
                    FileSystemManager fsManager = VFS.getManager();
                    FileObject directory = fsManager.resolveFile(CartoPlotUI.getDatasetsLocation());
                    // DESCENDENT scope makes resolveFile throw FileSystemException for names not
                    // below the directory, which the catch turns into 404.
                    file = directory.resolveFile(filename, NameScope.DESCENDENT);
                    if (!file.exists()) {
                        file.createFile();
                    }
                } catch (FileSystemException e) {
                    e.printStackTrace();
                    throw new WebApplicationException(e, 404);
                }

                try {
                    // Opening the stream without append replaces any existing content of the file.
                    OutputStream os = file.getContent().getOutputStream();
                    os.write(in);
                    // the content stream is buffered; closing flushes it to the file
                    os.close();
                } catch (FileSystemException  e) {
                    e.printStackTrace();
                    throw new WebApplicationException(e, 404);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new WebApplicationException(e, 404);
                }
            } else {
                // Wrong credentials get the same 404 as a missing file.
                throw new WebApplicationException(404);
            }
        } else {
            throw new WebApplicationException(500);
        }
    }
}
