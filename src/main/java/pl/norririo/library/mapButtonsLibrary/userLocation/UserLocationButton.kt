/*
 * Draws the my-location button itself and follows a UserLocationViewModel. bind collects the view
 * model's buttonState while the owner is started and passes each value to render, which stores the
 * state and redraws. Taps go to the view model only while it reports the permission.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import pl.norririo.library.view_utils_library.loadColorAttr

/**
 * The "my location" button: a crosshair ring, filled while the map follows the user.
 */
class UserLocationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageButton(context, attrs) {
    /**
     * Read by onDraw; FOLLOWING adds the filled centre.
     */
    private var state = UserLocationButtonState.IDLE
    /**
     * The stroke is 2 dp wide; style and colour are reset in each onDraw.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2 * resources.displayMetrics.density }
    /**
     * Read once from the theme's colorPrimary.
     */
    private val color = context.loadColorAttr(androidx.appcompat.R.attr.colorPrimary)

    init {
        contentDescription = "My location"
    }

    /**
     * Shows the view model's button state and sends taps to it; without the location permission a
     * tap calls requestPermission instead.
     */
    fun bind(viewModel: UserLocationViewModel, owner: LifecycleOwner, requestPermission: () -> Unit) {
        // The permission is checked on each tap, so granting it later takes effect without a
        // rebind.
        setOnClickListener { if (viewModel.hasPermission) viewModel.buttonClicked() else requestPermission() }
        owner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts when the owner returns to it.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.buttonState.collect { render(it.state, it.animate) }
            }
        }
    }

    fun render(state: UserLocationButtonState, animate: Boolean) {
        this.state = state
        if (animate) {
            // Shrinks to 85% in 100 ms, then scales back.
            animate().scaleX(0.85f).scaleY(0.85f).setDuration(100).withEndAction { animate().scaleX(1f).scaleY(1f) }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For a 100 × 100 view, the ring has radius 20 and the four ticks run 10 to 30 px from the
        // centre, crossing the ring; the filled dot has radius 10.
        val radius = minOf(width, height) / 5f
        paint.color = color
        paint.style = Paint.Style.STROKE
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        canvas.drawLine(width / 2f, height / 2f - radius * 1.5f, width / 2f, height / 2f - radius * 0.5f, paint)
        canvas.drawLine(width / 2f, height / 2f + radius * 0.5f, width / 2f, height / 2f + radius * 1.5f, paint)
        canvas.drawLine(width / 2f - radius * 1.5f, height / 2f, width / 2f - radius * 0.5f, height / 2f, paint)
        canvas.drawLine(width / 2f + radius * 0.5f, height / 2f, width / 2f + radius * 1.5f, height / 2f, paint)
        if (state == UserLocationButtonState.FOLLOWING) {
            paint.style = Paint.Style.FILL
            canvas.drawCircle(width / 2f, height / 2f, radius / 2, paint)
        }
    }
}
