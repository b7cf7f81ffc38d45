/*
 * Serializable marker type with no methods, used for the listeners passed to
 * ListDataSource.addListener.
 */
package com.daltevex.application.info.scope.v3.list;

import java.io.Serializable;

public interface ModelListener2 extends Serializable {

}
