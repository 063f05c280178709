/*
 * Shows the steps of a report's history as a list. Each ReportHistory is wrapped in a HistoryRow,
 * HistoryList is the recycler view over those rows, and HistoryViewHolderManager creates a holder
 * for each row by inflating row_report_history. On every bind, HistoryViewHolder copies the
 * entry's date, status and text into that row's three text views.
 */
package pl.norririo.treespot.featureReportProblem.detail.history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportHistory
import pl.norririo.treespot.featureReportProblem.R

/** One step of a report's history as a row. */
data class HistoryRow(val history: ReportHistory)

/** The history of a report, oldest first. */
class HistoryList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<HistoryRow>(context, attrs)

class HistoryViewHolderManager : ViewHolderManager<HistoryRow>() {
    /**
     * attachToRoot is false because the recycler view adds the row view to parent itself.
     */
    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<HistoryRow> =
        HistoryViewHolder(inflater.inflate(R.layout.row_report_history, parent, false))

    /**
     * Returns one view type for every item, so all rows share the same layout and holder.
     */
    override fun getType(item: HistoryRow, position: Int): Int = 0
}

class HistoryViewHolder(itemView: View) : BaseViewHolder<HistoryRow>(itemView) {
    /**
     * The views are looked up again on each bind rather than kept. All three ids must exist in
     * row_report_history, or setting the text throws a NullPointerException.
     */
    override fun bind(position: Int, entity: HistoryRow) {
        itemView.findViewById<TextView>(R.id.history_date).text = entity.history.date
        itemView.findViewById<TextView>(R.id.history_status).text = entity.history.status
        itemView.findViewById<TextView>(R.id.history_text).text = entity.history.text
    }
}
