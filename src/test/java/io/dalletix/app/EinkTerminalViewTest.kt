/*
 * Checks, by drawing real pixels, that a coordinated EinkTerminalView comes out black on every
 * twentieth frame and never comes out black without a coordinator.
 */
package io.dalletix.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import io.dalletix.eink.RefreshCoordinator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EinkTerminalViewTest {
    /** Draws [count] frames of a white view and returns the numbers of those that came out black. */
    private fun blackFrames(count: Int, coordinated: Boolean): List<Int> {
        val view = EinkTerminalView(RuntimeEnvironment.getApplication(), null)
        if (coordinated) view.coordinator = RefreshCoordinator(view)
        view.setBackgroundColor(Color.WHITE)
        // Layout gives the view 4 by 4 bounds, so draw paints over the sampled pixel (2, 2).
        view.layout(0, 0, 4, 4)
        return (1..count).filter {
            val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            bitmap.getPixel(2, 2) == Color.BLACK
        }
    }

    @Test
    fun everyTwentiethFrameIsCoveredBlackOnlyWithCoordinator() {
        // Counting from 1, frames 20 and 40 wrap the counter to 0, and frame 41 shows the cover
        // removed again.
        assertEquals(listOf(20, 40), blackFrames(41, true))
        assertEquals(emptyList<Int>(), blackFrames(41, false))
    }
}
