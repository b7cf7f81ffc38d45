/*
 * Marker type for HeaderGroup and HeaderColumn; it declares no members.
 */
package com.daltevex.application.info.data.v3.matrixheaders;

public interface HeaderNode {

}
