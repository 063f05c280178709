/*
 * Fills one report row with the name, a prefixed status, an optional thumbnail, the distance from
 * the last cached device location and an own-report marker; bind looks up each view by id on every
 * call.
 */
package pl.norririo.treespot.featureReportProblem.list

import android.view.View
import android.widget.TextView
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.featureReportProblem.R
import pl.norririo.treespot.featureReportProblem.repository.Report

class ReportProblemViewHolder(itemView: View) :
    BaseViewHolder<Report>(itemView) {
    override fun bind(position: Int, entity: Report) {
        with(itemView.findViewById<TextView>(R.id.report_name)) { text = entity.name }
        with(itemView.findViewById<TextView>(R.id.report_status)) { text = "Status: ${entity.status}" }
        entity.thumbUrl?.load(itemView)?.loadInto(itemView.findViewById(R.id.report_image))
        val lastLocation = getLastCachedLocation()
        // Distance stays null when the cached location is not a Success, and LocationView receives
        // that null.
        val distance = (lastLocation as? LocationState.Success)?.location?.toLatLngAlt()
            ?.distanceToPoint(entity.position)
        itemView.findViewById<LocationView>(R.id.report_location_info).distance = distance
        val yourReport = itemView.findViewById<View>(R.id.your_report)
        // A null owned counts as not owned, so the marker is hidden.
        yourReport.setVisibilityBoolean(entity.owned ?: false)
    }
}
