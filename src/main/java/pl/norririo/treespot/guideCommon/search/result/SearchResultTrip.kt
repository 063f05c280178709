/*
 * Trip search hit keeping the item id; name, photo and nullable position go to SearchResult
 * unchanged.
 */
package pl.norririo.treespot.guideCommon.search.result

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.guideCommon.item.ItemId

class SearchResultTrip(val id: ItemId, name: String, photo: Photo, position: LatLng?) : SearchResult(name, photo, position)
