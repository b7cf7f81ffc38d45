/*
 * Callback a ListDataSource runs for its updates; NameUpdater uses it to refresh action names.
 */
package com.daltevex.application.info.scope.v3.list;

public interface UpdateListener {


    void run ();


}
