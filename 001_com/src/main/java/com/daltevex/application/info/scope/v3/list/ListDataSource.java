/*
 * Describes a flat sequence of layout entries by index, each with a kind, an argument and a name.
 * List entries also carry an Index and a FilterListModel. The data, filter and cursor models are
 * shared by all entries, and listeners can be told about updates.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.index.Index;

public interface ListDataSource
{

    String getName(int index);

    Index getIndex(int index);

    FilterListModel getFilterList(int index);

    int getCount();

    com.daltevex.application.info.scope.v3.model.DataModel getDataModel();

    com.daltevex.application.info.scope.v3.filter.FilterModel getFilterModel();

    com.daltevex.application.info.scope.v3.cursor.CursorState getCursorModel();

    String getArgument(int index);

    void addUpdateListener(UpdateListener updateListener);

    String getKind(int index);

}
