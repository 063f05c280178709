/*
 * Creates the report list's row holders: every item gets view type 0, and each holder wraps a
 * freshly inflated row_report layout.
 */
package pl.norririo.treespot.featureReportProblem.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.featureReportProblem.R
import pl.norririo.treespot.featureReportProblem.repository.Report

class ReportProblemViewHolderManager : ViewHolderManager<Report>() {
    /**
     * Inflates with attachToRoot false, so the parent supplies layout parameters but is not
     * changed.
     */
    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<Report> = ReportProblemViewHolder(
        inflater.inflate(R.layout.row_report, parent, false)
    )

    override fun getType(item: Report, position: Int): Int = 0
}
