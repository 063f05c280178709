package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap

import androidx.fragment.app.Fragment

/**
 * Leaves the map uncovered while the route detail's bottom sheet is open.
 */
class EmptyFragment : Fragment()
