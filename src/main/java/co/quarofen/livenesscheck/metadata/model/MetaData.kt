/*
 * Bundles a device's identity, Android version and installed app list with a location whose
 * coordinates default to 0.0.
 */
package co.quarofen.livenesscheck.metadata.model

/**
 * Only location is a var, so it can be replaced after construction while the other fields stay
 * fixed.
 */
data class MetaData(
    var location: Location,
    val deviceId: String,
    val deviceName: String,
    val androidVersion: String,
    val installedApps: ArrayList<String>
) {
    data class Location(
        val lat: Double = 0.0,
        val lng: Double = 0.0
    )
}
