package com.daltevex.visflux.layout;

/**
 * A panel that lays the nodes of a network out in the plane and draws its links between them.
 */
public interface NetworkLayoutPanel<Component> {

    /**
     * The toolkit component that shows the panel.
     */
    Component getNativeComponent();
}
