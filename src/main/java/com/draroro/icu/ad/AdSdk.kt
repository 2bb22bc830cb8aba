package com.draroro.icu.ad

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.Utils

/**
 * Stand-in for the ad network's SDK, which can't be had here: each ad is a plain placeholder that
 * the user sees. The ad switch is the "ad_switcher" flag that MineFragment writes.
 */
class AdSdk private constructor() {

    fun isAdOpen() = Utils.getApp().getSharedPreferences("config", 0).getBoolean("ad_switcher", false)

    fun showBanner(activity: Activity?, container: FrameLayout?) {
        val banner = TextView(activity ?: return)
        banner.text = "广告 Banner"
        banner.gravity = Gravity.CENTER
        banner.setBackgroundColor(Color.LTGRAY)
        banner.setPadding(0, 24, 0, 24)
        container?.addView(banner)
    }

    fun showNewInter(activity: Activity?) = Toast.makeText(activity, "插屏广告", Toast.LENGTH_SHORT).show()

    fun showReward(activity: Activity?) = Toast.makeText(activity, "激励视频广告", Toast.LENGTH_SHORT).show()

    companion object {
        private val instance = AdSdk()
        fun getInstance() = instance
    }
}
