/*
 * Serializable callback that receives a single no-argument refresh notification.
 */
package com.daltevex.application.info.scope.v3.list;

import java.io.Serializable;

public interface RefreshListener extends Serializable {
  void refresh();
}
