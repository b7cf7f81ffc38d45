/*
 * Contract for a per-row filter where sources add or remove their hold on a row and listeners
 * learn when passing changes.
 */
package com.daltevex.application.info.scope.v3.filter;

import java.io.Serializable;

public interface FilterModel extends Serializable {

    public boolean isPassing(int row);

    public void addElement(Object object, int row);

    public void removeElement(Object object, int row);

    public int getPassingCount();

    public int getElementCount();

    public void addFilterListener(FilterListener filterListener);
}
