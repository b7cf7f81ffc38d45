/*
 * Peeks at the first three bytes of the stream, then rewinds. It picks the charset from a matching
 * byte order mark and skips past the mark before wrapping the stream in a buffered reader.
 */
package com.daltevex.util.io;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads text in the charset that a byte order mark names (UTF-8, UTF-16 BE or LE), or else in the
 * charset given, by default UTF-8. The mark itself is skipped.
 */
public final class CharsetReader {
    private final InputStream input;
    private final Charset charset;

    public CharsetReader(File file) throws IOException {
        this(new FileInputStream(file));
    }

    public CharsetReader(InputStream input) {
        this(input, StandardCharsets.UTF_8);
    }

    public CharsetReader(InputStream input, Charset charset) {
        // Peeking needs mark and reset, so a stream without them is wrapped in a buffer that
        // supports both.
        this.input = input.markSupported() ? input : new BufferedInputStream(input);
        this.charset = charset;
    }

    public BufferedReader getReader() throws IOException {
        // A read limit of 3 covers exactly the bytes peeked below.
        input.mark(3);
        final int b0 = input.read();
        final int b1 = input.read();
        final int b2 = input.read();
        // Rewinding puts the peeked bytes back, so text without a mark is read from its first
        // byte.
        input.reset();
        Charset found = charset;
        int skip = 0;
        // read returns -1 at end of stream, so input shorter than a mark matches nothing and keeps
        // the given charset.
        if (b0 == 0xEF && b1 == 0xBB && b2 == 0xBF) {
            found = StandardCharsets.UTF_8;
            skip = 3;
        } else if (b0 == 0xFE && b1 == 0xFF) {
            found = StandardCharsets.UTF_16BE;
            skip = 2;
        } else if (b0 == 0xFF && b1 == 0xFE) {
            found = StandardCharsets.UTF_16LE;
            skip = 2;
        }
        // Drops only the mark bytes: 3 for UTF-8, 2 for UTF-16, 0 otherwise.
        input.skip(skip);
        return new BufferedReader(new InputStreamReader(input, found));
    }

    public BufferedReader createReader() throws IOException {
        return getReader();
    }
}
