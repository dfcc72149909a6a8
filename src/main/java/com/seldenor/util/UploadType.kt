package com.seldenor.util

/**
 * fromUrl matches by substring in declaration order, so no path should contain another.
 */
enum class UploadType(val uploadUrl: String) {
    ADD_PHOTO("/appphotos/addphoto.php"),
    ADD_TRUST_IMAGE("/appphotos/addtrustbadge.php"),
    ADD_VIDEO("/appvideos/addvideo.php"),
    UPLOAD_HOROSCOPE("/appphotos/uploadhoroscope.php");

    companion object {
        // First type whose upload path occurs in the given URL
        fun fromUrl(url: String): UploadType? = entries.find { url.contains(it.uploadUrl) }
    }
}
