/*
 * Marker interface with no members; implementing it only grants Java serialization.
 */
package com.daltevex.application.info.scope.v3.index;

import java.io.Serializable;

public interface Indexable extends Serializable {

}
