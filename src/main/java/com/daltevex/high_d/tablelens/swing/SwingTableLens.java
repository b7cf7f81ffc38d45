/*
 * Builds a Swing table lens. Each constructor creates the view and the controller bound to it; the
 * model is either passed in or loaded from a data frame. createModel builds a
 * DefaultTableLensModel from a data frame with the Swing factories, and getNativeComponent hands
 * out the view's widget for placing in a Swing container.
 */
package com.daltevex.high_d.tablelens.swing;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.tablelens.AbstractTableLens;
import com.daltevex.high_d.tablelens.DefaultTableLensModel;
import com.daltevex.high_d.tablelens.TableLensController;
import com.daltevex.high_d.tablelens.TableLensModel;
import com.daltevex.high_d.tablelens.TableLensView;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * A Java Swing table lens component.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingTableLens<R, C> extends AbstractTableLens<JComponent, Color, R, C> {

    public SwingTableLens() {
        view = createView();
        // The view gets the base class's licence model, and it must exist before createController
        // binds the controller to it.
        view.setLicenseModel(licenseModel);
        controller = createController(view);
    }

    public SwingTableLens(TableLensModel model) {
        this();
        // this() runs first, so the view and the controller already exist when the model reaches
        // them.
        setModel(model);
    }

    public SwingTableLens(DataFrame dataFrame) {
        this();
        load(dataFrame);
    }

    @Override
    protected TableLensModel<Color, R, C> createModel(DataFrame dataFrame) {
        return new DefaultTableLensModel((CPFactory) SwingFactory.getInstance(), (ColorMapFactory) SwingColorMapFactory.getInstance(), dataFrame);
    }

    @Override
    protected TableLensView<JComponent, Color, R, C> createView() {
        return new SwingTableLensView<R, C>();
    }

    @Override
    protected TableLensController createController(TableLensView view) {
        return new SwingTableLensController<R, C>(view);
    }

    @Override
    public JComponent getNativeComponent() {
        return view.getNativeComponent();
    }
}
