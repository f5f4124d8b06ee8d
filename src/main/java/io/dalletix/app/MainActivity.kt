/*
 * Launches one EinkTerminalView as the whole screen, with a RefreshCoordinator that periodically
 * covers its frames black.
 */
package io.dalletix.app

import android.app.Activity
import android.os.Bundle
import io.dalletix.eink.RefreshCoordinator

class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = EinkTerminalView(this, null)
        view.coordinator = RefreshCoordinator(view)
        setContentView(view)
    }
}
