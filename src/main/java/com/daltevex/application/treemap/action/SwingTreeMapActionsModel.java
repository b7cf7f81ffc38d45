/*
 * Creates and holds the about, help and register actions for a Swing frame behind the
 * TreeMapActionsModel interface. All three are built once in the constructor from the application
 * and resources models, and the getters return those same instances. setTreeMapModel ignores its
 * argument, so these actions don't change with the tree map shown. expertMode is stored as given
 * and only reported by isExpertMode.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.util.help.WebHelpAction;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.action.AboutAction;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JRootPane;

public class SwingTreeMapActionsModel implements TreeMapActionsModel {
    private final AboutAction aboutAction;
    /**
     * Not final, unlike the other actions, but it is assigned only in the constructor.
     */
    private Action helpAction;

    private final RegisterAction registerAction;

    private final boolean expertMode;

    public SwingTreeMapActionsModel(JFrame mainFrame, JRootPane rootPaneContainer,
                                    ApplicationModel applicationModel, ResourcesModel resourcesModel, boolean expertMode) {
        this.expertMode = expertMode;
        // The about action shows the "about.jpg" resource and is given the root pane of
        // rootPaneContainer.
        aboutAction = new AboutAction(resourcesModel, "about.jpg", applicationModel, rootPaneContainer.getRootPane());

        PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
        // The help action opens a fixed documentation web address and takes its label from the
        // "action.help.label" property.
        helpAction = new WebHelpAction("https://www.product.example/documentation/", "action.help.label", propertiesModel);

        registerAction = new RegisterAction(applicationModel);
        // The register action receives its frame and resources through setters after it is
        // constructed.
        registerAction.setMainFrame(mainFrame);
        registerAction.setResourcesModel(resourcesModel);
    }

    public void setTreeMapModel(TreeMapModel tmm) {
    }

    public AboutAction getAboutAction() {
        return aboutAction;
    }

    public Action getHelpAction() {
        return helpAction;
    }

    public RegisterAction getRegisterAction() {
        return registerAction;
    }

    public boolean isExpertMode() {
        return expertMode;
    }
}
