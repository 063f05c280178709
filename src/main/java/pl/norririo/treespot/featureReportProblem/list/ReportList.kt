/*
 * Specializes BaseRecyclerView to Report rows; the two-argument constructor lets the view be
 * inflated from XML layouts.
 */
package pl.norririo.treespot.featureReportProblem.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.featureReportProblem.repository.Report

internal class ReportList(
    context: Context,
    attrs: AttributeSet?
) : BaseRecyclerView<Report>(context, attrs)
