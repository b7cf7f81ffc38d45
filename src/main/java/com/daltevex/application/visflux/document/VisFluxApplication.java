package com.daltevex.application.visflux.document;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.document.DocumentBasedApplication;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.molap.persistence.DataSourceContent;
import com.daltevex.molap.persistence.DataSourcePersistence;

/**
 * Application document interface.
 */
public interface VisFluxApplication<Window, Component, F> extends DocumentBasedApplication<Window, Component, F, VisFluxDocument, VisFluxView<Component>> {

  /**
   * @return  application model
   */
  default ApplicationModel getApplicationModel() {
    // Every application of this interface reports the shared VisFlux model unless an
    // implementation overrides this default.
    return ApplicationModelFactory.VISFLUX;
  }

  /**
   * Creates a document of VisFlux application
   *
   * @param name  the name of document
   * @param url   the url of document
   * @param highDFactory  the High-D factory
   * @param dataSourceContent  the data source content
   * @param dataSourcePersistence  the data source persistence
   * @return  document
   */
  default VisFluxDocument createDocument(String name, String url, HighDFactory highDFactory, DataSourceContent dataSourceContent, DataSourcePersistence<F> dataSourcePersistence) {
    // The node, color and font type parameters are left as Object here, so callers only get the
    // raw document type back; the factory's data frame becomes the document's data.
    VisFluxDocument document = new VisFluxDocument<Object, Object, Object, F>(name, url, highDFactory, dataSourceContent, dataSourcePersistence);
    return document;
  }
}
