/*
 * Empty generic class with type parameter E; it declares no members.
 */
package com.daltevex.jide.coordinator;

public class ValueFilterFilterCoordinator<E> {
}
