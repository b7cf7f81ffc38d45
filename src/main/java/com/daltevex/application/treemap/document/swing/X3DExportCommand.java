/*
 * Writes the current tree map as a 3D scene in which each leaf rectangle becomes a coloured box,
 * optionally raised by a chosen numeric field. The command is enabled only when it is given a
 * model; running it asks for a save path, builds an X3D scene graph with a viewpoint above the
 * layout, and saves the same scene as X3D, VRML97 and X3DOM HTML files that share one base path.
 */
package com.daltevex.application.treemap.document.swing;

import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.igraphics.CPColor;
import com.daltevex.treemap.NoTreeMapField;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapModel;

import java.awt.geom.Rectangle2D;
import java.io.File;

import javax.swing.JFileChooser;

import org.web3d.x3d.jsail.Core.SceneObject;
import org.web3d.x3d.jsail.Core.X3DObject;
import org.web3d.x3d.jsail.Core.headObject;
import org.web3d.x3d.jsail.Core.metaObject;
import org.web3d.x3d.jsail.Geometry3D.BoxObject;
import org.web3d.x3d.jsail.Grouping.GroupObject;
import org.web3d.x3d.jsail.Grouping.TransformObject;
import org.web3d.x3d.jsail.Navigation.ViewpointObject;
import org.web3d.x3d.jsail.Shape.AppearanceObject;
import org.web3d.x3d.jsail.Shape.MaterialObject;
import org.web3d.x3d.jsail.Shape.ShapeObject;

class X3DExportCommand extends AbstractUICommand {

    private final float FLOOR_SIZE = 10f;
    private final float DEFAULT_HEIGHT = 1f;
    private final TreeMapModel treeMapModel;

    public X3DExportCommand(TreeMapModel treeMapModel) {
        super("Export 3D Model...");
        this.treeMapModel = treeMapModel;

        // With a null model the command stays disabled, which keeps execute from being reached
        // with no model.
        enabledProperty().setValue(treeMapModel != null);
    }

    @Override
    public void execute(Object source) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // A trailing ".x3d" in any letter case is removed so that each extension is added exactly
        // once: "city.X3D" becomes base "city", title "city.x3d", and the outputs are city.x3d,
        // city.wrl and city.html.
        String basePath = chooser.getSelectedFile().getPath();
        if (basePath.toLowerCase().endsWith(".x3d")) {
            basePath = basePath.substring(0, basePath.length() - 4);
        }
        final String title = new File(basePath).getName() + ".x3d";

        X3DObject x3dModel = new X3DObject();
        SceneObject scene = new SceneObject();
        GroupObject group = new GroupObject();
        scene.addChild(group);

        final Object rootNode = treeMapModel.getRoot();
        final Rectangle2D rootBounds = treeMapModel.getBounds(rootNode);
        final float xMax = (float) rootBounds.getWidth();
        final float yMax = (float) rootBounds.getHeight();
        final float min = Math.min(xMax, yMax);

        final ViewpointObject viewpoint = new ViewpointObject();
        // The camera sits 1000 units above the centre of the root rectangle and rotates around
        // that centre on the floor plane.
        viewpoint.setPosition(xMax / 2f, yMax / 2f, 1000f);
        viewpoint.setCenterOfRotation(xMax / 2f, yMax / 2f, 0f);
        scene.addChild(viewpoint);

        final TreeMapField field = (TreeMapField) treeMapModel.getSettings().getHeightVariableSelection().getSelected();
        float maxHeight = 0f;
        float verticalScalingFactor = 0f;
        if (!(field instanceof NoTreeMapField)) {
            maxHeight = treeMapModel.getNumericMax(field).floatValue();
            verticalScalingFactor = 1f / maxHeight * FLOOR_SIZE * ((float) treeMapModel.getSettings().getMaximumHeight() * 2f);
        }

        // Only leaves get boxes, and leaves whose bounds have a NaN width or height are skipped.
        for (Object node : treeMapModel.preorderEnumeration(treeMapModel.getRoot())) {
            if (!treeMapModel.hasNoChildren(node)) {
                continue;
            }

            final Rectangle2D bounds = treeMapModel.getBounds(node);
            float width = (float) bounds.getWidth();
            float height = (float) bounds.getHeight();

            if (Float.isNaN(width) || Float.isNaN(height)) {
                continue;
            }

            float y = (float) bounds.getY();
            float x = (float) bounds.getX();

            // Corners are moved so the root's top-left corner is the origin, and Y is flipped
            // because screen Y grows downward while X3D Y grows upward. With root (0,0,100,50) and
            // a leaf at x=10, y=5, w=20, h=10: p1=(10,45), p2=(30,45), p3=(30,35), p4=(10,35).
            float p1x = (x - (float) rootBounds.getX());
            float p1y = yMax - y + (float) rootBounds.getY();
            float p2x = (x + width - (float) rootBounds.getX());
            float p2y = yMax - y + (float) rootBounds.getY();
            float p3x = (x + width - (float) rootBounds.getX());
            float p3y = yMax - (y + height) + (float) rootBounds.getY();
            float p4x = (x - (float) rootBounds.getX());
            float p4y = yMax - (y + height) + (float) rootBounds.getY();


            AppearanceObject appearance = new AppearanceObject();
            CPColor color = treeMapModel.getColor(node);
            appearance.setMaterial(
                    new MaterialObject().setDiffuseColor(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f));

            // Boxes have height 1 when no height field is selected or the node's value is null.
            // Otherwise the height is value / field maximum * maximum-height setting * the root's
            // shorter side: value 5, maximum 10, setting 0.5 and a 100x50 root give 5/10*0.5*50 =
            // 12.5.
            float size = DEFAULT_HEIGHT;
            if (!(field instanceof NoTreeMapField)) {
                Object value = field.getValue(node);

                if (value != null) {
                    size = ((Number) value).floatValue();
                    maxHeight = treeMapModel.getNumericMax(field).floatValue();
                    size = size / maxHeight * ((float) treeMapModel.getSettings().getMaximumHeight() * min);
                }
            }


            BoxObject geometry = new BoxObject();
            float halfWidth = (p2x - p1x) / 2f;
            float halfHeight = (p1y - p4y) / 2f;
            float halfSize = size / 2f;
            geometry.setSize(p2x - p1x, p1y - p4y, size);
            // The translation puts the box centre over the middle of the rectangle and lifts it by
            // half its height so the base sits on z=0; in the example above the centre is
            // (20,40,6.25).
            group.addChild(new TransformObject().setTranslation((p1x + halfWidth), (p4y + halfHeight), (0f + halfSize)).addChild(
                            new ShapeObject().setAppearance(appearance).setGeometry(geometry)
                    )
            );
        }

        x3dModel.setHead(new headObject().addMeta(new metaObject().setName("title").setContent(title)).addMeta(new metaObject().setName("creator").setContent("Daltevex TreeMap")));
        x3dModel.setScene(scene);
        x3dModel.setProfile("Interchange");

        x3dModel.toFileX3D(basePath + ".x3d");
        x3dModel.toFileVRML97(basePath + ".wrl");
        x3dModel.toFileX3DOM(basePath + ".html");
    }

}
