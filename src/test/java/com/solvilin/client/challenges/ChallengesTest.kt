package com.solvilin.client.challenges

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.solvilin.client.AppDriver
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.challenges.view.activity.BuyChallengeActivity
import com.solvilin.client.challenges.view.activity.ChallengeDetailActivity
import com.solvilin.client.challenges.view.activity.ChallengeGoalsActivity
import com.solvilin.client.challenges.view.activity.ChallengeHistoryActivity
import com.solvilin.client.challenges.view.activity.ContentType
import com.solvilin.client.challenges.view.activity.DailyProgressDetailActivity
import com.solvilin.client.challenges.view.activity.MyChallengesActivity
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.stubs.backend.Backend
import org.bson.Document
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Challenges from the My Challenges screen (More -> My Challenges) of a member logged in at Harbour
 * Studio, against the back end, its App Services and the Contentful stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class ChallengesTest {
    companion object {
        private lateinit var backend: Backend
        private const val STRENGTH = "30-Day Strength Builder"

        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before
    fun signIn() {
        // The reset comes first, so the login below and every test see only seeded data.
        backend.reset()
        // What the app keeps after logging in as Alex and reading Harbour Studio's details.
        val login = call("v2/auth/login", """{"email":"alex@example.com","password":"Harbour#2024"}""", null)
        val token = login["accessToken"].asString
        val site = call("v2/site/siteDetails?siteID=S100", null, token)
        // The site's challenges integration carries the key and app id that are written to the
        // preferences below.
        val challenges = site["integrations"].asJsonObject["Challenges"].asJsonObject
        val prefs = PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication())
        // commit writes synchronously, so the values are in place before any test opens a screen.
        prefs.edit().putString("clientID", login["clientID"].asString).putString("accessToken", token)
            .putString("recentSiteID", "S100").putString("siteName", site["siteName"].asString)
            .putString("siteRegion", site["siteRegion"].asString).putString("timezone", site["timezone"].asString)
            .putString("countryName", site["siteCountry"].asString)
            .putString("challengesKey", challenges["challenges_key"].asString)
            .putString("challengesAppId", challenges["challenges_app_id"].asString)
            .putString("siteDetailsResponse", site.toString()).commit()
    }

    @Test
    fun joinAChallenge() {
        val mine = open(MyChallengesActivity::class.java)
        // A freshly reset member has no challenge records, so the list shows its empty state.
        assertTrue(AppDriver.until { shown(mine, "No challenges yet") })
        click(mine, "btnBuyNewChallenge")
        val buy = AppDriver.open()!!
        assertTrue(buy is BuyChallengeActivity)
        assertTrue(AppDriver.until { shown(buy, STRENGTH) })
        // Only the challenges of Harbour's region that have not ended are offered.
        assertFalse(shown(buy, "Bayside Boxing Month") || shown(buy, "New Year Kickstart"))
        // Tapping the offered challenge starts the packages screen, which Robolectric records but
        // does not open.
        click(buy, "buyChallengesMainLayout")
        // It opens the packages that give access to the challenge.
        val packages = shadowOf(buy).nextStartedActivity
        assertEquals("fromChallenges", packages.getStringExtra("screenType"))
        // After the package is bought, the purchase flow opens the challenge's details.
        val detail = AppDriver.open(
            Intent(buy, ChallengeDetailActivity::class.java)
                .putExtra("challengeInfo", packages.getSerializableExtra("challengeInfo") as BuyChallengesInfo)
                .putExtra("isMoreClicked", true)
        )!!
        // Opening the details for the bought challenge creates the member's single challenge
        // record.
        assertTrue(AppDriver.until { records().size == 1 })
        assertEquals("30 day challenge", text(detail, "startDate"))
        click(detail, "btnSelectAndContinue")
        val joined = AppDriver.open()!!
        assertTrue(AppDriver.until { shown(joined, STRENGTH) && shown(joined, "Set your goals") })
        // Selecting and continuing turns that record active.
        assertEquals("active", records()[0].getString("challenge_status"))
    }

    @Test
    fun setGoals() {
        val mine = joined()
        click(mine, "goalButton")
        // The cast fails at once if some other screen opened.
        val goals = AppDriver.open()!! as ChallengeGoalsActivity
        tick(goals, "Workout")
        tick(goals, "Sleep 8 hours")
        // After the first btnChallenge tap the attendance choice is ticked, and the second tap
        // ends the screen.
        click(goals, "btnChallenge")
        tick(goals, "Attend 16 sessions")
        click(goals, "btnChallenge")
        assertTrue(AppDriver.until { goals.isFinishing })
        // The goals screen finished with a result, and My Challenges moves on to its next step
        // once that result is delivered.
        returnTo(mine, goals)
        assertTrue(AppDriver.until { shown(mine, "Submit your data") })
        val record = records()[0]
        assertEquals(16, record["attendence_goal"])
        // The goals keep their offered order (Workout, water, Sleep), so ticking Workout and Sleep
        // stores true, false, true.
        assertEquals(listOf(true, false, true), (record["goals"] as List<*>).map { (it as Document)["isSelected"] })
    }

    @Test
    fun submitAnAssessment() {
        val mine = joined()
        click(mine, "btnAssesment")
        val assessment = AppDriver.open()!!
        // The two metric inputs are found by walking the whole window for EditTexts, in tree
        // order.
        val fields = all(assessment.window.decorView) { it is EditText }.map { it as EditText }
        assertEquals(2, fields.size)
        fields[0].setText("32")
        fields[1].setText("95")
        click(assessment, "btnSubmitMetric")
        assertTrue(AppDriver.until { assessment.isFinishing })
        val day = (records()[0]["dailyAssessment"] as List<*>).single() as Document
        assertEquals(1, day["day"])
        // The values are stored as the typed strings, keyed by metric, under day 1.
        assertEquals(Document("assessmentPushUps", "32").append("assessmentPlank", "95"), day["assessments"])
        returnTo(mine, assessment)
        assertTrue(AppDriver.until { shown(mine, "Edit assessment") })
    }

    @Test
    fun history() {
        joined()
        // Goals chosen, today's goals and assessment submitted.
        update(
            Document("goals", listOf(goal("goalWorkout", "Workout", true), goal("goalWater", "Drink 2 litres of water", false),
                goal("goalSleep", "Sleep 8 hours", true)))
                .append("dailyGoals", listOf(Document("day", 1).append("goals", Document("goalWorkout", true).append("goalSleep", false))))
                .append("dailyAssessment", listOf(Document("day", 1).append("assessments", Document("assessmentPushUps", "32"))))
        )
        // My Challenges is opened again so that it reads the changed record.
        val mine = open(MyChallengesActivity::class.java)
        assertTrue(AppDriver.until { shown(mine, "Edit your data") })
        click(mine, "historyButton")
        val history = AppDriver.open()!!
        assertTrue(history is ChallengeHistoryActivity)
        assertTrue(shown(history, "$STRENGTH results"))
        assertEquals(listOf("Workout", "Sleep 8 hours", "Attendance goal"), texts(history, "progressTitle"))
        // Each duration counts the days a goal was met: Workout was true on day 1 (1), Sleep was
        // false (0), and no session was attended (0).
        assertEquals(listOf("1", "0", "0"), texts(history, "getDuration"))
        assertTrue(shown(history, "Push-ups in one minute"))
        click(history, "dailyProgressHeaderLayout")
        val progress = AppDriver.open()!!
        assertTrue(progress is DailyProgressDetailActivity)
        // Daily progress lists only the chosen goals, so the unchosen water goal is absent.
        assertEquals(setOf("Workout", "Sleep 8 hours"), texts(progress, "title").toSet())
    }

    @Test
    fun joiningLateOrTwiceIsRefused() {
        // A fixed challenge can be joined until five days after its start.
        val late = activate("challengeNewYear")
        assertTrue(AppDriver.until { shown(late, "This challenge has already started") })
        // A refused join leaves no record behind.
        assertTrue(records().isEmpty())
        joined()
        val again = activate("challengeStrength30")
        // Joining an already joined challenge a second time is refused and adds no record.
        assertTrue(AppDriver.until { shown(again, "You have already joined this challenge") })
        assertEquals(1, records().size)
    }

    @Test
    fun statusFollowsTheDates() {
        joined()
        // Dates 40 and 10 days ago put the whole challenge in the past while its status still
        // reads pending.
        update(Document("challenge_status", "pending").append("challenge_start_date", utc(-40)).append("challenge_end_date", utc(-10)))
        val mine = open(MyChallengesActivity::class.java)
        assertTrue(AppDriver.until { shown(mine, "Completed") && shown(mine, "View your history") })
        // Opening My Challenges corrects the stored status to attended.
        assertEquals("attended", records()[0].getString("challenge_status"))
    }

    @Test
    fun goalsAreChosenWithinTheLimit() {
        val mine = joined()
        click(mine, "goalButton")
        val goals = AppDriver.open()!!
        click(goals, "btnChallenge")
        // Continuing with no goal ticked is refused with a toast.
        assertEquals("Please choose at least one goal", ShadowToast.getTextOfLatestToast())
        tick(goals, "Workout")
        tick(goals, "Sleep 8 hours")
        tick(goals, "Drink 2 litres of water")
        // The third tick exceeds the limit of two and is refused with a toast.
        assertEquals("You can choose up to 2 goals", ShadowToast.getTextOfLatestToast())
        assertFalse(AppDriver.viewWithText(goals.window.decorView, "Drink 2 litres of water")!!.let(::checkBoxOf).isChecked)
        // Without chosen goals there is no daily progress to show.
        val challenge = ChallengeUtils.getChallenge(arrayListOf(records()[0]))[0]
        // No goals were ever saved, because continue was never accepted, so daily progress opened
        // on the record built by ChallengeUtils has none to list.
        val progress = AppDriver.open(Intent(mine, DailyProgressDetailActivity::class.java)
            .putExtra("myChallengeInfo", challenge).putExtra("screenType", ContentType.DailyProgressText.ordinal))!!
        assertTrue(shown(progress, "No goals set"))
    }

    @Test
    fun assessmentsOnlyOnTheirDaysAndGracePeriod() {
        joined()
        // Day 45 lies beyond the 30 days of the challenge.
        assertEquals(listOf(1, 15, 30), records()[0]["assessment_days"])
        // A start two days ago makes today day 3 (the start day is day 1), which is not one of the
        // assessment days.
        update(Document("challenge_start_date", utc(-2)).append("challenge_end_date", utc(28)))
        val mine = open(MyChallengesActivity::class.java)
        assertTrue(AppDriver.until { shown(mine, "Set your goals") })
        assertFalse(shown(mine, "Complete day 3 assessment"))
        // Day 1's results can still be changed on day 3 (a grace period of 2 days), not on day 4.
        assertEquals(View.VISIBLE, dayOneEditable(mine))
        // Moving one more day back makes today day 4, past the grace period, so the edit control
        // is gone.
        update(Document("challenge_start_date", utc(-3)).append("challenge_end_date", utc(27)))
        assertEquals(View.GONE, dayOneEditable(mine))
    }

    /**
     * Builds the challenge from the current record and opens the performance-metric view of daily
     * progress, returning the edit control's visibility once the plank row has loaded; each call
     * opens a new screen, so it reads the record as last updated.
     */
    private fun dayOneEditable(from: Activity): Int {
        val challenge = ChallengeUtils.getChallenge(arrayListOf(records()[0]))[0]
        val metrics = AppDriver.open(Intent(from, DailyProgressDetailActivity::class.java)
            .putExtra("myChallengeInfo", challenge).putExtra("screenType", ContentType.PerformanceMetricText.ordinal))!!
        assertTrue(AppDriver.until { texts(metrics, "title").contains("Plank hold") })
        return view(metrics, "editImageLayout").visibility
    }

    // ---- helpers ----

    /** Joins the 30-day challenge (as a package that grants it does) and opens My Challenges. */
    private fun joined(): Activity {
        // Activation through isActivateChallenge joins directly, skipping the buy flow.
        activate("challengeStrength30")
        assertTrue(AppDriver.until { records().size == 1 })
        val mine = open(MyChallengesActivity::class.java)
        // Waits for the joined challenge to show as active before handing the screen back.
        assertTrue(AppDriver.until { shown(mine, STRENGTH) && shown(mine, "Active") })
        return mine
    }

    private fun activate(challengeId: String): Activity = AppDriver.open(
        Intent(RuntimeEnvironment.getApplication(), ChallengeDetailActivity::class.java)
            .putExtra("challengeId", challengeId).putExtra("isActivateChallenge", true)
    )!!

    private fun open(type: Class<out Activity>): Activity =
        AppDriver.open(Intent(RuntimeEnvironment.getApplication(), type))!!

    /** Hands the result the finished [child] set back to [parent], as Android does. */
    private fun returnTo(parent: Activity, child: Activity) {
        // Takes the request that the parent started for a result and answers it with the child's
        // result code and intent.
        val started = shadowOf(parent).nextStartedActivityForResult
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /**
     * Each stored element is turned through its JSON text into a BSON Document, so fields read
     * with their types; for example, attendence_goal reads as the Integer 16.
     */
    private fun records(): List<Document> =
        backend.list("mongo:hapana-prod.hapana_client_challenges").map { Document.parse(it.toString()) }

    /** Sets fields of the one challenge record, as if the member had done so earlier. */
    private fun update(fields: Document) {
        // The list is the back end's own, so writing element 0 changes what the app reads next;
        // only the first record is touched.
        val store = backend.list("mongo:hapana-prod.hapana_client_challenges")
        val record = Document.parse(store[0].toString())
        // putAll overwrites keys that already exist and adds the new ones.
        record.putAll(fields)
        store[0] = JsonParser.parseString(record.toJson())
    }

    private fun goal(id: String, name: String, selected: Boolean) =
        Document("id", id).append("name", name).append("isSelected", selected)

    /** Now plus [days], in UTC as the records keep it. */
    private fun utc(days: Int): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date(System.currentTimeMillis() + days * 86_400_000L))

    /**
     * Sends a GET when body is null and a POST of the JSON body otherwise, adding the bearer token
     * when one is given, and returns the response's data object; an HTTP error status makes
     * inputStream throw.
     */
    private fun call(path: String, body: String?, token: String?): JsonObject {
        val connection = URL(backend.baseUrl() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Content-Type", "application/json")
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        body?.let {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { out -> out.write(it.toByteArray()) }
        }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject["data"].asJsonObject
    }

    private fun shown(activity: Activity, text: String) = AppDriver.viewWithText(activity.window.decorView, text) != null

    /**
     * Ids are looked up by resource name, so views of the challenges module can be named as
     * strings.
     */
    private fun view(activity: Activity, id: String): View =
        activity.findViewById(activity.resources.getIdentifier(id, "id", activity.packageName))

    private fun click(activity: Activity, id: String) {
        view(activity, id).performClick()
        // Idles after the click, so the work it starts runs before the next step.
        AppDriver.idle()
    }

    private fun text(activity: Activity, id: String) = (view(activity, id) as TextView).text.toString()

    private fun texts(activity: Activity, id: String): List<String> {
        val wanted = activity.resources.getIdentifier(id, "id", activity.packageName)
        // Only visible views with that id count, in the order of a depth-first walk of the window.
        return all(activity.window.decorView) { it.id == wanted && it.visibility == View.VISIBLE }
            .map { (it as TextView).text.toString() }
    }

    /**
     * Walks depth-first, each parent before its children, with the root included.
     */
    private fun all(root: View, match: (View) -> Boolean): List<View> {
        val found = mutableListOf<View>()
        fun walk(v: View) {
            if (match(v)) found.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found
    }

    private fun checkBoxOf(label: View): android.widget.Checkable {
        // Climbs from the label's parent to its list row, the view whose parent is the
        // RecyclerView, then takes the first checkable in that row; it throws if either is
        // missing.
        val row = generateSequence(label.parent as View) { it.parent as? View }.first { it.parent is RecyclerView }
        return all(row) { it is android.widget.Checkable }.first() as android.widget.Checkable
    }

    private fun tick(activity: Activity, label: String) {
        // Waits for the label first, so goals that load asynchronously can still be ticked.
        assertTrue(AppDriver.until { shown(activity, label) })
        (checkBoxOf(AppDriver.viewWithText(activity.window.decorView, label)!!) as View).performClick()
        AppDriver.idle()
    }

    @Test
    fun attendanceRingShowsWhatIsLeftOfTheGoal() {
        joined()
        update(Document("attendence_goal", 16).append("attendence_achieved", 8))
        val mine = open(MyChallengesActivity::class.java)
        // The first PieChart that already has data is taken as the ring; it is null until the
        // chart is given data.
        val ring = { all(mine.window.decorView) { it is com.github.mikephil.charting.charts.PieChart }
            .mapNotNull { (it as com.github.mikephil.charting.charts.PieChart).data }.firstOrNull() }
        assertTrue(AppDriver.until { ring() != null })
        val slices = ring()!!.getDataSetByIndex(0).let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y } }
        // The attended part and the part still to go make up the whole goal.
        assertTrue(slices[0] > 0f)
        // With a goal of 16 and 8 sessions attended, the two slices must sum to 16, for example 8
        // attended plus 8 still to go.
        assertEquals(16f, slices[0] + slices[1], 0f)
    }
}
