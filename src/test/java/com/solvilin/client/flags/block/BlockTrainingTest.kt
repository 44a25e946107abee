/*
 * Runs the Block build in Robolectric from its launcher: it logs in through Block's landing and
 * login screens, then goes through the library, video detail, player, training history, live
 * sessions and the game tab's filters. A Backend started once for the class is reset before each
 * test. tap and tapText return whatever activity the press leads to. Playback progress is produced
 * by idling the main looper over media served through JWPlayer.serveMedia. Several tests set the
 * default time zone to place a live session against midnight, and the field captured when the test
 * instance is built puts the zone back after each test.
 */
package com.solvilin.client.flags.block

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.license.LicenseUtil
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.helpers.SessionUtils
import com.solvilin.client.view.activity.block.BlockTabsActivity
import com.solvilin.client.view.activity.block.BlockTrainingHistoryActivity
import com.solvilin.client.view.activity.block.BlockVideoDetailActivity
import com.solvilin.client.view.activity.block.VideoPlayerActivity
import com.solvilin.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.os.SystemClock
import com.solvilin.client.view.activity.ViewProfileActivity
import com.solvilin.client.view.activity.block.BlockFiltersActivity
import com.solvilin.client.view.activity.block.BlockLandingActivity
import com.solvilin.client.view.activity.block.BlockLoginActivity
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone

/** The Block build from its launcher: log in, the library, a video watched, the history. */
@RunWith(RobolectricTestRunner::class)
class BlockTrainingTest {
    /**
     * The backend is started once for the class in the companion and is reset before each test.
     */
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    /**
     * JUnit creates a new instance for each test, so this is the zone in force before that test
     * changes it. Restoring it keeps one test's zone out of the next.
     */
    private val machineZone = TimeZone.getDefault()

    @After fun zoneBack() = TimeZone.setDefault(machineZone)

    private fun tap(activity: Activity, view: View): Activity {
        view.performClick()
        return AppDriver.follow(activity)
    }

    /**
     * The matching text view may not itself take clicks. The loop climbs to the nearest ancestor
     * that has a click listener; if none has one, view becomes null and the !! fails.
     */
    private fun tapText(activity: Activity, text: String): Activity {
        var view: View? = AppDriver.viewWithText(activity.window.decorView, text)
            ?: throw AssertionError("no \"$text\" on ${AppDriver.screen(activity.window.decorView)}")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        return tap(activity, view!!)
    }

