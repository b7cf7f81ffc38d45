/*
 * Checks that a spinner model backed by a property with no bounds accepts a typed value and steps
 * on from it.
 */
package com.daltevex.properties.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.properties.implementation.SimpleProperty;
import javax.swing.JSpinner;
import org.junit.jupiter.api.Test;

class PropertySpinnerModelTest {

    @Test
    void spinnerWithoutBoundsTakesTypedValuesAndSteps() {
        SimpleProperty<Double> property = new SimpleProperty<>(3.0);
        JSpinner spinner = new JSpinner(new PropertySpinnerModel(property));

        spinner.setValue(250.0);

        assertEquals(250.0, property.getValue());
        // From 250 the next value is 251, a step of 1.
        assertEquals(251.0, spinner.getNextValue());
    }
}
