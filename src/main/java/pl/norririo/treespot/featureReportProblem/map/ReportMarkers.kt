/*
 * Decides how Report items look on the clustered map. ReportIconGenerator picks the bitmap for
 * each item's pin, and ReportInfoWindowAdapter builds the view shown over a selected pin.
 */
package pl.norririo.treespot.featureReportProblem.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import library.admistad.pl.map_library.Clustering.DefaultIconGenerator
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.treespot.featureReportProblem.repository.Report

/** Report pins; the user's own reports in the theme's secondary colour. */
class ReportIconGenerator(context: Context) : DefaultIconGenerator<Report>(context) {
    /**
     * Lazy, so the pin bitmap is built once, when the first owned report is drawn, and then reused
     * for every owned report.
     */
    private val ownPin by lazy { pin(context.loadColorAttr(com.google.android.material.R.attr.colorSecondary), Color.BLACK) }

    /**
     * owned is nullable, so both false and null fall through to the default icon.
     */
    override fun getItemIcon(item: Report): Bitmap = if (item.owned == true) ownPin else super.getItemIcon(item)
}

/** A report's name and status over its pin. */
class ReportInfoWindowAdapter(context: Context) : AbstractClusterInfoAdapter<Report>(context) {
    /**
     * Builds a new vertical layout on each call, with the name above the status.
     */
    override fun getInfoContents(item: Report): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply { text = item.name })
        // The "Status: " label is a fixed string placed before the raw status value.
        addView(TextView(context).apply { text = "Status: ${item.status}" })
    }
}
