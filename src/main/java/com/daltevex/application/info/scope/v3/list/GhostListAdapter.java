/*
 * Package-private model listener that keeps a reference to the list adapter passed at
 * construction.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.model.ModelListener;

/*package*/ final class GhostListAdapter implements ModelListener
{

  final ListAdapter listAdapter;

  GhostListAdapter(ListAdapter listAdapter)
  {
    this.listAdapter = listAdapter;
  }


}
