/*
 * Serializable callback that receives ghost events from a selection support model.
 */
package com.daltevex.application.info.scope.v3.list;

import java.io.Serializable;

public interface GhostEventListener extends Serializable
{
  
  public void ghostEventChanged(GhostEvent event);
  
}
