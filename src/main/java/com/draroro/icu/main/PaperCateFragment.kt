/*
 * Shows a two-column grid of wallpaper entries for one category. onCreate reads the category
 * number from the "img_type" argument. onCreateView may show an interstitial ad. onViewCreated
 * maps the number to one list from AssetUtil.getWallpaper and binds it to a CateAdapter. The top
 * bar gets a back button that closes the host activity.
 */
package com.draroro.icu.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draroro.icu.R
import com.draroro.icu.ad.AdNet
import com.draroro.icu.ad.AdSdk
import com.draroro.icu.utils.AssetUtil
import com.draroro.icu.widget.CateAdapter
import com.qmuiteam.qmui.widget.QMUITopBar

class PaperCateFragment : Fragment() {

    /**
     * Every branch of the when in onViewCreated assigns this, so it is set before the adapter is
     * attached.
     */
    private lateinit var findAdapter: CateAdapter
    var type = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments() throws if the fragment was created without a Bundle. A Bundle without
        // "img_type" gives 1.
        type = requireArguments().getInt("img_type", 1)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs every time the view is created, so a recreated view shows the interstitial again
        // unless AdNet.adLimit is true.
        if(!AdNet.adLimit){
            AdSdk.getInstance().showNewInter(activity)
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_find, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.skill_list).layoutManager =
            GridLayoutManager(context, 2)

        // Maps 1 to 8 onto the wallpaper lists, for example 3 to dm. Any other value, such as 0 or
        // 9, gives an empty grid instead of an error.
        when (type) {
            1 -> findAdapter = CateAdapter(AssetUtil.getWallpaper(activity).ys)
            2 -> findAdapter = CateAdapter(AssetUtil.getWallpaper(activity).mx)
            3 -> findAdapter = CateAdapter(AssetUtil.getWallpaper(activity).dm)
            4 -> findAdapter = CateAdapter(AssetUtil.getWallpaper(activity).fj)
            5 -> findAdapter = CateAdapter(AssetUtil.getWallpaper(activity).xbsj)
            6 -> findAdapter = CateAdapter(AssetUtil.getWallpaper(activity).qlyx)
            7 -> findAdapter = CateAdapter(AssetUtil.getWallpaper(activity).jmds)
            8 -> findAdapter = CateAdapter(AssetUtil.getWallpaper(activity).hj)
            else -> findAdapter = CateAdapter(ArrayList<String>())
        }
        requireView().findViewById<RecyclerView>(R.id.skill_list).adapter = findAdapter
        requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("精美壁纸")
        val backButton: ImageButton = requireView().findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton()
        backButton.setImageResource(R.drawable.back)
        // Finishes the whole host activity instead of popping a fragment back stack.
        backButton
            .setOnClickListener { activity?.finish() }
    }
}
