/*
 * Callback notified whenever a row switches between visible and hidden.
 */
package com.daltevex.application.info.scope.v3.filter;

public interface RowFilterListener
{

  public void filterChanged(RowFilterEvent event);

}
