/*
 * Runs when the user presses Next on the loader page: it takes the model just loaded, hands it to
 * every configuration page, the save page and the shared PreviewAction, and then shows the
 * verification page. If a dataset was already loaded, the user is asked whether to replace the raw
 * data; Yes keeps the existing configuration and only swaps in the new data, while No installs the
 * newly loaded model with its own configuration. Previous goes back to the file chooser page.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.data.v2.DistillerModel;
import com.daltevex.application.info.distiller.v3.actions.PreviewAction;
import com.daltevex.application.info.distiller.v3.attributes.ActionToolbar;
import com.daltevex.application.info.distiller.v3.attributes.AttributeSelectionPanel;
import com.daltevex.application.info.distiller.v3.attributes.AttributeSelectionPanel2;
import com.daltevex.application.info.distiller.v3.attributes.DataSetupPanel;
import com.daltevex.application.info.distiller.v3.attributes.DatasetAttributePanel;
import com.daltevex.application.info.distiller.v3.attributes.MapLayerPanel;
import com.daltevex.application.info.distiller.v3.attributes.MapSetupPanel;
import com.daltevex.application.info.distiller.v3.attributes.SummaryStep;
import com.daltevex.application.info.distiller.v3.attributes.WizardPanel;
import com.daltevex.application.info.distiller.v3.loader.FileLoader;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.MisFileFilter;
import com.daltevex.util.swing.MXFrame;
import com.daltevex.util.wizard.FileSelectionPage;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.Wizard;
import com.daltevex.util.wizard.WizardListener;

import java.io.File;

import javax.swing.JOptionPane;

class ReplaceDataListener implements WizardListener {
    final Wizard wizard;
    final FileSelectionPage loadingPage;
    final SummaryStep verificationPage;
    final MXFrame frame;
    final FileLoader loadingWizard;
    final DataSetupPanel generalPage;
    final DatasetAttributePanel listPage;
    final AttributeSelectionPanel2 parallelPage;
    final AttributeSelectionPanel tablePage;
    final MapLayerPanel mapPage;
    final MapSetupPanel similarityPage;
    final WizardPanel scatterPage;
    final ActionToolbar savePage;
    final PreviewAction exporter;
    final Distiller runner;

    ReplaceDataListener(Distiller runner, Wizard wizard, FileSelectionPage loadingPage, SummaryStep verificationPage, MXFrame frame, FileLoader loadingWizard, DataSetupPanel generalPage, DatasetAttributePanel listPage, AttributeSelectionPanel2 parallelPage, AttributeSelectionPanel tablePage, MapLayerPanel mapPage, MapSetupPanel similarityPage, WizardPanel scatterPage, ActionToolbar savePage, PreviewAction exporter) {
        this.runner = runner;
        this.wizard = wizard;
        this.loadingPage = loadingPage;
        this.verificationPage = verificationPage;
        this.frame = frame;
        this.loadingWizard = loadingWizard;
        this.generalPage = generalPage;
        this.listPage = listPage;
        this.parallelPage = parallelPage;
        this.tablePage = tablePage;
        this.mapPage = mapPage;
        this.similarityPage = similarityPage;
        this.scatterPage = scatterPage;
        this.savePage = savePage;
        this.exporter = exporter;
    }

    public void previous(NavigationEvent navigationevent) {
        wizard.showPage(this, loadingPage);
    }

    public void next(NavigationEvent navigationevent) {
        DistillerModel model;
        boolean replaceModel = false;
        // The verification page holds the current model, so null means this is the first file
        // loaded.
        final DistillerModel currentModel = verificationPage.getDataset();
        if (currentModel != null) {
            final int replace = JOptionPane.showConfirmDialog(frame, "Replace raw data with the one you selected?", runner.application.getName() + ": Replace", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            // A Yes/No dialog returns YES_OPTION for Yes, which equals OK_OPTION; No and closing
            // the dialog both leave replaceModel false.
            if (replace == JOptionPane.OK_OPTION) {
                replaceModel = true;
            } else {
                replaceModel = false;
            }
        } else {
            replaceModel = false;
        }


        // The loader's result is cast to DistillerModel, the type every page below expects.
        model = (DistillerModel) loadingWizard.getInfoModel();
        // Keep the current configuration and only swap its data
        if (replaceModel) {
            // The new data goes into the existing model, which then takes the new model's place,
            // so the settings made on later pages survive the reload.
            currentModel.setData(model.getData());
            model = currentModel;
        }

        // All pages receive the same model instance, so a change on one page is seen by the others
        // and by the save step.
        verificationPage.setDataset(model);
        generalPage.setDataset(model);
        listPage.setData(model.getData(), model.getListModel());
        // The parallel coordinates and similarity pages both read the model's parallel model.
        parallelPage.setData(model.getData(), model.getParallelModel());
        tablePage.setData(model.getData(), model.getTableModel());
        mapPage.setLayerModel(model);
        similarityPage.setData(model.getData(), model.getParallelModel(), model.getThemes());
        scatterPage.setStep(model);
        // The default output is the loaded file with its extension replaced by mis, e.g. data.xlsx
        // becomes data.mis.
        File f = FileHelper.replaceExtension(loadingWizard.getFile(), "mis");
        savePage.setFile(f, new MisFileFilter());
        exporter.setModel(model);
        // The PreviewAction gets the same file as the save page, so preview and save target the
        // same file.
        exporter.setFile(f);

        wizard.showPage(this, verificationPage);
    }
}
