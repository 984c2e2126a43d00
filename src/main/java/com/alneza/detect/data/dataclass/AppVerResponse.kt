/*
 * Immutable record of an app version entry: download URL, version strings, description, and Int
 * fields for force-update, platform and status.
 */
package com.alneza.detect.data.dataclass

data class AppVerResponse(
    val downloadUrl: String,
    val forceUpdate: Int,
    val platform: Int,
    val status: Int,
    val version: String,
    val versionDesc: String,
    val versionNo: String
)
