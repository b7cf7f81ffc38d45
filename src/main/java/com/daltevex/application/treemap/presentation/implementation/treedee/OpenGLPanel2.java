/*
 * Shows a treemap model as a 3D field of extruded boxes inside a Swing OpenGL panel, with
 * rotation, zoom and hover or click selection. A model-change listener numbers every node in
 * preorder and repaints. Each GL display pass first resolves any pending pick by re-rendering in
 * selection mode and storing the hit as the probed node, then renders normally. The input
 * listeners only change angles, camera distance and pick fields, and the next display pass reads
 * them. The index maps are shared by the model listener, drawBoxes and getClosestHit.
 */
package com.daltevex.application.treemap.presentation.implementation.treedee;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.util.awt.TextRenderer;
import com.daltevex.treemap.NoTreeMapField;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.v4.model.MTreeMapModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.media.opengl.GL;
import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.GLProfile;
import javax.media.opengl.awt.GLJPanel;
import javax.media.opengl.glu.GLU;

/**
 * Swing component for TreeDeeView whose GL callbacks do the work: reshape rebuilds the projection,
 * init sets GL state, and display handles picking and then draws.
 */
public class OpenGLPanel2<N, Row, Column> extends GLJPanel implements TreeDeeView<N, Row, Column> {

    /**
     * When true, paint draws the elapsed paint time in red at the bottom-left corner and prints it
     * to standard output.
     */
    private boolean _showTiming = false;

    /**
     * The longer side of the root bounds is scaled to this many world units. The camera-distance
     * limits and the orthographic extents are also derived from it.
     */
    private static float FLOOR_SIZE = 10F;
    /**
     * The start and maximum camera distance is FLOOR_SIZE times this, 10 × 2 = 20 units. The wheel
     * keeps the distance between 10 and 20.
     */
    private static float EYE_DISTANCE_FACTOR = 2;
    /**
     * setupProjection and getNodeAt both use these perspective values. Change them in both places
     * or picks will not line up with what is drawn.
     */
    private static float FIELD_OF_VIEW = 50;
    private static float Z_NEAR = 1;
    private static float Z_FAR = 100;
    /**
     * Box height for a leaf whose field value is null. When no height field is selected the
     * vertical scale is 0, so this height still draws flat.
     */
    private static float DEFAULT_HEIGHT = 1F;
    private static float HEIGHT_ASPECT_RATIO = 1F / 2F;
    /**
     * Starting tilt about the X axis, in degrees. Dragging keeps verticalAngle within [-90, 0],
     * from top-down at 0 to edge-on at -90.
     */
    private static float PRE_ROTATION_ANGLE = -60F;
    /**
     * Degrees per arrow-key press, and degrees per pixel of mouse drag.
     */
    private static float X_ROTATION_FACTOR = 1F;
    private static float Y_ROTATION_FACTOR = 1F;

    private float verticalAngle = PRE_ROTATION_ANGLE;
    private float horizontalAngle = 0F;
    private float cameraDistance = FLOOR_SIZE * EYE_DISTANCE_FACTOR;
    /**
     * The wheel sets this flag. The camera position is built into the projection matrix, so render
     * calls setupProjection once and then clears the flag.
     */
    private boolean cameraDistanceChanged = false;

    /**
     * Anchor point for the drag delta. It is set on press and advanced on each drag event.
     */
    private int x_last;
    private int y_last;

    private GLU glu = new GLU();
    /**
     * Captured in initRendering. getNodeAt uses it, which only works from inside a display
     * callback after init.
     */
    private GL2 gl2;

    private TreeDeeModel<N, Row, Column> treeDeeModel;

    /**
     * Preorder index to node, and back. The integer is the GL selection name that drawBoxes pushes
     * for each leaf. Both maps are null until the first modelChanged call.
     */
    private Map<Integer, N> nodeIndexMap;
    private Map<N, Integer> nodeMap;

    /**
     * Pick point in GL window coordinates, with y flipped so the origin is at the bottom.
     * handlePick tells the next display pass to resolve it.
     */
    private int pickX;
    private int pickY;
    private boolean handlePick = false;

    private TextRenderer renderer;
    private final int fontSize = 16;

