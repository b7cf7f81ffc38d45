package com.daltevex.application.info.data.v3.renderer;

import com.daltevex.application.info.data.v3.columninfo.InfoNode;

/**
 * A node of the table configuration: a group of columns or a column.
 */
public interface Item extends InfoNode {
}
