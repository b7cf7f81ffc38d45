/*
 * Shows one categorical variable as a label above a multi-select combo box that lists the values
 * the model reports for that variable. Every selection change is copied into the selected set, and
 * then the owning InnerFiltersPanel re-runs all filters. That pass calls applyFilters here once
 * per node value. An empty selection filters nothing, while a non-empty one filters every value
 * outside it.
 */
package com.daltevex.application.treemap.configuration;

import com.jidesoft.swing.JideBoxLayout;
import com.daltevex.combobox.MMultiSelectListComboBox;
import com.daltevex.helper.WeakActionListeners;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.v4.model.MTreeMapModel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class CategoricalFilterPanel extends FilterPanel {

    private DefaultComboBoxModel model;
    private MMultiSelectListComboBox comboBox;
    private Set selected;
    private MTreeMapModel tmm;
    private InnerFiltersPanel filtersPanel;

    private final WeakActionListeners actionListeners = new WeakActionListeners();

    public CategoricalFilterPanel(InnerFiltersPanel filtersPanel, final MTreeMapModel tmm, final TreeMapField variable) {
        this.filtersPanel = filtersPanel;
        this.tmm = tmm;
        selected = new HashSet();

        String sliderName = variable.getName();
        // A minimum size of zero lets the box layout shrink the label below its text width, and
        // the tooltip still shows the full name.
        JLabel field = new JLabel( sliderName ) {
            @Override
            public Dimension getMinimumSize() {
                return new Dimension( 0, 0 );
            }
        };
        field.setToolTipText(sliderName);
        field.setHorizontalAlignment ( SwingConstants.CENTER );

        model = new DefaultComboBoxModel();
        comboBox = new MMultiSelectListComboBox( true );
        comboBox.setModel( model );
        comboBox.setEditable( false );
        comboBox.setPopupType( 0 );
        comboBox.setStretchToFit( true );
        comboBox.setUpdateOnChange( true );
        fill( comboBox, variable );
        // This is cleared before any listener is attached, so building the panel never starts a
        // filtering pass.
        comboBox.setSelectedItem( null );
        // Both this listener and the action listener read the selection back from the combo box
        // itself. A change reported through both paths therefore yields the same set, with
        // filtering simply run twice.
        model.addListDataListener( new ListDataListener() {
            public void intervalAdded( ListDataEvent e ) {
            }

            public void intervalRemoved( ListDataEvent e ) {
            }

            public void contentsChanged( ListDataEvent e ) {
                updateSelected();
            }
        } );
        comboBox.addActionListener(actionListeners.create(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                updateSelected();
            }
        }, comboBox));

        setLayout( new JideBoxLayout( this, JideBoxLayout.Y_AXIS ) );
        add( field, JideBoxLayout.FIX );
        add( comboBox, JideBoxLayout.FLEXIBLE );
    }

    private void updateSelected() {
        final Object[] array = comboBox.getSelectedObjects();
        // The set is rebuilt from scratch so deselected values drop out. The caller's applyFilters
        // then re-evaluates every filter, not just this one.
        selected.clear();
        for( Object o : array ) {
            selected.add( o );
        }
        filtersPanel.applyFilters();
    }

    public void setFilter(final Object[] array) {
        comboBox.getModel().setSelectedItem( array );
        updateSelected();
    }

    public Boolean applyFilters(final Object object) {
        // Returns true when the value is to be filtered out. With selected = {A, B}, C gives true
        // and A gives false; with nothing selected, every value gives false.
        return selected.size() > 0 && !selected.contains(object);
    }

    public void reset() {
        comboBox.setSelectedItem( null );
    }

    /*
    Adds every value the variable takes to the combo box model.
    */
    void fill( MMultiSelectListComboBox choice, TreeMapField variable ) {
        // Values are added in the iteration order of the set returned by getValues.
        final Set set = tmm.getValues( variable );
        for( Object o : set ) {
            model.addElement( o );
        }
    }
}