    enum Projection {
        Perspective, Orthographic, PerspectiveCavalier, OrthographicCavalier
    }

    private Projection perspectiveMode = Projection.Perspective;

    public OpenGLPanel2() {
        this(createCapabilities());
    }

    /**
     * Asks for an 8-bit alpha channel, 4-sample multisampling and 16 bits per accumulation
     * channel.
     */
    private static GLCapabilities createCapabilities() {
        final GLProfile glprofile = GLProfile.getDefault();
        final GLCapabilities glcapabilities = new GLCapabilities(glprofile);
        glcapabilities.setAlphaBits(8);
        glcapabilities.setSampleBuffers(true);
        glcapabilities.setNumSamples(4);
        glcapabilities.setAccumAlphaBits(16);
        glcapabilities.setAccumBlueBits(16);
        glcapabilities.setAccumGreenBits(16);
        glcapabilities.setAccumRedBits(16);
        return glcapabilities;
    }

    public OpenGLPanel2(GLCapabilities glCapabilities) {
        super(glCapabilities);
        addGLEventListener(new GLEventListener() {
                               public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
                                   setupProjection(drawable.getGL().getGL2());
                               }

                               public void init(GLAutoDrawable drawable) {
                                   initRendering(drawable.getGL().getGL2());
                               }

                               public void dispose(GLAutoDrawable drawable) {
                               }

                               public void display(GLAutoDrawable drawable) {
                                   // The pick runs before render, so a leaf just selected is drawn
                                   // yellow in this same frame. With no hit, getClosestHit returns
                                   // null, and null becomes the selection.
                                   if (handlePick) {
                                       final N node = getNodeAt(pickX, pickY);
                                       treeDeeModel.getTreeMapModel().getProbing().setSelected(node);
                                       handlePick = false;
                                   }
                                   render(drawable.getGL().getGL2());
                               }
                           }

        );
        defineNavigation();

        treeDeeModel = new TreeDeeModel<N, Row, Column>();
        // Builds fresh maps by walking the tree in preorder: root → 0, its first child → 1, and so
        // on. If there is no model or no root, the maps stay empty.
        treeDeeModel.addListener(new ThreeDeeListener() {
            @Override
            public void modelChanged() {
                nodeIndexMap = new HashMap<Integer, N>();
                nodeMap = new HashMap<N, Integer>();

                MTreeMapModel<N, Row, Column> treeMapModel = treeDeeModel.getTreeMapModel();
                if (treeMapModel != null) {
                    N rootNode = treeMapModel.getRoot();
                    int i = 0;
                    if (rootNode != null) {
                        for (N node : treeMapModel.preorderEnumeration(rootNode)) {
                            nodeIndexMap.put(i, node);
                            nodeMap.put(node, i);
                            i++;
                        }
                    }
                }

                repaint();
            }
        });
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setModel(MTreeMapModel<N, Row, Column> treeMapModel) {
        this.treeDeeModel.setTreeMapModel(treeMapModel);
    }

