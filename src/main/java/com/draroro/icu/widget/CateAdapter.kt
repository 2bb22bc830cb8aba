package com.draroro.icu.widget

import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** Grid items, each an ImageView showing one image from assets. */
class CateAdapter(private val list: List<String>) : RecyclerView.Adapter<CateAdapter.Holder>() {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(-1, parent.width * 8 / 9)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return Holder(image)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.image.context.assets.open(list[position]).use { holder.image.setImageBitmap(BitmapFactory.decodeStream(it)) }
    }
}
