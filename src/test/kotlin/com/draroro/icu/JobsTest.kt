/*
 * Robolectric tests that drive the home and profile screens by tapping views, then check toasts,
 * started intents, dialogs and the database. HomeTest covers ads, category grids, web tiles, the
 * camera permission flow and photo storage. ProfileTest covers the hidden ad switch, about,
 * privacy, feedback, cache clearing, update and share. Every tap idles the main looper, so a
 * click's effects show on the next line.
 */
package com.draroro.icu

import android.Manifest.permission.CAMERA
import android.app.Activity.*
import android.content.Intent
import android.content.Intent.*
import android.content.pm.ResolveInfo
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS as SETTINGS
import android.webkit.WebView
import android.widget.*
import androidx.recyclerview.widget.*
import com.blankj.utilcode.util.SPUtils
import com.draroro.icu.act.*
import com.draroro.icu.ad.*
import com.draroro.icu.main.*
import com.draroro.icu.model.*
import com.draroro.icu.utils.*
import com.qmuiteam.qmui.layout.QMUIButton
import com.qmuiteam.qmui.widget.QMUITopBar
import java.io.File
import java.time.Duration
import org.greenrobot.eventbus.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.shadows.ShadowToast.*

fun loaded(page: WebPage): String = shadowOf(page.findViewById<WebView>(R.id.web)).lastLoadedUrl

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own freshly launched home
     * screen.
     */
    private val home = launch()
    private val camera = CameraActivity::class.java.name

    @Before
    fun setUp() {
        AdNet.adLimit = false
        // Empties the default SPUtils store so a reject flag left by one test cannot steer the
        // next.
        SPUtils.getInstance().clear()
    }

    private fun grid(sub: SubAct) = sub.findViewById<RecyclerView>(R.id.skill_list)

    @Test
    fun bannerShownAndTapShowsInterstitial() {
        assertEquals(1, home.findViewById<FrameLayout>(R.id.ad_container1).childCount)
        home.tap(R.id.banner)
        assertEquals("插屏广告", getTextOfLatestToast())
    }

    @Test
    fun tilesOpenTheirCategoryGrid() {
        val data = AssetUtil.getWallpaper(home)
        for ((type, images) in listOf(data.ys, data.mx, data.dm).withIndex()) {
            val sub = start<SubAct>(home.open(listOf(R.id.ll_func1, R.id.ll_func2, R.id.ll_func3)[type]))
            val grid = grid(sub)
            assertEquals(images.size, grid.adapter!!.itemCount)
            // The first cell's top-left pixel must equal that of the first asset decoded directly,
            // showing the grid keeps list order.
            val shown = ((grid.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap.getPixel(0, 0)
            assertEquals(BitmapFactory.decodeStream(home.assets.open(images[0])).getPixel(0, 0), shown)
            assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
            assertEquals("精美壁纸", sub.findViewById<QMUITopBar>(R.id.top_bar).title)
            // Toasts add up within a test, one per grid opened, so after tile type there are type
            // + 1.
            assertEquals(type + 1, shownToastCount())
            sub.tap(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back)
            assertTrue(sub.isFinishing)
        }
    }

    @Test
    fun adLimitStopsInterstitialAndUnknownTypeGivesEmptyGrid() {
        AdNet.adLimit = true
        // Type 9 is no known category, so the grid stays empty.
        assertEquals(0, grid(start(Intent().putExtra("video_type", 9))).adapter!!.itemCount)
        assertEquals(0, shownToastCount())
    }

    @Test
    fun webTilesOpenTheirLinks() {
        val links = listOf(R.id.iv_func5, R.id.iv_func6, R.id.iv_func7, R.id.iv_func8, R.id.iv_func9).map {
            // Each tile's started intent is launched as a WebPage, which must load exactly its
            // data:link.
            home.open(it).run { getStringExtra("data:link").also { link -> assertEquals(link, loaded(start(this))) } }
        }
        assertEquals(5, links.toSet().size)
    }

    @Test
    fun rewardAdOnlyOnFirstTapWithAdsOnAndCameraAtOnceWithPermission() {
        shadowOf(home.application).grantPermissions(CAMERA)
        home.tap(R.id.btn_camera)
        assertEquals(0, shownToastCount())
        // Turns ads on via the config preference that AdSdk.isAdOpen reads.
        home.getSharedPreferences("config", 0).edit().putBoolean("ad_switcher", true).commit()
        home.tap(R.id.btn_camera)
        home.tap(R.id.btn_camera)
        // Of the two taps with ads on, only the first shows the reward toast.
        assertEquals(1, shownToastCount())
        assertEquals("激励视频广告", getTextOfLatestToast())
        assertEquals(camera, shadowOf(home).nextStartedActivity.component!!.className)
    }

    private fun confirmDialog() {
        home.tap(R.id.btn_camera)
        // Confirms the newest dialog by clicking its last QMUIButton in view-tree order.
        ShadowDialog.getLatestDialog().window!!.decorView.tree().filterIsInstance<QMUIButton>().last().performClick()
        idle()
    }

    private fun askCamera(granted: Boolean): List<String?> {
        confirmDialog()
        // Replies to the pending request by its own code; 0 and -1 are PERMISSION_GRANTED and
        // PERMISSION_DENIED.
        home.onRequestPermissionsResult(shadowOf(home).lastRequestedPermission.requestCode, arrayOf(CAMERA), intArrayOf(if (granted) 0 else -1))
        idle()
        // Drains every started activity into class names; the sequence ends when
        // nextStartedActivity yields null.
        return generateSequence { shadowOf(home).nextStartedActivity }.map { it.component?.className }.toList()
    }

    @Test
    fun refusalSetsRejectThenConfirmOpensSettingsAndGrantOpensCamera() {
        assertFalse(camera in askCamera(false))
        assertTrue(SPUtils.getInstance().getBoolean("reject"))
        assertEquals(1, shownToastCount())
        // Gives the app-details settings intent for this package a handler so starting it can
        // resolve.
        shadowOf(home.packageManager).addResolveInfoForIntent(Intent(SETTINGS, Uri.parse("package:" + home.packageName)), ResolveInfo())
        confirmDialog()
        // With reject set, confirming opens that settings screen rather than asking again.
        assertEquals(SETTINGS, shadowOf(home.application).nextStartedActivity.action)
        SPUtils.getInstance().put("reject", false)
        assertTrue(camera in askCamera(true))
    }

    /**
     * Opens CameraActivity from the home button and answers the capture request it started with
     * the given code and data.
     */
    private fun capture(result: Int, data: Intent?) = start<CameraActivity>(home.open(R.id.btn_camera)).also {
        shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, result, data)
    }

    @Test
    fun photoIsKeptAsCacheFileWithRowAndCancelKeepsNothing() {
        shadowOf(home.application).grantPermissions(CAMERA)
        assertTrue(capture(RESULT_CANCELED, null).isFinishing)
        // TakePicturePreview reads the photo from the data extra, here an 8x8 bitmap.
        val camera = capture(RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        // single() shows the cancelled run wrote no row; the one non-empty JPEG in the cache must
        // be the file this row names.
        val row = DatabaseHelp.getHelp(camera).getDao(CacheFile::class.java).queryForAll().single()
        assertEquals(listOf(File(row.path!!)), camera.cacheDir.listFiles()!!.filter { it.name.endsWith(".jpg") && it.length() > 0 })
    }
}

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val mine = launch().also { it.tap(R.id.tab_mine) }

    /**
     * The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and that intent holds the shared
     * text.
     */
    private fun shared(chooser: Intent): String = chooser.getParcelableExtra<Intent>(EXTRA_INTENT)!!.getStringExtra(EXTRA_TEXT)!!

    /**
     * Advances the main looper clock 500 ms so work posted with that delay or less runs.
     */
    private fun waitDialog() = shadowOf(mine.mainLooper).idleFor(Duration.ofMillis(500))

    @Test
    fun fifthHeaderTapTurnsAdsOn() {
        repeat(4) { mine.tap(R.id.header) }
        assertFalse(AdSdk.getInstance().isAdOpen())
        mine.tap(R.id.header)
        assertTrue(AdSdk.getInstance().isAdOpen())
    }

    @Test
    fun aboutPrivacyAndFeedback() {
        val about = start<AboutActivity>(mine.open(R.id.m1)).window.decorView.tree().filterIsInstance<TextView>()
        assertEquals("冰箱陈列收纳\nv1.0", about.single().text)
        val privacy = mine.open(R.id.m2)
        val link = privacy.getStringExtra("data:link")!!
        assertTrue(mine.assets.open(link.removePrefix("file:///android_asset/")).available() > 0)
        assertEquals(link, loaded(start(privacy)))
        val feedback = start<FeedbackActivity>(mine.open(R.id.m3))
        feedback.tap(R.id.btn_submit)
        assertEquals(1, shownToastCount())
        feedback.findViewById<EditText>(R.id.et_feedback).setText("更多分类")
        assertEquals("更多分类", shared(feedback.open(R.id.btn_submit)))
    }

    @Test
    fun clearCacheEmptiesTableAndRestartsIds() {
        val dao = DatabaseHelp.getHelp(mine).getDao(CacheFile::class.java)
        // Rows get ids 1 and 2, so the final id check shows clearing restarts ids rather than only
        // deleting rows.
        repeat(2) { dao.create(CacheFile()) }
        val refreshes = object {
            var count = 0
            // EventBus finds this handler by its @Subscribe annotation and counts each
            // RefreshEvent.
            @Subscribe fun on(event: RefreshEvent) = count++
        }
        EventBus.getDefault().register(refreshes)
        mine.tap(R.id.m5)
        // Rows are gone right after the tap; the toast and event are checked after the wait.
        assertEquals(0, dao.countOf())
        waitDialog()
        EventBus.getDefault().unregister(refreshes)
        assertEquals("清理成功", getTextOfLatestToast())
        assertEquals(1, refreshes.count)
        assertEquals(1, CacheFile().also { dao.create(it) }.id)
    }

    @Test
    fun checkUpdateAndShare() {
        mine.tap(R.id.m4)
        waitDialog()
        assertEquals("当前为最新版本", getTextOfLatestToast())
        assertTrue(shared(mine.open(R.id.m6)).contains(mine.getString(R.string.app_name)))
    }
}
