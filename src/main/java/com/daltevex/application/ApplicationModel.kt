package com.daltevex.application

import com.daltevex.license.LicenseModel

/**
 * Describes the application's identity and licensing, with every value nullable so a caller must
 * handle absent data.
 */
interface ApplicationModel {
    val name: String?

    val edition: String?

    val version: String?

    val versionModel: VersionModel?

    val copyright: String?

    val validity: LicenseModel.Validity?

    val expiration: LicenseModel.Expiration?

    var licenseModel: LicenseModel?
}
