/*
 * Checks that the application object is App, then starts MainMapFeatureActivity and opens its
 * drawer with openMenu. Every menu entry must start AppActivity carrying the matching destination
 * in its extras, and the map entry must start MainMapFeatureActivity again.
 */
package pl.norririo.treespot.rowerowaCzestochowa

import android.os.Looper
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.treespot.rowerowaCzestochowa.navigation.AppActivity
import pl.norririo.treespot.rowerowaCzestochowa.navigation.getNavigationDestination
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap.MainMapFeatureActivity

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theAppStartsIntoTheMapWhoseDrawerEntriesReachTheirDestinations() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val activity = Robolectric.buildActivity(MainMapFeatureActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The drawer is taken as the first child of the content view, so the cast fails if the
        // layout's root is any other kind of view.
        val drawer = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as DrawerLayout
        activity.openMenu()
        // Nothing draws here, so the drawer's slide is stepped as drawing would step it.
        repeat(50) { drawer.computeScroll(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        assertTrue(drawer.isDrawerVisible(Gravity.START))

        val entries = mapOf(
            R.id.menu_places to R.id.feature_places,
            R.id.menu_trips to R.id.feature_trips,
            R.id.menu_saved_trips to R.id.feature_saved_trips,
            R.id.menu_settings to R.id.feature_settings
        )
        val started = shadowOf(activity)
        for ((entry, destination) in entries) {
            activity.findViewById<android.view.View>(entry)!!.performClick()
            // nextStartedActivity takes the oldest recorded intent off the queue. A click that
            // starts no activity, or more than one, therefore breaks or shifts the pairing of
            // entries with intents.
            val intent = started.nextStartedActivity
            assertEquals(AppActivity::class.java.name, intent.component!!.className)
            assertEquals(destination, intent.extras!!.getNavigationDestination())
        }
        activity.findViewById<android.view.View>(R.id.menu_map)!!.performClick()
        assertEquals(MainMapFeatureActivity::class.java.name, started.nextStartedActivity.component!!.className)
    }
}
