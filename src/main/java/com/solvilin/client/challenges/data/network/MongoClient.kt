/*
 * Wraps Realm's MongoDB client for the challenges feature, logging in with an API key and an app
 * id read from shared preferences, then inserting, reading, counting and updating BSON documents
 * in the collections named by MongoCollectionType. Each public operation builds a handler closure
 * over its arguments and hands it to getUser. getUser reuses the current Realm user while its
 * refresh token is unexpired and otherwise logs in again; the handler then opens the database and
 * collection and runs the async call. Results come back only through completion callbacks, with
 * false, 0, empty or null standing for failure. The goal, assessment, article and record updaters
 * each build a "$set" document stamped with app_version and updatedAt, and all of them funnel into
 * update.
 */
package com.solvilin.client.challenges.data.network

import android.content.SharedPreferences
import android.util.Log

import com.auth0.android.jwt.JWT
import com.solvilin.client.BuildConfig
import com.solvilin.client.OFSApplication
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertTimeZoneToUTC
import com.solvilin.client.extensions.getCurrentDate
import com.solvilin.client.helpers.PreferenceHelper

import io.realm.mongodb.App
import io.realm.mongodb.AppConfiguration
import io.realm.mongodb.Credentials
import io.realm.mongodb.User
import io.realm.mongodb.mongo.MongoCollection
import io.realm.mongodb.mongo.MongoDatabase

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import org.bson.BsonBoolean
import org.bson.BsonInt32
import org.bson.BsonString
import org.bson.Document

/**
 * Singleton whose properties initialize in textual order on first access. So databaseName is set
 * to empty and then overwritten by init, and prefs must be assigned before key and appId read from
 * it.
 */
object MongoClient {
    var databaseName = ""

    /**
     * Two recognised application ids select the dev- and qa-suffixed database names; any other id
     * falls through to the prod-suffixed name.
     */
    init {
        databaseName = if (BuildConfig.APPLICATION_ID == "com.solvilin.ofsTest") {
            "hapana-dev"
        } else if (BuildConfig.APPLICATION_ID == "com.solvilin.qa") {
            "hapana-qa"
        } else {
            "hapana-prod"
        }
    }

    /**
     * Read only by countRecordsHandler; every other operation takes its collection as a parameter,
     * so changing this field affects counts alone.
     */
    var collectionType = MongoCollectionType.HAPANA_CLIENT_CHALLENGES

    /**
     * Runs during object initialization, so OFSApplication.context must already be set when
     * MongoClient is first touched.
     */
    val prefs: SharedPreferences =
        OFSApplication.context.run { PreferenceHelper.defaultPrefs(this) }
    /**
     * Read once at initialization, and a missing preference becomes an empty string, which getUser
     * treats as having no usable session. Later preference changes are not seen unless these vars
     * are reassigned.
     */
    var key: String = prefs.getString("challengesKey", null) ?: ""
    var appId: String = prefs.getString("challengesAppId", null) ?: ""

    /**
     * Fire-and-forget login: success or failure is only logged and nothing is returned, so a
     * caller cannot wait on the outcome.
     */
    fun login() {
        try {
            // Builds an App with a 30000 ms request timeout, the same configuration getUser uses.
            val app: App = App(
                AppConfiguration.Builder(appId)
                    .requestTimeout(30000, TimeUnit.MILLISECONDS)
                    .build()
            )
            val credentials: Credentials = Credentials.apiKey(key)
            var user: User? = null
            app.loginAsync(credentials) {
                if (it.isSuccess) {
                    user = app.currentUser()
                    Log.d("Successfully created user : ", user.toString())
                } else {
                    Log.d("Failed to log in user: ", it.error.toString())
                }
            }
        } catch (e: Exception) {
            Log.d("Did not find matching documents: ", e.toString())
        }
    }

