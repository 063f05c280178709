/*
 * Builds a fragment that shows photos in a ViewPager2, one full-size ImageView per page. A timer
 * can advance the pages while the view is resumed. PagerBuilder only stores the interval and hands
 * it to the fragment. The fragment reads the interval once, in onViewCreated. Photos and the click
 * listener are read each time a page binds, and load does not notify the adapter.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.norririo.library.photo_utils_library.Photo

/** Builds a photo carousel, optionally turning to the next photo every interval. */
class PagerBuilder {
    private var intervalMs: Long? = null

    /**
     * Passing scrollable false stores null, which turns the timer off whatever interval is given.
     */
    fun setScrollable(scrollable: Boolean, intervalMs: Long) = apply { this.intervalMs = intervalMs.takeIf { scrollable } }

    fun build() = PhotoPagerFragment().also { it.intervalMs = intervalMs }
}

class PhotoPagerFragment : Fragment() {
    internal var intervalMs: Long? = null
    private var photos: List<Photo> = emptyList()
    private var onItemClick: (Int) -> Unit = {}

    fun setOnItemClick(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    fun load(photos: List<Photo>) {
        this.photos = photos
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).apply {
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = photos.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    ImageView(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                ) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val image = holder.itemView as ImageView
                    // PhotoLoad tags the view with the photo, so a recycled page ignores a late
                    // result meant for an earlier photo.
                    photos[position].load(image).loadInto(image)
                    // The listener captures the position this page was bound at.
                    image.setOnClickListener { onItemClick(position) }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without an interval, no coroutine is started.
        val interval = intervalMs ?: return
        val pager = view as ViewPager2
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the loop when the view leaves RESUMED and restarts it on
            // return, so the delay starts over.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // With zero or one photo the loop never runs, which also keeps the modulo below
                // from dividing by zero.
                while (photos.size > 1) {
                    delay(interval)
                    // Wraps to the first page after the last one: with 3 photos, page 2 moves to
                    // 0.
                    pager.currentItem = (pager.currentItem + 1) % photos.size
                }
            }
        }
    }
}
