package com.draroro.icu.ad

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast.*
import com.blankj.utilcode.util.Utils

/** Stand-in for the ad network's SDK, which can't be had here: each ad is a plain placeholder that the user sees. */
class AdSdk private constructor() {

    fun isAdOpen() = Utils.getApp().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("ad_switcher", false)

    fun showBanner(activity: Activity?, container: FrameLayout?) {
        container?.addView(TextView(activity ?: return).apply {
            text = "广告 Banner"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.LTGRAY)
        })
    }

    fun showNewInter(activity: Activity?) = makeText(activity, "插屏广告", LENGTH_SHORT).show()

    fun showReward(activity: Activity?) = makeText(activity, "激励视频广告", LENGTH_SHORT).show()

    companion object {
        private val instance = AdSdk()
        fun getInstance() = instance
    }
}
