package pl.norririo.componentMainMap.features.map.hud

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.FragmentMainMapHudBinding
import pl.norririo.componentMainMap.features.map.MainMapActions
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetEvent
import pl.norririo.componentMainMap.features.map.shared.animationSequenceForMapRoute
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean

/** The map's buttons, and the way back to a shown route that the camera has left. */
class MainMapHudFragment : Fragment(R.layout.fragment_main_map_hud) {
    private val hudViewModel: MainMapHudViewModel by sharedViewModel()
    private val mapViewModel: MainMapAndroidViewModel by sharedViewModel()
    private val userLocationViewModel: UserLocationViewModel by sharedViewModel()
    private val actions: MainMapActions by ParentActivityDelegate()
    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) userLocationViewModel.buttonClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentMainMapHudBinding.bind(view)
        binding.mainMapFilter.onClick { actions.openFiltering() }
        binding.mainMapFindingRoute.onClick { actions.toggleFindingRoute() }
        binding.mainMapLayers.onClick { hudViewModel.tileSelectionRequested() }
        binding.mainMapLocation.bind(userLocationViewModel, viewLifecycleOwner) {
            locationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        binding.mainMapReturnToRouteButton.onClick {
            mapViewModel.mapRoute.stateFlow.value.mapRoute?.let {
                mapViewModel.model.updateCamera(requireContext().animationSequenceForMapRoute(it.points))
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            hudViewModel.eventsFlow.collect { event ->
                when (event) {
                    is MainMapHudEvents.ButtonsVisibilityChanged -> binding.mapHudButtons.setVisibilityBoolean(event.visible)
                    is MainMapHudEvents.TileSelectionRequested -> showTilePicker(event)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mapViewModel.mapRoute.eventFlow.collect { event ->
                when (event) {
                    MapRouteWidgetEvent.RouteOutsideOfMapBounds -> binding.mainMapReturnToRouteButton.setVisibilityBoolean(true)
                    MapRouteWidgetEvent.RouteInsideMapBounds, is MapRouteWidgetEvent.MapRouteClosed ->
                        binding.mainMapReturnToRouteButton.setVisibilityBoolean(false)
                    else -> Unit
                }
            }
        }
    }

    private suspend fun showTilePicker(event: MainMapHudEvents.TileSelectionRequested) {
        val rows = hudViewModel.repository.getAll()
        val names = rows.map { it.name.get(requireContext()) }.toTypedArray()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.map_hud_layers)
            .setSingleChoiceItems(names, rows.indexOfFirst { it.id == event.currentId }) { dialog, which ->
                mapViewModel.newTile(rows[which])
                dialog.dismiss()
            }
            .show()
    }
}
