/*
 * Runs as a single Robolectric test on a 411×891 dp xxhdpi screen with native graphics, so views
 * draw real pixels into the saved image. It starts the services in @BeforeClass, and
 * AppDriver.launch follows the app to the first screen that stays. It then writes that screen to
 * target/screen.png under the working directory and prints its text dump.
 */
package com.solvilin.client

import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): runs the app under Robolectric from its launcher, against the
 * stand-ins, follows the screens it opens, then prints what the last one shows and saves it as
 * target/screen.png. Not a test: its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {
    companion object {
        @JvmStatic @BeforeClass fun standIns() { AppDriver.startStandIns() }
    }

    @Test
    fun start() {
        val activity = AppDriver.launch()
        // The absolute path is printed so the image can be found whatever the working directory.
        val png = File("target/screen.png").absoluteFile
        AppDriver.snapshot(activity, png)
        println("\n=== ${activity.javaClass.simpleName} ===")
        print(AppDriver.screen(activity.window.decorView))
        println("=== screenshot: $png ===")
    }
}
