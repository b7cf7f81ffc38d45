/*
 * One shared instance for Java archives, accepting names ending in .jar in any letter case.
 */
package com.daltevex.common.file;

public final class JarFileType extends FileType {
    private static final JarFileType INSTANCE = new JarFileType();

    private JarFileType() {
        super("Java Archive", "jar");
    }

    public static JarFileType getInstance() {
        return INSTANCE;
    }
}