    /**
     * Loads the projection for the current mode. In Perspective mode gluLookAt is put on the
     * projection matrix, which leaves the modelview free for rotation but means that changing the
     * camera distance needs this method again.
     */
    private void setupProjection(GL2 gl2) {
        double alpha = 45;
        // Cavalier shear written row by row, hence glMultTransposeMatrixd. Each unit of z moves x
        // by −cos 45° and y by +sin 45°, about 0.707 each.
        double[] cavalier = new double[]{
                1, 0, -1 * Math.cos(Math.toRadians(alpha)), 0,
                0, 1, Math.sin(Math.toRadians(alpha)), 0,
                0, 0, 1, 0,
                0, 0, 0, 1};

        gl2.glMatrixMode(GL2.GL_PROJECTION);
        gl2.glLoadIdentity();

        // Changes whenever the panel is resized, which is why reshape calls this method.
        float aspectRatio = (float) getWidth() / (float) getHeight();

        // Orthographic half extents with a 1.5 margin. FLOOR_SIZE 10 gives a half width of 7.5.
        // With aspect 2 the half height is 1.5 × 3.75 = 5.625.
        float halfExtentWidth = 1.5F * (FLOOR_SIZE) / 2;
        float halfExtentHeight = 1.5F * (halfExtentWidth / aspectRatio);

        switch (perspectiveMode) {
            case Perspective:
                glu.gluPerspective(FIELD_OF_VIEW, aspectRatio, Z_NEAR, Z_FAR);
                glu.gluLookAt(
                        0F, 0F, cameraDistance, // eye
                        0F, 0F, 0F, // center
                        0F, 1F, 0F); // up
                break;
            case Orthographic:
                gl2.glOrthof(-halfExtentWidth, halfExtentWidth, -halfExtentHeight, halfExtentHeight, -100, 100);
                break;

            case PerspectiveCavalier:
                glu.gluPerspective(90, aspectRatio, 1, 100000);
                // Puts the eye 400 units in front of the panel centre, in pixel units, with a 90°
                // field of view.
                glu.gluLookAt(getWidth() / 2, getHeight() / 2, 400,
                        getWidth() / 2, getHeight() / 2, 0,
                        0, 1, 0);
                gl2.glMultTransposeMatrixd(cavalier, 0);

                break;

            case OrthographicCavalier:
                gl2.glOrthof(-halfExtentWidth, halfExtentWidth, -halfExtentHeight, halfExtentHeight, -100, 100);
                gl2.glMultTransposeMatrixd(cavalier, 0);

                break;
        }
    }

    /**
     * Stores the context and fixes state for the whole session: depth testing, culling, two
     * directional lights, color-driven materials and multisampling.
     */
    private void initRendering(GL2 gl2) {
        this.gl2 = gl2;

        renderer = new TextRenderer(new Font(Font.SANS_SERIF, Font.PLAIN, fontSize));

        gl2.glEnable(GL.GL_DEPTH_TEST);
        // With counter-clockwise front faces and back-face culling, each box face must be wound
        // counter-clockwise as seen from outside, or it is dropped.
        gl2.glFrontFace(GL.GL_CCW);
        gl2.glEnable(GL.GL_CULL_FACE);

        gl2.glClearColor(0F, 0F, 0F, 0F);

        float lightValues[] = new float[4];

        // w = 0 makes LIGHT0 directional, shining from (-1, 0, 1) with full white diffuse and
        // specular light.
        lightValues[0] = -1F;
        lightValues[1] = 0F;
        lightValues[2] = 1F;
        lightValues[3] = 0F;
        gl2.glLightfv(GL2.GL_LIGHT0, GL2.GL_POSITION, lightValues, 0);
        lightValues[0] = 1F;
        lightValues[1] = 1F;
        lightValues[2] = 1F;
        lightValues[3] = 1F;
        gl2.glLightfv(GL2.GL_LIGHT0, GL2.GL_DIFFUSE, lightValues, 0);
        gl2.glLightfv(GL2.GL_LIGHT0, GL2.GL_SPECULAR, lightValues, 0);
        gl2.glEnable(GL2.GL_LIGHT0);

        // LIGHT1 is a dimmer directional fill light at 0.3, coming from (1, 0, 1).
        lightValues[0] = 1F;
        lightValues[1] = 0F;
        lightValues[2] = 1F;
        lightValues[3] = 0F;
        gl2.glLightfv(GL2.GL_LIGHT1, GL2.GL_POSITION, lightValues, 0);
        lightValues[0] = 0.3F;
        lightValues[1] = 0.3F;
        lightValues[2] = 0.3F;
        lightValues[3] = 0.3F;
        gl2.glLightfv(GL2.GL_LIGHT1, GL2.GL_DIFFUSE, lightValues, 0);
        gl2.glLightfv(GL2.GL_LIGHT1, GL2.GL_SPECULAR, lightValues, 0);
        gl2.glEnable(GL2.GL_LIGHT1);

        gl2.glEnable(GL2.GL_LIGHTING);
        // Needed because glScalef uses different lateral and vertical factors, which would
        // otherwise stretch the normals and skew the lighting.
        gl2.glEnable(GL2.GL_NORMALIZE);
        // Lets each glColor3f in drawBoxes set the ambient and diffuse material, so the lit boxes
        // keep their colors.
        gl2.glEnable(GL2.GL_COLOR_MATERIAL);
        gl2.glColorMaterial(GL.GL_FRONT_AND_BACK, GL2.GL_AMBIENT_AND_DIFFUSE);

        gl2.glEnable(GL2.GL_MULTISAMPLE);

        gl2.glShadeModel(GL2.GL_SMOOTH);
        gl2.glHint(GL2.GL_PERSPECTIVE_CORRECTION_HINT, GL2.GL_NICEST);
        gl2.glHint(GL2.GL_POINT_SMOOTH_HINT, GL2.GL_NICEST);
        gl2.glHint(GL2.GL_LINE_SMOOTH_HINT, GL2.GL_NICEST);
        gl2.glHint(GL2.GL_POLYGON_SMOOTH_HINT, GL2.GL_NICEST);
    }

