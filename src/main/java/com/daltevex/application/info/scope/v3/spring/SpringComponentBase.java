/*
 * Abstract SpringComponent subclass that adds no members of its own.
 */
package com.daltevex.application.info.scope.v3.spring;

public abstract class SpringComponentBase extends SpringComponent {
}
