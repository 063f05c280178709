/*
 * Gives typed access to the widgets of the find-route top panel layout. inflate inflates the
 * layout, casts its root to ConstraintLayout and hands it to the constructor. The constructor
 * looks up every widget once by id, so the references stay fixed for the life of the binding.
 */
package pl.norririo.library.findRoutePanelUiLibrary.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import pl.norririo.library.findRoutePanelUiLibrary.R

/**
 * The views of layout find_route_top_panel.
 */
class FindRouteTopPanelBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    val topGuideLine: Guideline = rootView.findViewById(R.id.top_guide_line)
    val findRouteTopPanelBackground: View = rootView.findViewById(R.id.find_route_top_panel_background)
    val menuButton: View = rootView.findViewById(R.id.menu_button)
    val pointsContainer: LinearLayout = rootView.findViewById(R.id.points_container)
    val swapButton: View = rootView.findViewById(R.id.swap_button)
    val addStopButton: TextView = rootView.findViewById(R.id.add_stop_button)
    /**
     * Holds statusProgress and statusText; the fragment hides the whole row when there is no panel
     * state.
     */
    val statusLayout: LinearLayout = rootView.findViewById(R.id.status_layout)
    val statusProgress: ProgressBar = rootView.findViewById(R.id.status_progress)
    val statusText: TextView = rootView.findViewById(R.id.status_text)
    val cancelButton: Button = rootView.findViewById(R.id.cancel_button)
    val readyButton: Button = rootView.findViewById(R.id.ready_button)
    /**
     * The fragment empties it and refills it with one row per found route on every render.
     */
    val navigationTypes: LinearLayout = rootView.findViewById(R.id.navigation_types)
    /**
     * Scrolling wrapper shown only while a query is active; its content is resultsContainer.
     */
    val searchResults: ScrollView = rootView.findViewById(R.id.search_results)
    val resultsContainer: LinearLayout = rootView.findViewById(R.id.results_container)

    /**
     * Returns the concrete ConstraintLayout, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * FindRouteTopPanelFragment calls this with attachToParent false and returns the root from
         * onCreateView.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FindRouteTopPanelBinding(inflater.inflate(R.layout.find_route_top_panel, parent, attachToParent) as ConstraintLayout)
    }
}