    /**
     * Builds the modelview and draws. Read in reverse, vertices are first centred, then scaled to
     * floor size, then tilted about X, then turned about Y.
     */
    private void render(GL2 gl2) {
        if (cameraDistanceChanged) {
            setupProjection(gl2);
            cameraDistanceChanged = false;
        }

        gl2.glMatrixMode(GL2.GL_MODELVIEW);
        gl2.glLoadIdentity();

        final MTreeMapModel<N, Row, Column> treeMapModel = treeDeeModel.getTreeMapModel();
        if (treeMapModel != null) {
            N rootNode = treeMapModel.getRoot();
            if (rootNode != null) {
                Rectangle2D rootBounds = treeMapModel.getBounds(rootNode);
                if (rootBounds != null) {
                    // Clears only when there is something to draw. Without a model, root or
                    // bounds, nothing is cleared or drawn.
                    gl2.glClear(GL2.GL_COLOR_BUFFER_BIT | GL2.GL_DEPTH_BUFFER_BIT);

                    gl2.glLoadIdentity();

            /* scale to floor size */
                    float rootWidth = (float) rootBounds.getWidth();
                    float rootHeight = (float) rootBounds.getHeight();
                    // Example: root bounds of 800×600 give 10 / 800 = 0.0125, so the floor becomes
                    // 10 × 7.5 units.
                    float lateralScalingFactor = FLOOR_SIZE / Math.max(rootWidth, rootHeight);
                    TreeMapField field = treeMapModel.getSettings().getHeightVariableSelection().getSelected();

                    float verticalScalingFactor;
                    if (field instanceof NoTreeMapField) {
                        verticalScalingFactor = 0F;
                    } else {
                        float maxHeight = ((Number) treeMapModel.getNumericMax(field)).floatValue();
                        // Example: numeric max 50 and maximum-height setting 0.5 give (1/50) × 10
                        // × 1 = 0.2, so a leaf valued 50 stands 10 units tall. NoTreeMapField
                        // gives 0 and all boxes are flat.
                        verticalScalingFactor = (1F / maxHeight) * FLOOR_SIZE * (float) (treeMapModel.getSettings().getMaximumHeight() * 2.0F);
                    }

            /* navigation */
                    gl2.glRotatef(horizontalAngle, 0F, 1F, 0F);
                    gl2.glRotatef(verticalAngle, 1F, 0F, 0F);
                    gl2.glScalef(lateralScalingFactor, lateralScalingFactor, verticalScalingFactor);
                    // Centres the floor on the origin. The y flip in drawBoxes still maps y into
                    // 0…yMax, so this shift stays valid.
                    gl2.glTranslatef(-rootWidth / 2F, -rootHeight / 2F, 0F); // move model to center

                    drawBoxes(gl2, treeMapModel);
                }
            }
        }
    }

