/*
 * Names SelectionState as the list model type here and adds no members.
 */
package com.daltevex.application.info.scope.v3.list;

public interface ScopeListModel extends SelectionState {
}
