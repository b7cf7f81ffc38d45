package com.daltevex.application.visflux.document;

import com.daltevex.application.document.View;

/**
 * view.
 *
 * @param <Component>  component
 */
public interface VisFluxView<Component> extends View<Component, VisFluxDocument> {

}
