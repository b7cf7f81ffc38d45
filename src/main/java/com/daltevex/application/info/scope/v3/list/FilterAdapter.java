/*
 * Package-private model listener that holds the selection states it was created for.
 */
package com.daltevex.application.info.scope.v3.list;

final class FilterAdapter implements ModelListener2
{

  final SelectionStates owner;

  FilterAdapter(SelectionStates listSelectionModel)
  {
    owner = listSelectionModel;
  }

}
