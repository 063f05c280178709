/*
 * Shows photos in a swipeable full-screen dialog, one pager page per photo, with the image above
 * its text. The adapter builds each page in code as a vertical LinearLayout whose child 0 is the
 * ImageView and child 1 the TextView, and onBindViewHolder relies on that order.
 * PhotoWithDescription pairs each photo with the text shown beneath it.
 */
package pl.norririo.treespot.treespotCommon.gallery

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription

data class PhotoWithDescription(val photo: Photo, val description: PhotoDescription)

/**
 * The photos full screen, one page each with its description and credit; back closes it.
 */
class GalleryScreen(private val photos: List<PhotoWithDescription>) {

    fun show(context: Context) {
        val pager = ViewPager2(context)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = photos.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LinearLayout(parent.context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // Height 0 with weight 1 gives the image all the space the caption leaves.
                    addView(ImageView(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
                    addView(TextView(context).apply { setTextColor(android.graphics.Color.WHITE) })
                }
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val page = holder.itemView as LinearLayout
                val item = photos[position]
                // The context here is show()'s parameter, not the holder's view context.
                item.photo.load(context).loadInto(page.getChildAt(0) as ImageView)
                (page.getChildAt(1) as TextView).text =
                    listOf(item.description.description, item.description.credit).filter { it.isNotEmpty() }.joinToString("\n")
            }
        }
        Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply { setContentView(pager) }.show()
    }
}
