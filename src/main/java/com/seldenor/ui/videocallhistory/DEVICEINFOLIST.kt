/*
 * Immutable device record; all seven fields are Strings, and data-class equality compares every
 * field.
 */
package com.seldenor.ui.videocallhistory

data class DEVICEINFOLIST(
    val APPTYPE: String,
    val DEVICEID: String,
    val DEVICENAMENAME: String,
    val REGID: String,
    val SELECTED: String,
    val VOIPTOKEN: String,
    val WEBVIEWVERSION: String
)