    /**
     * Walks the tree in preorder. Leaves become six-faced boxes, each wrapped in its own selection
     * name, and other non-root nodes become text labels.
     */
    private void drawBoxes(GL2 gl2, MTreeMapModel<N, Row, Column> treeMapModel) {
        N rootNode = treeMapModel.getRoot();
        Rectangle2D rootBounds = treeMapModel.getBounds(rootNode);
        float xMax = (float) rootBounds.getWidth();
        float yMax = (float) rootBounds.getHeight();

        TreeMapField field = treeMapModel.getSettings().getHeightVariableSelection().getSelected();

        for (N node : treeMapModel.preorderEnumeration(rootNode)) {
            Rectangle2D bounds = treeMapModel.getBounds(node);
            if (bounds != null) {

                float width = (float) bounds.getWidth();
                float height = (float) bounds.getHeight();
                float x = (float) bounds.getX();
                float y = (float) bounds.getY();

                if (treeMapModel.hasNoChildren(node)) {

                    // Unboxes the node's index as its GL name. The node must be in nodeMap, which
                    // holds only after modelChanged has run for this model.
                    gl2.glPushName(nodeMap.get(node));

                    float size = DEFAULT_HEIGHT;
                    if (!(field instanceof NoTreeMapField)) {
                        Object value = field.getValue(node);
                        if (value != null) {
                            size = ((Number) value).floatValue();
                        }
                    }

                    float p1x = x;
                    // Treemap y grows downward while GL y grows upward, so y is flipped. Example:
                    // yMax 600, y 100, height 50 gives an upper edge at 500 and a lower edge at
                    // 450.
                    float p1y = yMax - y;

                    float p2x = x + width;
                    float p2y = yMax - y;

                    float p3x = x + width;
                    float p3y = yMax - (y + height);

                    float p4x = x;
                    float p4y = yMax - (y + height);

                    Color c1;
                    Color c2;
                    // Compares by identity. The selected leaf is yellow on every face; other
                    // leaves use their model color on top and gray on the sides.
                    if (treeMapModel.getProbing().getSelected() == node) {
                        c1 = Color.yellow;
                        c2 = Color.yellow;
                    } else {
                        c1 = treeMapModel.getColor(node).getNativeColor();
                        c2 = Color.gray;
                    }

                    // The order p4, p3, p2, p1 runs counter-clockwise seen from +z, so the top
                    // face is front-facing and survives culling.
                    gl2.glNormal3f(0F, 0F, 1F);
                    gl2.glColor3f(c1.getRed() / 255F, c1.getGreen() / 255F, c1.getBlue() / 255F);
                    gl2.glBegin(GL2.GL_QUADS);
                    gl2.glVertex3f(p4x, p4y, size); // top
                    gl2.glVertex3f(p3x, p3y, size); // top
                    gl2.glVertex3f(p2x, p2y, size); // top
                    gl2.glVertex3f(p1x, p1y, size); // top
                    gl2.glEnd();

                    gl2.glColor3f(c2.getRed() / 255F, c2.getGreen() / 255F, c2.getBlue() / 255F);

                    gl2.glNormal3f(-1F, 0F, 0F);
                    gl2.glBegin(GL2.GL_QUADS);
                    gl2.glVertex3f(p1x, p1y, 0F); // bottom
                    gl2.glVertex3f(p4x, p4y, 0F); // bottom
                    gl2.glVertex3f(p4x, p4y, size); // top
                    gl2.glVertex3f(p1x, p1y, size); // top
                    gl2.glEnd();

                    gl2.glNormal3f(1F, 0F, 0F);
                    gl2.glBegin(GL2.GL_QUADS);
                    gl2.glVertex3f(p3x, p3y, 0F); // bottom
                    gl2.glVertex3f(p2x, p2y, 0F); // bottom
                    gl2.glVertex3f(p2x, p2y, size); // top
                    gl2.glVertex3f(p3x, p3y, size); // top
                    gl2.glEnd();

                    gl2.glNormal3f(0F, 1F, 0F);
                    gl2.glBegin(GL2.GL_QUADS);
                    gl2.glVertex3f(p2x, p2y, 0F); // bottom
                    gl2.glVertex3f(p1x, p1y, 0F); // bottom
                    gl2.glVertex3f(p1x, p1y, size); // top
                    gl2.glVertex3f(p2x, p2y, size); // top
                    gl2.glEnd();

                    gl2.glNormal3f(0F, -1F, 0F);
                    gl2.glBegin(GL2.GL_QUADS);
                    gl2.glVertex3f(p4x, p4y, 0F); // bottom
                    gl2.glVertex3f(p3x, p3y, 0F); // bottom
                    gl2.glVertex3f(p3x, p3y, size); // top
                    gl2.glVertex3f(p4x, p4y, size); // top
                    gl2.glEnd();

                    // The order p1, p2, p3, p4 is counter-clockwise seen from −z, so the bottom
                    // faces outward.
                    gl2.glNormal3f(0F, 0F, -1F);
                    gl2.glBegin(GL2.GL_QUADS);
                    gl2.glVertex3f(p1x, p1y, 0F); // bottom
                    gl2.glVertex3f(p2x, p2y, 0F); // bottom
                    gl2.glVertex3f(p3x, p3y, 0F); // bottom
                    gl2.glVertex3f(p4x, p4y, 0F); // bottom
                    gl2.glEnd();

                    gl2.glPopName();
                }
                else {
                    // draw text only for label that are larger than the fontSize
                    final boolean isRoot = treeMapModel.isRoot(node);
                    if (!isRoot) {
                        String text = node.toString();
                        // A label is drawn only when the font size is at most 20% of the node
                        // height in treemap units. Height 80 passes (16 ≤ 16) but 79 fails.
                        if (text != null && text.length() > 0 && fontSize <= height * 0.2) {

                            renderer.begin3DRendering();
                            renderer.setColor(Color.lightGray);
                            // Drawn at z = 0 in model space at scale 1, so the modelview transform
                            // moves the text with the boxes. The baseline sits one font size below
                            // the node's upper edge.
                            renderer.draw3D(text, (int) x, (int) (yMax - y - fontSize), 0F, 1F);
                            renderer.end3DRendering();
                        }
                    }
                }
            }
        }
    }


