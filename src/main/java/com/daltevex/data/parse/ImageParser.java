/*
 * Loads a BufferedImage from a string by trying sources in a fixed order: first the
 * ResourceLocator set through setResolver, if any, then a local file path, then a URL. The first
 * attempt that completes without an exception decides the result. When every attempt fails, a
 * ValueException carrying the last failure is thrown, unless the constructor parameter enabled
 * ignoreerrors, in which case null is returned. The resolver is mutable and is read on every
 * parse, so it has to be set before the parses it should affect.
 */
package com.daltevex.data.parse;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import com.daltevex.data.csv.ResourceLocator;

import lombok.SneakyThrows;

/**
 * Parses a BufferedImage object from a resource, file or URL string.
 */
public final class ImageParser
    implements ValueParser {

    /**
     * Null until setResolver is called. While it is null, loading skips straight to the file and
     * URL attempts.
     */
    private ResourceLocator resolver = null;

    private final boolean ignoreErrors;

    ImageParser( String param ) {
        // This is only a prefix test. For example, "ignoreerrors" and "ignoreerrors=true" both
        // enable it, while null or any other text keeps errors thrown.
        ignoreErrors = param != null && param.startsWith( "ignoreerrors" );
    }

    public final String getTypeName() {
        return "Image";
    }

    public final Class getValueClass() {
        return BufferedImage.class;
    }

    public final Object parse( String s ) {
        return loadImage( s );
    }

    public final void setResolver( ResourceLocator resolver ) {
        this.resolver = resolver;
    }

    @SneakyThrows
    private Image loadImage( String url ) {
        BufferedImage image = null;

        // A null input tries no source at all and returns null, even when errors are not ignored.
        if (url != null) {
            if (resolver != null) {
                try {
                    // The try-with-resources closes the stream even when decoding fails. Any
                    // exception, including one from open itself, moves on to the file attempt.
                    try (InputStream in = resolver.open( url )) {
                        image = ImageIO.read( in );
                    }
                } catch (Exception e) {
                    try {
                        image = ImageIO.read( new File( url ) );
                    } catch (Exception e2) {
                        try {
                            // Runs only after both the resolver and file attempts have failed. A
                            // plain path that is not a URL fails here with MalformedURLException.
                            image = ImageIO.read( new URL( url ) );
                        } catch (Exception e3) {
                            // cannot open resource, file or URL ==> not an image
                            if ( ! ignoreErrors ) {
                                throw new ValueException( "Invalid image value " + url, e3 );
                            }
                        }
                    }
                }
            } else {
                try {
                    image = ImageIO.read( new File( url ) );
                } catch (Exception e) {
                    try {
                        image = ImageIO.read( new URL( url ) );
                    } catch (Exception e2) {
                        // cannot open file or URL ==> not an image
                        if ( ! ignoreErrors  ) {
                            throw new ValueException( "Invalid image value " + url, e2 );
                        }
                    }
                }
            }
        }
        // Null when the input was null, when every source failed and errors are ignored, or when
        // ImageIO found no reader for data that did open.
        return image;
    }
}
