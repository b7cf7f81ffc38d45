/*
 * Reuses X3DExportFormat but saves the X3D model in VRML97 encoding at the file's absolute path.
 * It also supplies a file filter for the VRML97 file type.
 */
package com.daltevex.application.treemap.document.swing.export;

import com.daltevex.common.file.VRML97FileType;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.FileTypeFileFilter;

import java.io.File;

import org.web3d.x3d.jsail.Core.X3DObject;

public class VRML97ExportFormat extends X3DExportFormat {

    @Override
    public AbstractFileFilter getFileFilter() {
        return new FileTypeFileFilter(VRML97FileType.getInstance());
    }

    @Override
    protected void save(X3DObject x3dModel, File file) {
        x3dModel.toFileVRML97(file.getAbsolutePath());
    }

}
