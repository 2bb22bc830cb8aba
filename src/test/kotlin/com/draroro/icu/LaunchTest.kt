/*
 * Shared test helpers and a smoke test. launch and start build an activity through its whole
 * lifecycle. tap clicks a view and idles the main looper, and open returns the activity start the
 * tap caused. tree lists a view hierarchy in pre-order. LaunchTest starts the app from its
 * launcher intent, checks the fragment behind each tab and writes a PNG screenshot of each screen.
 */
package com.draroro.icu

import android.app.Activity
import android.content.Intent
import android.graphics.*
import android.os.Looper
import android.view.*
import androidx.fragment.app.FragmentActivity
import com.draroro.icu.main.*
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

inline fun <reified T : Activity> start(intent: Intent): T = Robolectric.buildActivity(T::class.java, intent).setup().get()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun Activity.tap(id: Int) = findViewById<View>(id).performClick().also { idle() }

fun Activity.open(id: Int): Intent = tap(id).let { shadowOf(this).nextStartedActivity }

fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: listOf())

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest {

    @Test
    fun launcherOpensHomeAndBottomBarSwitchesToProfile() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher activity is found from the manifest's launch intent, not named, then built
        // with that intent.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java), intent).setup().get()
        // A null tab checks the first page before any tap.
        for ((tab, page) in listOf(null to HotpotFragment::class, R.id.tab_mine to MineFragment::class)) {
            tab?.let { activity.tap(it) }
            assertTrue(page.isInstance(activity.supportFragmentManager.findFragmentById(R.id.container)))
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/${page.simpleName}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
