package pl.norririo.componentMainMap.features.filter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.features.filter.trip.MainMapTripFilterViewModel

/**
 * The map's filter screen: the trip filter tab with its clear and confirm actions. Confirming
 * applies the choice to the map and closes the screen; clearing resets and applies it.
 */
class MainMapFilterFragment : Fragment(R.layout.fragment_main_map_filter) {
    private val tripFilterViewModel: MainMapTripFilterViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.filter_clear).setOnClickListener {
            tripFilterViewModel.clearModifiers(tripFilterViewModel.defaultModifiers)
            tripFilterViewModel.confirm()
        }
        view.findViewById<View>(R.id.filter_confirm).setOnClickListener {
            tripFilterViewModel.confirm()
            findNavController().popBackStack()
        }
    }
}
