/*
 * Builds a home screen whose tiles each open another screen. Three tiles open SubAct with a
 * "video_type" extra of 1, 2 or 3, five images open WebPage with a fixed link and an empty title,
 * and the banner image requests an interstitial ad. onCreateView inflates the layout, then
 * onViewCreated wires every listener and shows a banner ad in ad_container1. The camera button
 * lets the user reach CameraActivity only once the CAMERA permission is granted. A "reject" flag
 * stored in SPUtils decides whether to ask for the permission again or to open the app's system
 * settings page.
 */
package com.draroro.icu.main

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.draroro.icu.R
import com.draroro.icu.act.CameraActivity
import com.draroro.icu.act.SubAct
import com.draroro.icu.act.WebPage
import com.draroro.icu.ad.AdNet
import com.draroro.icu.ad.AdSdk
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout
import com.tbruyelle.rxpermissions3.RxPermissions

class HotpotFragment : Fragment() {

    /**
     * Counts reward ads started from the camera button. It only moves from 0 to 1 and is a plain
     * field, so a new fragment instance starts again at 0.
     */
    var cnt = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_v14, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both initEvent and the banner call depend on requireView(), which returns the layout
        // that onCreateView inflated, because onViewCreated runs after it.
        initEvent()
        AdSdk.getInstance()
            .showBanner(activity, requireView().findViewById<FrameLayout>(R.id.ad_container1))
    }

    private fun initEvent() {
        requireView().findViewById<ImageView>(R.id.banner).setOnClickListener {
            // Every tap on the banner image requests an interstitial, and nothing here limits how
            // often.
            AdSdk.getInstance().showNewInter(activity)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_func1).setOnClickListener {
            val intent = Intent(activity, SubAct::class.java)
            // The three SubAct tiles differ only in this value: 1, 2 or 3.
            intent.putExtra("video_type", 1)
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_func2).setOnClickListener {
            val intent = Intent(activity, SubAct::class.java)
            intent.putExtra("video_type", 2)
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_func3).setOnClickListener {
            val intent = Intent(activity, SubAct::class.java)
            intent.putExtra("video_type", 3)
            startActivity(intent)
        }
        requireView().findViewById<ImageView>(R.id.iv_func8).setOnClickListener {
            // The five image tiles from here on all follow one pattern: an empty "data:title" and
            // a fixed "data:link", with only the link differing. Because the launch goes through
            // context?., a tap after the fragment has detached does nothing.
            val intent = Intent(context, WebPage::class.java)
            intent.putExtra("data:title", "")
            intent.putExtra("data:link", "https://app.yinxiang.com/fx/d7f67094-8314-4b08-b6da-cc88d8a45324")
            context?.startActivity(intent)
        }
        requireView().findViewById<ImageView>(R.id.iv_func9).setOnClickListener {
            val intent = Intent(context, WebPage::class.java)
            intent.putExtra("data:title", "")
            intent.putExtra("data:link", "https://app.yinxiang.com/fx/85a7ca1d-9eb3-4fc2-9073-9e26002012b0")
            context?.startActivity(intent)
        }
        requireView().findViewById<ImageView>(R.id.iv_func7).setOnClickListener {
            val intent = Intent(context, WebPage::class.java)
            intent.putExtra("data:title", "")
            intent.putExtra("data:link", "https://app.yinxiang.com/fx/be213757-23b0-49af-a1ea-f8a070f1fec4")
            context?.startActivity(intent)
        }
        requireView().findViewById<ImageView>(R.id.iv_func6).setOnClickListener {
            val intent = Intent(context, WebPage::class.java)
            intent.putExtra("data:title", "")
            intent.putExtra("data:link", "https://app.yinxiang.com/fx/9a045117-cffc-425e-a0d6-8c227e2dcd01")
            context?.startActivity(intent)
        }
        requireView().findViewById<ImageView>(R.id.iv_func5).setOnClickListener {
            val intent = Intent(context, WebPage::class.java)
            intent.putExtra("data:title", "")
            intent.putExtra("data:link", "https://app.yinxiang.com/fx/188787d1-9169-4edb-b949-272ae8680c6f")
            context?.startActivity(intent)
        }

        requireView().findViewById<QMUIRoundFrameLayout>(R.id.btn_camera).setOnClickListener{
            // The reward ad is shown only on the first tap
            if(cnt == 0){
                // cnt is raised only when the ad is actually requested. If ads are closed or
                // AdNet.adLimit is set, a later tap tries again.
                if(AdSdk.getInstance().isAdOpen()
                    && !AdNet.adLimit){
                    cnt++
                    AdSdk.getInstance().showReward(activity)
                }
            }
            // The reward ad request does not stop this flow, so the permission check and the
            // camera launch run in the same tap.
            if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                QMUIDialog.MessageDialogBuilder(activity)
                    .setMessage("\u6b64\u529f\u80fd\u9700\u8981\u76f8\u673a\u6743\u9650\u62cd\u6444\u7167\u7167\u7247\u7528\u4e8e\u8bc6\u522b\u83dc\u54c1\uff0c\u662f\u5426\u6253\u5f00\u76f8\u673a\u6743\u9650\uff1f")
                    .addAction(QMUIDialogAction("\u53d6\u6d88") { dialog, _ -> dialog.dismiss() })
                    .addAction(QMUIDialogAction("\u786e\u5b9a") { dialog, _ ->
                        dialog.dismiss()
                        // "reject" reads as false while unset, so the first confirm always goes
                        // through the system permission request. After a denial has stored true,
                        // confirming opens the settings page instead of asking.
                        if (!SPUtils.getInstance().getBoolean("reject")) {
                            RxPermissions(requireActivity()).request(Manifest.permission.CAMERA).subscribe { granted ->
                                if (granted) {
                                    // Clearing the flag after a grant means that if the permission
                                    // is revoked later, the next confirm asks normally again.
                                    SPUtils.getInstance().put("reject", false)
                                    startActivity(
                                        Intent(activity, CameraActivity::class.java)
                                    )
                                }
                                if (!granted) {
                                    // Storing true here makes the next confirm skip the request
                                    // and open the app's settings page.
                                    SPUtils.getInstance().put("reject", true)
                                    ToastUtils.showShort("\u8bf7\u6253\u5f00\u76f8\u673a\u6743\u9650")
                                }
                            }
                        } else {
                            // The flag is not cleared on this path. Once the user grants the
                            // permission in settings, the isGranted check at the top sends the
                            // next tap straight to the camera.
                            AppUtils.launchAppDetailsSettings()
                        }
                    })
                    .create().show()
            } else {
                // When the permission is already granted, no dialog is shown.
                startActivity(Intent(activity, CameraActivity::class.java))
            }
        }
    }
}
