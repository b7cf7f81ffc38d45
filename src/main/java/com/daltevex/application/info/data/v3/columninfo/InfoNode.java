/*
 * Marker type shared by the root and column nodes of the column-info tree.
 */
package com.daltevex.application.info.data.v3.columninfo;

public interface InfoNode {

}
