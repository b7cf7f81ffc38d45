/*
 * Supplies one shared ApplicationModel instance for the application, whose name getter returns the
 * fixed string "TreeMap".
 */
package com.daltevex.application

import com.daltevex.license.LicenseModel

/**
 * As a Kotlin object it is created on first access and shared by every caller, with no constructor
 * call needed.
 */
object TreeMapApplicationModel : ApplicationModel {

    override val name: String?
        get() = "TreeMap"

    override val edition: String?
        get() = TODO("Not yet implemented")

    override val version: String?
        get() = TODO("Not yet implemented")

    override val versionModel: VersionModel?
        get() = TODO("Not yet implemented")

    override val copyright: String?
        get() = TODO("Not yet implemented")

    override val validity: LicenseModel.Validity?
        get() = TODO("Not yet implemented")

    override val expiration: LicenseModel.Expiration?
        get() = TODO("Not yet implemented")

    override var licenseModel: LicenseModel?
        get() = TODO("Not yet implemented")
        set(value) {}
}
