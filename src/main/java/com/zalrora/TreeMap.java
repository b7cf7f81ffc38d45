package com.zalrora;

/**
 * A treemap: a model and the view that draws it, as com.daltevex.treemap's, whose model can be
 * replaced.
 */
public interface TreeMap<Component, N, Row, Column, Color, Font> extends com.daltevex.treemap.TreeMap<Component, N, Row, Column, Color, Font> {
    TreeMapModel<N, Row, Column, Color, Font> getModel();

    void setModel(TreeMapModel<N, Row, Column, Color, Font> model);
}
