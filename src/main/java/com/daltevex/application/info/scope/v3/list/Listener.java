/*
 * Change callback without arguments; FilterState reports its changes through it.
 */
package com.daltevex.application.info.scope.v3.list;

public interface Listener {


    void changed();


}
