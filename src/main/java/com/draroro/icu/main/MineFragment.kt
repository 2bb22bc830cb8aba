/*
 * Builds the profile screen: it sets the app name text and wires six image buttons to about, the
 * agreement web page, feedback, cache clearing, a version message and a plain-text share chooser.
 * A header tap counter writes "ad_switcher" into the private "config" preferences. Cache clearing
 * deletes every cache_file_info row and resets that table's sqlite_sequence entry. After 500 ms it
 * posts RefreshEvent to EventBus subscribers. The version button shows a loading dialog for 500 ms
 * and then a fixed message.
 */
package com.draroro.icu.main

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.draroro.icu.R
import com.draroro.icu.act.AboutActivity
import com.draroro.icu.act.FeedbackActivity
import com.draroro.icu.act.RefreshEvent
import com.draroro.icu.act.WebPage
import com.draroro.icu.model.CacheFile
import com.draroro.icu.model.DatabaseHelp
import com.draroro.icu.utils.UrlConst
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

import org.greenrobot.eventbus.EventBus

class MineFragment : Fragment() {

    /**
     * Header tap count. It is never reset, so it only rises for this fragment instance.
     */
    var cnt = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // With no context sp is null, taps are still counted, and nothing is written.
        val sp: SharedPreferences? = context?.getSharedPreferences("config", Context.MODE_PRIVATE)

        // Tapping the header five times turns on the ad switch
        requireView().findViewById<ConstraintLayout>(R.id.header).setOnClickListener{
            // From the fifth tap on, every tap rewrites the flag and toasts again. For example,
            // taps 5, 6 and 7 give three toasts.
            cnt++
            if (cnt >= 5) {
                sp?.edit()?.putBoolean("ad_switcher",true)?.apply()
                Toast.makeText(context, "移除限制", Toast.LENGTH_LONG).show()
            }
        }

        // Set in code, so it replaces whatever text the layout holds.
        requireView().findViewById<TextView>(R.id.tv_app_name).setText("冰箱陈列收纳")
        requireView().findViewById<ImageView>(R.id.m1).setOnClickListener {
            startActivity(Intent(activity, AboutActivity::class.java))
        }
        requireView().findViewById<ImageView>(R.id.m2).setOnClickListener {
            val intent  = Intent(activity, WebPage::class.java)
            intent.putExtra("data:title", "用户协议与隐私与政策")
            // The link comes from UrlConst, unlike the fixed links on the home screen.
            intent.putExtra("data:link", UrlConst.getAppPrivacy())
            startActivity(intent)
        }
        requireView().findViewById<ImageView>(R.id.m3).setOnClickListener {
            startActivity(
                Intent(activity, FeedbackActivity::class.java)
            )
        }
        requireView().findViewById<ImageView>(R.id.m5).setOnClickListener {
            val builder = QMUITipDialog.Builder(activity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("清理中...")
            val mDialog: QMUITipDialog = builder.create()
            mDialog.show()

            // The DAO is used only to run raw SQL, so the statements name the table directly.
            val cacheFileInfo = DatabaseHelp.getHelp(context).getDao(CacheFile::class.java)

            cacheFileInfo.executeRaw("delete from cache_file_info")
            // With seq at 0 and the table empty, SQLite's AUTOINCREMENT gives the next inserted
            // row id 1 again.
            cacheFileInfo.executeRaw("update sqlite_sequence SET seq = 0 where name ='cache_file_info'")

            // The statements above already ran on the main thread; the 500 ms delay only keeps the
            // loading dialog visible before RefreshEvent is posted to EventBus subscribers.
            Handler().postDelayed({
                // Handler() with no arguments binds to the looper of the thread that created it,
                // which is the main thread because click listeners run there. This lets the
                // dismiss and the toast touch the UI.
                mDialog.dismiss()
                Toast.makeText(activity, "清理成功", Toast.LENGTH_LONG).show()
                // RefreshEvent is built with no arguments, so subscribers must reload what they
                // need themselves.
                EventBus.getDefault().post(RefreshEvent())
            }, 500)
        }
        requireView().findViewById<ImageView>(R.id.m4).setOnClickListener {
            val builder = QMUITipDialog.Builder(activity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("检查中...")
            val mDialog: QMUITipDialog = builder.create()
            mDialog.show()
            // Uses the same 500 ms loading pattern as the cache button, but with no work done
            // first.
            Handler().postDelayed({
                mDialog.dismiss()
                Toast.makeText(activity, "当前为最新版本", Toast.LENGTH_LONG).show()
            }, 500)
        }
        requireView().findViewById<ImageView>(R.id.m6).setOnClickListener {
            val textIntent = Intent()
            // ACTION_SEND with type text/plain lets any app that accepts plain text appear in the
            // chooser, and the shared text is a fixed line.
            textIntent.action = Intent.ACTION_SEND
            textIntent.type = "text/plain"
            textIntent.putExtra(Intent.EXTRA_TEXT, "应用市场搜索《冰箱陈列收纳》下载体验")
            startActivity(Intent.createChooser(textIntent, "应用分享"))
        }
    }
}
