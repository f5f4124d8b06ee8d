/*
 * Launches whichever activity the manifest marks as launcher and checks that its content view is
 * an EinkTerminalView with a coordinator attached.
 */
package io.dalletix.app

import android.app.Activity
import android.view.ViewGroup
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launcherOpensTerminalWithCoordinator() {
        val app = RuntimeEnvironment.getApplication()
        // Resolving the activity through the launch intent, rather than naming MainActivity, also
        // checks the manifest wiring.
        val intent = app.packageManager.getLaunchIntentForPackage("io.dalletix.app")!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // setContentView places the view as the first child of android.R.id.content.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertNotNull((content as EinkTerminalView).coordinator)
    }
}
