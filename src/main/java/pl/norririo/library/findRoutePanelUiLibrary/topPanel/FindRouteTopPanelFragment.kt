/*
 * Renders the view model's FindRouteTopPanelViewState into the panel and turns user input into
 * view model calls. One row is inflated per key of statesMap when the view is created. render then
 * shows or hides rows, fills fields that aren't being edited, rebuilds the search results only
 * when the search state changes, and rebuilds the status row every time. A rendering flag, set
 * while render runs, stops the focus and text listeners from sending programmatic changes back to
 * the model.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.findRoutePanelUiLibrary.databinding.FindRouteTopPanelBinding
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.status.FoundRouteInfo
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteTopPanelViewModel.Companion.DESTINATION
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteTopPanelViewModel.Companion.ORIGIN
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.setVisibilityBoolean

/**
 * The find-route panel over the map: a field for each point (typing searches, with "my location"
 * and "pick on the map" offered too), swap, add stop, and the status row with the routes found,
 * Cancel and Ready. A subclass provides the view model.
 */
abstract class FindRouteTopPanelFragment : Fragment() {

    /**
     * Read in onViewCreated and in every listener, so the subclass must have it ready by then.
     */
    abstract val model: FindRouteTopPanelViewModel

    private var viewBinding: FindRouteTopPanelBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window, !! throws
     * NullPointerException.
     */
    protected val binding: FindRouteTopPanelBinding get() = viewBinding!!

    private class PointRow(val view: View, val label: TextView, val text: EditText, val remove: View)

    /**
     * Keyed by the view model's point keys. Insertion order matches the order the rows were added
     * to pointsContainer.
     */
    private val rows = linkedMapOf<Int, PointRow>()

    /** The labels in front of the point fields. */
    protected val labels: List<View> get() = rows.values.map { it.label }

    /**
     * True only while render runs, so that listeners ignore changes made by render itself.
     */
    private var rendering = false
    /**
     * Reset to null in onViewCreated so that a new view rebuilds the results even if the search
     * state is unchanged.
     */
    private var lastSearchViewState: SearchViewState? = null

