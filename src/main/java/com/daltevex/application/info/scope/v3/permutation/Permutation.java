package com.daltevex.application.info.scope.v3.permutation;

import java.io.Serializable;

/**
 * An ordering of elements whose order can be changed by moving a single element to the front.
 */
public interface Permutation extends Serializable
{

  /**
   * @param index  Position index
   *
   * @return Returns the row at index position <code>index</code>.
   */
  public int getIndex(int index);

  public int size();

  /**
   * @param column the element to move to the front
   */
  public void moveToFront(int column);


}
