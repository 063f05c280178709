package pl.norririo.treespot.commonUi

import android.content.res.ColorStateList
import com.google.android.material.bottomappbar.BottomAppBar
import pl.norririo.library.view_utils_library.loadColorAttr

/** Gives a screen's bottom bar the theme's primary colour, its icons the colour on it. */
fun BottomAppBar.prepareColor() {
    backgroundTint = ColorStateList.valueOf(context.loadColorAttr(com.google.android.material.R.attr.colorPrimary))
    navigationIcon?.setTint(context.loadColorAttr(com.google.android.material.R.attr.colorOnPrimary))
}
