/*
 * Saves a serializable object in a preferences subtree and reads it back. putObject serializes the
 * value with Java serialization and stores the bytes in a child node named by the key. The bytes
 * go in as consecutive pieces "0", "1" and so on, plus a "pieces" count, and the node is then
 * flushed. getObject reads that count, joins the pieces in order and deserializes them, giving
 * null if the node, any piece or the count is missing.
 */
package com.daltevex.resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Stores serializable objects in preferences. The serialized bytes go into a child node named after the
 * key, split into numbered pieces because one preference value is limited in length.
 */
public final class PreferencesHelper {

    /**
     * putByteArray stores bytes Base64-encoded, which makes them 4/3 as long, so 3/4 of the value
     * limit is the most a piece may hold. With the limit of 8192 that is 6144 bytes, and a
     * 10000-byte object becomes pieces of 6144 and 3856 bytes.
     */
    private static final int PIECE_LENGTH = Preferences.MAX_VALUE_LENGTH * 3 / 4;

    private PreferencesHelper() {
    }

    public static void putObject(Preferences preferences, String key, Object value) throws IOException, BackingStoreException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        byte[] data = bytes.toByteArray();
        Preferences node = preferences.node(key);
        // Clears the node so that no piece of an earlier, longer value stays behind.
        node.clear();
        int pieces = 0;
        for (int offset = 0; offset < data.length; offset += PIECE_LENGTH) {
            node.putByteArray(Integer.toString(pieces++), Arrays.copyOfRange(data, offset, Math.min(data.length, offset + PIECE_LENGTH)));
        }
        node.putInt("pieces", pieces);
        node.flush();
    }

    /**
     * @return the object stored under key, or null when there is none
     */
    public static Object getObject(Preferences preferences, String key) throws IOException, ClassNotFoundException, BackingStoreException {
        if (!preferences.nodeExists(key)) {
            return null;
        }
        Preferences node = preferences.node(key);
        int pieces = node.getInt("pieces", 0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < pieces; i++) {
            byte[] piece = node.getByteArray(Integer.toString(i), null);
            if (piece == null) {
                return null;
            }
            bytes.write(piece);
        }
        if (pieces == 0) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return in.readObject();
        }
    }
}
