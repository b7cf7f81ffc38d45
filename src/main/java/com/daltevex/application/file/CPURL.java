/*
 * Wraps a platform URL object and exposes it through getNative.
 */
package com.daltevex.application.file;

public interface CPURL<URL> {
    URL getNative();
}