    /**
     * Starts disabled. renderSearchViewState enables it only while querying, so otherwise back
     * gets its normal handling.
     */
    private val endQueryCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = model.endQuery()
    }

    /**
     * Looks up, on each use, the first fragment of the activity's fragment manager that implements
     * the port. Fragments in child managers aren't searched, and with no match the camera simply
     * isn't moved.
     */
    private val mapPort: FindRoutePanelMapPort?
        get() = requireActivity().supportFragmentManager.fragments.firstNotNullOfOrNull { it as? FindRoutePanelMapPort }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FindRouteTopPanelBinding.inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, endQueryCallback)
        lastSearchViewState = null
        // Rows come only from the keys present right now. With no state yet there are no rows, and
        // keys added later get no row, so render skips them.
        model.stateData.value?.statesMap?.keys?.forEach { rows[it] = createRow(it) }
        binding.swapButton.onClick { model.swap() }
        binding.addStopButton.onClick { model.addStop() }
        binding.cancelButton.onClick { model.cancel() }
        binding.readyButton.onClick { model.ready() }
        // Observed after the rows exist, so the first delivered state finds them in place.
        model.stateData.observe(viewLifecycleOwner) { render(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The rows hold views of the destroyed layout; onViewCreated builds new ones.
        rows.clear()
        viewBinding = null
    }

    private fun createRow(key: Int): PointRow {
        // Inflated without attaching and then appended, so rows appear in the order of the state's
        // keys.
        val view = layoutInflater.inflate(R.layout.find_route_point_row, binding.pointsContainer, false)
        binding.pointsContainer.addView(view)
        val row = PointRow(view, view.findViewById(R.id.point_label), view.findViewById(R.id.point_text), view.findViewById(R.id.point_remove))
        // ORIGIN and DESTINATION get their own labels; every other key is labelled as a waypoint.
        row.label.setText(
            when (key) {
                ORIGIN -> R.string.find_route_origin
                DESTINATION -> R.string.find_route_destination
                else -> R.string.find_route_waypoint
            }
        )
        // Focusing selects the shown label, so typing replaces it instead of appending to it.
        row.text.setSelectAllOnFocus(true)
        // Focus gained from the user starts a query for this point.
        row.text.setOnFocusChangeListener { _, hasFocus -> if (hasFocus && !rendering) model.startQuery(key) }
        // Only typing in the focused field queries; a setText from render doesn't.
        row.text.onTextChanged { if (!rendering && row.text.hasFocus()) model.query(it) }
        row.remove.onClick { model.removePoint(key) }
        return row
    }

    private fun render(state: FindRouteTopPanelViewState) {
        rendering = true
        // Compared by equals, so state changes that don't affect search leave the result rows and
        // keyboard alone.
        if (state.searchViewState != lastSearchViewState) {
            lastSearchViewState = state.searchViewState
            renderSearchViewState(state.searchViewState)
        }
        // Keys without a row are skipped.
        state.statesMap.forEach { (key, point) ->
            val row = rows[key] ?: return@forEach
            row.view.setVisibilityBoolean(point.isVisible)
            // A focused field keeps what the user is typing; other fields show the selected
            // result's label, or empty.
            if (!row.text.hasFocus()) row.text.setText(point.selectedResult?.label?.get(requireContext()).orEmpty())
            // Waypoint rows always show remove. Origin and destination show it only once a point
            // is chosen, so an empty ORIGIN row has no remove button.
            row.remove.setVisibilityBoolean((key != ORIGIN && key != DESTINATION) || point.selectedResult != null)
        }
        // Add stop shows while any point row is still hidden, meaning a slot remains to reveal.
        binding.addStopButton.setVisibilityBoolean(state.statesMap.values.any { !it.isVisible })
        renderPanelState(state.panelState, state.selectedNavigationType)
        rendering = false
    }

    /** Shows the results of the query being typed, or hides them and the keyboard. */
    open fun renderSearchViewState(it: SearchViewState) {
        // Back ends the query only while one is active.
        endQueryCallback.isEnabled = it is SearchViewState.Querying
        binding.searchResults.setVisibilityBoolean(it is SearchViewState.Querying)
        // Rebuilt from scratch each time the search state changes.
        binding.resultsContainer.removeAllViews()
        if (it is SearchViewState.Querying) {
            // These two fixed entries always lead the list, ahead of the typed results.
            addResultRow(getString(R.string.find_route_my_location)) { model.selectUserLocation() }
            addResultRow(getString(R.string.find_route_select_on_map)) { model.selectOnMap() }
            it.results.forEach { result ->
                addResultRow(result.label.get(requireContext())) {
                    model.selectResult(result)
                    // Results without a position still get selected, but the camera doesn't move.
                    result.position?.let { position -> mapPort?.findRouteMapCamera?.show(listOf(position)) }
                }
            }
        } else {
            // Drops focus from every field, then hides the keyboard through the root's window
            // token.
            rows.values.forEach { row -> row.text.clearFocus() }
            requireContext().getSystemService(InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(binding.root.windowToken, 0)
        }
    }

    private fun addResultRow(text: String, click: () -> Unit) {
        binding.resultsContainer.addView(TextView(requireContext()).apply {
            this.text = text
            textSize = 16f
            setPadding(dip(16), dip(12), dip(16), dip(12))
            // Resolves the theme's selectable background so each result row shows touch feedback.
            setBackgroundResource(TypedValue().also {
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true)
            }.resourceId)
            onClick(click)
        })
    }

    private fun renderPanelState(panelState: FindRoutePanelState?, selected: NavigationType?) {
        binding.statusLayout.setVisibilityBoolean(panelState != null)
        binding.statusProgress.setVisibilityBoolean(panelState is FindRoutePanelState.Loading)
        binding.cancelButton.setVisibilityBoolean(panelState is FindRoutePanelState.Loading)
        binding.readyButton.setVisibilityBoolean(panelState is FindRoutePanelState.Success)
        // Emptied before the early return, so a null state leaves no stale route rows.
        binding.navigationTypes.removeAllViews()
        val text = when (panelState) {
            // A null state hides the status row and leaves its text untouched.
            null -> return
            is FindRoutePanelState.Loading -> panelState.text
            is FindRoutePanelState.Error -> panelState.text
            is FindRoutePanelState.Success -> panelState.text.also {
                (listOf(panelState.preferred) + panelState.others).distinctBy { info -> info.navigationType }
                    .forEach { info -> addRouteInfo(info, info.navigationType == selected) }
            }
        }
        binding.statusText.text = text.get(requireContext())
        // Error text uses the library's error colour; every other state uses dark grey.
        binding.statusText.setTextColor(
            if (panelState is FindRoutePanelState.Error) ContextCompat.getColor(requireContext(), R.color.find_route_error)
            else Color.rgb(33, 33, 33)
        )
    }

    private fun addRouteInfo(info: FoundRouteInfo, isSelected: Boolean) {
        val context = requireContext()
        // Looks up a string named navigation_type_ plus the type at runtime. getIdentifier returns
        // 0 when there is none, and then the raw type text is shown instead.
        val nameId = resources.getIdentifier("navigation_type_${info.navigationType.type}", "string", context.packageName)
        val name = if (nameId != 0) getString(nameId) else info.navigationType.type
        binding.navigationTypes.addView(TextView(context).apply {
            // Reads as name · distance · minutes.
            text = "$name · ${info.distance.toStringKmMetres()} · ${info.duration.toStringMinute()}"
            setPadding(dip(8), dip(8), dip(8), dip(8))
            // Only the currently selected type gets the highlight background.
            if (isSelected) setBackgroundColor(ContextCompat.getColor(context, R.color.find_route_selected_type))
            // Tapping a route asks the model to switch to its navigation type; the highlight
            // follows on the next render.
            onClick { model.changeNavigationType(info.navigationType) }
        })
    }
}
