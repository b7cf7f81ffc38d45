// Stand-in for X3DJSAIL's X3DObject (library not served): the document root, written from the
// TreeMap export callers; writes the scene as X3D XML, VRML97 or an X3DOM HTML page.
package org.web3d.x3d.jsail.Core;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class X3DObject extends X3DNode {
    private headObject head;
    private SceneObject scene;

    public X3DObject() {
        super("X3D", "");
        setField("version", "3.3", false);
    }

    public X3DObject setHead(headObject head) {
        this.head = head;
        setChild(head);
        return this;
    }

    public X3DObject setScene(SceneObject scene) {
        this.scene = scene;
        setChild(scene);
        return this;
    }

    public X3DObject setProfile(String profile) {
        setField("profile", profile, false);
        return this;
    }

    public File toFileX3D(String fileName) {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        toXML(out, "");
        return write(fileName, out);
    }

    public File toFileVRML97(String fileName) {
        StringBuilder out = new StringBuilder("#VRML V2.0 utf8\n\n");
        if (head != null) {
            for (X3DNode meta : head.getChildNodes()) {
                out.append("# ").append(((metaObject) meta).getName()).append(": ").append(((metaObject) meta).getContent()).append('\n');
            }
            out.append('\n');
        }
        if (scene != null) {
            for (X3DNode node : scene.getChildNodes()) {
                node.toVRML97(out, "");
            }
        }
        return write(fileName, out);
    }

    public File toFileX3DOM(String fileName) {
        StringBuilder out = new StringBuilder("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\"/>\n");
        out.append("<script type=\"text/javascript\" src=\"https://www.x3dom.org/download/x3dom.js\"></script>\n");
        out.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"https://www.x3dom.org/download/x3dom.css\"/>\n");
        out.append("</head>\n<body>\n");
        toXML(out, "");
        out.append("</body>\n</html>\n");
        return write(fileName, out);
    }

    private static File write(String fileName, StringBuilder content) {
        File file = new File(fileName);
        try {
            Files.write(file.toPath(), content.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }
}
