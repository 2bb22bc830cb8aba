package com.draroro.icu

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View.MeasureSpec
import androidx.fragment.app.FragmentActivity
import com.draroro.icu.main.HotpotFragment
import com.draroro.icu.main.MineFragment
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Starts the app as a user does, from its launcher entry, and draws each tab to target/. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest {

    @Test
    fun launcherOpensHomeAndBottomBarSwitchesToProfile() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get() as FragmentActivity
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is HotpotFragment)
        draw(activity, "home")
        activity.tap(R.id.tab_mine)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MineFragment)
        draw(activity, "profile")
    }

    private fun draw(activity: Activity, name: String) {
        val view = activity.window.decorView
        view.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY))
        view.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
