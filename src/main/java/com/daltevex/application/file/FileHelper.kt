package com.daltevex.application.file

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.max
import org.apache.commons.io.FilenameUtils

/**
 * Stateless helpers for file names, suffixes and paths; names with no dot, or a null file, get the
 * defaults below instead of failing.
 */
object FileHelper {
    fun getSuffix(f: File?): String? {
        var suffix: String? = null
        if (f != null) {
            val s = f.path
            suffix = getSuffix(s)
        }

        return suffix
    }

    fun getSuffix(s: String): String? {
        var s = s
        var suffix: String? = null
        var i = s.lastIndexOf('.')
        // A dot at index 0 is a hidden-file prefix and a trailing dot has nothing after it, so
        // neither yields a suffix; ".bashrc" and "a." both give null.
        if (i > 0 && i < s.length - 1) {
            suffix = s.substring(i + 1).lowercase(Locale.getDefault())
            s = s.substring(0, i)
        }
        // Compressed names keep the inner extension too, so "data.CSV.gz" gives "csv.gz", but a
        // bare "x.gz" stays "gz".
        if (suffix != null && suffix == "gz") {
            i = s.lastIndexOf('.')
            if (i > 0 && i < s.length - 1) {
                suffix = s.substring(i + 1).lowercase(Locale.getDefault()) + '.' + suffix
            }
        }

        return suffix
    }

    fun hasSuffix(file: File, extension: String): Boolean {
        return file.name.endsWith("." + extension)
    }

    fun replaceSuffix(file: File?, suffix: String): File? {
        // A null file or a bare name gives a null parent, so the result is relative to the working
        // directory.
        val parent = if ((file != null && file.getParentFile() != null)) file.getParentFile() else null
        val name = if (file != null) file.name else "Untitled"
        return if (name.endsWith("." + suffix)) {
            file
        } else {
            val index = name.lastIndexOf(".")
            // Only a dot within the last five characters counts as an extension; "report.v2final"
            // is kept whole and gets ".csv" appended.
            if ((index > 0) && (name.length - index <= 5)) {
                File(parent, name.substring(0, index) + "." + suffix)
            } else {
                File(parent, "$name.$suffix")
            }
        }
    }

    fun addSuffix(name: String?, suffix: String): String {
        val name = name ?: "Untitled"
        return if (name.endsWith("." + suffix)) {
            name
        } else {
            "$name.$suffix"
        }
    }

    fun replaceSuffix(name: String?, suffix: String): String {
        val name = name ?: "Untitled"
        return if (name.endsWith("." + suffix)) {
            name
        } else {
            val index = name.lastIndexOf(".")
            // Unlike the File overload there is no length limit here, so any text after the last
            // non-leading dot is replaced.
            if (index > 0) {
                name.substring(0, index) + "." + suffix
            } else {
                "$name.$suffix"
            }
        }
    }

    fun removeSuffix(file: File, suffix: String): String {
        val name = file.name
        // Only the last dot is cut, which matters for multi-part suffixes: "a.tar.gz" with
        // "tar.gz" gives "a.tar".
        return if (name.endsWith("." + suffix)) {
            val index = name.lastIndexOf(".")
            name.substring(0, index)
        } else {
            name
        }
    }

    fun removeSuffix(file: File): String {
        val name = file.name
        return removeSuffix(name)
    }

    fun removeSuffix(name: String): String {
        // A leading-dot name such as ".profile" becomes the empty string.
        return if (name.contains(".")) {
            val index = name.lastIndexOf(".")
            name.substring(0, index)
        } else {
            name
        }
    }

    fun getName(path: String): String {
        return if (path.contains("\\") || path.contains("/")) {
            // Both separators are checked so Windows and Unix paths split the same way on any
            // platform.
            val index = max(path.lastIndexOf("\\"), path.lastIndexOf("/"))
            path.substring(index + 1)
        } else {
            path
        }
    }

    fun getPath(path: String): String {
        return if (path.contains("\\") || path.contains("/")) {
            val index = max(path.lastIndexOf("\\"), path.lastIndexOf("/"))
            // The separator itself is dropped; "/file" gives the empty string, and a name with no
            // separator comes back unchanged.
            path.substring(0, index)
        } else {
            path
        }
    }

    @Throws(IOException::class)
    fun copy(`in`: InputStream, out: OutputStream) {
        val BUFFER_SIZE = 256
        val buffer = ByteArray(BUFFER_SIZE)
        // Holding both monitors stops other code that syncs on the same streams from interleaving
        // with this copy; neither stream is closed.
        synchronized(`in`) {
            synchronized(out) {
                while (true) {
                    val bytesRead = `in`.read(buffer)
                    if (bytesRead == -1) {
                        break
                    }
                    out.write(buffer, 0, bytesRead)
                }
            }
        }
    }

