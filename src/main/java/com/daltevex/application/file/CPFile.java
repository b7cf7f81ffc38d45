/*
 * Wraps a platform file object and exposes it through getNative.
 */
package com.daltevex.application.file;

public interface CPFile<File> {
    File getNative();
}
