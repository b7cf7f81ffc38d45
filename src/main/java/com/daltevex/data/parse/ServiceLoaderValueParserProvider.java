/*
 * Asks each registered service provider in turn and returns the first non-null parser; when none
 * has one, it asks the shared parser registry.
 */
package com.daltevex.data.parse;

import java.util.ServiceLoader;

/**
 * Finds parsers first in the {@link ValueParserProvider}s registered as services, then in the
 * {@link ParserRegistry}.
 */
public final class ServiceLoaderValueParserProvider implements ValueParserProvider {
    /**
     * ServiceLoader finds providers lazily as it is iterated and keeps the ones it has created for
     * later lookups on this instance.
     */
    private final ServiceLoader<ValueParserProvider> providers = ServiceLoader.load(ValueParserProvider.class);

    public ValueParser tryGetParser(String typeName) {
        for (ValueParserProvider provider : providers) {
            ValueParser parser = provider.tryGetParser(typeName);
            if (parser != null) {
                return parser;
            }
        }
        return ParserRegistry.getInstance().tryGetParser(typeName);
    }

    public ValueParser getParser(String typeName) throws ClassNotFoundException, NoSuchMethodException {
        ValueParser parser = tryGetParser(typeName);
        // When no provider and no registry entry has a parser, the registry's getParser decides
        // the outcome and may throw.
        return parser != null ? parser : ParserRegistry.getInstance().getParser(typeName);
    }
}
