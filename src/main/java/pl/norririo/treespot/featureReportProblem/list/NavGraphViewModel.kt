package pl.norririo.treespot.featureReportProblem.list

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.navGraphViewModels
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin

/**
 * The view model shared by the destinations of the navigation graph [id], created by Koin.
 */
inline fun <reified VM : ViewModel> Fragment.navGraphViewModel(@IdRes id: Int): Lazy<VM> =
    navGraphViewModels(id) { koinViewModelFactory(getKoin()) }

fun koinViewModelFactory(koin: Koin) = object : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = koin.get(modelClass.kotlin)
}
