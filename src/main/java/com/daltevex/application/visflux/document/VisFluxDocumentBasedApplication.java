package com.daltevex.application.visflux.document;

/**
 * Document based application.
 *
 */
public interface VisFluxDocumentBasedApplication {

}
