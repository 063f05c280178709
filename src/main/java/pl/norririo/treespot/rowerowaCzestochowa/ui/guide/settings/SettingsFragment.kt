/*
 * Binds two checkboxes straight to ApplicationPreferences, writing on every toggle with no save
 * step, and wires four rows to AppNavigation actions through an id-to-action map.
 */
package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.settings

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.rowerowaCzestochowa.R
import pl.norririo.treespot.rowerowaCzestochowa.navigation.appNavigation

/** The user's preferences, and the app's pages and problem reports. */
class SettingsFragment : Fragment(R.layout.fragment_settings) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val preferences = ApplicationPreferences()
        view.findViewById<CheckBox>(R.id.settings_high_contrast).apply {
            isChecked = preferences.highContrastEnabled
            setOnCheckedChangeListener { _, checked -> preferences.highContrastEnabled = checked }
        }
        view.findViewById<CheckBox>(R.id.settings_segment_tip).apply {
            // Inverted: a checked box means the tip should still show, so checking stores
            // wasTutorialSeen = false and unchecking marks it as seen.
            isChecked = !preferences.wasTutorialSeen
            setOnCheckedChangeListener { _, checked -> preferences.wasTutorialSeen = !checked }
        }
        // Each value is an extension lambda on AppNavigation, so appNavigation.open() runs it with
        // the shared navigator as receiver; another row needs only one more id-to-action entry.
        mapOf<Int, AppNavigation.() -> Unit>(
            R.id.settings_about_app to { openAboutApp() },
            R.id.settings_accessibility to { openAccessibilityStatement() },
            R.id.settings_privacy_policy to { openPolicyPrivacy() },
            R.id.settings_report_problem to { openReportProblem() }
        ).forEach { (id, open) -> view.findViewById<View>(id).onClick { appNavigation.open() } }
    }
}