    /**
     * Convert a target path to be relative to another given path. First looks on the filesystem
     * for files matching these paths. If no common path element is found and the target file
     * exists, returns the target's absolute path. Otherwise generates the relative path using
     * the common initial elements.
     *
     * @param targetPath the target path
     * @param basePath   the source path to use
     * @param pathSeparator the separator to use (/ or \\)
     * @return final relative path
     * @throws IllegalArgumentException if separator not valid or no common path element is found
     */
    fun getRelativePath(targetPath: String, basePath: String, pathSeparator: String): String {
        var targetPath = targetPath
        var basePath = basePath
        // A "file:/" URL prefix and every following slash are removed, leaving a path with no
        // leading slash.
        if (targetPath.lowercase().startsWith("file:/")) {
            targetPath = targetPath.substring(6)
            while (targetPath.startsWith("/")) {
                targetPath = targetPath.substring(1)
            }
        }
        if (basePath.lowercase().startsWith("file:/")) {
            basePath = basePath.substring(6)
            while (basePath.startsWith("/")) {
                basePath = basePath.substring(1)
            }
        }

        var tempS = basePath
        // The leading slash removed above is put back for Unix when that is what makes the file
        // exist; an existing file is swapped for its absolute path.
        while (true) {
            val baseF = File(tempS)
            if (baseF.exists() && baseF.isFile()) {
                basePath = baseF.absolutePath
                break
            }
            // With '/' as separator, retry with a leading '/' added
            if (pathSeparator == "/" && !tempS.startsWith("/")) {
                tempS = "/$tempS"
            } else {
                break
            }
        }

        tempS = targetPath
        while (true) {
            val targetF = File(tempS)
            if (targetF.exists() && targetF.isFile()) {
                targetPath = targetF.absolutePath
                break
            }
            if (pathSeparator == "/" && !tempS.startsWith("/")) {
                tempS = "/$tempS"
            } else {
                break
            }
        }


        var normalizedTargetPath = FilenameUtils.normalizeNoEndSeparator(targetPath)
        var normalizedBasePath = FilenameUtils.normalizeNoEndSeparator(basePath)

        if (pathSeparator == "/") {
            normalizedTargetPath = FilenameUtils.separatorsToUnix(normalizedTargetPath)
            normalizedBasePath = FilenameUtils.separatorsToUnix(normalizedBasePath)
        } else if (pathSeparator == "\\") {
            normalizedTargetPath = FilenameUtils.separatorsToWindows(normalizedTargetPath)
            normalizedBasePath = FilenameUtils.separatorsToWindows(normalizedBasePath)
        } else {
            throw IllegalArgumentException("Unrecognised dir separator '$pathSeparator'")
        }

        val baseParts =
            normalizedBasePath!!.split(Pattern.quote(pathSeparator).toRegex())
                .toTypedArray()
        val targetParts =
            normalizedTargetPath!!.split(Pattern.quote(pathSeparator).toRegex())
                .toTypedArray()

        // First get all the common elements. Store them as a string,
        // and also count how many of them there are.
        val common = StringBuilder()
        var commonIndex = 0
        while (commonIndex < targetParts.size && commonIndex < baseParts.size) {
            // Parts are compared after trimming whitespace and control characters, and the match
            // is case-sensitive.
            if (targetParts[commonIndex].trim { it <= ' ' } != baseParts[commonIndex].trim { it <= ' ' }) {
                break
            }
            common.append(targetParts[commonIndex].trim { it <= ' ' } + pathSeparator)
            commonIndex++
        }

        // With nothing in common, an existing target is returned as an absolute path instead of a
        // relative one.
        if (commonIndex == 0) {
            val ff = File(targetPath)
            if (ff.exists() && ff.isFile()) {
                return ff.absolutePath
            } else {
                // No single common path element. This most likely indicates differing drive letters, like C:\ and D:\.
                throw IllegalArgumentException(
                    "No common path element found for '$normalizedTargetPath' and '$normalizedBasePath'"
                )
            }
        }

        // Try to determine if common path accounts for a file or a directory first,
        // checking on filesystem. Common path was calculated from provided path,
        // that could not be existing files, so if not using a filesystem check
        // we presume provided basePath is referring a file
        var baseIsFile = true

        val baseResource = File(normalizedBasePath)
        if (baseResource.exists()) {
            baseIsFile = baseResource.isFile
        } else if (basePath.endsWith(pathSeparator)) {
            baseIsFile = false
        }

        val relative = StringBuilder()

        if (baseParts.size != commonIndex) {
            // A base file's own name is no level to climb, so one fewer "..": base "/a/b/c.txt"
            // and target "/a/d/e.txt" give "../d/e.txt".
            val numDirsUp = if (baseIsFile) (baseParts.size - commonIndex - 1) else (baseParts.size - commonIndex)

            for (i in 0..<numDirsUp) {
                relative.append(".." + pathSeparator)
            }
        }
        // The target equals the common prefix (or lies inside it), so there is no remaining path
        // beyond any parent-directory steps.
        if (common.length >= normalizedTargetPath.length) {
            return if (relative.isEmpty()) "." else relative.removeSuffix(pathSeparator).toString()
        }
        relative.append(normalizedTargetPath.substring(common.length))
        return relative.toString()
    }
}
