package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main thread, its delays included, until the condition holds. */
internal fun waitFor(condition: () -> Boolean) {
    repeat(300) { if (condition()) return; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }
    fail("timed out")
}

/** The view and its descendants of the type. */
internal fun <V : View> View.all(type: Class<V>): List<V> = when {
    type.isInstance(this) -> listOf(type.cast(this)!!)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(type) }
    else -> emptyList()
}
