package com.daltevex.high_d.heatmap.swing;

import com.daltevex.helper.SwingHelper;
import com.daltevex.high_d.heatmap.AbstractHeatMap;
import com.daltevex.high_d.heatmap.DefaultHeatMapModel;
import com.daltevex.high_d.heatmap.HeatMapModel;
import com.daltevex.high_d.heatmap.HeatMapView;
import com.daltevex.high_d.heatmap.HeatMapController;
import com.daltevex.license.LicenseModel;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

/**
 * A Java Swing heat map component. Its model holds no data of its own yet, so the view shows an empty
 * panel (with the unregistered banner when no valid licence is set).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingHeatMap<Row, Column> extends AbstractHeatMap<JComponent, Color, Row, Column> {

    public SwingHeatMap(HeatMapModel<Color, Row, Column> model) {
        super(model);
        setView(createView());
        setController(createController(view));
    }

    public JComponent getNativeComponent() {
        return ((View) view).nativeComponent;
    }

    @Override
    protected HeatMapModel<Color, Row, Column> createModel(DataFrame dataFrame) {
        return new DefaultHeatMapModel<Color, Row, Column>();
    }

    @Override
    protected HeatMapView<JComponent, Color, Row, Column> createView() {
        return new View();
    }

    @Override
    protected HeatMapController createController(HeatMapView view) {
        return new Controller();
    }

    private class View implements HeatMapView<JComponent, Color, Row, Column> {

        private final JLayeredPane nativeComponent = new JLayeredPane();

        private JLabel unregisteredLabel;

        private HeatMapModel<Color, Row, Column> model;

        View() {
            nativeComponent.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    if (unregisteredLabel != null) {
                        SwingHelper.centerBottom(nativeComponent, unregisteredLabel);
                    }
                }
            });
        }

        public void setModel(HeatMapModel<Color, Row, Column> model) {
            this.model = model;
            nativeComponent.repaint();
        }

        public void setLicenseModel(LicenseModel licenseModel) {
            if (unregisteredLabel != null) {
                nativeComponent.remove(unregisteredLabel);
                unregisteredLabel = null;
            }
            if (licenseModel == null || licenseModel.verify() != LicenseModel.State.Valid) {
                unregisteredLabel = new JLabel(licenseModel == null ? "Unregistered version" : licenseModel.verify().toString());
                unregisteredLabel.setForeground(new Color(0, 0, 0, 0x3f));
                unregisteredLabel.setFont(unregisteredLabel.getFont().deriveFont(Font.BOLD, 32));
                nativeComponent.add(unregisteredLabel, JLayeredPane.MODAL_LAYER);
                SwingHelper.centerBottom(nativeComponent, unregisteredLabel);
            }
        }
    }

    private static class Controller implements HeatMapController {

        private HeatMapView view;

        public void setView(HeatMapView view) {
            this.view = view;
        }
    }
}
