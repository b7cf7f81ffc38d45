package com.daltevex.application.info.scope.v3.permutation;

/**
 * Keeps an ordering of 0..size-1 and its inverse: forward maps position to element, backward maps
 * element to position.
 */
public class MoveToFrontPermutation implements Permutation
{

  private final int[] forward;
  private final int[] backward;

  public MoveToFrontPermutation(int size)
  {
    forward = new int[size];
    backward = new int[size];
    for (int i = 0; i < size; i++)
    {
      forward[i] = i;
      backward[i] = i;
    }
  }

  /**
   * @param index  Position index
   *
   * @return Returns the row at index position <code>index</code>.
   */
  public int getIndex(int index)
  {
    return forward[index];
  }

  public int size()
  {
    return forward.length;
  }

  /**
   * @param column the element to move to the front
   */
  public void moveToFront(int column)
  {
    // Example with forward [2,0,1] and column 1: position is 2, forward becomes [1,2,0], and
    // elements 2 and 0 each move back one.
    int position = backward[column];
    System.arraycopy(forward, 0, forward, 1, position);
    forward[0] = column;
    // Only elements ahead of the moved one shift back a position; those behind it keep their
    // place.
    for (int i = 0; i < backward.length; i++)
    {
      if (backward[i] < position)
      {
        backward[i]++;
      }
    }
    backward[column] = 0;
  }
}
