package com.daltevex.application.info.scope.v3.model;

import java.io.Serializable;

/**
 * Model listener that receives a notification when model has changed.
 */
public interface ModelListener extends Serializable {

}
