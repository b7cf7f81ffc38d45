package com.daltevex.high_d.barchart.swing;

import com.daltevex.helper.SwingHelper;
import com.daltevex.high_d.barchart.AbstractBarChart;
import com.daltevex.high_d.barchart.DefaultBarChartModel;
import com.daltevex.high_d.barchart.BarChartModel;
import com.daltevex.high_d.barchart.BarChartView;
import com.daltevex.high_d.barchart.BarChartController;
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
 * A Java Swing bar chart component. Its model holds no data of its own yet, so the view shows an empty
 * panel (with the unregistered banner when no valid licence is set).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingBarChart<Row, Column> extends AbstractBarChart<JComponent, Color, Row, Column> {

    public SwingBarChart(BarChartModel<Color, Row, Column> model) {
        super(model);
        setView(createView());
        setController(createController(view));
    }

    public JComponent getNativeComponent() {
        return ((View) view).nativeComponent;
    }

    @Override
    protected BarChartModel<Color, Row, Column> createModel(DataFrame dataFrame) {
        return new DefaultBarChartModel<Color, Row, Column>();
    }

    @Override
    protected BarChartView<JComponent, Color, Row, Column> createView() {
        return new View();
    }

    @Override
    protected BarChartController createController(BarChartView view) {
        return new Controller();
    }

    private class View implements BarChartView<JComponent, Color, Row, Column> {

        private final JLayeredPane nativeComponent = new JLayeredPane();

        private JLabel unregisteredLabel;

        private BarChartModel<Color, Row, Column> model;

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

        public void setModel(BarChartModel<Color, Row, Column> model) {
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

    private static class Controller implements BarChartController {

        private BarChartView view;

        public void setView(BarChartView view) {
            this.view = view;
        }
    }
}
