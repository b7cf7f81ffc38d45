/*
 * Shows an ImageModel's image stretched to the component's current size, and asks for the image's
 * own pixel size as its preferred size.
 */
package com.daltevex.util.awt;

import java.awt.Dimension;
import java.awt.Graphics;

public class ResizableImageView extends ImageView {
    public ResizableImageView(final ImageModel imageModel) {
        this.imageModel = imageModel;
    }

    ///////////////////////////////////////////////////////////
    // Painting
    ///////////////////////////////////////////////////////////

    public void paint(final Graphics g) {
        g.drawImage(imageModel.getImage(), 0, 0, getSize().width, getSize().height, this);
    }

    public Dimension getPreferredSize() {
        // Image returns -1 for a dimension not yet known, and this view, as observer, is told once
        // it is.
        return new Dimension(imageModel.getImage().getWidth(this), imageModel.getImage().getHeight(this));
    }

    private ImageModel imageModel;
}
