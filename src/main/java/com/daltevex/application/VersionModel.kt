/*
 * Describes a version made of nullable major, minor, patch and build numbers that can be compared
 * with other versions, including null ones, and rendered as strings.
 */
package com.daltevex.application

interface VersionModel : Comparable<VersionModel?> {
    val major: Int?
    val minor: Int?
    val patch: Int?
    val build: Int?
    fun isEqualOrHigher(o: VersionModel?): Boolean
    val majorMinorPatchString: String?
    val buildString: String?
    val releaseDateString: String?
    val string: String?
    val stringUnderscore: String?
}
