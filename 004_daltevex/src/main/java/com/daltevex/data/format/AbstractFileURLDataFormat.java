package com.daltevex.data.format;

public abstract class AbstractFileURLDataFormat implements FileURLDataFormat {

    public String toString() {
        return getType();
    }
}
