/*
 * Lists, as a JSON array of base names, the visible, readable regular files in the datasets folder
 * or in a subfolder of it. The bare /list path delegates with a null path, which lists the root
 * itself.
 */
package com.daltevex.application.highd.server.rest;

import com.daltevex.application.highd.server.ssr.HighDUI;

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

@Path("/list")
public class ListResource {
	/**
	 * JAX-RS injects this with the request's URI information.
	 */
	@Context
	UriInfo uriInfo;

	public ListResource() {
	}

	@GET
	@Produces({"application/json"})
	public JSONArray getDatasetsAsJsonArray() {
		return getDatasetsAsJsonArray(null);
	}

	@GET
	@Path("{datasetPath:.*}")
	@Produces({"application/json"})
	public JSONArray getDatasetsAsJsonArray(final @PathParam("datasetPath") String datasetPath) {
		JSONArray uriArray = new JSONArray();
		try {
			FileSystemManager fsManager = VFS.getManager();
			FileObject directory = fsManager.resolveFile(HighDUI.getDatasetsLocation());
			if (datasetPath != null) {
				// DESCENDENT_OR_SELF also accepts a path that names the root itself, while a path
				// leaving the root throws FileSystemException.
				directory = directory.resolveFile(datasetPath, NameScope.DESCENDENT_OR_SELF);
			}
	    	FileObject[] files = HighDUI.getFiles(directory);
	    	if ((files != null)) {
	    		for(FileObject file : files) {
	    			// Folders and hidden or unreadable files are skipped. For a folder holding
	    			// iris.mhd and a subfolder, only "iris.mhd" is added.
	    			if (!file.isHidden() && file.isReadable() && file.getType() == FileType.FILE) {
		        		UriBuilder ub = uriInfo.getAbsolutePathBuilder();
		        		String filename = file.getName().getBaseName();
		        		URI datasetUri = ub.path(filename).build();
		        		datasetUri.toASCIIString();
		        		uriArray.put(filename);
	    			}
	        	}
	    	}
		} catch (FileSystemException | NullPointerException | IllegalArgumentException e) {
			// Errors are only printed: the array collected so far, possibly empty, is still
			// returned with a normal response.
			e.printStackTrace();
		}
		return uriArray;
	}


}
