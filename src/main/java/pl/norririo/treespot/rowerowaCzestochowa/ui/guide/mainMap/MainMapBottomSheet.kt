package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet holding the route detail: hidden until a route is shown.
 */
class MainMapBottomSheet(private val view: View) {

    private val behavior get() = BottomSheetBehavior.from(view)

    fun setup(savedInstanceState: Bundle?) {
        behavior.isHideable = true
        if (savedInstanceState == null) hide()
    }

    fun show() {
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    fun hide() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
