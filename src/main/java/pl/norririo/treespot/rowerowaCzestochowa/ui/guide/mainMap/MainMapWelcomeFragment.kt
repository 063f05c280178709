/*
 * Keeps the welcome panel and the map's padding in step through a MainMapPaddingsHolder taken from
 * the parent activity under the panel's own key. The panel applies the top padding the holder
 * reports, and on each layout reports its content height back as extra top space; onStop releases
 * the key so the map stops reserving that room.
 */
package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.ExternalPaddings
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.MainMapPaddingsHolder
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingKey
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.treespot.rowerowaCzestochowa.R

/**
 * The panel at the top of the map while nothing else is open; it sits below the system bars and
 * takes its height from the map.
 */
class MainMapWelcomeFragment : Fragment() {

    private val paddingKey = PaddingKey("welcome")
    private val paddingHolder: MainMapPaddingsHolder by ParentActivityDelegate()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_map_welcome, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            paddingHolder.paddings.observeFor(paddingKey).collect { view.setPadding(0, it.top, 0, 0) }
        }
        // Subtracts the applied top padding, so only the content height is requested, e.g. a 300
        // px tall view with 80 px padding requests 220.
        view.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            paddingHolder.paddings.requestAdditional(ExternalPaddings(top = bottom - top - view.paddingTop), paddingKey)
        }
    }

    override fun onStop() {
        paddingHolder.paddings.release(paddingKey)
        super.onStop()
    }
}
