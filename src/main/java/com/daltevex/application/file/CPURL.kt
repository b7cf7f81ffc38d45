package com.daltevex.application.file

/**
 * Wrapper around a platform-specific URL.
 */
interface CPURL<URL> {
    /**
     * Null when nothing is wrapped.
     */
    val native: URL?
}
