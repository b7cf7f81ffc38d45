/*
 * Swing action that opens a modal dialog where the user enters a username and a license key,
 * checks that pair and stores it. The properties model is taken from the resources model and
 * supplies both the dialog texts and the stored credentials, so setResourcesModel must be called
 * before the action runs. Each time the action runs, the stored credentials are checked first, and
 * an expired license produces a message. OK then checks the entered pair; a valid pair becomes the
 * application's license model and is saved as preferences.
 */
package com.daltevex.util.registration;

import com.daltevex.application.ApplicationModel;
import com.daltevex.helper.WeakActionListeners;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public final class RegisterAction extends AbstractAction {
    private final ApplicationModel applicationModel;
    private JFrame mainFrame;
    private ResourcesModel resourcesModel;
    private PropertiesModel propertiesModel;
    /**
     * Relabels the action whenever the current properties model reports a change, so the action
     * name follows the label property.
     */
    private final PropertiesListener propertiesListener = new PropertiesListener() {
        public void propertiesChanged(PropertiesEvent e) {
            updateProperties(e.getPropertiesModel());
        }
    };

    public RegisterAction(ApplicationModel applicationModel) {
        this.applicationModel = applicationModel;
    }

    public void setMainFrame(JFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    /**
     * The listener is removed from the previous properties model before it is added to the new
     * one, so only the current model can relabel the action. resourcesModel must not be null
     * because it is dereferenced directly.
     */
    public void setResourcesModel(ResourcesModel resourcesModel) {
        this.resourcesModel = resourcesModel;
        if (propertiesModel != null) {
            propertiesModel.removePropertiesListener(propertiesListener);
        }
        propertiesModel = resourcesModel.getPropertiesModel();
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(propertiesListener);
        }
        updateProperties(propertiesModel);
    }

    private void setLicenseModel(LicenseModel licenseModel) {
        applicationModel.setLicenseModel(licenseModel);
    }

    /**
     * The dialog is built and shown on the event dispatch thread. A caller on any other thread
     * blocks in invokeAndWait until the modal dialog closes, and interruptions or exceptions from
     * run are only printed.
     */
    public final void actionPerformed(ActionEvent event) {
        Runnable runnable = new Runnable() {
            private final WeakActionListeners actionListeners = new WeakActionListeners();

            public void run() {
                final JDialog dialog = new JDialog(mainFrame, (String) propertiesModel.getValue("action.register.title", "Enter License Data"), true);
                // The window close button does nothing, so the dialog closes only through Cancel
                // or through OK with valid data.
                dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                final RegistrationView registrationView = new RegistrationView(propertiesModel);
                dialog.setContentPane(registrationView);
                registrationView.getOkButton().addActionListener(actionListeners.create(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        checkLicense(registrationView, dialog);
                    }
                }, registrationView.getOkButton()));

                registrationView.getCancelButton().addActionListener(actionListeners.create(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        dialog.dispose();
                    }
                }, registrationView.getCancelButton()));

                // Going through setData means that stored credentials which are still valid are
                // installed in the application model before the dialog even appears. Expired ones
                // trigger a message over the main frame first.
                LicenseModel licenseModel = loadLicenseData(propertiesModel);
                LicenseModel.State state = licenseModel.verify();
                if (state == LicenseModel.State.Expired) {
                    showLicenseExpiredMessage(mainFrame);
                }

                dialog.pack();
                dialog.setLocationRelativeTo(mainFrame);
                // For a modal dialog this call blocks until dispose is called from one of the
                // button listeners.
                dialog.setVisible(true);
            }
        };

        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(runnable);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setData already installs a valid license model. The second verify here only chooses the
     * outcome. For any state other than Valid the dialog stays open with a message, so the user
     * can correct the input.
     */
    private void checkLicense(RegistrationView registrationView, JDialog dialog) {
        LicenseModel licenseModel = setData(registrationView.getUsername(), registrationView.getLicenseKey());
        LicenseModel.State state = licenseModel.verify();
        if (state == LicenseModel.State.Valid) {
            PropertiesModel propertiesModel1 = resourcesModel.getPropertiesModel();
            propertiesModel1.setValue("username", registrationView.getUsername());
            // These two keys are the ones loadLicenseData reads back on the next run.
            propertiesModel1.setValue("licensekey", registrationView.getLicenseKey());

            resourcesModel.savePreferences();
            dialog.dispose();
        } else {
            // Each failure state maps to a property text with an English fallback. States not
            // listed, if any, fall through to the generic message.
            switch (state) {
                case EmptyKey:
                    JOptionPane.showMessageDialog(registrationView, propertiesModel.getValue("action.register.empty.key", "The key is empty"));
                    break;
                case EmptyUsername:
                    JOptionPane.showMessageDialog(registrationView, propertiesModel.getValue("action.register.empty.username", "The username is empty"));
                    break;
                case InvalidKey:
                    JOptionPane.showMessageDialog(registrationView, propertiesModel.getValue("action.register.invalid.key", "The key is invalid"));
                    break;
                case InvalidLength:
                    JOptionPane.showMessageDialog(registrationView, propertiesModel.getValue("action.register.invalid.length", "The length of the key is invalid"));
                    break;
                case Expired:
                    showLicenseExpiredMessage(registrationView);
                    break;
                default:
                    JOptionPane.showMessageDialog(registrationView, propertiesModel.getValue("action.register.unknown.error", "Unknown error"));
                    break;
            }
        }
    }

    /**
     * Uses the same pattern as actionPerformed: the message is shown on the event dispatch thread
     * and other callers wait for it.
     */
    public void showLicenseExpiredMessage(final Component parent) {
        Runnable runnable = new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(parent, propertiesModel.getValue("action.register.expired", "The key has expired"));
            }
        };

        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(runnable);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a Valid license replaces the application's license model. Invalid or expired ones are
     * still returned so the caller can read their state, and the previous license stays in place.
     */
    public LicenseModel setData(String username, String key) {
        LicenseModel licenseModel = new SimpleLicenseModel(applicationModel, username, key);
        LicenseModel.State state = licenseModel.verify();
        if (state == LicenseModel.State.Valid) {
            setLicenseModel(licenseModel);
        }
        return licenseModel;
    }

    private void refresh() {
    }

    private void save() {

    }

    /**
     * Each call starts from the default, so the ellipsis is never appended twice. Without a
     * properties model the name is "Register...". A label property of "Register" gives the same
     * result.
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Register";
        if (propertiesModel != null) {
            name = (String) propertiesModel.getValue("action.register.label", name);
        }
        name += "...";
        putValue(Action.NAME, name);
    }

    /**
     * Values are cast to String and are null when nothing has been stored under the key yet.
     */
    public LicenseModel loadLicenseData(PropertiesModel propertiesModel) {
        String username = (String) propertiesModel.getValue("username");
        String key = (String) propertiesModel.getValue("licensekey");
        return setData(username, key);
    }

    public LicenseModel loadLicenseData(String username, String key) {
        return setData(username, key);
    }
}
