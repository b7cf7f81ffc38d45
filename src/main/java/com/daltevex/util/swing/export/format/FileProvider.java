/*
 * Supplies a file value whose type F the implementer chooses.
 */
package com.daltevex.util.swing.export.format;

public interface FileProvider<F> {

    F getFile();

}
