/*
 * Package-private model listener bound to the selection model that registers it.
 */
package com.daltevex.application.info.scope.v3.list;

final class SelectionAdapter implements ModelListener2
{

  final ListSelectionModel owner;

  SelectionAdapter(ListSelectionModel listSelectionModel)
  {
    owner = listSelectionModel;
  }

  
}
