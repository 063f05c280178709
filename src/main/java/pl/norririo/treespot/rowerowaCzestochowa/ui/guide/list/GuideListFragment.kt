/*
 * Builds one flat list of text rows whose source is picked by the KIND argument: events, articles,
 * or the categories of a CategoryType. Each Row carries its label and its own click action, so the
 * list renders only text and the click listener just runs the row's action. Loading runs in the
 * view lifecycle's coroutine scope, and the empty notice is set after the rows are submitted.
 */
package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.list

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.commonModel.model.ItemRowManager
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.getCategoryType
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.rowerowaCzestochowa.R
import pl.norririo.treespot.rowerowaCzestochowa.navigation.appNavigation
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.KIND
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.places.PlaceListFragment

/**
 * The events, the articles, or the categories of the CategoryType argument (a category opens its
 * places); a row opens its item.
 */
class GuideListFragment : Fragment(R.layout.fragment_guide_list) {
    /**
     * A label plus the navigation to run when tapped; ItemRowManager shows only text, so the
     * action travels with the row and no id lookup is needed on click.
     */
    private class Row(val text: String, val open: () -> Unit)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<BaseRecyclerView<Row>>(R.id.recycler_view)
        list.initialize(ItemRowManager { it.text }, LinearLayoutManager(requireContext()))
        list.onRowClickedListener { it.open() }
        /**
         * Launched in viewLifecycleOwner's scope so the load stops when the view is destroyed; the
         * empty notice is only decided once load returns, e.g. zero articles shows it.
         */
        viewLifecycleOwner.lifecycleScope.launch {
            val rows = load()
            list.submitList(rows)
            view.findViewById<View>(R.id.empty_list).isVisible = rows.isEmpty()
        }
    }

    /**
     * Any KIND other than "events" or "articles", including a missing one, falls through to
     * categories; a missing CategoryType argument defaults to PLACE.
     */
    private suspend fun load(): List<Row> = when (requireArguments().getString(KIND)) {
        "events" -> get<AppEventRepository>().getEvents(emptyList()).map {
            // listOfNotNull drops whichever of startDate and name is null, so an event without a
            // date shows just its name; otherwise the two are joined by two spaces.
            Row(listOfNotNull(it.startDate, it.name).joinToString("  ")) { appNavigation.openEventDetail(it.id) }
        }
        "articles" -> get<AppArticleRepository>().getArticles(emptyList()).map { Row(it.name) { appNavigation.openArticleDetail(it.id) } }
        else -> get<ModifierRepresentationRepository>().getCategories(requireArguments().getCategoryType() ?: CategoryType.PLACE).map {
            // A category row navigates within this nav graph to the places screen, passing its id
            // under CATEGORY_ID, which PlaceListFragment turns into a preselected category filter.
            Row(it.name) { findNavController().navigate(R.id.feature_places, bundleOf(PlaceListFragment.CATEGORY_ID to it.id)) }
        }
    }
}
