package com.daltevex.util.error;

/**
 * An object whose errors are reported to an {@link ErrorOutput}.
 */
public interface ErrorProne {
}
