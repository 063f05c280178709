/*
 * Loads all saved routes once the view is created and shows them in the list, with an empty notice
 * or an error view as needed. The repository call is wrapped in runCatching so a database or
 * decoding failure shows the error view instead of crashing, and the progress indicator is hidden
 * after either outcome.
 */
package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.savedTrips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.rowerowaCzestochowa.databinding.FragmentSavedTripsListBinding
import pl.norririo.treespot.rowerowaCzestochowa.navigation.appNavigation
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.setUpMenuBar
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository

/** The routes the user saved; a row opens the route on the map. */
class SavedTripsFragment : Fragment() {
    private lateinit var binding: FragmentSavedTripsListBinding
    private val repository: SavedTripsRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSavedTripsListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpMenuBar(binding.bottomAppBar)
        // The cast needs each row's identity to be RouteIdentity.UUID, which holds for routes
        // rebuilt by SavedTripsRepository, since toRoute always creates that identity.
        binding.recyclerView.onRowClickedListener { appNavigation.openSavedTripDetail((it.identifier as RouteIdentity.UUID).uuid) }
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching { repository.getFullRoutes() }
                .onSuccess {
                    binding.recyclerView.submitList(it)
                    // Shown only on success; a failure leaves the empty notice as it was and shows
                    // the error view instead.
                    binding.emptyList.isVisible = it.isEmpty()
                }
                .onFailure { binding.errorView.isVisible = true }
            binding.savedTripsProgress.isVisible = false
        }
    }
}
