/*
 * Exports the treemap as a 3D X3D scene. It draws a flat black floor box under the current root's
 * rectangle and one coloured box per leaf, whose footprint is the leaf's rectangle and whose
 * height comes from the selected height field. The public save builds the scene graph from the
 * TreeMapModel, adds a viewpoint and head metadata, then passes the finished X3DObject to the
 * protected save(X3DObject, File). Subclasses override that method to choose the output encoding.
 */
package com.daltevex.application.treemap.document.swing.export;

import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.common.file.X3DFileType;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.treemap.NoTreeMapField;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.FileTypeFileFilter;
import com.daltevex.util.swing.export.format.ContentProvider;
import com.daltevex.util.swing.export.format.ExportFormat;

import java.awt.Color;
import java.awt.Component;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;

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

public class X3DExportFormat implements ExportFormat<TreeMapDocument> {

    /**
     * Thickness of the floor box, and the z level at which every leaf box starts.
     */
    private final float FLOOR_SIZE = 1.f;
    /**
     * Height used when no height field is selected or a node has no value for it.
     */
    private final float DEFAULT_HEIGHT = 1.f;

    public X3DExportFormat() {
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public AbstractFileFilter getFileFilter() {
        return new FileTypeFileFilter(X3DFileType.getInstance());
    }

    @Override
    public Component getSettingsPanel() {
        // Returns null, so this format offers no settings.
        return null;
    }

    public void copy(ContentProvider<TreeMapDocument> contentProvider) throws IOException {
        // TODO copy is not supported
    }

    @Override
    public void save(ContentProvider<TreeMapDocument> contentProvider, File file) throws IOException {
        // create the scene model
        TreeMapModel treeMapModel =  contentProvider.getContent().getTreeMapModel();
        X3DObject x3dModel = new X3DObject();
        SceneObject scene = new SceneObject();
        GroupObject group = new GroupObject();
        // Every box is added to this single group under the scene.
        scene.addChild(group);

        // calculate the scaling factor for x and y position
        Object root  = treeMapModel.getRoot();
        // The model root's bounds are the reference frame for all coordinates, even when the
        // current root is a zoomed-in subtree.
        Rectangle2D rootBounds = treeMapModel.getBounds(root);
        float rootWidth = (float) rootBounds.getWidth();
        float rootHeight = (float) rootBounds.getHeight();
        // Smallest side of the root. Multiplied by the maximum-height setting, it gives the
        // tallest box: with a 800x600 root and a setting of 0.5, a node at the field maximum gets
        // 0.5*600 = 300.
        float maxDimension = Math.min(rootWidth, rootHeight);

        // set the view point
        ViewpointObject viewpoint = new ViewpointObject();
        // The camera sits above the layout's centre, and X3D's default viewpoint looks down the
        // negative z axis onto it.
        viewpoint.setPosition(rootWidth/2, rootHeight/2, 1000);
        viewpoint.setCenterOfRotation(rootWidth/2, rootHeight/2, 0);
        scene.addChild(viewpoint);

        // calculate the scaling factor for z position
        TreeMapField field = (TreeMapField) treeMapModel.getSettings().getHeightVariableSelection().getSelected();
        float scalingHeight;
        if ((field instanceof NoTreeMapField)) {
            scalingHeight = 0.f;
        } else {
            float fieldMaxHeight = treeMapModel.getNumericMax(field).floatValue();
            float heightScalingFactor = 1.f/fieldMaxHeight;
            scalingHeight =  (heightScalingFactor * FLOOR_SIZE) * (float) (treeMapModel.getSettings().getMaximumHeight() * 2.f) ;
        }

        // add floor
        {
            // The floor covers the current root, so a zoomed view gets a floor only under the
            // displayed subtree.
            Object node = treeMapModel.getCurrentRoot();

            Rectangle2D bounds = treeMapModel.getBounds(node);
            float width = (float) bounds.getWidth();
            float height = (float) bounds.getHeight();
            // Nodes whose bounds are NaN are skipped, so they add no geometry.
            if (!Float.isNaN(width) && !Float.isNaN(height)) {

                // scale the size dimensions
                float x = (float) bounds.getX();
                float y = (float) bounds.getY();
                // x is shifted to the root origin and y is flipped about the root height, so the
                // layout reads upright with y up. For root (0,0,800,600) and a node at y=100 with
                // height 50, this gives y1=500 (top edge) and y4=450 (bottom edge).
                float x1 = x - (float) rootBounds.getX();
                float y1 =  rootHeight-y + (float) rootBounds.getY();
                float x2 = x + width - (float) rootBounds.getX();
                float y2 =  rootHeight-y + (float) rootBounds.getY();
                float x3 = x + width - (float) rootBounds.getX();
                float y3 =  rootHeight-(y+height) + (float) rootBounds.getY();
                float x4 = x - (float) rootBounds.getX();
                float y4 =  rootHeight-(y+height) + (float) rootBounds.getY();

                // Appearance
                AppearanceObject appearance = new AppearanceObject();
                CPColor color = new SwingColor(Color.black);
                // Colour components run from 0 to 255 and are divided by 255 into X3D's 0..1
                // range.
                appearance.setMaterial(new MaterialObject().setDiffuseColor(color.getRed() / 255.f, color.getGreen() / 255.f, color.getBlue() / 255.f));

                float depth;
                if (field instanceof NoTreeMapField) {
                    depth = DEFAULT_HEIGHT;
                } else {
                    Object thisValue = field.getValue(node);
                    if (thisValue != null) {
                        depth = ((Number) thisValue).floatValue();
                        depth = (depth / treeMapModel.getNumericMax(field).floatValue()) * (float) (treeMapModel.getSettings().getMaximumHeight() * maxDimension);
                    } else {
                        depth = DEFAULT_HEIGHT;
                    }
                }

                // shape
                BoxObject box = new BoxObject();
                float width3d = (x2 - x1) / 2.f;
                float height3d = (y1 - y4) / 2.f;
                float depth3d = (FLOOR_SIZE) / 2.f;
                // The floor box is always FLOOR_SIZE thick and lies between z 0 and FLOOR_SIZE,
                // under the leaf boxes.
                box.setSize(x2 - x1, y1 - y4, FLOOR_SIZE);
                // An X3D Box is centred on its origin, so translating by half of each size puts
                // its lower corner at (x1, y4, 0).
                group.addChild(new TransformObject().setTranslation(x1 + width3d, y4 + height3d, 0 + depth3d).addChild(new ShapeObject().setAppearance(appearance).setGeometry(box)));
            }
        }

        // traverse the treemap and store the shape in the scene model
        for (Object node : treeMapModel.preorderEnumeration(treeMapModel.getCurrentRoot())) {

            // Only leaves get boxes; inner nodes show only through the footprints of their leaves.
            if (treeMapModel.hasNoChildren(node)) {
                // leaf node
                Rectangle2D bounds = treeMapModel.getBounds(node);
                float width = (float) bounds.getWidth();
                float height = (float) bounds.getHeight();
                if (!Float.isNaN(width) && !Float.isNaN(height)) {

                    // scale the size dimensions
                    float x = (float) bounds.getX();
                    float y = (float) bounds.getY();
                    float x1 = x - (float) rootBounds.getX();
                    float y1 =  rootHeight-y + (float) rootBounds.getY();
                    float x2 = x + width - (float) rootBounds.getX();
                    float y2 =  rootHeight-y + (float) rootBounds.getY();
                    float x3 = x + width - (float) rootBounds.getX();
                    float y3 =  rootHeight-(y+height) + (float) rootBounds.getY();
                    float x4 = x - (float) rootBounds.getX();
                    float y4 =  rootHeight-(y+height) + (float) rootBounds.getY();

                    // Appearance
                    AppearanceObject appearance = new AppearanceObject();
                    // Leaves take their colour from the model, while the floor stays black.
                    CPColor color = treeMapModel.getColor(node);
                    appearance.setMaterial(new MaterialObject().setDiffuseColor(color.getRed() / 255.f, color.getGreen() / 255.f, color.getBlue() / 255.f));

                    float depth;
                    if (field instanceof NoTreeMapField) {
                        depth = DEFAULT_HEIGHT;
                    } else {
                        Object thisValue = field.getValue(node);
                        if (thisValue != null) {
                            depth = ((Number) thisValue).floatValue();
                            // The value is scaled by the field maximum, then by maximumHeight
                            // times the root's smaller side. With max 200, value 50, setting 0.5
                            // and side 600: 50/200*300 = 75.
                            depth = (depth / treeMapModel.getNumericMax(field).floatValue()) * (float) (treeMapModel.getSettings().getMaximumHeight() * maxDimension);
                        } else {
                            depth = DEFAULT_HEIGHT;
                        }
                    }
                    // Adds one floor thickness, so a leaf whose value is zero still shows as a box
                    // 1 unit tall.
                    depth += FLOOR_SIZE;

                    // shape
                    BoxObject box = new BoxObject();
                    float width3d = (x2 - x1) / 2.f;
                    float height3d = (y1 - y4) / 2.f;
                    float depth3d = (depth) / 2.f;
                    box.setSize(x2 - x1, y1 - y4, depth);
                    // Centring at FLOOR_SIZE plus half the depth makes each leaf box start on the
                    // top face of the floor.
                    group.addChild(new TransformObject().setTranslation(x1 + width3d, y4 + height3d, FLOOR_SIZE + depth3d).addChild(new ShapeObject().setAppearance(appearance).setGeometry(box)));
                }

            }
        }

        // Meta data
        headObject head = new headObject();
        // The title is the document's name; the creator entry is a fixed string.
        head.addMeta(new metaObject().setName("title").setContent(contentProvider.getContent().getDocumentState().getName()));
        head.addMeta(new metaObject().setName("creator").setContent("Daltevex TreeMap"));

        // Scene
        x3dModel.setHead(head).setScene(scene);

        // Profile
        x3dModel.setProfile("Interchange");

        // Save to a file
        save(x3dModel, file);
    }

    /**
     * Called last by the public save with the finished scene. This version writes plain X3D to the
     * file's absolute path; overriding it changes only the output encoding.
     */
    protected void save(X3DObject x3dModel, File file) {
        x3dModel.toFileX3D(file.getAbsolutePath());
    }

}