    private fun logIn(): Activity {
        // The app's clock starts at today, as the back end's (the history counts this month's).
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli())
        // The Block build launches into BlockLandingActivity, not the landing screen of the tabbed
        // app.
        val landing = AppDriver.launch()
        assertTrue(landing is BlockLandingActivity)
        val login = tap(landing, landing.findViewById(R.id.btnLogin))
        assertTrue(login is BlockLoginActivity)
        login.findViewById<TextView>(R.id.emailAddressTextInputEditText).text = "alex@example.com"
        login.findViewById<TextView>(R.id.passwordTextInputEditText).text = "Harbour#2024"
        return tap(login, login.findViewById(R.id.btnLogin))
    }

    /**
     * A record counts only for client C1001 and this content, with "completed" present and true.
     * The has() check treats a missing field as not completed.
     */
    private fun completed(contentID: String) = backend.list("contentRecords").any {
        val o = it.asJsonObject
        o["clientID"].asString == "C1001" && o["contentID"].asString == contentID &&
            o.has("completed") && o["completed"].asBoolean
    }

    @Test
    fun libraryVideoWatchedForAQuarterIsCompletedAndInTheHistory() {
        val tabs = logIn()
        assertTrue(tabs is BlockTabsActivity)
        // The library loads after the login. The test waits for one title and then checks that two
        // other rows are on screen too.
        AppDriver.until { AppDriver.viewWithText(tabs.window.decorView, "Acceleration Drills") != null }
        val shown = AppDriver.screen(tabs.window.decorView)
        assertTrue(shown, shown.contains("Strength Foundations") && shown.contains("Elite Sprint Mechanics"))

        val detail = tapText(tabs, "Acceleration Drills")
        assertTrue(detail is BlockVideoDetailActivity)
        AppDriver.until { detail.findViewById<View>(R.id.btnStart).visibility == View.VISIBLE }

        tap(detail, detail.findViewById(R.id.blockMyList))
        // The My List tap is sent asynchronously, so the test waits for the backend's record of
        // blkLib1 to show "added" as true.
        assertTrue(AppDriver.until { backend.find("contentRecords", "contentID", "blkLib1")?.get("added")?.asBoolean == true })

        // The player's SDK needs a licence, and the media host is the stand-in's (a 10-minute video).
        LicenseUtil().setLicenseKey(RuntimeEnvironment.getApplication(), "test-licence")
        JWPlayer.serveMedia("https://content.jwplatform.com/videos/blkAccel-.mp4", 600.0)
        val player = tap(detail, detail.findViewById(R.id.btnStart))
        assertTrue(player is VideoPlayerActivity)
        // A quarter of the video's length (150 s) counts as done; the update carries where it was.
        assertTrue("completed at once", !completed("blkLib1"))
        // Idling 160 seconds runs the player past 150 s, a quarter of the 600-second video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(160))
        assertTrue(AppDriver.until { completed("blkLib1") })
        val record = backend.find("contentRecords", "contentID", "blkLib1")
        assertEquals(600, record["videoLength"].asInt)
        // The stored length must be the served 600 s. The position may be anywhere from the
        // quarter mark to a little past the 160 s idled, depending on which update is stored.
        assertTrue(record["seekTime"].asInt in 150..200)

        player.onBackPressed()
        val history = tap(tabs, tabs.findViewById(R.id.userNameLayout))
        assertTrue(history is BlockTrainingHistoryActivity)
        AppDriver.until { AppDriver.viewWithText(history.window.decorView, "Acceleration Drills") != null }
        // The history shows the completed video. The month count is 1 because the clock set in
        // logIn puts the completion in the current month.
        assertEquals("1", history.findViewById<TextView>(R.id.tvMonthCount).text.toString())

        // Settings (the profile screen in Block's form) logs out back to Block's landing screen.
        val settings = tap(history, history.findViewById(R.id.blockSettingButton))
        assertTrue(settings is ViewProfileActivity)
        assertTrue(tapText(settings, "Log out") is BlockLandingActivity)
        // After logging out, the backend no longer holds any token for C1001.
        assertTrue(!backend.tokens.containsValue("C1001"))
    }

    @Test
    fun unlicensedPlayerPlaysNothingAndRecordsNoProgress() {
        // No licence key is set in this test, unlike the first one.
        val detail = tapText(logIn(), "Acceleration Drills")
        AppDriver.until { detail.findViewById<View>(R.id.btnStart).visibility == View.VISIBLE }
        // The media can be had, but the app sets an empty licence key (R.string.JWLicenseKey).
        JWPlayer.serveMedia("https://content.jwplatform.com/videos/blkAccel-.mp4", 600.0)
        assertTrue(tap(detail, detail.findViewById(R.id.btnStart)) is VideoPlayerActivity)
        // The same 160 seconds that completed the video in the first test must leave no completed
        // record here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(160))
        AppDriver.idle(500)
        assertTrue(!completed("blkLib1"))
    }

    @Test
    fun liveSessionJoinedOpensItsStreamAndTwoMinutesBookItWithTheCoveringPackage() {
        // The phone is in a zone where it is mid-day now, so today's live class, timed from now in
        // the phone's zone, meets no midnight whatever the hour.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
        // The reset is run again now that the zone has changed; the @Before reset ran under the
        // machine's zone.
        backend.reset()
        val tabs = logIn()
        assertTrue(AppDriver.until { AppDriver.viewWithText(tabs.window.decorView, "Live Speed Session") != null })
        val stream = "https://live.example/block/speed-session.m3u8"
        LicenseUtil().setLicenseKey(RuntimeEnvironment.getApplication(), "test-licence")
        JWPlayer.serveMedia(stream, 2700.0)
        val player = tapText(tabs, "Join live")
        assertTrue(player is VideoPlayerActivity)
        // The player is opened with the session's stream URL in the "playerUrl" extra.
        assertEquals(stream, player.intent.getStringExtra("playerUrl"))
        // Not booked yet: the class pack (the package whose credits cover it) pays once two minutes are watched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125))
        assertTrue(AppDriver.until { backend.find("bookings", "sessionID", "SE301")?.get("bookingStatus")?.asString == "booked" })
        assertEquals(3, backend.find("subscriptions", "packageSubscriptionID", "PS5002")["creditsRemaining"].asInt)
    }

    @Test
    fun liveSessionRunningPastThePhonesMidnightCanStillBeJoined() {
        // The phone reads 23:50; the class is timed an hour behind it, from 10 minutes ago for 45 minutes.
        val minutes = (23 * 60 + 50 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60 + 1440) % 1440
        val phone = ZoneOffset.ofTotalSeconds((if (minutes > 14 * 60) minutes - 1440 else minutes) * 60)
        TimeZone.setDefault(TimeZone.getTimeZone(phone))
        backend.reset()
        // The site is one hour behind the phone. With the phone at 23:50, the site reads 22:50,
        // the class runs from 22:40 to 23:25 site time, and on the phone it ends at 00:25 the next
        // day.
        val site = TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(phone.totalSeconds - 3600))
        val start = LocalDateTime.now(site.toZoneId()).minusMinutes(10)
        // SE301's zone, date and times in the backend are rewritten, so the app has to convert the
        // session from the site's zone to the phone's.
        backend.find("sessions", "sessionID", "SE301").apply {
            addProperty("timezone", site.id)
            addProperty("sessionDate", start.toLocalDate().toString())
            addProperty("startTime", start.format(DateTimeFormatter.ofPattern("HH:mm:ss")))
            addProperty("endTime", start.plusMinutes(45).format(DateTimeFormatter.ofPattern("HH:mm:ss")))
        }
        val tabs = logIn()
        assertTrue(AppDriver.until { AppDriver.viewWithText(tabs.window.decorView, "Live Speed Session") != null })
        // The screen dump is the failure message if "Join live" is missing.
        assertTrue(AppDriver.screen(tabs.window.decorView), AppDriver.viewWithText(tabs.window.decorView, "Join live") != null)
    }

    @Test
    fun liveStatusIsLiveWhileTheSessionRunsAndNotHoursBeforeIt() {
        // The same noon zone as the live-join test keeps the offsets of -10 and +120 minutes on
        // the same day.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
        // Builds a SessionInfo from JSON the same way a response would be parsed. The third value
        // of getLiveSessionStatus is read as the live flag.
        fun live(startsInMinutes: Long): Boolean {
            val start = LocalDateTime.now().plusMinutes(startsInMinutes)
            val time = DateTimeFormatter.ofPattern("HH:mm:ss")
            val session = Gson().fromJson("""{"digitalSessionDate": "${start.toLocalDate()}", "digitalStartTime": "${start.format(time)}",
                "digitalEndTime": "${start.plusMinutes(45).format(time)}", "zoomJoinURL": "https://live.example/block/speed-session.m3u8"}""", SessionInfo::class.java)
            return SessionUtils.getLiveSessionStatus(session).third
        }
        // A session that began 10 minutes ago is still inside its 45 minutes and counts as live.
        // One that starts in two hours does not.
        assertTrue(live(-10))
        assertTrue(!live(120))
    }

    @Test
    fun gameTabShowsItsModuleAndItsFilterListsTheTrainingTypes() {
        val tabs = logIn()
        AppDriver.until { AppDriver.viewWithText(tabs.window.decorView, "Acceleration Drills") != null }
        // Game is the bar's third item.
        val items = tabs.findViewById<ViewGroup>(R.id.bottom_navigation).getChildAt(0) as ViewGroup
        tap(tabs, items.getChildAt(2))
        assertTrue(AppDriver.screen(tabs.window.decorView),
            AppDriver.until { AppDriver.viewWithText(tabs.window.decorView, "Match Day Warm-up") != null })
        // The filter screen must list the training types, including "Agility" and "Speed".
        val filters = tap(tabs, tabs.findViewById(R.id.btnFilter))
        assertTrue(filters is BlockFiltersActivity)
        val shown = AppDriver.screen(filters.window.decorView)
        assertTrue(shown, shown.contains("Agility") && shown.contains("Speed"))
    }
}
