/*
 * Extends the terminal view so an optional coordinator hears about each draw, only after the base
 * class has painted the frame.
 */
package io.dalletix.app

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.termux.view.TerminalView
import io.dalletix.eink.RefreshCoordinator

// Notifies the refresh coordinator after every drawn frame.
class EinkTerminalView(context: Context, attrs: AttributeSet?) : TerminalView(context, attrs) {
    /**
     * Null by default, in which case frames draw with no callback.
     */
    var coordinator: RefreshCoordinator? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        coordinator?.onFrameDrawn()
    }
}
