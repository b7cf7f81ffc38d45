package com.daltevex.util.file;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text stream in the character set it is written in: one its byte order mark names, else
 * UTF-8 when the text is valid UTF-8, else the given default (the platform's one if none).
 */
public class CharsetToolkit {

    /**
     * This is both the mark limit and the most bytes probed, so reset always finds the mark.
     */
    private static final int PROBE = 64 * 1024;

    private final InputStream in;
    private final Charset defaultCharset;

    public CharsetToolkit(InputStream in) {
        this(in, Charset.defaultCharset());
    }

    public CharsetToolkit(InputStream in, Charset defaultCharset) {
        // getReader needs mark and reset, so a stream without them is wrapped in a buffer.
        this.in = in.markSupported() ? in : new BufferedInputStream(in);
        this.defaultCharset = defaultCharset;
    }

    public CharsetToolkit(File file) throws IOException {
        this(new FileInputStream(file));
    }

    public CharsetToolkit(File file, Charset defaultCharset) throws IOException {
        this(new FileInputStream(file), defaultCharset);
    }

    /**
     * @return a reader of the stream in its character set, past any byte order mark
     */
    public Reader getReader() throws IOException {
        in.mark(PROBE);
        final byte[] buffer = new byte[PROBE];
        int length = 0;
        int n;
        // A single read may return fewer bytes, so the loop fills the probe until it is full or
        // the stream ends.
        while (length < PROBE && (n = in.read(buffer, length, PROBE - length)) > 0) {
            length += n;
        }
        in.reset();
        Charset charset = defaultCharset;
        int skip = 0;
        // Byte order marks are checked first and win over content detection.
        if (length >= 3 && (buffer[0] & 0xFF) == 0xEF && (buffer[1] & 0xFF) == 0xBB && (buffer[2] & 0xFF) == 0xBF) {
            charset = StandardCharsets.UTF_8;
            skip = 3;
        } else if (length >= 2 && (buffer[0] & 0xFF) == 0xFE && (buffer[1] & 0xFF) == 0xFF) {
            charset = StandardCharsets.UTF_16BE;
            skip = 2;
        } else if (length >= 2 && (buffer[0] & 0xFF) == 0xFF && (buffer[1] & 0xFF) == 0xFE) {
            charset = StandardCharsets.UTF_16LE;
            skip = 2;
        } else if (isUTF8(buffer, length)) {
            charset = StandardCharsets.UTF_8;
        }
        // After the reset, the mark bytes are skipped so the reader does not return them as a
        // character.
        for (int i = 0; i < skip; i++) {
            in.read();
        }
        // The reader wraps the stream, so closing the reader closes it, including one opened from
        // a file.
        return new InputStreamReader(in, charset);
    }

    /**
     * Whether the bytes hold multi-byte UTF-8 sequences and nothing that is not UTF-8; a sequence
     * cut at the end of the probe counts as valid.
     */
    private static boolean isUTF8(byte[] bytes, int length) {
        boolean multiByte = false;
        int i = 0;
        while (i < length) {
            final int b = bytes[i] & 0xFF;
            // The lead byte sets how many continuation bytes follow: 110xxxxx means 1, 1110xxxx
            // means 2, 11110xxx means 3. A stray continuation byte gives -1.
            final int following = b < 0x80 ? 0 : (b & 0xE0) == 0xC0 ? 1 : (b & 0xF0) == 0xE0 ? 2 : (b & 0xF8) == 0xF0 ? 3 : -1;
            if (following < 0) {
                return false;
            }
            for (int k = 1; k <= following; k++) {
                // Continuation bytes must be 10xxxxxx. For example, C3 A9 passes.
                if (i + k < length && (bytes[i + k] & 0xC0) != 0x80) {
                    return false;
                }
            }
            multiByte |= following > 0;
            i += following + 1;
        }
        // Pure ASCII returns false, so the default charset is used for it.
        return multiByte;
    }
}
