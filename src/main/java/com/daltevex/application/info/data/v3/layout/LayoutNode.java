/*
 * Marker type for Container2 and Filter2; it declares no members.
 */
package com.daltevex.application.info.data.v3.layout;

public interface LayoutNode {

}
