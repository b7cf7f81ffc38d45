package com.daltevex.high_d.som.swing;

import com.daltevex.helper.SwingHelper;
import com.daltevex.high_d.som.AbstractSOM;
import com.daltevex.high_d.som.DefaultSOMModel;
import com.daltevex.high_d.som.SOMModel;
import com.daltevex.high_d.som.SOMView;
import com.daltevex.high_d.som.SOMController;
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
 * A Java Swing self-organizing map component. Its model holds no data of its own yet, so the view shows an empty
 * panel (with the unregistered banner when no valid licence is set).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingSOM<Row, Column> extends AbstractSOM<JComponent, Color, Row, Column> {

    public SwingSOM(SOMModel<Color, Row, Column> model) {
        super(model);
        setView(createView());
        setController(createController(view));
    }

    public JComponent getNativeComponent() {
        return ((View) view).nativeComponent;
    }

    @Override
    protected SOMModel<Color, Row, Column> createModel(DataFrame dataFrame) {
        return new DefaultSOMModel<Color, Row, Column>();
    }

    @Override
    protected SOMView<JComponent, Color, Row, Column> createView() {
        return new View();
    }

    @Override
    protected SOMController createController(SOMView view) {
        return new Controller();
    }

    private class View implements SOMView<JComponent, Color, Row, Column> {

        private final JLayeredPane nativeComponent = new JLayeredPane();

        private JLabel unregisteredLabel;

        private SOMModel<Color, Row, Column> model;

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

        public void setModel(SOMModel<Color, Row, Column> model) {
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

    private static class Controller implements SOMController {

        private SOMView view;

        public void setView(SOMView view) {
            this.view = view;
        }
    }
}
