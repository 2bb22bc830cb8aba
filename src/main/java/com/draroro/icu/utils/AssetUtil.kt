/*
 * Parses assets/wallpaper.json with Gson into Wallpaper, eight lists of image asset paths, one per
 * category.
 */
package com.draroro.icu.utils

import android.content.Context
import com.google.gson.Gson

class Wallpaper(
    val ys: List<String>, val mx: List<String>, val dm: List<String>, val fj: List<String>,
    val xbsj: List<String>, val qlyx: List<String>, val jmds: List<String>, val hj: List<String>
)

object AssetUtil {
    /**
     * Reads and parses the file anew on every call.
     */
    fun getWallpaper(context: Context?): Wallpaper =
        context!!.assets.open("wallpaper.json").reader().use { Gson().fromJson(it, Wallpaper::class.java) }
}
