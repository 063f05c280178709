package pl.norririo.componentMainMap.features.map.navigation

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.FragmentMainMapNavigationBinding
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.navigationViewLibrary.NavigationPort
import pl.norririo.library.navigationViewLibrary.NavigationViewModel

/**
 * Turn-by-turn navigation, a page per command with the indicator under them. Back ends it and
 * reopens its route.
 */
class MainMapNavigationFragment : Fragment(R.layout.fragment_main_map_navigation) {
    private val navigationViewModel: NavigationViewModel by sharedViewModel()
    private val mapViewModel: MainMapAndroidViewModel by sharedViewModel()
    private val userLocationViewModel: UserLocationViewModel by sharedViewModel()
    private val port: NavigationPort by ParentActivityDelegate()
    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) userLocationViewModel.buttonClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentMainMapNavigationBinding.bind(view)
        val pager = binding.commandsPager
        val adapter = CommandsAdapter()
        pager.adapter = adapter
        binding.navigationUserLocationButton.bind(userLocationViewModel, viewLifecycleOwner) {
            locationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navigationViewModel.stopIfAlreadyStarted()
            // Popped first: a route reloaded at once from the cache opens its sheet right away.
            findNavController().popBackStack()
            mapViewModel.navigationClosed()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            navigationViewModel.stateFlow.collect { state ->
                state ?: return@collect
                if (adapter.state?.navigation !== state.navigation) {
                    port.setActiveCommands(state.navigation.landmarks)
                    port.zoomOutMap()
                }
                adapter.state = state
                adapter.notifyDataSetChanged()
                pager.setCurrentItem(state.currentIndex, true)
                binding.indicatorLayout.count = adapter.itemCount
                binding.indicatorLayout.selected = state.currentIndex
            }
        }
    }

    /** The current command's page also tells the distance left to it. */
    private class CommandsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var state: NavigationViewModel.State? = null

        override fun getItemCount() = state?.navigation?.landmarks?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            textSize = 18f
            setPadding(32, 16, 32, 16)
        }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val state = state ?: return
            val distance = state.distanceToCommand?.takeIf { position == state.currentIndex }
            (holder.itemView as TextView).text =
                state.navigation.landmarks[position].direction.description + (distance?.let { "\n$it" } ?: "")
        }
    }
}
