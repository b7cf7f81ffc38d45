package com.daltevex.license;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.SimpleApplicationModel;
import com.daltevex.util.registration.RegisterAction;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class SimpleLicenseModelTest {

    /**
     * Register answers an empty user name, an empty key and a made-up key each with the state that
     * the action has a message for. No key scheme ships with the code, so none of them registers.
     */
    @Test
    void answersEmptyNameEmptyKeyAndMadeUpKeyAndRegistersNone() {
        // Only the user name and key passed below decide the answers.
        final ApplicationModel applicationModel = new SimpleApplicationModel("TreeMap", "Daltevex", "1.0.0", "com.daltevex.application.treemap.swing.TreeMap", "2005-2024");
        final RegisterAction registerAction = new RegisterAction(applicationModel);
        // A key is given, yet the empty name is what is reported.
        assertEquals(LicenseModel.State.EmptyUsername, registerAction.setData("", "ABCD-EFGH-IJKL-MNOP").verify());
        assertEquals(LicenseModel.State.EmptyKey, registerAction.setData("user", "").verify());
        assertEquals(LicenseModel.State.InvalidKey, registerAction.setData("user", "ABCD-EFGH-IJKL-MNOP").verify());
        // None of the attempts leaves a license model on the application.
        assertNull(applicationModel.getLicenseModel());
    }
}
