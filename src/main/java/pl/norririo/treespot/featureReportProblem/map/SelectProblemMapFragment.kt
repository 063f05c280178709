package pl.norririo.treespot.featureReportProblem.map

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.treespot.commonMap.BaseMapFragment
import pl.norririo.treespot.featureReportProblem.R
import pl.norririo.treespot.featureReportProblem.ReportProblemViewModel
import pl.norririo.treespot.featureReportProblem.list.navGraphViewModel

/**
 * The report form's place picker: a tap on the map sets the problem's position on the form's view
 * model and goes back to the form.
 */
class SelectProblemMapFragment : BaseMapFragment() {
    private val viewModel by navGraphViewModel<ReportProblemViewModel>(R.id.feature_report_problem)

    override val baseMapLayoutId: Int
        get() = R.layout.fragment_select_problem_map

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMapView().runOnMap { googleMap ->
            googleMap.setOnMapClickListener { latLng ->
                viewModel.addPosition(latLng.toLatLng())
                findNavController().popBackStack()
            }
        }
    }
}