    private void defineNavigation() {
        this.addKeyListener(new KeyListener() {
                                public void keyTyped(KeyEvent e) {
                                }

                                // Arrow keys step the angles by one degree. Unlike dragging, this
                                // path does not clamp verticalAngle.
                                public void keyPressed(KeyEvent e) {
                                    switch (e.getKeyCode()) {
                                        case KeyEvent.VK_LEFT:
                                            horizontalAngle -= X_ROTATION_FACTOR;
                                            break;
                                        case KeyEvent.VK_RIGHT:
                                            horizontalAngle += X_ROTATION_FACTOR;
                                            break;
                                        case KeyEvent.VK_UP:
                                            verticalAngle -= Y_ROTATION_FACTOR;
                                            break;
                                        case KeyEvent.VK_DOWN:
                                            verticalAngle += Y_ROTATION_FACTOR;
                                            break;
                                        default:
                                            break;

                                    }
                                    repaint();
                                }

                                public void keyReleased(KeyEvent e) {
                                }
                            }

        );
        this.addMouseListener(new MouseAdapter() {

                                  @Override
                                  public void mousePressed(MouseEvent e) {
                                      x_last = e.getX();
                                      y_last = e.getY();
                                  }

                                  @Override
                                  public void mouseClicked(MouseEvent e) {

                                      // Flips y to GL's bottom-left origin, as gluPickMatrix
                                      // expects.
                                      pickX = e.getX();
                                      pickY = getHeight() - e.getY();

                                      handlePick = true;
                                      repaint();
                                  }
                              }

        );
        this.addMouseMotionListener(new MouseMotionListener() {
                                        public void mouseDragged(MouseEvent e) {
                                            // Example: a 5-pixel drag to the right turns the view
                                            // 5°.
                                            int dx = e.getX() - x_last;
                                            int dy = e.getY() - y_last;

                                            float dHorizontalAngle = dx * X_ROTATION_FACTOR;
                                            float dVerticalAngle = dy * Y_ROTATION_FACTOR;

                                            horizontalAngle += dHorizontalAngle;
                                            verticalAngle += dVerticalAngle;

                                            // Keeps the tilt between edge-on (−90) and straight
                                            // down (0).
                                            verticalAngle = Math.max(verticalAngle, -90F);
                                            verticalAngle = Math.min(verticalAngle, 0F);

                                            x_last = e.getX();
                                            y_last = e.getY();
                                            repaint();
                                        }

                                        public void mouseMoved(MouseEvent e) {
                                            // Hovering also schedules a pick, so every mouse move
                                            // makes the hovered leaf the selection and runs a
                                            // selection-mode pass.
                                            pickX = e.getX();
                                            pickY = getHeight() - e.getY();

                                            handlePick = true;

                                            repaint();
                                        }
                                    }

        );
        this.addMouseWheelListener(new MouseWheelListener() {
                                       public void mouseWheelMoved(MouseWheelEvent event) {
                                           int amount = event.getWheelRotation();
                                           double zoomSensitivity = 0.01;
                                           // Example: a rotation of 3 gives a factor of 1.03. From
                                           // the 20-unit maximum the clamp undoes it, so positive
                                           // rotation takes effect only after zooming in.
                                           double zoomFactor = 1 + amount * zoomSensitivity;
                                           cameraDistance *= zoomFactor;
                                           cameraDistance = Math.min(cameraDistance, FLOOR_SIZE * EYE_DISTANCE_FACTOR);
                                           cameraDistance = Math.max(cameraDistance, FLOOR_SIZE);
                                           cameraDistanceChanged = true;
                                           repaint();
                                       }
                                   }

        );
    }

