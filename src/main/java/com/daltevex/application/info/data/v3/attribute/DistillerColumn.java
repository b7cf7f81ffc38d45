package com.daltevex.application.info.data.v3.attribute;

import com.daltevex.application.info.data.v3.layout.Filter2;

/**
 * A filter list on one data column, with its label and the order its values are listed in.
 */
public class DistillerColumn extends Filter2 implements DistillerItem {
    /**
     * Starts as "ascending"; setOrder stores whatever string it is given, including null, with no
     * check.
     */
    private String order = "ascending";

    public DistillerColumn(DistillerTree tree, int column) {
        super(tree, column);
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
