package com.daltevex.util.messaging;

/**
 * Where the distiller's actions leave the messages they have for the user.
 */
public interface MessageSink {
}
