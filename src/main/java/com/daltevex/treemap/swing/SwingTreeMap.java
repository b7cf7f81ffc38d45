package com.daltevex.treemap.swing;

import com.daltevex.treemap.TreeMap;
import com.daltevex.treemap.TreeMapModel;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * A treemap drawn with Swing.
 */
public class SwingTreeMap<N, Row, Column> implements TreeMap<JComponent, N, Row, Column, Color, Font> {
    private static String licensee;
    private static String licenseKey;

    private final TreeMapModel<N, Row, Column, Color, Font> model;
    private final SwingTreeMapView<N, Row, Column> view;

    public SwingTreeMap(TreeMapModel<N, Row, Column, Color, Font> model) {
        this.model = model;
        // getModel keeps returning the constructor's model even if the view is later given another
        // one.
        view = new SwingTreeMapView<>();
        view.setModel(model);
    }

    /**
     * Sets the licence the treemaps run under.
     */
    public static void setLicenseKey(String licensee, String licenseKey) {
        SwingTreeMap.licensee = licensee;
        SwingTreeMap.licenseKey = licenseKey;
    }

    /**
     * @return false: the tree holds no key scheme, so no key is valid and the treemaps run
     * unregistered
     */
    public static boolean isLicensed() {
        return false;
    }

    public TreeMapModel<N, Row, Column, Color, Font> getModel() {
        return model;
    }

    public SwingTreeMapView<N, Row, Column> getView() {
        return view;
    }

    public JComponent getNativeComponent() {
        // The component is the view's, so adding it to a container shows this treemap.
        return view.getNativeComponent();
    }
}
