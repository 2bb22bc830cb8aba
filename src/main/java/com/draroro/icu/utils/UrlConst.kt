/*
 * Gives the privacy page URL, an HTML file bundled in the app's assets.
 */
package com.draroro.icu.utils

object UrlConst {
    fun getAppPrivacy() = "file:///android_asset/privacy.html"
}
