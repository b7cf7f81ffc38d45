package com.daltevex.high_d.som.swing;

import com.daltevex.helper.LicensedLayeredPane;
import com.daltevex.high_d.som.AbstractSOM;
import com.daltevex.high_d.som.DefaultSOMModel;
import com.daltevex.high_d.som.SOMModel;
import com.daltevex.high_d.som.SOMView;
import com.daltevex.high_d.som.SOMController;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * A Java Swing self-organizing map component. Its model holds no data of its own yet, so the view shows an empty
 * panel (with the unregistered banner when no valid licence is set).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingSOM<Row, Column> extends AbstractSOM<JComponent, Color, Row, Column> {

    public SwingSOM(SOMModel<Color, Row, Column> model) {
        // The parent keeps the model. The view is created before the controller because
        // createController is given the view.
        super(model);
        setView(createView());
        setController(createController(view));
    }

    public JComponent getNativeComponent() {
        // The cast holds for the view createView makes. A view set from outside that is not a View
        // throws ClassCastException here.
        return (View) view;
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

    private class View extends LicensedLayeredPane implements SOMView<JComponent, Color, Row, Column> {

        public void setModel(SOMModel<Color, Row, Column> model) {
            // Only repaints. The pane draws nothing from the model.
            repaint();
        }
    }

    private static class Controller implements SOMController {

        public void setView(SOMView view) {
        }
    }
}
