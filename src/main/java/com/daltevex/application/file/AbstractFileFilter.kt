package com.daltevex.application.file

import java.io.File
import java.net.URL
import java.util.Objects
import javax.swing.filechooser.FileFilter

/**
 * Defines a simple file filter that will filter files by extension.
 *
 *
 * <pre>
 * AbstractFileFilter filter = // create a new file filter
 */
abstract class AbstractFileFilter : FileFilter, java.io.FileFilter {

    /**
     * Defines if directories should be always acceptable or not. Default value
     * is true.
     */
    private var allowDirectories = true

    /**
     * Constructs an simple file filter.
     */
    constructor()

    /**
     * Constructs an simple file filter.
     *
     * @param allowDirectories Should directories should always be acceptable
     */
    constructor(allowDirectories: Boolean) {
        this.allowDirectories = allowDirectories
    }

    /**
     * Return extensions which defines this filter. This is the throws of the
     * extensions from which this file type will be filtered. Extension shall be
     * define without the '.' character. For example, we will define this file
     * type for png and jpe extension, the first element of the array will be
     * "png", the second element of the array will be "jpe".
     *
     * @return the list of extension which defines this file filter
     */
    open val extensions: Array<String?>
        get() = arrayOf(defaultExtension)

    /**
     * Return the extension that should be use by default.
     *
     * @return the default extension of this file filter
     */
    abstract val defaultExtension: String

    /**
     * Return the name of this filter.
     *
     * @return the name of this file filter
     */
    abstract val name: String

    /**
     * Return the description for this file type. The description is built
     * from the name of this filter followed by the extensions provided by
     * "getExtensions". The syntax of the description is:
     * name (*.extensions[0];*.extensions[1];...;*.extensions[n-1])
     * For example, if the name is Excel and the extensions are excel and xls,
     * the description returned will be :
     *
     * <pre>
     * Excel (*.excel;*.xls)
     *     *
     * @return A description
     */
    override fun getDescription(): String {
        return buildDescription(name)
    }

    /**
     * Accept directories (if allowed) and all files whose extension is one of
     * the extensions of this filter.
     */
    override fun accept(f: File): Boolean {
        // Directories are accepted without looking at their suffix, unless that was turned off in
        // the constructor.
        var accept: Boolean = f.isDirectory && allowDirectories
        if (!accept) {
            val extension: String? = FileHelper.getSuffix(f)

            // Extensions are compared ignoring case, so "PNG" matches "png". Null entries in the
            // extension list are skipped.
            for (ext in extensions) {
                if (extension != null && ext != null) {
                    accept = extension.compareTo(ext, ignoreCase = true) == 0
                    if (accept) {
                        return true
                    }
                }
            }
        }
        return accept
    }

    /**
     * Checks if a file accepts the given url.
     *
     * @param f the url given
     * @return true if the extension of the path is in the extensions array
     * of the file type, false otherwise
     */
    fun accept(f: URL?): Boolean {
        var accept = false
        if (f != null) {
            // Only the URL path is examined, so a query string or fragment never affects the
            // suffix.
            val extension: String? = FileHelper.getSuffix(f.path)

            for (ext in extensions) {
                if (extension != null && ext != null) {
                    accept = extension.compareTo(ext, ignoreCase = true) == 0
                    if (accept) {
                        return true
                    }
                }
            }
        }
        return accept
    }

    /**
     * Accepts all path which extension match one of the file type extension.
     *
     * @param f The path to accept
     * @return True if the path should be accepted by this file type
     */
    fun accept(f: String?): Boolean {
        var accept = false
        if (f != null) {
            // Null input, a missing suffix or an empty extension list all give false.
            val extension: String? = FileHelper.getSuffix(f)

            for (ext in extensions) {
                if (extension != null && ext != null) {
                    accept = extension.compareTo(ext, ignoreCase = true) == 0
                    if (accept) {
                        return true
                    }
                }
            }
        }
        return accept
    }

    /**
     * Accepts all path content type which match one of the file type content type.
     *
     * @param contentType A file content type (image/gif for example)
     * @return True if the file content type should be accepted by this file type
     * @todo The implementation is not done yet
     */
    fun acceptContentType(contentType: String?): Boolean {
        return false
    }

    /**
     * Two filters are equal when their names match, whatever their extensions. Filters sharing a
     * name, such as "Undefined", therefore count as the same map key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbstractFileFilter) return false
        return name == other.name
    }

    override fun hashCode(): Int {
        // Hashes only the name, matching equals.
        return Objects.hash(name)
    }

    /**
     * Builds the description from the name and the extensions. For example, name "Excel" with
     * extensions "excel" and "xls" gives "Excel (*.excel;*.xls)". A null extension appears as
     * "*.null".
     */
    fun buildDescription(name: String?): String {
        val buffer = StringBuffer(name)
        buffer.append(" (")

        var first = true
        for (s in extensions) {
            if (!first) buffer.append(";")
            buffer.append("*.")
            buffer.append(s)
            first = false
        }
        buffer.append(")")
        return buffer.toString()

    }

}
