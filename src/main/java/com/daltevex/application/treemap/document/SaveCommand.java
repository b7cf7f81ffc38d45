/*
 * A command object that captures the tree map application, the view, a target path and a file
 * type, each fixed at construction in a final field.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.common.command.Command;
import com.daltevex.common.file.FileType;

import java.nio.file.Path;

public class SaveCommand<Component, Color, Font> implements Command {

    private final TreeMapApplication treeMapApplication;
    private final TreeMapView<Component> view;
    private final Path path;
    private final FileType fileType;

    public SaveCommand(TreeMapApplication treeMapApplication, TreeMapView<Component> view, Path path, FileType fileType) {
        this.treeMapApplication = treeMapApplication;
        this.view = view;
        this.path = path;
        this.fileType = fileType;
    }

    @Override
    public void execute() {
    }
}