    /**
     * Re-renders the scene in GL_SELECT mode through a 1×1 pick region to find the leaf under (x,
     * y). The buffer holds 4 ints per indexed node, one record each.
     */
    private N getNodeAt(int x, int y) {

        int[] selectBuffer = new int[4 * nodeMap.size()];
        IntBuffer selectIntBuffer = Buffers.newDirectIntBuffer(selectBuffer.length);
        gl2.glSelectBuffer(selectBuffer.length, selectIntBuffer);

        int[] viewport = new int[4];
        gl2.glGetIntegerv(GL2.GL_VIEWPORT, viewport, 0);
        gl2.glRenderMode(GL2.GL_SELECT);

        gl2.glInitNames();
        gl2.glMatrixMode(GL2.GL_PROJECTION);
        // The pick matrix must come first in the projection, so the saved projection is pushed,
        // rebuilt here and popped afterward.
        gl2.glPushMatrix();
        gl2.glLoadIdentity();

        glu.gluPickMatrix(x, y, 1.0f, 1.0f, viewport, 0);

        float aspectRatio = (float) getWidth() / (float) getHeight();
        glu.gluPerspective(FIELD_OF_VIEW, aspectRatio, Z_NEAR, Z_FAR);

        glu.gluLookAt(
                0F, 0F, cameraDistance, // eye
                0F, 0F, 0F, // center
                0F, 1F, 0F); // up


        gl2.glMatrixMode(GL2.GL_MODELVIEW);
        // render resets the modelview in the same way as a normal frame, so hit depths and names
        // match what was drawn.
        render(gl2);

        gl2.glMatrixMode(GL2.GL_PROJECTION);
        gl2.glPopMatrix();
        gl2.glMatrixMode(GL2.GL_MODELVIEW);
        gl2.glFlush();

        // Leaving selection mode returns the hit count, or a negative value on overflow, which
        // yields no hits here.
        int stackBufferSize = gl2.glRenderMode(GL2.GL_RENDER);
        selectIntBuffer.get(selectBuffer);

        return getClosestHit(stackBufferSize, selectBuffer);
    }

    /**
     * Each leaf pushes exactly one name, so every record is 4 ints. The hit with the smallest
     * minimum depth wins, and the first one wins a tie.
     */
    private N getClosestHit(int hits, int[] selectBuffer) {

        long minDistance = Long.MAX_VALUE;
        int closestName = -1;

        // each hit record: name count, min depth, max depth, name
        for (int i = 0; i < hits; i++) {
            // Depths are unsigned 32-bit values, so they are masked into a long before comparing.
            long min = selectBuffer[i * 4 + 1] & 0xFFFFFFFFL;
            int name = selectBuffer[i * 4 + 3];
            if (min < minDistance) {
                minDistance = min;
                closestName = name;
            }
        }

        // With no hits closestName stays −1, which is not a key, so the result is null.
        final N node = nodeIndexMap.get(closestName);
        return node;
    }

    /**
     * Times the whole Swing paint, including the GL display pass run by super.paint.
     */
    public void paint(Graphics g) {
        long current = System.currentTimeMillis();
        super.paint(g);
        if (_showTiming) {
            g.setColor(Color.red);
            String message = (System.currentTimeMillis() - current) + " milliseconds";
            g.drawString(message, 5, getSize().height - 5);
            System.out.println(message);
        }
    }
}
