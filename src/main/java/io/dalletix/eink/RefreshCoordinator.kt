package io.dalletix.eink

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

/**
 * Clears e-ink ghosting: every [FULL_REFRESH_FRAMES]th drawn frame is covered black by the view's
 * foreground, which View.draw paints after onDraw; the next frame takes the cover off again.
 */
class RefreshCoordinator(private val view: View) {
    private var frames = 0

    fun onFrameDrawn() {
        frames = (frames + 1) % FULL_REFRESH_FRAMES
        // setForeground returns early when the drawable is unchanged, so ordinary frames cost nothing.
        view.foreground = if (frames == 0) ColorDrawable(Color.BLACK) else null
    }

    private companion object {
        const val FULL_REFRESH_FRAMES = 20
    }
}
