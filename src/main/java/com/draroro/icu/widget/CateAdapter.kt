/*
 * Shows asset image paths as bare ImageViews, one per list entry.
 */
package com.draroro.icu.widget

import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class CateAdapter(private val list: List<String>) : RecyclerView.Adapter<CateAdapter.Holder>() {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Each bind opens the asset at that position and decodes it synchronously, closing the
        // stream after; a path not in assets throws.
        holder.image.context.assets.open(list[position]).use { holder.image.setImageBitmap(BitmapFactory.decodeStream(it)) }
    }
}
