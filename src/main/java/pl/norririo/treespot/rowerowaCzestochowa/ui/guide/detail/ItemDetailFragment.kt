/*
 * Shows one guide item, picked by the fragment's arguments, on a single detail layout.
 * onViewCreated wires clicks and starts a coroutine tied to the view's lifecycle. load queries the
 * repositories and builds one Shown value, then render writes it into the binding, so no view
 * changes until all data has arrived. A slug takes precedence over an id, and the kind argument
 * selects event or article, with any other value treated as a place.
 */
package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.guide.extensions.getSlug
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.rowerowaCzestochowa.R
import pl.norririo.treespot.rowerowaCzestochowa.databinding.FragmentPlaceDetailBinding
import pl.norririo.treespot.rowerowaCzestochowa.navigation.appNavigation
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.KIND
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

/**
 * A guide item (place, event or article by its id; a page by its slug): name, category, photos,
 * facts, description, and for a place its events and the routes through it.
 */
class ItemDetailFragment : Fragment() {
    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var binding: FragmentPlaceDetailBinding
    private val places: AppPlaceRepository by inject()
    private val events: AppEventRepository by inject()
    private val articles: AppArticleRepository by inject()
    private val trips: AppTripRepository by inject()
    private val categories: ModifierRepresentationRepository by inject()

    /**
     * Everything one item shows, built by load. Each fact is a line of text with an optional click
     * action. The lists default to empty, so pages and articles show no events or routes.
     */
    private class Shown(
        val name: String,
        val category: String?,
        val photos: List<Photo>,
        val description: HtmlDescription,
        val facts: List<Pair<String, (() -> Unit)?>> = emptyList(),
        val events: List<AppEvent> = emptyList(),
        val trips: List<AppTrip> = emptyList()
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPlaceDetailBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.sideMenu.onClick { (activity as? DrawerMenuView)?.openMenu() }
        // The row listeners are set before loading starts, so rows open their details as soon as
        // they appear.
        binding.eventsInPlace.onRowClickedListener { appNavigation.openEventDetail(it.id) }
        binding.relatedRoutes.onRowClickedListener { appNavigation.openTripDetail(it.id) }
        // The view lifecycle scope cancels the load when the view is destroyed, so render never
        // writes into a binding whose view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            val shown = load()
            binding.progress.isVisible = false
            // The progress indicator is hidden in both cases; a null result puts the error text in
            // the title instead.
            if (shown == null) binding.titleLayout.name.setText(R.string.error_occurred) else render(shown)
        }
    }

    private suspend fun load(): Shown? {
        val arguments = requireArguments()
        // A slug means a page, and the id and kind are not read. A missing page returns null,
        // which shows the error.
        arguments.getSlug()?.let { slug -> return articles.getPage(slug)?.let { Shown(it.name, null, it.photos, it.description) } }
        // listOfNotNull turns a missing item id into an empty id list rather than a null; each
        // branch below uses only the first item its query returns.
        val id = listOf(ItemModifier.Ids(listOfNotNull(arguments.getItemId())))
        return when (arguments.getString(KIND)) {
            "event" -> events.getEvents(id).firstOrNull()?.let { event ->
                val place = event.placeId?.let { places.getPlaces(listOf(ItemModifier.Ids(listOf(it)))).firstOrNull() }
                // Without a start date the event shows no date line; a missing end date fills the
                // second slot with an empty string.
                val dates = event.startDate?.let { getString(R.string.guide_event_dates, it, event.endDate.orEmpty()) }
                // The date line has no action, while the place line, present only when the event's
                // place was found, opens that place's detail.
                val facts = listOfNotNull(dates?.to(null), place?.let { it.name to { appNavigation.openPlaceDetail(it.id) } })
                Shown(event.name, categoryName(CategoryType.EVENT, event.categoryId), event.photos, event.description, facts)
            }
            "article" -> articles.getArticles(id).firstOrNull()?.let {
                Shown(it.name, categoryName(CategoryType.ARTICLE, it.categoryId), it.photos, it.description)
            }
            else -> places.getPlaces(id).firstOrNull()?.let { place ->
                val inPlace = listOf(ItemModifier.InPlace(place.id))
                // The address line has no action, and the website line opens the URL in a browser;
                // either is left out when the place lacks it.
                val facts = listOfNotNull(place.address?.to(null), place.www?.let { it.url to { it.openInBrowser(requireContext()) } })
                // A place also gets the events and trips filtered by InPlace, each loaded in turn
                // before anything is rendered.
                Shown(
                    place.name, categoryName(CategoryType.PLACE, place.categoryId), place.photos, place.description, facts,
                    events.getEvents(inPlace), trips.getTrips(inPlace)
                )
            }
        }
    }

    /**
     * Loads all categories of the type and picks the one with the matching id; null when none
     * matches, which leaves the category text empty.
     */
    private suspend fun categoryName(type: CategoryType, id: Int) = categories.getCategories(type).firstOrNull { it.id == id }?.name

    private fun render(shown: Shown) = with(binding) {
        titleLayout.name.text = shown.name
        titleLayout.category.text = shown.category
        shown.description.loadToTextView(placeDescription)
        // Each fact adds a new TextView to infoLayout with 4dp of vertical padding, clickable only
        // when it carries an action.
        shown.facts.forEach { (text, open) ->
            infoLayout.addView(TextView(requireContext()).apply {
                this.text = text
                setPadding(0, dip(4), 0, dip(4))
                open?.let { action -> onClick(action) }
            })
        }
        eventsInPlace.submitList(shown.events)
        // The labels are hidden when their lists are empty, so no heading appears over an empty
        // list.
        eventsInPlaceLabel.isVisible = shown.events.isNotEmpty()
        relatedRoutes.submitList(shown.trips)
        relatedRoutesLabel.isVisible = shown.trips.isNotEmpty()
        placePhotoPagerContainer.isVisible = shown.photos.isNotEmpty()
        // The pager is added as a child fragment only when there are photos, and replace keeps a
        // single pager in the container.
        if (shown.photos.isNotEmpty()) {
            childFragmentManager.beginTransaction()
                .replace(R.id.place_photo_pager_container, PagerBuilder().build().apply { load(shown.photos) })
                .commit()
        }
    }
}
