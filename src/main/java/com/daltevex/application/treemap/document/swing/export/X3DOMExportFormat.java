/*
 * Reuses the scene building unchanged and swaps only the file filter and the writer, so the same
 * scene is emitted through toFileX3DOM.
 */
package com.daltevex.application.treemap.document.swing.export;

import com.daltevex.common.file.X3DOMFileType;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.FileTypeFileFilter;

import java.io.File;

import org.web3d.x3d.jsail.Core.X3DObject;

public class X3DOMExportFormat extends X3DExportFormat {

    @Override
    public AbstractFileFilter getFileFilter() {
        return new FileTypeFileFilter(X3DOMFileType.getInstance());
    }

    protected void save(X3DObject x3dModel, File file) {
        x3dModel.toFileX3DOM(file.getAbsolutePath());
    }
}
