/*
 * Wraps a native URL value; toString gives its text, or "null".
 */
package com.daltevex.application.file

abstract class AbstractURL<URL>(override val native: URL?) : CPURL<URL> {

    override fun toString(): String {
        return native.toString()
    }

}