    /**
     * Resolves a logged-in user and delivers it, or null, to completionHandler, possibly later
     * from an async login callback. Example: a cached user whose refresh token expired an hour ago
     * triggers a fresh API-key login, while one expiring tomorrow is passed straight through.
     */
    private fun getUser(completionHandler: (user: User?) -> Unit) {
        try {
            val app: App = App(
                AppConfiguration.Builder(appId)
                    .requestTimeout(30000, TimeUnit.MILLISECONDS)
                    .build()
            )
            var user: User? = app.currentUser()
            // An empty key or appId discards any cached user, forcing the login branch below.
            if (key == "" || appId == "") {
                user = null
            }

            // fetching jwtRefreshToken refreshToken and accessToken to manage and match the user session.
            var jwtRefreshToken: JWT?
            var jwtAccessToken: JWT?
            var expireDate: Date?
            var issueDate: Date?

            val currentDate = Calendar.getInstance().time

            if (user != null) {

                // Decodes both session tokens; only the refresh token's expiry decides whether the
                // existing session is reused.
                jwtRefreshToken = JWT(user.refreshToken)
                jwtAccessToken = JWT(user.accessToken)
                expireDate = jwtRefreshToken.expiresAt
                issueDate = jwtRefreshToken.issuedAt

                Log.d("User : ", "ExpireDate :- $expireDate")
                Log.d("User : ", "IssueDate :- $issueDate")
                Log.d("User : ", "CurrentTime :- $currentDate")

                if (expireDate != null) {
                    // Compares epoch milliseconds, so a current time exactly equal to the expiry
                    // still counts as valid.
                    if (currentDate.time > expireDate.time) {
                        val credentials: Credentials = Credentials.apiKey(key)
                        // The handler receives the user on a successful login, and null when the
                        // re-login fails.
                        app.loginAsync(credentials) {
                            if (it.isSuccess) {
                                val user = app.currentUser()
                                Log.d("Successfully created user after expire : ", user.toString())
                                completionHandler(user)
                            } else {
                                Log.d("Failed to log in user: ", it.error.toString())
                                completionHandler(null)
                            }
                        }
                    } else {
                        //utilizing the existing session without creating a new one.
                        Log.d("Successfully returned user : ", user.toString())
                        completionHandler(user)
                    }
                }
            } else {
                // With no cached user, or with key or appId empty, this branch always attempts an
                // API-key login.
                val credentials: Credentials = Credentials.apiKey(key)
                // Same as the expired-session path: on login failure completionHandler receives
                // null.
                app.loginAsync(credentials) {
                    if (it.isSuccess) {
                        val user = app.currentUser()
                        Log.d("Successfully created user : ", user.toString())
                        completionHandler(user)
                    } else {
                        Log.d("Failed to log in user: ", it.error.toString())
                        completionHandler(null)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from building the App or decoding a token ends in a null user, so
            // callers still receive their failure callback.
            Log.d("Did not find matching documents: ", e.toString())
            completionHandler(null)
        }
    }

    /**
     * Uses the "mongodb-atlas" service name and the database name chosen at initialization.
     */
    internal fun getDatabase(user: User): MongoDatabase {
        val mongoClient = user.getMongoClient("mongodb-atlas")
        return mongoClient.getDatabase(databaseName)
    }

    internal fun getCollection(
        database: MongoDatabase,
        collectionType: MongoCollectionType = MongoCollectionType.HAPANA_CLIENT_CHALLENGES
    ): MongoCollection<Document> {
        // Each enum case maps to its own value string. This when is exhaustive, so a new
        // MongoCollectionType case must be added here before the code compiles.
        return when (collectionType) {
            MongoCollectionType.HAPANA_CLIENT_CHALLENGES -> {
                database.getCollection(MongoCollectionType.HAPANA_CLIENT_CHALLENGES.value)
            }
            MongoCollectionType.HAPANA_CLIENTS -> {
                database.getCollection(MongoCollectionType.HAPANA_CLIENTS.value)
            }
            MongoCollectionType.HAPANA_CLIENT_LOGS -> {
                database.getCollection(MongoCollectionType.HAPANA_CLIENT_LOGS.value)
            }
        }
    }

    /**
     * The completion receives a success flag, an error code and the inserted id as a hex string.
     * The code is 0 on success and when no user was obtained, and the id is empty on failure.
     */
    fun insertRecord(
        record: Document,
        collectionType: MongoCollectionType = MongoCollectionType.HAPANA_CLIENT_CHALLENGES,
        completion: (Boolean, Int, String) -> Unit
    ) {
        // In a Query you should return true and false at every condition to avoid code breakage.
        try {
            val completionHandler = insertRecordHandler(completion, collectionType, record)
            getUser(completionHandler)
        } catch (e: Exception) {
            Log.d("Call to MongoDB failed: ", e.toString())
            completion(false, 0, "")
        }
    }

    /**
     * The flag is true whenever the findOne call succeeds, and the returned Document is passed on
     * as-is in the nullable slot.
     */
    fun readRecord(
        queryFilter: Document,
        collectionType: MongoCollectionType = MongoCollectionType.HAPANA_CLIENT_CHALLENGES,
        completion: (Pair<Boolean, Document?>) -> Unit
    ) {
        try {
            val completionHandler = readRecordHandler(completion, collectionType, queryFilter)
            getUser(completionHandler)
        } catch (e: Exception) {
            Log.d("Did not find matching documents: ", e.toString())
            completion(Pair(false, null))
        }
    }

    fun readRecords(
        queryFilter: Document,
        collectionType: MongoCollectionType = MongoCollectionType.HAPANA_CLIENT_CHALLENGES,
        completion: (Pair<Boolean, ArrayList<Document>>) -> Unit
    ) {
        // results is created here and filled by the handler, so the same list reaches completion
        // on every path. It stays empty when no user is obtained or the query fails.
        val results = ArrayList<Document>()
        try {
            val completionHandler = readRecordsHandler(completion, results, collectionType, queryFilter)
            getUser(completionHandler)
        } catch (e: Exception) {
            Log.d("Did not find matching documents: ", e.toString())
            completion(Pair(false, results))
        }
    }

    /**
     * Rebuilds the whole goals array from challenge.goals, looking up each goal's selected flag in
     * updatedDic by goal id, then sets it along with attendence_goal and updatedAt. With an empty
     * updatedDic no goals are added, so goals is written as an empty array.
     */
    fun updateGoals(
        queryFilter: Document,
        updatedDic: HashMap<String, Any>,
        challenge: MyChallengeInfo,
        selectedGoal: Int,
        completion: (Boolean) -> Unit
    ) {
        val localGoals: MutableList<ChGoal> = mutableListOf()
        for (item in challenge.goals) {
            if (updatedDic.isNotEmpty()) {
                // first() throws NoSuchElementException when updatedDic has no entry for a goal
                // id, and the cast throws if that value is not a Boolean. This method has no try,
                // so either exception propagates to the caller.
                val entry = updatedDic.filter { it.key == item.id }.entries.first()
                localGoals.add(ChGoal(item.id, item.name, entry.value as Boolean))
            }
        }

        val outerDocument = Document()
        val tempDocument = Document()
        val recordGoals = ArrayList<Document>()
        for (goal in localGoals) {
            recordGoals.add(goal.toDocument())
        }


        // Every updater uses this timestamp recipe. The current time is formatted with
        // DateFormat2, then converted by convertTimeZoneToUTC to DateFormat13 using the stored
        // timezone preference, or an empty string when none is stored.
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val timeZone = prefs.getString(
            "timezone",
            null
        ) ?: ""
        val currentDate = Date().getCurrentDate(DateFormat.DateFormat2.value)
        val updatedAt = currentDate.convertTimeZoneToUTC(
            DateFormat.DateFormat2.value,
            DateFormat.DateFormat13.value,
            timeZone
        )
        // selectedGoal is stored as a BSON 32-bit int.
        tempDocument["attendence_goal"] = BsonInt32(selectedGoal)
        tempDocument["app_version"] = "2.0"
        tempDocument["goals"] = recordGoals
        tempDocument["updatedAt"] = updatedAt
        // Wrapping the fields in $set makes updateOne change only these fields and leave the rest
        // of the matched document intact.
        outerDocument["\$set"] = tempDocument
        val completionHandler = updateGoalsHandler(completion)
        // No collection is passed, so update's default collection is used.
        update(
            queryFilter,
            outerDocument,
            completion = completionHandler
        )
    }

    /**
     * Merges one day's goal flags into challenge.dailyGoals in place, then rewrites the entire
     * dailyGoals array. The challenge object is mutated before the network call and stays changed
     * even if the update fails.
     */
    fun updateDailyGoals(
        queryFilter: Document,
        day: Int,
        updatedDic: HashMap<String, Boolean>,
        challenge: MyChallengeInfo,
        completion: (Boolean) -> Unit
    ) {
        // Example: with entries for days 1 and 2, day 2 replaces that entry's goals and day 3
        // appends a new entry. This path does no count check.
        if (!challenge.dailyGoals.isNullOrEmpty()) {
            // Check if daily goals contains the given day
            val existedItem = challenge.dailyGoals.filter { it.day == day }
            if (existedItem.isNotEmpty()) {
                for (item in challenge.dailyGoals.indices) {
                    if (challenge.dailyGoals[item].day == day) {
                        challenge.dailyGoals[item].goals = updatedDic
                    }
                }
            } else {
                challenge.dailyGoals.add(ChDailyGoals(day, updatedDic))
            }
        } else {
            // Checking the challenge selected goal count
            val selectedGoals = challenge.goals.filter { it.isSelected }
            // Compare database selected goal count with current selected goals count
            if (selectedGoals.count() != updatedDic.count()) {
                // The first-ever entry must cover every selected goal. With three selected goals
                // and a two-key updatedDic, nothing is written and completion gets false.
                Log.d("Query", "Please send all values")
                completion(false)
                return
            } else {
                challenge.dailyGoals.add(ChDailyGoals(day, updatedDic))
            }
        }

        val outerDocument = Document()
        val tempDocument = Document()
        val recordDailyGoals = ArrayList<Document>()
        // Serialises every day, not just the changed one, because $set replaces the stored array
        // wholesale.
        for (goal in challenge.dailyGoals) {
            recordDailyGoals.add(goal.toDocument())
        }

        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val timeZone = prefs.getString(
            "timezone",
            null
        ) ?: ""
        val currentDate = Date().getCurrentDate(DateFormat.DateFormat2.value)
        val updatedAt = currentDate.convertTimeZoneToUTC(
            DateFormat.DateFormat2.value,
            DateFormat.DateFormat13.value,
            timeZone
        )

        tempDocument["app_version"] = "2.0"
        tempDocument["dailyGoals"] = recordDailyGoals
        tempDocument["updatedAt"] = updatedAt
        outerDocument["\$set"] = tempDocument
        val completionHandler = updateDailyGoalsHandler(completion)
        update(queryFilter, outerDocument, completion = completionHandler)
    }

    /**
     * Follows the same merge-then-rewrite pattern as updateDailyGoals, for per-day assessment
     * strings. The first-ever entry must have exactly as many keys as challenge.assessments has
     * items: with 4 assessments, a 4-key map is accepted, while 3 keys returns false without
     * writing.
     */
    fun updateDailyAssessment(queryFilter: Document, day: Int, updatedDic: HashMap<String,String>, challenge: MyChallengeInfo, completion: (Boolean) -> Unit){
        if (challenge.dailyAssessment.isNotEmpty()) {
            // Check if daily assessments contain the given day
            val existedItem = challenge.dailyAssessment.filter { it.day == day }
            if (existedItem.isNotEmpty()) {
                for (item in challenge.dailyAssessment.indices) {
                    if (challenge.dailyAssessment[item].day == day) {
                        challenge.dailyAssessment[item].assessments = updatedDic
                    }
                }
            } else {
                challenge.dailyAssessment.add(ChDailyAssessment(day, updatedDic))
            }
        } else {
            // Checking the challenge assessment count
            val assessments = challenge.assessments
            // Compare the challenge assessment count with the given values count
            if (assessments.count() != updatedDic.count()) {
                Log.d("Query", "Please send all values")
                completion(false)
                return
            } else {
                challenge.dailyAssessment.add(ChDailyAssessment(day, updatedDic))
            }
        }

        val outerDocument = Document()
        val tempDocument = Document()
        val recordDailyAssessment = ArrayList<Document>()
        // Every stored day is serialised because dailyAssessment is replaced as a whole.
        for (assessment in challenge.dailyAssessment) {
            recordDailyAssessment.add(assessment.toDocument())
        }

        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val timezone = prefs.getString(
            "timezone",
            null
        ) ?: ""
        val currentDate = Date().getCurrentDate(DateFormat.DateFormat2.value)
        val updatedAt = currentDate.convertTimeZoneToUTC(
            DateFormat.DateFormat2.value,
            DateFormat.DateFormat13.value,
            timezone
        )

        tempDocument["app_version"] = "2.0"
        tempDocument["dailyAssessment"] = recordDailyAssessment
        tempDocument["updatedAt"] = updatedAt
        outerDocument["\$set"] = tempDocument
        val completionHandler = updateDailyAssessmentHandler(completion)
        update(queryFilter, outerDocument, completion = completionHandler)
    }

    /**
     * Rewrites the articles array, marking an article true when its id is a key of updatedDic. The
     * check is key presence, so updatedDic = {a: false} still marks article a true, and articles
     * absent from the map become false.
     */
    fun updateArticle(
        queryFilter: Document,
        updatedDic: HashMap<String, Boolean>,
        challenge: MyChallengeInfo,
        completion: (Boolean) -> Unit
    ){
        val localArticles: MutableList<ChArticle> = mutableListOf()
        for (item in challenge.articles) {
            if (updatedDic[item.id] != null) {
                localArticles.add(ChArticle(item.id, item.name, true))
            } else {
                localArticles.add(ChArticle(item.id, item.name, false))
            }
        }

        val outerDocument = Document()
        val tempDocument = Document()
        val recordArticles = ArrayList<Document>()
        for (article in localArticles) {
            recordArticles.add(article.toDocument())
        }

        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val timeZone = prefs.getString(
            "timezone",
            null
        ) ?: ""

        val currentDate = Date().getCurrentDate(DateFormat.DateFormat2.value)
        val updatedAt = currentDate.convertTimeZoneToUTC(
            DateFormat.DateFormat2.value,
            DateFormat.DateFormat13.value,
            timeZone
        )

        tempDocument["app_version"] = "2.0"
        tempDocument["articles"] = recordArticles
        tempDocument["updatedAt"] = updatedAt
        outerDocument["\$set"] = tempDocument

        val completionHandler =
            updateArticleHandler(completion)
        update(queryFilter, outerDocument, completion = completionHandler)
    }

    /**
     * Sets one field plus app_version and updatedAt. Only String, Int and Boolean values are
     * handled; a Long such as 5L or a Double fails every is-check, so completion(false) is called
     * and nothing is sent.
     */
    fun updateRecord(
        queryFilter: Document,
        updateKey: String,
        updateValue: Any,
        collectionType: MongoCollectionType = MongoCollectionType.HAPANA_CLIENT_CHALLENGES,
        completion: (Boolean) -> Unit
    ) {
        //Must be properly created as shown below:
        //{ "$set": { <key>: <value>, <key>: <value>, ... } }
        val updateDocument = Document()
        val version = "2.0"

        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val timeZone = prefs.getString(
            "timezone",
            null
        ) ?: ""

        val currentDate = Date().getCurrentDate(DateFormat.DateFormat2.value)
        val updatedAt = currentDate.convertTimeZoneToUTC(
            DateFormat.DateFormat2.value,
            DateFormat.DateFormat13.value,
            timeZone
        )

        // Each branch wraps the value in the matching BSON type; the three blocks differ only in
        // that wrapper.
        if (updateValue is String) {
            val tempDocument = Document()
            tempDocument["app_version"] = BsonString(version)
            tempDocument[updateKey] = BsonString(updateValue)
            tempDocument["updatedAt"] = updatedAt
            updateDocument["\$set"] = tempDocument
        } else if (updateValue is Int) {
            val tempDocument = Document()

            tempDocument["app_version"] = BsonString(version)
            tempDocument[updateKey] = BsonInt32(updateValue)
            tempDocument["updatedAt"] = updatedAt
            updateDocument["\$set"] = tempDocument
        } else if (updateValue is Boolean) {
            val tempDocument = Document()
            tempDocument["app_version"] = BsonString(version)
            tempDocument[updateKey] = BsonBoolean(updateValue)
            tempDocument["updatedAt"] = updatedAt
            updateDocument["\$set"] = tempDocument
        } else {
            Log.d("Query", "Query not matched")
            completion(false)
            return
        }
        val completionHandler =
            updateRecordHandler(completion)
        // Unlike the other updaters, this one forwards the caller's collectionType to update.
        update(
            queryFilter,
            updateDocument,
            collectionType,
            completion = completionHandler
        )
    }

    /**
     * Every update path ends here, and updateOne is deferred until getUser yields a user. The try
     * covers only the synchronous setup; outcomes inside the async callbacks are handled by
     * updateHandler's own branches.
     */
    fun update(
        queryFilter: Document,
        documentUpdate: Document,
        collectionType: MongoCollectionType = MongoCollectionType.HAPANA_CLIENT_CHALLENGES,
        completion: (Boolean) -> Unit
    ) {
        // In a Query you should return true and false at every condition to avoid code breakage.
        try {
            val completionHandler = updateHandler(
                completion,
                collectionType,
                queryFilter,
                documentUpdate
            )
            getUser(completionHandler)
        } catch (e: Exception) {
            Log.d("Did not find matching documents: ", e.toString())
            completion(false)
        }
    }

    /**
     * Reports the count as an Int, with 0 both for no matches and for any failure, so callers
     * cannot tell the two apart.
     */
    fun countRecords(queryFilter: Document, completion: (Int) -> Unit) {
        try {
            val completionHandler = countRecordsHandler(completion, queryFilter)
            getUser(completionHandler)
        } catch (e: Exception) {
            Log.d("Call to MongoDB failed: ", e.toString())
            completion(0)
        }
    }

    /**
     * Builds the callback that getUser invokes; the insert runs against the user's collection and
     * reports the new id as hex.
     */
    private fun insertRecordHandler(
        completion: (Boolean, Int, String) -> Unit,
        collectionType: MongoCollectionType,
        record: Document
    ): (User?) -> Unit = { user ->
        if (user == null) {
            completion(false, 0, "")
        } else {
            getCollection(getDatabase(user), collectionType).insertOne(record).getAsync {
                if (it.isSuccess) {
                    Log.d("Inserted document: ", it.get().insertedId.toString())
                    // asObjectId() throws if the inserted _id is not an ObjectId, for example when
                    // record supplies its own string _id.
                    completion(true, 0, it.get().insertedId.asObjectId().value.toHexString())
                } else {
                    Log.d("Unable to insert document: ", it.error.toString())
                    // errorIntValue passes the Realm error code on to the caller.
                    completion(false, it.error.errorIntValue, "")
                }
            }
        }
    }

    private fun readRecordHandler(
        completion: (Pair<Boolean, Document?>) -> Unit,
        collectionType: MongoCollectionType,
        queryFilter: Document
    ): (User?) -> Unit = { user ->
        if (user == null) {
            completion(Pair(false, null))
        } else {
            getCollection(getDatabase(user), collectionType).findOne(queryFilter).getAsync {
                if (it.isSuccess) {
                    completion(Pair(true, it.get()))
                } else {
                    Log.d("Did not find matching documents: ", it.error.toString())
                    completion(Pair(false, null))
                }
            }
        }
    }

    private fun readRecordsHandler(
        completion: (Pair<Boolean, ArrayList<Document>>) -> Unit,
        results: ArrayList<Document>,
        collectionType: MongoCollectionType,
        queryFilter: Document
    ): (User?) -> Unit = { user ->
        if (user == null) {
            completion(Pair(false, results))
        } else {
            // Drains the whole cursor into results before calling completion, so the full result
            // set is held in memory at once.
            getCollection(getDatabase(user), collectionType).find(queryFilter).iterator().getAsync {
                if (it.isSuccess) {
                    val cursor = it.get()
                    while (cursor.hasNext()) {
                        results.add(cursor.next())
                    }
                    completion(Pair(true, results))
                } else {
                    Log.d("Did not find matching documents: ", it.error.toString())
                    completion(Pair(false, results))
                }
            }
        }
    }

    private fun updateHandler(
        completion: (Boolean) -> Unit,
        collectionType: MongoCollectionType,
        queryFilter: Document,
        documentUpdate: Document
    ): (User?) -> Unit = { user ->
        if (user == null) {
            completion(false)
        } else {
            getCollection(getDatabase(user), collectionType).updateOne(queryFilter, documentUpdate).getAsync {
                if (it.isSuccess) {
                    Log.d("Updated documents: ", "matched ${it.get().matchedCount}, modified ${it.get().modifiedCount}")
                    // Success means at least one document matched. Matched 1 with modified 0, when
                    // the values were already equal, still yields true.
                    completion(it.get().matchedCount > 0)
                } else {
                    Log.d("Unable to update document: ", it.error.toString())
                    completion(false)
                }
            }
        }
    }

    /**
     * Counts in the collection named by the shared collectionType field rather than in one passed
     * as a parameter.
     */
    private fun countRecordsHandler(completion: (Int) -> Unit, queryFilter: Document): (User?) -> Unit = { user ->
        if (user == null) {
            completion(0)
        } else {
            getCollection(getDatabase(user), collectionType).count(queryFilter).getAsync {
                if (it.isSuccess) {
                    // The Long count is narrowed with toInt() before it reaches the caller.
                    completion(it.get().toInt())
                } else {
                    Log.d("Unable to count documents: ", it.error.toString())
                    completion(0)
                }
            }
        }
    }

    /**
     * This wrapper and the four below only log the outcome under the Query tag and pass it through
     * unchanged.
     */
    private fun updateGoalsHandler(completion: (Boolean) -> Unit): (Boolean) -> Unit = {
        Log.d("Query", "Goals updated: $it")
        completion(it)
    }

    private fun updateDailyGoalsHandler(completion: (Boolean) -> Unit): (Boolean) -> Unit = {
        Log.d("Query", "Daily goals updated: $it")
        completion(it)
    }

    private fun updateDailyAssessmentHandler(completion: (Boolean) -> Unit): (Boolean) -> Unit = {
        Log.d("Query", "Daily assessment updated: $it")
        completion(it)
    }

    private fun updateArticleHandler(completion: (Boolean) -> Unit): (Boolean) -> Unit = {
        Log.d("Query", "Articles updated: $it")
        completion(it)
    }

    /**
     * Passes updateRecord's result through after logging; a false here can mean no user, a failed
     * call or no matched document.
     */
    private fun updateRecordHandler(completion: (Boolean) -> Unit): (Boolean) -> Unit = {
        Log.d("Query", "Record updated: $it")
        completion(it)
    }
}
