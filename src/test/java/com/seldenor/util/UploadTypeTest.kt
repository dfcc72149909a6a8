/*
 * Checks that UploadType.fromUrl picks the type whose path occurs in a URL, whatever the host and
 * query, and returns null when no type matches.
 */
package com.seldenor.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UploadTypeTest {
    @Test
    fun findsTheTypeWhosePathTheUrlHolds() {
        assertEquals(UploadType.ADD_TRUST_IMAGE, UploadType.fromUrl("https://photos.local/appphotos/addtrustbadge.php?x=1"))
        assertEquals(UploadType.UPLOAD_HOROSCOPE, UploadType.fromUrl("https://photos.local/appphotos/uploadhoroscope.php"))
        assertNull(UploadType.fromUrl("https://photos.local/other.php"))
    }
}
