package pl.norririo.componentMainMap.features.mapRoute

import androidx.fragment.app.Fragment
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

/** A tap on a photo of the carousel opens the gallery from that photo on. */
class PhotoPagerItemClick(private val photos: List<PhotoWithDescription>, private val fragment: Fragment) : (Int) -> Unit {

    override fun invoke(position: Int) = GalleryScreen(photos.drop(position) + photos.take(position)).show(fragment.requireContext())
}
