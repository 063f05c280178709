/*
 * Adapts the library find-route top panel to the main map screen, with all setup done once view
 * state is restored. The panel places its top guideline at the top padding the shared repository
 * publishes under its own key. On each layout change it reports back the height it covers below
 * that guideline, and it releases the key in onStop. Back presses, including the menu button,
 * notify the shared model, reset it and pop the navigation stack, unless the search view is
 * querying.
 */
package pl.norririo.componentMainMap.features.findRoute

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.ExternalPaddings
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.MainMapPaddingsHolder
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingKey
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingsRepository
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteTopPanelFragment
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick

class AppFindRouteTopPanelFragment : FindRouteTopPanelFragment() {

	private val paddingKey = PaddingKey("findRoutePanel")

	private val paddingHolder: MainMapPaddingsHolder by ParentActivityDelegate()

	private val paddings: PaddingsRepository get() = paddingHolder.paddings

	private val drawerMenuView: DrawerMenuView by ParentActivityDelegate()

	val lifecycleScope: LifecycleCoroutineScope get() = viewLifecycleOwner.lifecycleScope

	private val mapViewModel: MainMapAndroidViewModel by sharedViewModel()

	override val model: AppFindRouteTopPanelViewModel by sharedViewModel()

	private val popBackStackCallback = object : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			model.closedByBack()
			model.reset()
			findNavController().popBackStack()
		}
	}

	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)
		// Registering with the view lifecycle owner removes the callback when the view is
		// destroyed, so recreated views do not stack duplicate callbacks.
		requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, popBackStackCallback)
		// The guideline follows whatever top padding the repository publishes for this key, e.g. a
		// top of 48 puts it at 48 px.
		lifecycleScope.launchWhenCreated {
			paddings
				.observeFor(paddingKey)
				.collect { externalPaddings -> binding.topGuideLine.setGuidelineBegin(externalPaddings.top) }
		}

		labels.forEach { it.hideView() }
		// Only the part below the guideline is requested: a background height of 200 with the
		// guideline at 48 requests a top of 152.
		binding.findRouteTopPanelBackground.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
			paddings.requestAdditional(
				ExternalPaddings(
					top = view.height - binding.topGuideLine.guidelineBegin()
				),
				paddingKey
			)
		}

		binding.menuButton.onClick { requireActivity().onBackPressed() }

		lifecycleScope.launchWhenCreated {
			mapViewModel.model.eventFlow.collect { }
		}
	}

	// Back press is left to the search view while a query is being typed
	override fun renderSearchViewState(it: SearchViewState) {
		super.renderSearchViewState(it)
		popBackStackCallback.isEnabled = it !is SearchViewState.Querying
	}

	override fun onStop() {
		// Drops this panel's padding request; the next layout change after restart requests it
		// again.
		paddings.release(paddingKey)
		super.onStop()
	}

	/**
	 * The cast assumes the guideline sits directly in a ConstraintLayout; other layout params
	 * throw ClassCastException.
	 */
	private fun Guideline.guidelineBegin(): Int =
		(layoutParams as ConstraintLayout.LayoutParams).guideBegin
}
