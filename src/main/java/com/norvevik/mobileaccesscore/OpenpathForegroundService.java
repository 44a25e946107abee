/*
 * Runs a long-lived Android service that provisions a user against the cloud API, downloads
 * per-ACU configs and permission tokens, turns them into entry and reader items, and sends unlock,
 * revert and lockdown requests over BLE, local HTTPS and MQTT at once. Requests for one action
 * share a request id and a ReaderSession in batchRequests, and onApiFinished decides when the
 * batch ends and reports it. Timers and state refreshes run on mainHandler, cloud calls on
 * workerHandler, local HTTPS on ioHandler. Foreground, geofence and motion callbacks feed
 * refreshBackgroundState, which decides scanning and MQTT refresh. initialize, run from
 * onStartCommand, must precede most calls.
 */
package com.norvevik.mobileaccesscore;
import android.app.NotificationChannel;
import android.app.Service;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import java.security.Security;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.json.JSONArray;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import java.security.UnrecoverableKeyException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Process;
import java.util.Random;
import android.text.format.Time;
import java.nio.ByteBuffer;
import java.time.ZoneId;
import android.app.Activity;
import android.app.KeyguardManager;
import android.os.PowerManager;
import java.util.TreeMap;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import android.provider.Settings;
import java.security.SignatureException;
import java.util.Map;
import android.content.res.Resources;
import android.location.Location;
import java.util.Collection;
import org.spongycastle.operator.OperatorCreationException;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.Locale;
import javax.net.ssl.HttpsURLConnection;
import com.norvevik.mobileaccesscore.helium.CredentialAction;
import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;
import com.auth0.android.jwt.DecodeException;
import com.auth0.android.jwt.JWT;
import java.net.HttpURLConnection;
import java.security.Principal;
import java.util.List;

public class OpenpathForegroundService extends Service {
  static {
    // Appends the spongycastle BouncyCastleProvider to the JCA provider list when the class is
    // first loaded, before onCreate or any other code of the service runs. Security.addProvider
    // returns -1 and changes nothing if a provider with the same name is already installed, so
    // loading the class again in the same process has no further effect.
    Security.addProvider(new BouncyCastleProvider());
  }
  /**
   * Set to this in onCreate and back to null as the last step of releaseResources. getInstance
   * returns it, so callers get null before the service is created and after it is destroyed, and
   * must check for that.
   */
  static private OpenpathForegroundService instance = null;
  /**
   * Name of the app-wide SharedPreferences file (userOpals, activeUserOpal, app-name,
   * stop-with-task, autoOrgSwitchEnabled). Per-user values go to a second file named appPrefix +
   * "-" + userOpal, so each stored user has its own file that clearUserData can empty.
   */
  static String appPrefix = "titanium-preferences";
  /**
   * Channel for the ongoing foreground notification. onCreate and updateForegroundNotification
   * create it with IMPORTANCE_MIN and no badge on API 26+, and buildForegroundNotification uses
   * the same id as a literal, so the two must stay equal.
   */
  static private String channelId = "openpath-foreground";
  /**
   * Id given to startForeground; updateForegroundNotification posts with the same id, which
   * replaces the running foreground notification instead of adding a second one.
   */
  static private int foregroundNotificationId = 101;
  /**
   * Channel for user-facing alerts: the Bluetooth repair prompt, nearby item notifications and
   * failed unlock notifications. onCreate creates it with default importance and badges, named
   * after the stored app name.
   */
  static private String fixBleChannelId = "openpath";
  static private double defaultDelay = 0.0;
  private DataUsageTracker dataUsageTracker;
  private MobileAccessApi mobileAccessApi;
  private AllegionApi allegionApi;
  private WifiHelper wifiHelper;
  private DeviceCredentialStore credentialStore;
  private UserSettingsParser userSettingsParser;
  private ServiceLifecycle serviceLifecycle;
  String userAgent;
  String deviceKey;
  private int apiVersion;
  private int clientVersion;
  byte[] keyBytes;
  private String userName;
  private HandlerThread backgroundThread;
  private HandlerThread workerThread;
  private HandlerThread ioThread;
  Handler mainHandler;
  ObservableValue<String> internetStatus;
  Handler workerHandler;
  ObservableValue<String> locationStatus;
  Handler ioHandler;
  ObservableValue<String> bluetoothStatus;
  Vibrator vibrator;
  private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
  private OpenpathLogging logger;
  private DeviceTime deviceTime;
  private GeofenceManager geofenceManager;
  private ReaderController readerController;
  private LockdownManager lockdownManager;
  private MqttClientManager mqttClient;
  private LockHelper lockHelper;
  private Intent lastIntent;
  private CameraController cameraController;
  /**
   * FIFO of soft refresh markers, guarded by lock. queueSoftRefresh adds at most two; each
   * finished fetchPhoneConfigs removes the head through dequeueSoftRefresh, which starts the next
   * one if any remain. Created in initialize, so it is null before that.
   */
  private LinkedList<String> softRefreshQueue;
  private MobileAccessStore mobileAccessStore;
    private final String clientId = "0.4.1";
    private final String clientSecret = "entry";
    private final String clientName = "reader";
    /**
     * Makes initialize run only once even though onStartCommand calls it on every start.
     * canRefreshMqtt also requires it, so no credential refresh happens before the collaborators
     * exist.
     */
    private boolean initialized = false;
    private LocalBinder binder = new LocalBinder();
  int pendingCount;
  int retryCount;
    /**
     * Identifier of the loaded user, null when none is loaded. Helpers split it on ':':
     * getSerialSegment needs exactly seven parts and returns the fifth, lastColonSegment returns
     * the last, and MQTT topics replace every ':' with '/'.
     */
    String userOpal = null;
    /**
     * Controls the AWS credential refresh path. refreshShadowState sets it to true when no user
     * credentials are stored; checkMqttRefresh and forceRefreshMqttCredentials set it to false.
     * While true, AwsCredentialsRefresher leaves the fetched keys unstored and fallbackTask
     * retries through refreshShadowState.
     */
    private boolean isSaving = false;
    /**
     * Entry display name per entry id. Like the other reader, entry and ACU maps built by
     * refreshTask, a fresh map is assigned whole when the mapping changes, so a reference taken
     * earlier keeps the old contents.
     */
    private SparseArray<String> entryNames = new SparseArray<>();
    /**
     * Wireless lock serial per entry id, only for entries whose config has a wirelessLock. An
     * entry present here is routed through unlockViaCloud by batchUnlockEntry and loses its
     * trigger flags in reloadItems.
     */
    private SparseArray<String> entryLockSerials = new SparseArray<>();
    /**
     * Auto-unlock RSSI threshold per reader id as read from the reader config, -1 when none was
     * read; refreshTask pushes it to readerManager.setReaderConfig on every run.
     */
    SparseIntArray readerAutoUnlockRssi = new SparseIntArray();
    /**
     * ACU ids per zone id, built only from ACU configs that carry lockdownPlans. getZoneAcus
     * combines it with planZoneIds to find the ACUs a lockdown plan reaches.
     */
    private SparseArray<ArrayList<Integer>> zoneAcuIds = new SparseArray<>();
    SparseBooleanArray readerAutoUnlock = new SparseBooleanArray();
    /**
     * ACU id per reader id, taken from the ACU of the last entry that lists the reader.
     * SparseIntArray.get returns 0 for a reader that is not mapped, so lookups of unknown readers
     * give ACU 0 rather than an error.
     */
    SparseIntArray readerAcuIds = new SparseIntArray();
    /**
     * Touch-unlock switch per reader id. SparseBooleanArray.get returns false for an unknown id,
     * so buildItemState and buildReaderItemState deny touch for readers that are not mapped.
     */
    SparseBooleanArray readerCapTouch = new SparseBooleanArray();
    /**
     * Touch RSSI threshold per reader id, -1 when touch is disabled; refreshTask pushes it to
     * readerManager.setReaderTouchRssi.
     */
    SparseIntArray readerTouchRssi = new SparseIntArray();
    /**
     * Nearby-notification opt-in per entry id, read from per-user keys "entry-notification-<id>"
     * by loadUserInfo and written by setEntryNotificationEnabled. A missing key counts as off.
     */
    SparseArray<Boolean> entryNotificationEnabled = new SparseArray<>();
    /**
     * Every entry id that some ACU token permits, in the order first seen while walking
     * acuConfigs; each id appears once.
     */
    private ArrayList<Integer> entryIds = new ArrayList<>();
    /**
     * Local IP address per ACU id, from phone configs (storeIpAddress) or reported shadow state
     * (onAcuShadowState). checkWifi clears it when the SSID changes, and ScanTask sends nothing
     * for an ACU without an entry here.
     */
    private HashMap<Integer, String> acuIpAddresses = new HashMap<>();
    private SparseArray<String> entryOrgNames = new SparseArray<>();
    /**
     * For each ACU id, the org id from its config. enqueueCloudRequest puts this value into the
     * MQTT topic, so an ACU that is not mapped gives 0 in the topic.
     */
    private SparseIntArray acuHeliumIds = new SparseIntArray();
    /**
     * State code per entry id from the config's defaultEntryState; reloadItems and
     * getDefaultEntryStates fall back to it when the shadow reports no current state.
     */
    private SparseArray<String> defaultEntryStates = new SparseArray<>();
    private SparseArray<String> entryColors = new SparseArray<>();
    /**
     * Nearby-notification opt-in per reader id, stored under "reader-notification-<id>"; it is
     * consulted only for readers that serve more than one entry.
     */
    SparseArray<Boolean> readerNotificationEnabled = new SparseArray<>();
    private SparseArray<String> readerOrgNames = new SparseArray<>();
    /**
     * Camera ids per entry id from the entry's cameraIds array; getEntryCameraIds returns this
     * stored list itself when the user has a video scope.
     */
    private SparseArray<ArrayList<Integer>> entryCameraIds = new SparseArray<>();
    private ArrayList<Integer> acuIds = new ArrayList<>();
  private SparseIntArray acuIndexes;
    /**
     * Expected TLS server name per ACU id, built by refreshTask from the ACU id, its org id and
     * deviceKey. getHostName hands it to the BLE layer and CertificateHostnameVerifier compares
     * the certificate CN with it.
     */
    SparseArray<String> acuHostNames = new SparseArray<>();
    /**
     * Entry ids served by each reader id. A reader with more than one entry becomes its own
     * "reader" item whose sub-items are those entries; a reader with exactly one entry is shown
     * only through that entry's item.
     */
    SparseArray<ArrayList<Integer>> readerEntryIds = new SparseArray<>();
  private SparseArray<ArrayList<Integer>> acuEntryIds;
    /**
     * Cache for getEntryStatePermissions, keyed by entry state code. updateAcuConfig and
     * refreshTask set it to null so the next read rebuilds it from the current acuConfigs.
     */
    private JSONObject cachedConfig = null;
    /**
     * Text listing of the ACU mapping produced by the last refreshTask run; refreshTask compares
     * its new listing with this string to decide whether the ACU maps changed. clearUserLoadedData
     * empties it and its three siblings, so the first run for a new user always counts as a
     * change.
     */
    private String lastAcuMappingLog = "";
    private String lastEntryMappingLog = "";
    private String lastReaderLog = "";
    private String lastLockdownPlanLog = "";
    /**
     * Last settings sent to the event handler; null until loaded and cleared with the user's data.
     * reloadUserSettings sends only when a newly read value differs from it.
     */
    private OpenpathUserSettings userSettings = null;
    /**
     * Items last built by reloadItems, sorted by name. findItem returns the stored objects, and
     * updateItemsInRange changes their isInRange flag in place before sending them.
     */
    private ArrayList<OpenpathItem> itemList = new ArrayList<>();
    private HashMap<Integer, OpenpathCamera> cameraMap = new HashMap<>();
    /**
     * Top-level ordering built by sendItems from itemList; the automated feedback report lists it.
     */
    private ArrayList<OpenpathOrderingItem> orderingItems = new ArrayList<>();
    private ArrayList<OpenpathLockdownPlan> lockdownPlans = new ArrayList<>();
    /**
     * Auto-cancel task per notification id (entry id, or negated reader id). showItemNotification
     * replaces an earlier task for the same id, and a click on the notification removes it.
     */
    private SparseArray<Runnable> pendingTasks = new SparseArray<>();
    /**
     * False until refreshTask has run once. On the first run the ACU maps are set without
     * resubscribing MQTT topics; after that, any ACU change resubscribes.
     */
    private boolean acuConfigsLoaded = false;
    /**
     * Phone config JSON per ACU id. It feeds refreshTask, getEntryStatePermissions, proximityScale
     * and findAcuId; updateAcuConfig replaces one ACU at a time.
     */
    private SparseArray<JSONObject> acuConfigs = new SparseArray<>();
    /**
     * Permission token JSON per ACU id. hasEntry scans token.command for entryOpal values, and
     * refreshTask reads lockdown plan commands from the same array.
     */
    private SparseArray<JSONObject> acuTokens = new SparseArray<>();
    /**
     * Shadow state per ACU id, merged from each status reply by processShadowState. getEntryState
     * and isEntryReadyForUnlock read state.reported.entries from it.
     */
    private SparseArray<JSONObject> credentialPayloads = new SparseArray<>();
    private int batteryLevel = 0;
    /**
     * Span in milliseconds for which the last AWS credentials count as fresh, set to three
     * quarters of their remaining life by AwsCredentialsRefresher and restored from preferences by
     * loadUser; isRefreshRecent compares elapsed time against it.
     */
    private long lastScanTime = 0L;
    /**
     * Wall-clock time of the last successful AWS credential refresh. 0 means none yet; -1 marks
     * credentials wiped after an authorization failure and blocks canRefreshMqtt until softRefresh
     * puts it back to 0.
     */
    private long lastRefreshTime = 0L;
    /**
     * True while fetchPhoneConfigs runs; queueSoftRefresh and drainRefreshQueue start no further
     * soft refresh until it is false again.
     */
    private boolean isFetching = false;
    /**
     * Cached copy of the autoOrgSwitchEnabled preference, loaded in initialize and kept in step by
     * setAutoOrgSwitchEnabled.
     */
    private boolean autoOrgSwitchEnabled = false;
    /**
     * Time of the last motion report. onReaderDiscovered posts nearby notifications only when more
     * than 5000 ms have passed since it.
     */
    long lastMovementTime = 0L;
    /**
     * Set by onForeground and cleared by onBackground, both reached 250 ms after the resume and
     * pause hooks.
     */
    boolean inForeground = false;
    /**
     * Starts true so that scanning and MQTT refresh are allowed before the first geofence report
     * arrives.
     */
    boolean geofenceInside = true;
    private boolean alwaysScan = false;
    /**
     * Each *Registered flag is set right after its registerReceiver call, and releaseResources
     * unregisters only receivers whose flag is set, since unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private boolean commandReceiverRegistered = false;
    /**
     * Set by startGeofenceExitTimer and cleared by geofenceExitTask 120 s later. While set,
     * checkScanning lets the phone scan inside the geofence even without motion.
     */
    private boolean lockdownPending = false;
    private boolean batteryReceiverRegistered = false;
    private boolean bluetoothStateReceiverRegistered = false;
    private boolean locationModeReceiverRegistered = false;
    /**
     * Set at the start of a PollTask provisioning run and cleared at its end or in notifyFailure.
     */
    boolean connectionWanted = false;
    private boolean mqttConnected = false;
  private boolean wifiFailed;
  private int configVersion;
  private boolean foregroundMode;
  BroadcastReceiver dynamicReceiver;
    /**
     * SSID seen by the last checkWifi; a different one clears the ACU addresses.
     */
    private String lastSsid = null;
    private boolean keyStoreReady = false;
    /**
     * Reader id to user opal, built by loadReaderOpals from every stored user's "readerIds"
     * preference. onReaderAdvertised uses it to switch to the user who owns the advertising
     * reader.
     */
    private HashMap<Integer, String> batchNames = new HashMap<>();
    /**
     * BLE requests in flight by request id. Presence in the map is what keeps a request alive: a
     * reply, its timeout and cancelRequest each remove it, and whichever comes later finds nothing
     * and stops.
     */
    HashMap<Integer, PendingRequest> bleRequests = new HashMap<>();
    /**
     * Local HTTPS requests in flight by request id, added by ScanTask and removed by a reply,
     * WifiTimeoutTask or cancelRequest.
     */
    private HashMap<Integer, PendingRequest> wifiRequests = new HashMap<>();
    /**
     * Cloud requests in flight by request id, added by postCloudApiRequest and removed by an MQTT
     * reply, CloudTimeoutTask or cancelRequest; the MQTT connect handler publishes the ones still
     * active.
     */
    private HashMap<Integer, PendingRequest> cloudRequests = new HashMap<>();
    /**
     * One ReaderSession per user action, keyed by the action's request id. onApiFinished ignores
     * results whose session is gone and removes the session once the action is settled.
     */
    private HashMap<Integer, ReaderSession> batchRequests = new HashMap<>();
  private HashMap<Integer, String> requestLabels;
    /**
     * Keeps BLE scan errors to one report until a reader is discovered again.
     */
    private boolean bleScanErrorReported = false;
    /**
     * Time of the last loadUser; automatic org switching waits until 120000 ms have passed since
     * it.
     */
    private long lastSwitchUserTime = 0L;
    private boolean bleRetryPending = false;
    BroadcastReceiver connectivityReceiver = null;
  private LockdownManager.LockdownCallback lockdownCallback;
  private GeofenceManager.GeofenceCallback geofenceCallback;
  private GeolocationService geolocationService;
  private ReaderController.ReaderCallback readerCallback;
  private MqttClientManager.MqttListener mqttListener;
  private Runnable wifiCheckTask;
    private boolean bleConnectErrorPending = false;
    /**
     * Monitor for softRefreshQueue in queueSoftRefresh and dequeueSoftRefresh.
     */
    private final Object lock = new Object();
    private ServiceHelper serviceHelper;
    private ServiceMonitor serviceMonitor;
    ObservableValue<String> notificationStatus;
    /**
     * Pending foreground or background transition. Each pause or resume removes the previous one
     * before posting its own, so only the last call within 250 ms takes effect.
     */
    private Runnable cleanupRunnable;
    private OpenpathLogging logging;
    /**
     * Reader connection and scanning manager (type LockdownManager), created in initialize with
     * eventSink for reader events and httpClientCallback for TLS and request questions.
     */
    private LockdownManager readerManager;
    /**
     * Geofence and location source (type GeofenceManager) whose callbacks are cameraCallback.
     */
    private GeofenceManager bleState;
    /**
     * Motion tracker (type ReaderController) reporting to movementListener; a geofence exit stops
     * it and an entry restarts it.
     */
    private ReaderController beaconTracker;
    /**
     * Usage counters, created in onCreate before initialize runs, since onStartCommand records to
     * it first.
     */
    private DataUsageTracker apiStats;
    int defaultRssi = -80;
    int defaultTouchRssi = -95;
    private SparseArray<String> readerNames = new SparseArray<>();
    /**
     * ACU id per entry id; 0 for an entry that is not mapped.
     */
    SparseIntArray entryAcuIds = new SparseIntArray();
    /**
     * Zone ids per lockdown plan id, taken from each plan's zoneStates.
     */
    private SparseArray<ArrayList<Integer>> planZoneIds = new SparseArray<>();
    /**
     * True after onMqttCredentialsRefreshed; fallbackTask and an authorization failure in
     * AwsCredentialsRefresher set it back to false.
     */
    private boolean connected = false;
    private boolean alarmReceiverRegistered = false;
    /**
     * Reader whose connect error raised the Bluetooth repair notification, or -1. A TLS session
     * with that reader resets it, after which a new connect error can notify again.
     */
    private int bleConnectErrorReader = -1;
    /**
     * Most pages fetchPhoneConfigs requests in one run, whatever totalShardsCount the server
     * reports.
     */
    private static final int phoneConfigLimit = 100;
    private MqttClientManager mqttClientManager;
    private SessionManager sessionManager;
    private MobileAccessApi apiClient;
    private static final String PREF_USER_SPECIFIC_STORAGE_MIRGATED = "general-user-specific-storage-mirgated";
    ObservableValue<String> cardValue;
    private boolean foregroundStarted;
    int counter;
    private AllegionApi allegionManager;
    /**
     * Overridden in loadUserInfo from the per-user "connect-rssi" preference when present.
     */
    int rssiConnectThreshold;
    private SparseArray<String> entryParentIds = new SparseArray<>();
    SparseIntArray cardIds = new SparseIntArray();
    private boolean ignoreState;
    int requestCounter;
    private GeolocationService configManager;
    private AppStateTracker appStateTracker;
    private MobileAccessStore eventListener;
    private ReaderCallbacks configStore;
    private ServiceLifecycle cardHelper;
    /**
     * Alias for bleQueue set in initialize. Writing "reloadTokensAndAcuConfigs" to either
     * schedules refreshTask through the same delay.
     */
    ObservableValue<String> acuConfigValue;
    ObservableValue<String> tokenReloadValue;
    private boolean userLoaded;
    private static String notificationChannelId;
    private DeviceStatusProvider deviceStatus;
    private UserSettingsParser settingsParser;
    private WifiHelper resourceChecker;
    int requestCount;
    int requestTimeout;
    ObservableValue<String> bleQueue;
    ObservableValue<String> lockValue;
    Handler handler;
    private BluetoothHelper bluetoothHelper;
    private HandlerThread handlerThread;
    com.norvevik.mobileaccesscore.ItemCache<String> readerCache;
    com.norvevik.mobileaccesscore.ItemCache<String> entryCache;
    private Runnable scheduledTask;
    private com.norvevik.mobileaccesscore.AccessController accessController;
    private String channelName;
    private EventDispatcher eventDispatcher;
    int nextRequestId;
    int pendingRequestCount;
    SparseIntArray readerStates;
    private SparseArray<ArrayList<Integer>> entryReaderIds;
    private String lastMessage;
    private boolean isStarted;
    private boolean isBound;
    private BroadcastReceiver stateReceiver;
    private BroadcastReceiver notificationReceiver;
    private NetworkMonitor networkMonitor;
    private Object stateLock;
    EventQueue<String> pendingEvents;
    EventQueue<String> pendingLogs;
    private OpenpathMobileAccessCore.OpenpathEventHandler openpathEventHandler;
    private GeolocationService locationProvider;
    int connectionState;
    int bluetoothState;
    SparseIntArray userAcuIds;
    SparseBooleanArray readerOnline;
    SparseIntArray readerRssi;
    private BroadcastReceiver locationStateReceiver;
    private boolean connectivityReceiverRegistered;
    ValueQueue<String> primaryQueue;
    ValueQueue<String> secondaryQueue;
    ValueQueue<String> tertiaryQueue;
    private AwsCredentialsRefresher credentialsRefresher;
    int primaryCount;
    int secondaryCount;
    private String baseUrl;
    SparseArray<String> namesById;
    private ServiceController controller;
    ValueCache<String> stringCache;
    private ServiceModule serviceModule;
    private ServiceState serviceState;
    private String notificationChannelName;
    private boolean isForeground;
    private AudioFocusHelper audioFocusHelper;
    private boolean unprovisioned;

    /**
     * Ends the post-exit scanning window that startGeofenceExitTimer opened 120 s earlier, then
     * lets refreshBackgroundState stop scanning if nothing else requires it.
     */
    private Runnable geofenceExitTask = () -> {
        lockdownPending = false;
        refreshBackgroundState();
    };

    /**
     * Receives reader events from readerManager. getHandler hands it mainHandler, the handler that
     * also runs every request timeout and refreshTask.
     */
    private EventSink eventSink = new EventSink() {
        @Override
        public Handler getHandler() {
            return mainHandler;
        }

        @Override
        public void onTlsConnected(ReaderConnection reader) {
            // A finished TLS session shows the reader is reachable, so a connect error pending for
            // this same reader is reset; then the reader is released unless a request still waits,
            // and its id is passed to bleState.addGeofence.
            notifyDebugMessage("TLS connected for reader " + reader.getReaderId());
            OpenpathLogging.d("tls session formed with reader " + reader.getReaderId());
            if (reader.getReaderId() == bleConnectErrorReader) {
                bleConnectErrorPending = false;
                bleConnectErrorReader = -1;
            }
            releaseReader(reader);
            bleState.addGeofence(reader.getReaderId());
        }

        @Override
        public void onTouch(ReaderConnection reader, int movement) {
            // Touch unlocks the whole reader only when hasCommandForEntry finds one of its entries
            // in the ACU token. "touch" becomes the session key, so the request type reads
            // "touch-one-factor" or "touch-two-factor" and a failure notification names touch.
            if (hasCommandForEntry(reader.getReaderId())) {
                notifyDebugMessage("reader " + reader.getReaderId() + " touched " + movement);
                if (readerEntryIds.get(reader.getReaderId()).size() > 0) {
                    batchUnlockReader(reader.getReaderId(), movement, "touch", 8000);
                }
            }
        }

        @Override
        public void onReaderDiscovered(ReaderConnection reader) {
            notifyDebugMessage("discovered reader " + reader.getReaderId());
            // Discovering any reader shows scanning works again, so a later scan error may be
            // reported anew.
            bleScanErrorReported = false;
            int readerId = reader.getReaderId();
            // Nearby notifications are posted only in the background and only when the last motion
            // report is more than 5 s old. A reader serving several entries notifies as a reader
            // item, a reader with one entry notifies for that entry; each needs its own opt-in
            // flag set.
            if (!OpenpathForegroundService.this.inForeground && System.currentTimeMillis() - lastMovementTime > 5000L) {
                ArrayList<Integer> entryIds = readerEntryIds.get(readerId);
                if (entryIds != null) {
                    if (entryIds.size() > 1) {
                        if (readerNotificationEnabled.indexOfKey(readerId) >= 0 && readerNotificationEnabled.get(readerId).booleanValue()) {
                            showItemNotification("reader", readerId);
                        }
                    }
                    else if (entryIds.size() > 0) {
                        int entryId = readerEntryIds.get(readerId).get(0);
                        if (entryNotificationEnabled.indexOfKey(entryId) >= 0 && entryNotificationEnabled.get(entryId).booleanValue()) {
                            showItemNotification("entry", entryId);
                        }
                    }
                }
            }
            // Runs for every discovery, whether or not a notification was posted.
            updateItemsInRange(readerId);
        }

        @Override
        public void onReaderLost(ReaderConnection reader) {
            notifyDebugMessage("lost reader " + reader.getReaderId());
            // Same in-range refresh as on discovery; only items whose flag actually changed are
            // sent.
            updateItemsInRange(reader.getReaderId());
        }

        @Override
        public void onAutoUnlock(ReaderConnection reader, int movement) {
            // Auto unlock follows the touch path with session key "auto" and the same 8000 ms
            // timeout.
            if (hasCommandForEntry(reader.getReaderId())) {
                notifyDebugMessage("reader " + reader.getReaderId() + " auto unlock " + movement);
                if (readerEntryIds.get(reader.getReaderId()).size() > 0) {
                    batchUnlockReader(reader.getReaderId(), movement, "auto", 8000);
                }
            }
        }

        @Override
        public void onApiResponse(ReaderConnection reader, int requestId, String response) {
            // Pairs the reader's reply with the pending request by id. A reply for an unknown or
            // already timed-out id is dropped, but the reader is still released below.
            BleRequest request = (BleRequest) bleRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("ble api call finished " + requestId);
                bleRequests.remove(requestId);
                mainHandler.removeCallbacks(request.timeoutTask);
                // Token uploads do not belong to a user batch, so they skip onApiFinished and only
                // record the token's issue time when accepted.
                if (request.url.equals("/tokens/addOne")) {
                    String body = "";
                    // The reply is raw HTTP text: the status is the second space-separated word
                    // and the body is what follows the blank line, so "HTTP/1.1 201
                    // Created\r\n\r\n{}" gives 201 and "{}". With no blank line, or more than one,
                    // the body stays empty; a null reply gives status -1 and a null body.
                    if (response == null) {
                        body = null;
                    } else if (response.split("\r\n\r\n").length == 2) {
                        body = response.split("\r\n\r\n")[1];
                    }
                    int status = -1;
                    if (response != null) {
                        status = Integer.parseInt(response.split(" ")[1]);
                    }
                    // 201 counts as accepted, and so does a 400 whose body has intCode 458; either
                    // way the issue time is stored under token-sent-<acuId> in the user's
                    // preferences.
                    boolean success = status == 201 || status == 400 && parseIntCode(body) == 458;
                    if (success) {
                        storeTokenIssueTime(reader, request.body);
                    }
                }
                else {
                    String body = "";
                    if (response == null) {
                        body = null;
                    } else if (response.split("\r\n\r\n").length == 2) {
                        body = response.split("\r\n\r\n")[1];
                    }
                    int status = -1;
                    if (response != null) {
                        status = Integer.parseInt(response.split(" ")[1]);
                    }
                    // All other BLE replies settle their share of the user's batch in
                    // onApiFinished under channel "ble".
                    onApiFinished(request, "ble", status, body);
                }
            }
            releaseReader(reader);
        }

        @Override
        void onReaderAdvertised(ReaderConnection reader) {
            // Switches to the user owning an advertising reader only when automatic org switching
            // is on, the app is in the background, readerManager is not busy, more than 120 s have
            // passed since the last switch and the reader appears in batchNames. The handler hears
            // the target opal first; switchUser then reports its own result.
            if (autoOrgSwitchEnabled && !inForeground && !readerManager.isBusy() && System.currentTimeMillis() - lastSwitchUserTime > 120000L && batchNames.containsKey(reader.getReaderId()) && eventHandler != null) {
                String batchName = batchNames.get(reader.getReaderId());
                eventHandler.onSwitchUserResponse(new OpenpathSwitchUserResponse(batchName));
                switchUser(batchName);
            }
        }

        @Override
        void onConnectError(ReaderConnection reader) {
            // Posts the Bluetooth repair notification once per error episode; later connect
            // errors, from any reader, are ignored until a TLS session with the recorded reader
            // resets the state.
            OpenpathLogging.d("handle ble connect error " + bleConnectErrorPending);
            if (!bleConnectErrorPending) {
                bleConnectErrorReader = reader.getReaderId();
                bleConnectErrorPending = true;
                showFixBleNotification();
            }
        }

        @Override
        void onScanError() {
            OpenpathLogging.d("handle ble scan error " + bleScanErrorReported + " " + (eventHandler != null));
            // Without an event handler nothing is reported and the flag stays clear, so the next
            // scan error can still be reported once a handler exists.
            if (!bleScanErrorReported && eventHandler != null) {
                bleScanErrorReported = true;
                eventHandler.onBluetoothError(new OpenpathResponse(ErrorCode.BLE_SCAN_ERROR.toError(OpenpathForegroundService.this.getApplicationContext(), null)));
                showFixBleNotification();
            }
        }
    };

    private Runnable internetCheckTask = () -> {
        // Posted 3 s after a connectivity change by scheduleInternetCheck. When a network is up it
        // reconnects MQTT and resubscribes; either way it reports the current internet status.
        if (isNetworkConnected()) {
            OpenpathLogging.v("internet connected");
            restartConnection();
            subscribeMqttTopics();
        } else {
            OpenpathLogging.v("internet disconnected");
        }
        updateInternetStatus();
    };

    /**
     * Rebuilds every reader, entry, camera, ACU and lockdown plan map from acuConfigs and
     * acuTokens into new local maps, then assigns each group to the fields only when its text
     * listing differs from the previous run. bleQueue schedules it 500 ms after configs or tokens
     * change, removing any earlier pending run, so a burst of changes produces one rebuild.
     */
    private Runnable refreshTask = () -> {
        OpenpathLogging.v("reload tokens and acu configs");
        apiStats.onConfigReload();
        SparseArray<String> newReaderNames = new SparseArray<>();
        SparseArray<String> newReaderOrgNames = new SparseArray<>();
        SparseBooleanArray newReaderAutoUnlock = new SparseBooleanArray();
        SparseIntArray newReaderRssi = new SparseIntArray();
        SparseBooleanArray newReaderCapTouch = new SparseBooleanArray();
        SparseIntArray newReaderTouchRssi = new SparseIntArray();
        SparseIntArray newReaderAcuIds = new SparseIntArray();
        SparseArray<ArrayList<Integer>> newReaderEntryIds = new SparseArray<>();
        new SparseArray<>();
        ArrayList<Integer> newEntryIds = new ArrayList<>();
        SparseArray<String> newEntryNames = new SparseArray<>();
        SparseArray<String> newEntryOrgNames = new SparseArray<>();
        SparseArray<String> newDefaultEntryStates = new SparseArray<>();
        SparseArray<String> newEntryColors = new SparseArray<>();
        SparseIntArray newEntryAcuIds = new SparseIntArray();
        SparseArray<ArrayList<Integer>> newEntryCameraIds = new SparseArray<>();
        SparseArray<String> newEntryLockSerials = new SparseArray<>();
        HashMap<Integer, OpenpathCamera> newCameraMap = new HashMap<>();
        ArrayList<Integer> newAcuIds = new ArrayList<>();
        SparseIntArray newAcuHeliumIds = new SparseIntArray();
        SparseArray<String> newAcuHostNames = new SparseArray<>();
        SparseArray<ArrayList<Integer>> newZoneAcuIds = new SparseArray<>();
        SparseArray<ArrayList<Integer>> newPlanZoneIds = new SparseArray<>();
        ArrayList<OpenpathLockdownPlan> newLockdownPlans = new ArrayList<>();
        String acuMappingLog = "";
        String entryMappingLog = "";
        String readerLog = "";
        // Processes one ACU config per pass. A JSON error stops the rest of that ACU's entries and
        // readers only; the other ACUs still contribute, so a bad config yields a partial mapping
        // rather than none.
        for (int index = 0; index < acuConfigs.size(); index++) {
            try {
                JSONObject acuConfig = acuConfigs.get(acuConfigs.keyAt(index));
                int acuId = acuConfig.getInt("acuId");
                int orgId = acuConfig.getJSONObject("org").getInt("id");
                String orgName = acuConfig.getJSONObject("org").getString("name");
                // The config's entryId object is keyed by entry id strings; each key is parsed as
                // an int.
                Iterator<String> entryKeyIter = acuConfig.getJSONObject("entryId").keys();
                while (entryKeyIter.hasNext()) {
                    String entryKey = entryKeyIter.next();
                    int entryId = Integer.parseInt(entryKey);
                    // Entries the ACU token does not list are skipped completely: they get no
                    // item, no reader mapping and no cameras.
                    if (hasEntry(acuId, entryId)) {
                        try {
                            // Cameras are read from the whole ACU config once for every permitted
                            // entry; repeated ids overwrite the same map slot, and a camera error
                            // only logs.
                            ArrayList<OpenpathCamera> cameras = parseCameras(acuConfig);
                            Collections.sort(cameras, (camera1, camera2) -> camera1.id - camera2.id);
                            for (OpenpathCamera camera : cameras) {
                                newCameraMap.put(camera.id, camera);
                            }
                        }
                        catch(Exception ex) {
                            OpenpathLogging.e("error at getting camera objects", ex);
                        }
                        // An ACU is recorded the first time one of its entries passes hasEntry, so
                        // ACUs with no permitted entry are left out of acuIds, acuHeliumIds and
                        // acuHostNames.
                        if (!newAcuIds.contains(acuId)) {
                            newAcuIds.add(acuId);
                            newAcuHeliumIds.put(acuId, orgId);
                            String hostName = "acu" + acuId + ".org" + orgId + "." + deviceKey + ".devices.example";
                            newAcuHostNames.put(acuId, hostName);
                            // This log string is also the change marker compared against
                            // lastAcuMappingLog below, so its content decides whether the ACU maps
                            // are replaced.
                            acuMappingLog = acuMappingLog + "acu mapping acuId " + acuId + " orgId " + orgId + " hostName " + hostName + "\n";
                        }
                        String entryName = acuConfig.getJSONObject("entryId").getJSONObject(entryKey).getString("name");
                        String entryState = acuConfig.getJSONObject("entryId").getJSONObject(entryKey).getString("defaultEntryState");
                        String colorLabel = acuConfig.getJSONObject("entryId").getJSONObject(entryKey).getString("color");
                        // Each port number in readerPortNumbers is looked up in the same config's
                        // reader.portNumber object to get a readerId. A port missing there throws
                        // JSONException and drops the rest of this ACU.
                        JSONArray readerPortArray = acuConfig.getJSONObject("entryId").getJSONObject(entryKey).getJSONArray("readerPortNumbers");
                        ArrayList<Integer> readerIds = new ArrayList<>();
                        for (int portIndex = 0; portIndex < readerPortArray.length(); portIndex++) {
                            JSONObject portObj = acuConfig.getJSONObject("reader").getJSONObject("portNumber");
                            readerIds.add(portObj.getJSONObject("" + readerPortArray.getLong(portIndex)).getInt("readerId"));
                        }
                        // An entry listed under several ACUs is kept once in the id list, but its
                        // name, org, state, color, ACU and cameras come from the last ACU
                        // processed.
                        if (!newEntryIds.contains(entryId)) {
                            newEntryIds.add(entryId);
                        }
                        ArrayList<Integer> cameraIds = Utils.fromJsonArray(acuConfig.getJSONObject("entryId").getJSONObject(entryKey).optJSONArray("cameraIds"));
                        newEntryNames.put(entryId, entryName);
                        newEntryOrgNames.put(entryId, orgName);
                        newDefaultEntryStates.put(entryId, entryState);
                        newEntryColors.put(entryId, colorLabel);
                        newEntryAcuIds.put(entryId, acuId);
                        newEntryCameraIds.put(entryId, cameraIds);
                        String readerIdList = "";
                        for (int ri = 0; ri < readerIds.size(); ri++) {
                            int readerId = readerIds.get(ri);
                            // A readerId of -1 is not mapped to the entry.
                            if (readerId != -1) {
                                if (newReaderEntryIds.indexOfKey(readerId) < 0) {
                                    newReaderEntryIds.put(readerId, new ArrayList<>());
                                }
                                ArrayList<Integer> entryIds = newReaderEntryIds.get(readerId);
                                if (!entryIds.contains(entryId)) {
                                    entryIds.add(entryId);
                                }
                                // A reader ends up with the ACU of the last entry that lists it.
                                newReaderAcuIds.put(readerId, acuId);
                                newReaderEntryIds.put(readerId, entryIds);
                                if (!readerIdList.equals("")) {
                                    readerIdList = readerIdList + ",";
                                }
                                readerIdList = readerIdList + readerId;
                            }
                        }
                        // Entries with a wireless lock record its serial; an entry without one is
                        // left out of entryLockSerials.
                        String lckSn = entryWirelessSerial(acuConfig, entryKey);
                        if (!lckSn.isEmpty()) {
                            newEntryLockSerials.put(entryId, lckSn);
                        }
                        // Like the ACU log, this string doubles as the change marker held in
                        // lastEntryMappingLog.
                        entryMappingLog = entryMappingLog + "entry mapping entryName " + entryName + " entryId " + entryKey + " readerIds " + readerIdList + " acuId " + acuId + " orgId " + orgId + " lckSn " + lckSn + " entryState " + entryState + "cameraIds " + Utils.join(cameraIds, ",") + "\n";
                    }
                }
                // Every reader under reader.portNumber is recorded, including readers of entries
                // the token does not permit, so readerNames can list readers that have no entries
                // in readerEntryIds.
                for (Iterator<String> readerKeyIter = acuConfig.getJSONObject("reader").getJSONObject("portNumber").keys(); readerKeyIter.hasNext(); ) {
                    String portKey = readerKeyIter.next();
                    JSONObject readerObj = acuConfig.getJSONObject("reader").getJSONObject("portNumber").getJSONObject(portKey);
                    int readerId = readerObj.getInt("readerId");
                    String readerName = readerObj.getString("name");
                    boolean autoUnlockEnabled = false;
                    if (readerObj.has("autoUnlockEnabled")) {
                        autoUnlockEnabled = readerObj.getBoolean("autoUnlockEnabled");
                    }
                    int autoUnlockRssi = -1;
                    if (readerObj.has("autoUnlockEnabled")) {
                        autoUnlockRssi = readerObj.getInt("autoUnlockRssi");
                    }
                    boolean touchUnlockEnabled = false;
                    if (readerObj.has("capTouchEnabled")) {
                        touchUnlockEnabled = readerObj.getBoolean("capTouchEnabled");
                    }
                    int touchUnlockRssi = -1;
                    // capTouchRssi is required only when touch is enabled; otherwise the threshold
                    // stays -1.
                    if (touchUnlockEnabled) {
                        touchUnlockRssi = readerObj.getInt("capTouchRssi");
                    }
                    newReaderNames.put(readerId, readerName);
                    newReaderOrgNames.put(readerId, orgName);
                    newReaderAutoUnlock.put(readerId, autoUnlockEnabled);
                    newReaderRssi.put(readerId, autoUnlockRssi);
                    newReaderCapTouch.put(readerId, touchUnlockEnabled);
                    newReaderTouchRssi.put(readerId, touchUnlockRssi);
                    // This string is kept in lastReaderLog and compared on the next run to detect
                    // reader changes.
                    readerLog = readerLog + "readerName " + readerName + " readerId " + readerId + " autoUnlockEnabled " + autoUnlockEnabled + " autoUnlockRssi " + autoUnlockRssi + " touchUnlockEnabled " + touchUnlockEnabled + " touchUnlockRssi " + touchUnlockRssi + "\n";
                }
            }
            catch(JSONException ex) {
                OpenpathLogging.e("error reloading entries and readers", ex);
            }
        }
        // Cameras are compared through their values in map iteration order with Arrays.deepEquals,
        // which calls OpenpathCamera.equals on each pair; any difference in content or order
        // counts as a change.
        boolean itemsChanged = !Arrays.deepEquals(newCameraMap.values().toArray(), cameraMap.values().toArray());
        // Reader thresholds go to readerManager on every run, whether or not anything changed.
        for (int i = 0; i < newReaderNames.size(); i++) {
            int rid = newReaderNames.keyAt(i);
            readerManager.setReaderConfig(rid, newReaderAutoUnlock.get(rid), newReaderRssi.get(rid));
            readerManager.setReaderTouchRssi(rid, newReaderTouchRssi.get(rid));
        }
        HashMap<String, HashMap<String, Boolean>> lockdownPermissions = new HashMap<>();
        try {
            for (int i = 0; i < acuTokens.size(); i++) {
                JSONArray tokenCommands = acuTokens.get(acuTokens.keyAt(i)).getJSONObject("token").getJSONArray("command");
                for (int j = 0; j < tokenCommands.length(); j++) {
                    JSONObject cmd = tokenCommands.getJSONObject(j);
                    if (cmd.has("lockdownPlanOpal")) {
                        String planOpal = cmd.getString("lockdownPlanOpal");
                        if (!lockdownPermissions.containsKey(planOpal)) {
                            HashMap<String, Boolean> perms = new HashMap<>();
                            perms.put("trigger", false);
                            perms.put("revert", false);
                            lockdownPermissions.put(planOpal, perms);
                        }
                        if (cmd.get("access").equals("allow")) {
                            if (cmd.get("action").equals("lockdown")) {
                                lockdownPermissions.get(planOpal).put("trigger", true);
                            }
                            else if (cmd.get("action").equals("revertLockdown")) {
                                lockdownPermissions.get(planOpal).put("revert", true);
                            }
                        }
                    }
                }
            }
        }
        catch(JSONException ex) {
            OpenpathLogging.e("error reloading lockdown plan permissions", ex);
        }
        String lockdownPlanLog = "";
        for (int i = 0; i < acuConfigs.size(); i++) {
            try {
                JSONObject acuConfig = acuConfigs.get(acuConfigs.keyAt(i));
                int acuId = acuConfig.getInt("acuId");
                if (!acuConfig.has("lockdownPlans")) {
                    continue;
                }
                JSONArray zones = acuConfig.getJSONArray("zones");
                for (int z = 0; z < zones.length(); z++) {
                    int zoneId = zones.getJSONObject(z).getInt("id");
                    if (newZoneAcuIds.get(zoneId) == null) {
                        newZoneAcuIds.put(zones.getJSONObject(z).getInt("id"), new ArrayList<>());
                    }
                    if (!newZoneAcuIds.get(zones.getJSONObject(z).getInt("id")).contains(acuId)) {
                        newZoneAcuIds.get(zones.getJSONObject(z).getInt("id")).add(acuId);
                    }
                }
                JSONArray planArray = acuConfig.getJSONArray("lockdownPlans");
                for (int p = 0; p < planArray.length(); p++) {
                    JSONObject planObj = planArray.getJSONObject(p);
                    String planOpal = planObj.getString("opal");
                    boolean planExists = false;
                    for (OpenpathLockdownPlan existingPlan : newLockdownPlans) {
                        if (existingPlan.opal.equals(planOpal)) {
                            planExists = true;
                        }
                    }
                    if (lockdownPermissions.containsKey(planOpal)) {
                        boolean canTrigger = lockdownPermissions.get(planOpal).get("trigger");
                        boolean canRevert = lockdownPermissions.get(planOpal).get("revert");
                        if (canTrigger || canRevert) {
                            int planId = planObj.getInt("id");
                            String planName = planObj.getString("name");
                            int planOrdinal = planObj.getInt("ordinal");
                            boolean isActive = planObj.getBoolean("isActive");
                            String activeUntilStr = null;
                            if (planObj.has("activeUntil")) {
                                activeUntilStr = planObj.getString("activeUntil");
                            }
                            Date activeUntil = null;
                            if (activeUntilStr != null) {
                                activeUntil = parseIsoDate(activeUntilStr);
                            }
                            String stateChangedAtStr = null;
                            if (planObj.has("stateChangedAt")) {
                                stateChangedAtStr = planObj.getString("stateChangedAt");
                            }
                            Date stateChangedAt = null;
                            if (stateChangedAtStr != null) {
                                stateChangedAt = parseIsoDate(stateChangedAtStr);
                            }
                            if (newPlanZoneIds.indexOfKey(planId) < 0) {
                                newPlanZoneIds.put(planId, new ArrayList<>());
                            }
                            JSONArray zoneStateArray = planObj.getJSONArray("zoneStates");
                            for (int zs = 0; zs < zoneStateArray.length(); zs++) {
                                newPlanZoneIds.get(planId).add(zoneStateArray.getJSONObject(zs).getInt("zoneId"));
                            }
                            if (planExists) {
                                continue;
                            }
                            OpenpathLockdownPlan plan = new OpenpathLockdownPlan(planId, planName, planOpal, planOrdinal, isActive, activeUntil, stateChangedAt, canTrigger, canRevert);
                            newLockdownPlans.add(plan);
                            lockdownPlanLog = lockdownPlanLog + "lockdownPlanName " + planName + " lockdownPlanId " + planId + " lockdownPlanOpal " + planOpal + " ordinal " + planOrdinal + " isActive " + isActive + " canTrigger " + canTrigger + " canRevert " + canRevert + "\n";
                        }
                    }
                }
            }
            catch(JSONException | ParseException ex) {
                OpenpathLogging.e("error reloading lockdown plans", ex);
            }
        }
        if (!lastAcuMappingLog.equals(acuMappingLog)) {
            OpenpathLogging.v("acus have changed");
            OpenpathLogging.v(acuMappingLog);
            acuIds = newAcuIds;
            acuHeliumIds = newAcuHeliumIds;
            acuHostNames = newAcuHostNames;
            if (acuConfigsLoaded) {
                subscribeMqttTopics();
            }
        }
        lastAcuMappingLog = acuMappingLog;
        if (!lastEntryMappingLog.equals(entryMappingLog) || !lastReaderLog.equals(readerLog) || itemsChanged) {
            notifyDebugMessage("updated items");
            OpenpathLogging.v("entries/readers/cameras have changed");
            OpenpathLogging.v(entryMappingLog);
            OpenpathLogging.v(readerLog);
            readerNames = newReaderNames;
            readerOrgNames = newReaderOrgNames;
            readerAutoUnlock = newReaderAutoUnlock;
            readerAutoUnlockRssi = newReaderRssi;
            readerCapTouch = newReaderCapTouch;
            readerTouchRssi = newReaderTouchRssi;
            readerAcuIds = newReaderAcuIds;
            readerEntryIds = newReaderEntryIds;
            entryIds = newEntryIds;
            entryNames = newEntryNames;
            entryOrgNames = newEntryOrgNames;
            defaultEntryStates = newDefaultEntryStates;
            entryColors = newEntryColors;
            entryAcuIds = newEntryAcuIds;
            entryLockSerials = newEntryLockSerials;
            entryCameraIds = newEntryCameraIds;
            cameraMap = newCameraMap;
            cachedConfig = null;
            reloadItems();
            loadEntryStates();
            loadReaderOpals();
            startPeriodicCredentialRehydration();
        }
        lastEntryMappingLog = entryMappingLog;
        lastReaderLog = readerLog;
        if (!lastLockdownPlanLog.equals(lockdownPlanLog)) {
            OpenpathLogging.v("lockdown plans have changed");
            OpenpathLogging.v(lockdownPlanLog);
            zoneAcuIds = newZoneAcuIds;
            planZoneIds = newPlanZoneIds;
            lockdownPlans = newLockdownPlans;
            sendLockdownPlans();
        }
        lastLockdownPlanLog = lockdownPlanLog;
        reloadUserSettings();
        if (!acuConfigsLoaded) {
            acuConfigsLoaded = true;
        }
    };

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBatteryStatus();
        }
    };

    private final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            NotificationAction learnAction = NotificationAction.LEARN_MORE;
            if (action.equals(learnAction.getIntentFilter()) && intent.hasExtra("action") && intent.getStringExtra("action").equals(learnAction.getActionType())) {
                try {
                    Intent browser = Intent.makeMainSelectorActivity("android.intent.action.MAIN", "android.intent.category.APP_BROWSER");
                    browser.setData(Uri.parse("https://support.example/servicedesk/customer/portal/16/article/760185468?src=1204631277"));
                    browser.addFlags(268435456);
                    OpenpathForegroundService.this.getApplicationContext().startActivity(browser);
                    OpenpathForegroundService.this.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
                }
                catch(Exception ex) {
                    OpenpathLogging.e("error opening support article", ex);
                }
            }
        }
    };

    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                broadcastBluetoothStatus();
            }
        }
    };

    private final BroadcastReceiver locationModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcastLocationStatus();
        }
    };

    private Runnable fallbackTask = () -> {
        OpenpathLogging.v("mqtt credentials refresh timed out, retrying");
        connected = false;
        if (isSaving) {
            refreshShadowState();
        } else {
            restartConnection();
        }
    };

    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyAudioDeviceStatus();
        }
    };

    private GeofenceManager.GeofenceCallback cameraCallback = new GeofenceManager.GeofenceCallback() {
        @Override
        void onEntered() {
            OpenpathLogging.d("geofence enter");
            OpenpathForegroundService.this.notifyDebugMessage("entered geofence");
            OpenpathForegroundService.this.geofenceInside = true;
            OpenpathForegroundService.this.beaconTracker.startTracking();
            refreshBackgroundState();
            OpenpathForegroundService.this.restartConnection();
            OpenpathForegroundService.this.subscribeMqttTopics();
            if (!OpenpathForegroundService.this.inForeground) {
                applyMode(ConnectionEvents.ConnectionListener.BACKGROUND_IN_GEOFENCE);
            }
        }

        @Override
        void onExited() {
            OpenpathLogging.d("geofence exit");
            OpenpathForegroundService.this.notifyDebugMessage("exited geofence");
            OpenpathForegroundService.this.geofenceInside = false;
            OpenpathForegroundService.this.beaconTracker.stopTracking();
            mqttClient.disconnect();
            refreshBackgroundState();
            if (!OpenpathForegroundService.this.inForeground) {
                applyMode(ConnectionEvents.ConnectionListener.BACKGROUND);
            }
        }
    };

    private MqttClientManager.MqttListener mqttCallback = new MqttClientManager.MqttListener() {
        @Override
        void onConnectionStateChanged(MqttClientManager.MqttConnectionState state) {
            if (state.equals(MqttClientManager.MqttConnectionState.Connected)) {
                OpenpathLogging.d("connected to mqtt");
                subscribeMqttTopics();
                for (int id : cloudRequests.keySet()) {
                    CloudApiRequest request = (CloudApiRequest) cloudRequests.get(id);
                    if (request.active) {
                        postCloudApiRequest(request);
                    }
                }
            }
            else if (state.equals(MqttClientManager.MqttConnectionState.ConnectionLost)) {
                OpenpathLogging.d("disconnected from mqtt");
            }
        }

        @Override
        void onMessage(String topic, String message) {
            OpenpathLogging.v("mqtt received message on topic: " + topic);
            String notifyTopic = userOpal.replace(":", "/") + "/notify";
            String commandTopic = userOpal.replace(':', '/') + "/mobileCommand";
            try {
                JSONObject payload = new JSONObject(message);
                if (topic.equals(notifyTopic)) {
                    if (payload.get("command").equals("notification") || payload.get("command").equals("unlock_notification")) {
                        OpenpathLogging.v("mqtt received unlock notification " + payload.toString());
                        apiStats.addMqttBytes(message.length());
                        int requestId = (int) Long.parseLong(payload.getJSONObject("data").getString("requestId"));
                        int status = payload.getJSONObject("data").getInt("responseStatus");
                        if (cloudRequests.containsKey(requestId)) {
                            PendingRequest pending = cloudRequests.get(requestId);
                            mainHandler.removeCallbacks(pending.timeoutTask);
                            cloudRequests.remove(requestId);
                            onApiFinished(pending, "cloud", status, payload.getJSONObject("data").getString("responseMessage"));
                        }
                    }
                }
                else if (topic.equals(commandTopic)) {
                    OpenpathLogging.v("received command: " + payload.get("command"));
                    if (payload.get("command").equals("sync_mobile")) {
                        postDelayedTask(SettingsRefreshMode.REGULAR);
                    }
                }
            }
            catch(JSONException ex) {
                OpenpathLogging.e("json exception", ex);
            }
        }

        @Override
        void onError(Throwable ex) {
            ex.getMessage().toLowerCase().contains("incorrect upgrade");
        }
    };

    private LockdownManager.LockdownCallback httpClientCallback = new LockdownManager.LockdownCallback() {
        @Override
        public int getApiVersion() {
            return OpenpathForegroundService.this.apiVersion;
        }

        @Override
        public String getUserAgent() {
            try {
                String httpAgent = System.getProperty("http.agent");
                PackageInfo info = OpenpathForegroundService.this.getPackageManager().getPackageInfo(OpenpathForegroundService.this.getPackageName(), 0);
                String version = info.versionName + " (" + info.versionCode + ")";
                String product = "Titanium/" + version;
                return product + " " + httpAgent;
            }
            catch(PackageManager.NameNotFoundException | NullPointerException ex) {
                OpenpathLogging.e("error getting user agent", ex);
                return "";
            }
        }

        @Override
        public SSLContext createSslContext() {
            OpenpathLogging.v("creating new ssl context");
            SSLContext sslContext = null;
            if (isCredentialPresent(DeviceCredentialStore.CredentialType.USER)) {
                try {
                    KeyStore trustStore = credentialStore.getTrustStore(deviceKey, userOpal);
                    KeyStore keyStore = credentialStore.getKeyStore(userOpal);
                    OpenpathLogging.d(TrustManagerFactory.getDefaultAlgorithm());
                    TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustFactory.init(trustStore);
                    KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                    keyFactory.init(keyStore, null);
                    sslContext = SSLContext.getInstance("TLSv1.2");
                    sslContext.init(keyFactory.getKeyManagers(), trustFactory.getTrustManagers(), new SecureRandom());
                }
                catch(NoSuchAlgorithmException | NoSuchProviderException | IOException | CertificateException | KeyStoreException | KeyManagementException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | UnrecoverableEntryException ex) {
                    OpenpathLogging.e("error creating ssl context", ex);
                }
            }
            return sslContext;
        }

        @Override
        public boolean hasPendingRequest(int readerId) {
            if (readerEntryIds.indexOfKey(readerId) >= 0) {
                for (int requestId : bleRequests.keySet()) {
                    BleRequest request = (BleRequest) bleRequests.get(requestId);
                    if (request.readerId == readerId) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public String getHostName(int readerId) {
            String hostName = "";
            try {
                hostName = acuHostNames.get(readerAcuIds.get(readerId));
                if (hostName == null) {
                    OpenpathLogging.e("error hostname is null for reader " + readerId);
                    String hostNames = acuHostNames.get(acuHostNames.keyAt(0));
                    for (int i = 1; i < acuHostNames.size(); i++) {
                        hostNames = hostNames + "," + acuHostNames.get(acuHostNames.keyAt(i));
                    }
                    OpenpathLogging.e("hostnames " + hostNames);
                }
            }
            catch(Exception ex) {
                OpenpathLogging.e("got exception at getting hostname for reader", ex);
            }
            return hostName;
        }

        @Override
        public boolean canUnlock(int readerId) {
            return hasCommandForEntry(readerId);
        }
    };

    private ReaderController.ReaderCallback movementListener = new ReaderController.ReaderCallback() {
        @Override
        public void onMovementStopped() {
            OpenpathForegroundService.this.notifyDebugMessage("movement stopped");
            refreshBackgroundState();
            if (!OpenpathForegroundService.this.inForeground) {
                applyMode(ConnectionEvents.ConnectionListener.BACKGROUND_NO_MOTION);
            }
        }

        @Override
        public void onMovementDetected() {
            OpenpathForegroundService.this.notifyDebugMessage("movement detected");
            OpenpathForegroundService.this.lastMovementTime = System.currentTimeMillis();
            refreshBackgroundState();
            if (!OpenpathForegroundService.this.inForeground) {
                applyMode(ConnectionEvents.ConnectionListener.BACKGROUND);
            }
        }
    };

  class PendingRequest {
    int requestId;
    boolean active;
    Runnable timeoutTask;
    int timeout;
    int responseCode;
    int attempts;
    double latitude;
    double longitude;
    int statusCode;
    int errorCode;
    double startedAt;
    double finishedAt;
    double wifiSentAt;

    PendingRequest(int requestId, int timeout) {
      this.requestId = requestId;
      this.timeout = timeout;
      this.active = true;
      this.responseCode = 0;
      this.attempts = 0;
      this.latitude = 0;
      this.longitude = 0;
    }
  }

  private class CertificateHostnameVerifier implements HostnameVerifier {
    private int key;
    private String expectedHost;

    CertificateHostnameVerifier(int key, String expectedHost) {
      this.key = key;
      this.expectedHost = expectedHost;
    }

    // Accepts the host only when the certificate's CN matches the name stored for this key
    @Override
    public boolean verify(String hostname, SSLSession session) {
      if (!hostname.equals(expectedHost)) {
        OpenpathLogging.v("could not verify [hostname] = " + hostname);
        return false;
      }

      try {
        String certCommonName = "";
        X509Certificate[] certs = session.getPeerCertificateChain();
        String[] pairs = certs[0].getSubjectDN().getName().split(",");

        for (String pair : pairs) {
          if (pair.toLowerCase().startsWith("cn=")) {
            String[] pair2 = pair.split("=");
            certCommonName = pair2[1];
            break;
          }
        }

        String expectedName = acuHostNames.get(key);
        return certCommonName.equals(expectedName);
      }
      catch (SSLPeerUnverifiedException e) {
        OpenpathLogging.e("error verifying host name ", e);
        return false;
      }
    }
  }

    private class WifiTimeoutTask implements Runnable {
        private int requestId;
        WifiTimeoutTask(int requestId) {
            this.requestId = requestId;
        }
        @Override
        public void run() {
            final WifiApiRequest request = (WifiApiRequest) wifiRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("wifi api " + request.requestId + " " + request.url + " timed out");
                wifiRequests.remove(requestId);
                onApiFinished(request, "wifi", -1, null);
            }
        }
    }

  private class ApiResponse {
    private int code;
    private String body;

    ApiResponse(int code, String body) {
      this.code = code;
      this.body = body;
    }

    JSONObject toJson() throws JSONException {
      return new JSONObject(this.body);
    }

    String getBody() {
      return this.body;
    }

    int getCode() {
      return this.code;
    }
  }

  private class ItemNameComparator implements Comparator<OpenpathItem> {
    @Override
    public int compare(OpenpathItem a, OpenpathItem b) {
      return a.name.compareTo(b.name);
    }
  }

  private class ReaderSession {
    final Object lock;
    ArrayList<PendingRequest> pendingRequests;
    int id;
    int itemId;
    String key;
    String itemType;

    ReaderSession(int id, String key, String itemType, int itemId) {
      this.lock = new Object();
      this.pendingRequests = new ArrayList<>();
      this.id = id;
      this.key = key;
      this.itemType = itemType;
      this.itemId = itemId;
    }
  }

  class LocalBinder extends Binder {
    OpenpathForegroundService getService() {
      return OpenpathForegroundService.this;
    }
  }

    class BleRequest extends ApiRequest {
        int readerId;

        BleRequest(int readerId, int requestId, int timeout) {
            super(requestId, timeout);
            this.readerId = readerId;
        }
    }

    private class ApiRequest extends PendingRequest {
        String url;
        HashMap<String, String> headers;
        String body;

        ApiRequest(int requestId, int timeout) {
            super(requestId, timeout);
        }

        void setPayload(String url, HashMap<String, String> headers, String body) {
            this.url = url;
            this.headers = headers;
            this.body = body;
        }
    }

    private class CloudApiRequest extends PendingRequest {
        String url;
        String apiName;
        JSONObject body;

        CloudApiRequest(int requestId, int timeout) {
            super(requestId, timeout);
        }

        void setRequest(String url, String apiName, JSONObject body) {
            this.url = url;
            this.apiName = apiName;
            this.body = body;
        }
    }

    private class BleTimeoutTask implements Runnable {
        int requestId;

        BleTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            BleRequest r = (BleRequest) bleRequests.get(requestId);
            if (r != null) {
                OpenpathLogging.v("ble api " + r.requestId + " " + r.url + " timed out");
                bleRequests.remove(requestId);

                //stop event processing
                ReaderConnection reader = readerManager.getReader(r.readerId);
                if (reader != null) {
                    reader.cancelRequest(requestId);
                }

                onApiFinished(r, "ble", -1, null);
            }
        }
    }

    private class CancelNotificationTask implements Runnable {
        int notificationId;

        CancelNotificationTask(int notificationId) {
            this.notificationId = notificationId;
        }

        @Override
        public void run() {
            // cancel the notification
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(notificationId);
            }
        }
    }

    private class LockdownPlanComparator implements Comparator<OpenpathLockdownPlan> {
        @Override
        public int compare(OpenpathLockdownPlan lhs, OpenpathLockdownPlan rhs) {
            return lhs.name.compareTo(rhs.name);
        }
    }

    private class CloudTimeoutTask implements Runnable {
        int requestId;

        CloudTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            CloudApiRequest request = (CloudApiRequest) cloudRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("cloud api " + request.requestId + " " + request
                    .apiName + " timed out for entry");
                cloudRequests.remove(requestId);
                onApiFinished(request, "cloud", -1, null);
            }
        }
    }

    private class WifiApiRequest extends ApiRequest {
        int readerId;
        WifiApiRequest(int readerId, int requestId, int timeout) {
            super(requestId, timeout);
            this.readerId = readerId;
        }
    }

    private class ScanTask implements Runnable {
        WifiApiRequest request;
        ScanTask(WifiApiRequest request) {
            this.request = request;
        }
        @Override
        public void run() {
            if (!wifiRequests.containsKey(request.requestId)) {
                request.timeoutTask = new WifiTimeoutTask(request.requestId);
                wifiRequests.put(request.requestId, request);
                mainHandler.postDelayed(request.timeoutTask, request.timeout);
                request.wifiSentAt = currentTimeSeconds();
            }

            final String ipAddress;
            if (acuIpAddresses.containsKey(request.readerId)) {
                ipAddress = acuIpAddresses.get(request.readerId);
            } else {
                ipAddress = null;
            }
            OpenpathLogging.v("wifi api with ip " + ipAddress);
            if (ipAddress != null) {
                final SSLContext sslContext = httpClientCallback.getSslContext();

                if (sslContext != null) {
                    try {
                        request.active = false;
                        final String url;
                        if (ipAddress.indexOf(':') < 0) {
                            url = "https://" + ipAddress + request.url;
                        } else {
                            // IPV6
                            url = "https://[" + ipAddress + "]" + request.url;
                        }
                        final HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(url).openConnection();
                        urlConnection.setConnectTimeout(request.timeout);
                        urlConnection.setReadTimeout(request.timeout);
                        urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                        urlConnection.setHostnameVerifier(new CertificateHostnameVerifier(request.readerId, ipAddress));
                        urlConnection.setDoOutput(true);
                        urlConnection.setRequestProperty("User-Agent", userAgent);
                        urlConnection.setRequestProperty("Accept", "*/*");
                        urlConnection.setRequestProperty("Content-Type", "application/json");

                        if(request.headers != null) {
                            for (String headerKey : request.headers.keySet()) {
                                urlConnection.setRequestProperty(headerKey, request.headers.get(headerKey));
                            }
                        }
                        OpenpathLogging.v("wifi api request " + request.requestId + ":");
                        OpenpathLogging.v(url);
                        for (String line : request.body.split("\n")) {
                            OpenpathLogging.v(line);
                        }

                        final OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
                        out.write(request.body.getBytes());
                        out.flush();
                        out.close();

                        final int responseCode = urlConnection.getResponseCode();
                        InputStream in;
                        if (responseCode >= 400) {
                            in = urlConnection.getErrorStream();
                        } else {
                            in = urlConnection.getInputStream();
                        }

                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder responseStr = new StringBuilder();
                        String inputStr;
                        while ((inputStr = reader.readLine()) != null) {
                            responseStr.append(inputStr);
                        }

                        reader.close();
                        OpenpathLogging.v("wifi api response:");
                        for (String line : responseStr.toString().split("\n")) {
                            OpenpathLogging.v(line);
                        }

                        wifiRequests.remove(request.requestId);
                        onApiFinished(request, "wifi", responseCode, responseStr.toString());
                    } catch (IOException e) {
                        OpenpathLogging.e("wifi api failed", e);
                        return;
                    }
                } else {
                    OpenpathLogging.e("unable to create ssl context");
                    onApiFinished(request, "wifi", -1, null);
                }
            }
        }
    }

    private class SyncTask implements Runnable {
        private SettingsRefreshMode action;

        SyncTask(SettingsRefreshMode direction) {
            action = direction;
        }

        private void reportError(String code, String message, String localizedMessage, Exception exception) {
            OpenpathError error = new OpenpathError(code, message, localizedMessage, exception);
            OpenpathSyncUserResponse response = new OpenpathSyncUserResponse(error);
            if(eventHandler != null) {
                apiStats.recordResponse();

                switch(action) {
                    case REGULAR:
                        eventHandler.onSyncUserResponse(response);
                        break;
                    case REFRESH_USER_SETTINGS:
                        sendUserSettings();
                        break;
                }
            }
        }

        private void reportError(OpenpathError error, Exception exception) {
            OpenpathSyncUserResponse response = new OpenpathSyncUserResponse(error);
            if(eventHandler != null) {
                apiStats.recordResponse();

                switch(action) {
                    case REGULAR:
                        eventHandler.onSyncUserResponse(response);
                        break;
                    case REFRESH_USER_SETTINGS:
                        sendUserSettings();
                        break;
                }
            }
        }

        @Override
        public void run() {
            OpenpathLogging.v("sync mobile");
            apiStats.recordRequest();
            SharedPreferences sharedPrefs = getSharedPreferences(appPrefix, Context.MODE_PRIVATE);
            String appName = sharedPrefs.getString("app-name", "Openpath");
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String orgName = getSerialSegment(userOpal);
                String url = "/orgs/" + orgName +
                        "/users/" + lastColonSegment(userOpal) +
                        "/credentials/" + clientVersion + "/syncMobile";
                boolean getCert = !isCredentialPresent(DeviceCredentialStore.CredentialType.USER);
                boolean getCredentials = !isNfcDataPresent();
                boolean getIotCert = !credentialStore.hasUserIotCert(userOpal);
                ArrayList<String> options = new ArrayList<>();
                if(getCert)
                    options.add("withFullCaChain");
                if(getCredentials)
                    options.add("withNfcData");
                if(getIotCert)
                    options.add("withUserIotCert");
                if(!options.isEmpty())
                    url += "?options=" + Utils.join(options, ",");
                OpenpathLogging.v("debug - syncMobile url: " + url);
                JSONObject data = new JSONObject();
                data.put("httpUserAgent", userAgent);
                data.put("version", packageInfo.versionName);
                data.put("build", packageInfo.versionCode);
                data.put("os", "Android");
                data.put("mobileId", apiVersion);
                String token = PreferencesStore.getDeviceToken(getApplicationContext(), appPrefix);
                if (!token.isEmpty()) {
                    OpenpathLogging.d("adding device token");
                    data.put("deviceToken", token);
                }
                HashMap<String, String> metadata = new HashMap<>();
                metadata.put("method", "POST");
                metadata.put("apiToken", credentialStore.getApiTokens().get(userOpal));
                metadata.put("body", data.toString());
                ApiResponse apiResponse = callHeliumApi(baseUrl, url, metadata);
                apiStats.recordBytes(apiResponse.getBody().length());
                JSONObject jsonResponse = apiResponse.toJson();
                if (jsonResponse.has("error")) {
                    OpenpathLogging.e("sync mobile failed " + jsonResponse.toString());
                    String errorMessage = jsonResponse.getString("message");
                    int errorCode = jsonResponse.optInt("statusCode");
                    if(errorMessage.toLowerCase().contains("reprovision") || errorMessage.toLowerCase().contains("re-provision")) {
                        OpenpathError error = ErrorCode.SYNC_MOBILE_HELIUM_API_RE_PROVISION_ERROR.toError(getApplicationContext(), null);
                        this.reportError(error, null);
                        unprovision(userOpal, LogoutReason.CREDENTIAL_PROVISIONED_ON_ANOTHER_DEVICE.code());
                    } else if (errorCode == 400) {
                        OpenpathError error = ErrorCode.SYNC_MOBILE_HELIUM_API_CREDENTIAL_NOT_FOUND_ERROR.toError(getApplicationContext(), null);
                        this.reportError(error, null);
                    } else if (errorCode == 401) {
                        OpenpathError error = ErrorCode.SYNC_MOBILE_HELIUM_API_USER_HARD_DELETED_ERROR.toError(getApplicationContext(), null);
                        this.reportError(error, null);
                    } else if (errorCode == 403) {
                        OpenpathError error = ErrorCode.SYNC_MOBILE_HELIUM_API_USER_STATUS_SUSPENDED_ERROR.toError(getApplicationContext(), null);
                        this.reportError(error, null);
                    } else {
                        ErrorCode errorReason = ErrorCode.SYNC_MOBILE_HELIUM_API_ERROR;
                        this.reportError(errorReason.code(), String.format(errorReason.message(getApplicationContext()), appName), String.format(errorReason.localizedMessage(getApplicationContext()), appName), null);
                    }
                } else {
                    if (getCert && jsonResponse.getJSONObject("data").has("userCert")) {
                        String userCert = jsonResponse.getJSONObject("data").getString("userCert");
                        credentialStore.saveUserCert(userOpal, userCert, DeviceCredentialStore.CredentialType.USER);
                        refreshUserCredentials();
                    }
                    OpenpathLogging.v("got syncMobile response");
                    if (getCredentials && jsonResponse.getJSONObject("data").has("credential")) {
                        MobileNfcCredential credential = MobileNfcCredential.fromJS(jsonResponse.getJSONObject("data").getJSONObject("credential").getJSONObject("mobile").toString());
                        credentialStore.saveCredential(userOpal, credential);
                    }
                    if (getIotCert && jsonResponse.getJSONObject("data").has("userIotCert") && jsonResponse.getJSONObject("data").has("aws")) {
                        String certId = jsonResponse.getJSONObject("data").getString("userIotCert");
                        String certData = jsonResponse.getJSONObject("data").getString("aws");
                        String pemData = jsonResponse.getJSONObject("data").getJSONObject("userIotCert").getString("thingName");
                        saveAwsIotCredentials(userOpal, certId, certData, pemData);
                    }
                    if(FeatureFlag.ALLEGION.isEnabled() && jsonResponse.getJSONObject("data").has("credential") && allegionManager != null) {
                        if(allegionManager.isValidResponse(jsonResponse.getJSONObject("data").getJSONObject("credential"))) {
                            handleAllegion(jsonResponse.getJSONObject("data").getJSONObject("credential"));
                        } else if(PreferencesStore.getAllegionIsEnrolledForUser(getApplicationContext(), appPrefix, userOpal)) {
                            OpenpathLogging.d("disenroll Allegion");
                            allegionManager.disconnect();
                            clearAllegionData();
                            PreferencesStore.setAllegionIsEnrolledForUser(getApplicationContext(), appPrefix, userOpal, false);
                        }
                    }
                    if (jsonResponse.getJSONObject("data").has("userScopes")) {
                        boolean hasVideoScopes = hasVideoScope(jsonResponse.getJSONObject("data").getJSONArray("userScopes"));
                        PreferencesStore.setHasVideoScopesForUser(getApplicationContext(), appPrefix, userOpal, hasVideoScopes);
                    }

                    if(settingsParser!= null) {
                        applyUserSettings(jsonResponse.getJSONObject("data"));
                    }

                    OpenpathSyncUserResponse response = OpenpathSyncUserResponse.parseJson(jsonResponse.getJSONObject("data").toString());

                    if(response.credentialConfig != null) {
                        logger.setLogLevel(response.credentialConfig.logLevel);
                    }

                    if(response.credentialActions != null) {
                        for(CredentialAction action : response.credentialActions) {
                            if (action.credentialActionType.id == 1) {
                                String debugEmail = action.requestedByIdentity.email;
                                String identityId = String.valueOf(action.requestedByIdentity.id);

                                String issueTemplate;
                                String formattedNeededFeedback;
                                String formattedState;
                                String formattedAreaList;
                                String formattedItemOrdering;
                                String formattedLockdownPlans;
                                String formattedLocationPermissionSetting;
                                String formattedTimezone;
                                String formattedDeviceBrand;
                                String formattedDeviceId;
                                String formattedDeviceModel;
                                String formattedDeviceOS;

                                String userAgent = packageInfo.versionName + "." + packageInfo.versionCode;

                                String subject = "Android(" + userAgent + "): AUTOMATED: " + ((action.reason != null && action.reason.length() > 0) ? action.reason : "[no reason]");
                                issueTemplate = subject + "\nAutomated feedback requested by " + debugEmail + " (identityId " + identityId + ")";
                                //////// Persistent State ////////
                                SharedPreferences stateSP = getSharedPreferences("redux-persist-storage", Context.MODE_PRIVATE);
                                String stateString = stateSP.getString("reduxPersist", "");

                                stateString = stateString.replace("\\\\\\", "");
                                stateString = stateString.replace("\"\\\"", "");
                                stateString = stateString.replace("\\\"\"", "");
                                stateString = stateString.replace("\\/", "/");
                                stateString = stateString.replace(",\"__serializedType__\":\"ImmutableList\"", "");
                                stateString = stateString.replace(",\"__serializedType__\":\"ImmutableMap\"", "");

                                OpenpathLogging.v(stateString );


                                JSONObject state = new JSONObject(stateString);
                                formattedState = "<br/><br/><b>Persistent State</b>:<br/>" +
                                        "<pre>" +
                                        state.getJSONObject("app").getJSONObject("data").toString(2).replace("\\", "") +
                                        "</pre>";
                                //////// Items ////////
                                JSONArray items = new JSONArray();
                                for(OpenpathItem item : itemList) {
                                    items.put(item.type + "-" + item.id);
                                }
                                formattedAreaList = "<br/><br/><b>Transient State</b>:<br/>" +
                                        "items (all items, including nested items): " +
                                        "<br/><pre>" +
                                        items.toString() +
                                        "</pre>";
                                //////// Ordering ////////
                                JSONArray ordering = new JSONArray();
                                for(OpenpathOrderingItem item : orderingItems) {
                                    ordering.put(item.type + "-" + item.id);
                                }
                                formattedItemOrdering = "itemOrdering (all visible items, not including nested items): " +
                                        "<br/>" +
                                        "<pre>" +
                                        ordering.toString() +
                                        "</pre>";
                                //////// Plans ////////
                                JSONArray plans = new JSONArray();
                                for(OpenpathLockdownPlan plan : lockdownPlans) {
                                    plans.put(plan.toJSON());
                                }
                                formattedLockdownPlans = "lockdownPlans: " +
                                        "<br/>" +
                                        "<pre>" +
                                        plans.toString() +
                                        "</pre>";
                                //////// Location Permission ///////
                                LockdownManager lockdownManager = readerManager;
                                String locationPermissionSetting = "android_location_off";
                                if (lockdownManager.hasLocationPermission()) {
                                    locationPermissionSetting = "android_location_onWhenInUse";
                                    if (hasBackgroundLocationPermission()) {
                                        locationPermissionSetting = "android_location_on";
                                    } 
                                }
                                formattedLocationPermissionSetting = "<b>locationPermissionSetting: </b>" + locationPermissionSetting + "<br/><br/>";
                                //////// Timezone ///////
                                TimeZone timeZone = TimeZone.getDefault();
                                formattedTimezone = "<b>Timezone: </b>" + timeZone.getDisplayName() + "<br/><br/>";
                                //////// Android Data ///////
                                formattedDeviceBrand = "<b>DeviceBrand: </b>" + android.os.Build.BRAND + "<br/><br/>";
                                formattedDeviceId = "<b>DeviceId: </b>" + android.os.Build.BOARD + "<br/><br/>";
                                formattedDeviceModel = "<b>DeviceModel: </b>" + android.os.Build.MODEL + "<br/><br/>";
                                formattedDeviceOS = "<b>DeviceOS: </b>" + "Android " + android.os.Build.VERSION.RELEASE + "<br/>";

                                String ios = issueTemplate + formattedState + formattedAreaList + formattedItemOrdering + formattedLockdownPlans + formattedLocationPermissionSetting + formattedTimezone + formattedDeviceBrand + formattedDeviceId + formattedDeviceModel + formattedDeviceOS;
                                postNetworkTask(subject, ios);
                            }
                        }
                    }


                    if(eventHandler != null) {
                        apiStats.recordResponse();
                        switch(action) {
                            case REGULAR:
                                eventHandler.onSyncUserResponse(response);
                                break;
                        }
                    }
                }
            } catch (IOException e) {
                OpenpathLogging.e("error calling helium api", e);
                ErrorCode errorReason = ErrorCode.SYNC_MOBILE_NETWORK_CALL_ERROR;
                this.reportError(errorReason.code(), String.format(errorReason.message(getApplicationContext()), appName), String.format(errorReason.localizedMessage(getApplicationContext()), appName), e);
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                ErrorCode errorReason = ErrorCode.SYNC_MOBILE_JSON_EXCEPTION_ERROR;
                this.reportError(errorReason.code(), String.format(errorReason.message(getApplicationContext()), appName), String.format(errorReason.localizedMessage(getApplicationContext()), appName), e);
            } catch (NoSuchPaddingException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | KeyStoreException | IllegalBlockSizeException | UnrecoverableKeyException | CertificateException | NoSuchProviderException e) {
                OpenpathLogging.e("error getting api token", e);
                ErrorCode errorReason = ErrorCode.SYNC_MOBILE_COMBINED_ERROR;
                this.reportError(errorReason.code(), String.format(errorReason.message(getApplicationContext()), appName), String.format(errorReason.localizedMessage(getApplicationContext()), appName), e);
            } catch (PackageManager.NameNotFoundException e) {
                OpenpathLogging.e("error getting version info", e);
                ErrorCode errorReason = ErrorCode.SYNC_MOBILE_PACKAGE_NAME_NOT_FOUND_ERROR;
                this.reportError(errorReason.code(), String.format(errorReason.message(getApplicationContext()), appName), String.format(errorReason.localizedMessage(getApplicationContext()), appName), e);
            }
        }
    }

    private class SendFeedbackTask implements Runnable {
        private String subject;
        private String message;

        SendFeedbackTask(String mailSubject, String mailMessage) {
            subject = mailSubject;
            message = mailMessage;
        }

        private void reportFeedbackError(OpenpathError error, Exception exception) {
            OpenpathLogging.v("error sending feedback", exception);
            OpenpathResponse response = new OpenpathResponse(error);

            if(eventHandler != null) {
                apiStats.recordResponse();
                eventHandler.onFeedbackResponse(response);
            }
        }

        @Override
        public void run() {
            OpenpathLogging.v("send feedback");
            try {
                HashMap<String, String> compressedLogs = logger.getCompressedLogs();
                String orgName = getSerialSegment(userOpal);
                String url = "/orgs/" + orgName +
                        "/users/" + lastColonSegment(userOpal) +
                        "/sendFeedback";
                JSONObject data = new JSONObject();
                data.put("subject", subject);
                data.put("message", message);
                data.put("userAgent", userAgent);
                JSONArray logList = new JSONArray();
                for (String title : compressedLogs.keySet()) {
                    JSONObject attachment = new JSONObject();
                    attachment.put("name", title + ".zip");
                    attachment.put("contents", compressedLogs.get(title));
                    attachment.put("contentEncoding", "base64");
                    attachment.put("contentType", "application/zip");
                    logList.put(attachment);
                }
                data.put("attachments", logList);
                HashMap<String, String> metadata = new HashMap<>();
                metadata.put("method", "POST");
                metadata.put("apiToken", credentialStore.getApiTokens().get(userOpal));
                metadata.put("body", data.toString());
                ApiResponse apiResponse = callHeliumApi(baseUrl, url, metadata);
                OpenpathResponse result;
                if(apiResponse.getCode() < 400) {
                    result = new OpenpathResponse();
                } else {
                    OpenpathLogging.v("error sending feedback, helium response: " + apiResponse.getBody());
                    OpenpathError error = ErrorCode.SEND_FEEDBACK_HELIUM_API_ERROR.toError(getApplicationContext(), null);
                    result = new OpenpathResponse(error);
                }

                apiStats.recordResponse();
                eventHandler.onFeedbackResponse(result);
            } catch (InvalidKeyException | InvalidAlgorithmParameterException | KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | CertificateException | UnrecoverableKeyException | JSONException | IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException e) {
                this.reportFeedbackError(ErrorCode.SEND_FEEDBACK_COMBINED_ERROR.toError(getApplicationContext(), e), e);
            } catch (IOException e) {
                this.reportFeedbackError(ErrorCode.SEND_FEEDBACK_NETWORK_CALL_ERROR.toError(getApplicationContext(), e), e);
            }
        }
    }

    private class AwsCredentialsRefresher implements Runnable {
        @Override
        public void run() {
            try {
                String opalPart = lastColonSegment(userOpal);
                String orgId = getSerialSegment(userOpal);
                List<String> options = new ArrayList<>(
                    Arrays.asList("withoutThings", "ignoreClientId", "withAggregateTopics"));

                String url = "/orgs/" + orgId + "/users/" + opalPart + "/credentials/" + clientVersion + "/awsCredentials?options=" + Utils.join(
                    options, ",");
                HashMap<String, String> headers = new HashMap<>();
                headers.put("method", "GET");
                headers.put("apiToken", credentialStore.getApiTokens().get(userOpal));
                ApiResponse response = callHeliumApi(baseUrl, url, headers);

                int responseCode = response.getCode();
                String body = response.getBody();
                apiStats.recordBytes(body.length());
                JSONObject json = new JSONObject(body);

                if (responseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                    if (userOpal != null) {
                        boolean saving = isSaving;
                        if (!saving) {
                            String expiration = json.getJSONObject("data").getString("expiration");
                            Date expirationDate = parseIsoDate(expiration);
                            Date currentDate = new Date();

                            lastScanTime = (long)((expirationDate.getTime() - currentDate.getTime()) * 0.75);
                            String atsEndpoint = json.getJSONObject("data").getString("atsEndpoint");
                            String akey = json.getJSONObject("data").getString("accessKeyId");
                            String sakey = json.getJSONObject("data").getString("secretAccessKey");
                            String sToken = json.getJSONObject("data").getString("sessionToken");
                            saveAwsCredentials(userOpal, akey, sakey, sToken);
                            lastRefreshTime = System.currentTimeMillis();
                            apiStats.recordRefresh();
                            // saving refresh and expire time
                            getSharedPreferences(appPrefix + "-" + userOpal,
                                Context.MODE_PRIVATE).edit().putLong("userAwsCredentialsRefreshTime",
                                lastRefreshTime).putLong("userAwsCredentialsValidTime", lastScanTime)
                                                     .putString("awsAtsEndpoint", atsEndpoint).apply();
                            OpenpathLogging.v("refreshed aws credentials " + lastScanTime);
                            updateMqttCredentials(atsEndpoint);
                            if (FeatureFlag.CLOUD_WATCH_LOGS.isEnabled()) {
                                updateCloudWatchCredentials();
                            }
                        }
                        onMqttCredentialsRefreshed();
                        if (!saving) {
                            mqttClient.reconnect();
                        }
                    }
                } else {
                    OpenpathLogging.e("refresh mqtt credentials helium error " + responseCode + " " + json
                        .toString());
                    if (responseCode == HttpURLConnection.HTTP_FORBIDDEN
                        || responseCode == HttpURLConnection.HTTP_UNAUTHORIZED || (
                        responseCode == HttpURLConnection.HTTP_BAD_REQUEST && json
                        .getString("message").equals("Credential not found."))) {
                        OpenpathLogging.v("clearing acu configs and tokens");
                        mainHandler.removeCallbacks(fallbackTask);
                        connected = false;
                        mqttClient.stop();
                        lastRefreshTime = -1;

                        logger.resetCloudWatch();
                        credentialStore.clearCredentials(userOpal);
                        loadUserSavedData();
                    }
                    batteryLevel += 1;
                }
            } catch (ParseException | UnrecoverableKeyException | IOException | JSONException |
                     InvalidKeyException | KeyStoreException | NoSuchAlgorithmException |
                     NoSuchProviderException | CertificateException | InvalidAlgorithmParameterException |
                     IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException e) {
                batteryLevel += 1;
                OpenpathLogging.e("error while refreshing aws credentials", e);
            }
        }
    }

    private class PollTask implements Runnable {
        private final String token;

        PollTask(String token) {
            this.token = token;
        }

        void notifyFailure(OpenpathError error, Exception e) {
            OpenpathProvisionResponse response = new OpenpathProvisionResponse(error);
            if (eventHandler != null) {
                apiStats.reset();
                eventHandler.onProvisionResponse(response);
            }
            connectionWanted = false;
            finishProvisioning();
            refreshShadowState();
        }

        @Override
        public void run() {
            OpenpathLogging.v("provisioning");
            connectionWanted = true;
            String userOpal;
            String userEmail;
            String baseUrl;

            try {
                JWT jwtToken = new JWT(token);
                userOpal = jwtToken.getClaim("userOpal").asString();
                userEmail = jwtToken.getClaim("email").asString();
                baseUrl = jwtToken.getClaim("heliumEndpoint").asString();
            } catch (DecodeException e) {
                OpenpathLogging.e("error parsing jwt token", e);
                notifyFailure(ErrorCode.TOKEN_PARSING_ERROR.toError(getApplicationContext(), e), e);
                return;
            }
            JSONObject validateJsonResponse;
            try {
                String validateUrl = "/tokens/setupMobileTokens/" + token + "/validate";
                HashMap<String, String> validateRequestHeaders = new HashMap<>();
                validateRequestHeaders.put("method", "POST");
                ApiResponse validateResponse = callHeliumApi(
                    baseUrl,
                    validateUrl,
                    validateRequestHeaders);
                validateJsonResponse = validateResponse.toJson();
                if (validateJsonResponse.has("error")) {
                    OpenpathLogging.e("setup mobile failed. validate token API call failed.");
                    OpenpathLogging.e(validateResponse.getBody());
                    notifyFailure(ErrorCode.TOKEN_VALIDATION_HELIUM_API_ERROR.toError(getApplicationContext(), null), null);
                    return;
                }
            } catch (IOException e) {
                OpenpathLogging.e("helium api error", e);
                notifyFailure(ErrorCode.TOKEN_VALIDATION_NETWORK_CALL_ERROR.toError(getApplicationContext(), e), e);
                return;
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                notifyFailure(ErrorCode.TOKEN_VALIDATION_JSON_EXCEPTION_ERROR.toError(getApplicationContext(), e), e);
                return;
            }

            try {
                Boolean tokenIsValid = validateJsonResponse
                    .getJSONObject("data")
                    .getBoolean("isValid");
                if (!tokenIsValid) {
                    OpenpathLogging.e("setup mobile failed. token is invalid.");
                    notifyFailure(ErrorCode.TOKEN_VALIDATION_TOKEN_INVALID_ERROR.toError(getApplicationContext(), null), null);
                    return;
                }
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                notifyFailure(ErrorCode.TOKEN_VALIDATION_TOKEN_INVALID_JSON_EXCEPTION_ERROR.toError(getApplicationContext(), e), e);
                return;
            }

            String csr;

            try {
                csr = generateCsr(userOpal, userEmail);
            } catch (IOException | InvalidKeyException | InvalidAlgorithmParameterException |
                     KeyStoreException | NoSuchProviderException | NoSuchAlgorithmException |
                     NoSuchPaddingException | UnrecoverableKeyException | CertificateException |
                     OperatorCreationException e) {
                OpenpathLogging.e("setup mobile failed during generate csr.", e);
                notifyFailure(ErrorCode.GENERATE_CERTIFICATE_ERROR.toError(getApplicationContext(), e), e);
                return;
            }

            JSONObject useJsonResponse;
            try {
                String withItems = "withFullCaChain,withNfcData";
                String useUrl = "/tokens/setupMobileTokens/" + token + "/use?options=" + withItems;
                JSONObject useBodyJson = new JSONObject();
                useBodyJson.put("csr", csr);
                HashMap<String, String> useRequestHeaders = new HashMap<>();
                useRequestHeaders.put("method", "POST");
                useRequestHeaders.put("body", useBodyJson.toString());
                ApiResponse useResponse = callHeliumApi(
                    baseUrl,
                    useUrl,
                    useRequestHeaders);
                useJsonResponse = useResponse.toJson();
                if (useJsonResponse.has("error")) {
                    OpenpathLogging.e("setup mobile failed. use token API call failed.");
                    if (useJsonResponse.optInt("statusCode") != 400) {
                        notifyFailure(ErrorCode.SETUP_MOBILE_TOKENS_HELIUM_API_ERROR.toError(getApplicationContext(), null), null);
                    } else {
                        notifyFailure(ErrorCode.SETUP_MOBILE_TOKENS_HELIUM_API_USER_STATUS_SUSPENDED_ERROR.toError(getApplicationContext(), null), null);
                    }
                    return;
                }
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                notifyFailure(ErrorCode.SETUP_MOBILE_TOKENS_HELIUM_API_JSON_EXCEPTION_ERROR.toError(getApplicationContext(), e), e);
                return;
            } catch (IOException e) {
                OpenpathLogging.e("helium api error", e);
                notifyFailure(ErrorCode.SETUP_MOBILE_TOKENS_NETWORK_CALL_ERROR.toError(getApplicationContext(), e), e);
                return;
            }

            SharedPreferences credentials = getSharedPreferences(appPrefix, Context.MODE_PRIVATE);
            try {
                for (String storedOpal : credentials
                    .getString("userOpals", "").split(",")) {
                    if (!storedOpal.isEmpty()) {
                        if (storedOpal.equals(userOpal)) {
                            // clear the data first
                            if (!clearUserData(userOpal)) {
                                OpenpathLogging.e("setup mobile failed at logout.");
                                notifyFailure(ErrorCode.CLEAR_USER_DATA_ERROR.toError(getApplicationContext(), null), null);
                                return;
                            }
                            apiStats.reset();
                            eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(
                                userOpal, LogoutReason.USER_INITIATED_LOGOUT
                                .code(), LogoutReason.USER_INITIATED_LOGOUT.description()));
                        }
                    }
                }
                String userOpals = credentials.getString("userOpals", "");
                credentials.edit().putString("userOpals", userOpals + "," + userOpal)
                           .apply();

                JSONObject jsonData = useJsonResponse.getJSONObject("data");
                JSONObject environment = jsonData.getJSONObject("environment");
                JSONObject credential = jsonData.getJSONObject("credential");
                String opalEnv = environment.getString("opalEnv");
                int credentialId = credential.getInt("id");
                JSONObject mobileCredential = credential.getJSONObject("mobile");
                int mobileCredentialId = mobileCredential.getInt("id");
                String provisionedAt = mobileCredential.getString("provisionedAt");

                Date provisionedTime = Utils.parseDate(provisionedAt);
                long provisionedTimestamp = -1;
                if (provisionedTime != null) {
                    provisionedTimestamp = provisionedTime.getTime();
                }
                saveUserInfo(opalEnv, userOpal, credentialId, mobileCredentialId, baseUrl, provisionedTimestamp);

                JSONObject accessToken = jsonData.getJSONObject("accessToken");
                String token = accessToken.getString("token");

                String cert = jsonData.getString("userCert");

                String userIotCert = jsonData.getString("userIotCert");

                String aws = jsonData.getString("aws");
                JSONObject iot = jsonData.getJSONObject("userIotCert");
                String thingName = iot.getString("thingName");

                saveUserCredentials(userOpal, token, cert);
                saveAwsIotCredentials(userOpal, userIotCert, aws, thingName);

                MobileNfcCredential cred = MobileNfcCredential.fromJS(mobileCredential.toString());
                credentialStore.saveCredential(userOpal, cred);

                if (settingsParser != null) {
                    applyUserSettings(useJsonResponse.getJSONObject("data"));
                }
                OpenpathProvisionResponse response = OpenpathProvisionResponse.fromJson(jsonData.toString());
                apiStats.reset();
                eventHandler.onProvisionResponse(response);
            } catch (JSONException | IOException | NoSuchPaddingException | BadPaddingException |
                     InvalidKeyException | InvalidAlgorithmParameterException |
                     NoSuchAlgorithmException | KeyStoreException | IllegalBlockSizeException |
                     UnrecoverableKeyException | CertificateException | NoSuchProviderException e) {
                if (e instanceof JSONException) {
                    OpenpathLogging.e("error parsing json", e);
                    notifyFailure(ErrorCode.SAVING_USER_DATA_JSON_EXCEPTION_ERROR.toError(getApplicationContext(), e), e);
                } else {
                    OpenpathLogging.e("error saving data", e);
                    notifyFailure(ErrorCode.SAVING_USER_DATA_COMBINED_ERROR.toError(getApplicationContext(), e), e);
                }
                unprovision(userOpal, LogoutReason.FATAL_ERROR.code());
            }
            connectionWanted = false;
        }
    }

    static OpenpathForegroundService getInstance() {
        return instance;
    }

    private void reloadItems() {
        try {
            itemList = new ArrayList<OpenpathItem>();

            JSONObject entryStates = getEntryStatePermissions();

            ArrayList<Integer> uniqueReaders = findReadersWithMultipleEntries();
            boolean hasVideoScopes = PreferencesStore.getHasVideoScopesForUser(getApplicationContext(), appPrefix, userOpal);


            for(int readerId : uniqueReaders) {
                boolean isActive;
                boolean isNoAccess;
                boolean canAccessByTrigger;

                boolean allowsTouchTrigger;
                int acuId = readerAcuIds.get(readerId);
                String name = readerNames.get(readerId);
                String orgName = readerOrgNames.get(readerId);
                isActive = readerManager.getReaderState(readerId) != null && readerManager.getReaderState(readerId).isActive();
                mqttClient.isConnected();

                isNoAccess = true;
                canAccessByTrigger = true;
                allowsTouchTrigger = true;

                ArrayList<ArrayList<Integer>> cameraIds = new ArrayList<ArrayList<Integer>>();

                ArrayList<Integer> entryIds = readerEntryIds.get(readerId);
                for (int entryId: entryIds) {
                    String cardCode = getEntryState(entryId, credentialPayloads.get(acuId));
                    if (cardCode.equals("")) {
                        cardCode = defaultEntryStates.get(entryId);
                    }

                    JSONObject state = entryStates.getJSONObject(cardCode);

                    if (state != null) {
                        state.getBoolean("isUnlocked");
                    }

                    if (state != null) {
                        state.getBoolean("isNoAccess");
                    }

                    if (state != null) {
                        state.getBoolean("allowsRemoteUnlock");
                    }

                    if (state != null) {
                        state.getBoolean("allowsTouch");
                    }

                    if (state != null) {
                        state.getBoolean("allowsOverride");
                    }

                    boolean hasLockSerial = entryLockSerials.get(entryId) != null && !entryLockSerials.get(entryId).isEmpty();

                    isNoAccess &= !hasLockSerial;
                    canAccessByTrigger &= !hasLockSerial;
                    allowsTouchTrigger &= !hasLockSerial;
                    
                    cameraIds.add(entryCameraIds.get(entryId));
                }

                readerCapTouch.get(readerId);
                String cardLabel = entryColors.get(entryIds.get(0));
                ArrayList<Integer> readerIds = new ArrayList<Integer>(Collections.singletonList(readerId));
                boolean hasSameErnCameras = readersHaveSameCameras(cameraIds);
                boolean hasCameras = hasSameErnCameras && hasVideoScopes;

                OpenpathItem item = new OpenpathItem(
                        "reader", readerId, acuId, readerIds, name, orgName, isActive, cardLabel,
                        isNoAccess, canAccessByTrigger, allowsTouchTrigger, hasCameras ? cameraIds.get(0) : new ArrayList<Integer>());
                itemList.add(item);
            }

            for(int entryId : entryIds) {
                boolean isActive;
                boolean isNoAccess;
                boolean canAccessByTrigger;
                boolean allowsTouchTrigger;
                int acuId = entryAcuIds.get(entryId);
                String name = entryNames.get(entryId);
                String orgName = entryOrgNames.get(entryId);
                ArrayList<Integer> readerIds = findReadersForEntry(entryId);

                isActive = false;
                for(int readerId : readerIds) {
                    if (readerManager.getReaderState(readerId) != null && readerManager.getReaderState(readerId).isActive()) {
                        isActive = true;
                    }
                    readerCapTouch.get(readerId);
                }
                mqttClient.isConnected();

                boolean hasLockSerial = entryLockSerials.get(entryId) != null && !entryLockSerials.get(entryId).isEmpty();

                JSONObject credentials = credentialPayloads.get(acuId);
                String cardCode = getEntryState(entryId, credentials);
                if (!hasLockSerial) {
                    isEntryReadyForUnlock(entryId, credentials).booleanValue();
                }

                isNoAccess = !hasLockSerial;
                canAccessByTrigger =  !hasLockSerial;
                allowsTouchTrigger =  !hasLockSerial;

                if (cardCode.equals("")) {
                    cardCode = defaultEntryStates.get(entryId);
                }

                JSONObject state = entryStates.getJSONObject(cardCode);

                if (state != null) {
                    state.getBoolean("isUnlocked");
                }

                if (state != null) {
                    state.getBoolean("isNoAccess");
                }

                if (state != null) {
                    state.getBoolean("allowsRemoteUnlock");
                }

                if (state != null) {
                    state.getBoolean("allowsTouch");
                }

                if (state != null) {
                    state.getBoolean("allowsOverride");
                }

                String cardLabel = entryColors.get(entryId);


                ArrayList<Integer> camerasIds = getEntryCameraIds(entryId, hasVideoScopes);
                OpenpathItem item = new OpenpathItem("entry", entryId, acuId, readerIds, name, orgName, isActive, cardLabel, isNoAccess,
                        canAccessByTrigger, allowsTouchTrigger, camerasIds);

                itemList.add(item);
            }

            // Sort items by the item name
            Collections.sort(itemList, new ItemNameComparator());

            OpenpathLogging.v("reload items");
            sendItems();
        } catch (JSONException e) {
            OpenpathLogging.e("error reloading items", e);
        }
    }

    private void dequeueSoftRefresh() {
        OpenpathLogging.d("removing softRefresh call");
        synchronized (this.lock) {
            if (this.softRefreshQueue != null) {
                if (this.softRefreshQueue.size() > 0){
                    this.softRefreshQueue.removeFirst();
                    OpenpathLogging.d("softRefresh queue size " + this.softRefreshQueue.size());
                    drainRefreshQueue();
                }
            }
        }
    }

    private void loadReaderOpals() {
        String[] userOpals = getSharedPreferences(appPrefix, MODE_PRIVATE).getString("userOpals", "").split(",");
        HashMap<Integer, String> readerToOpal = new HashMap<Integer, String>();

        for(String userOpal : userOpals) {
            if(userOpal.isEmpty()) continue;
            SharedPreferences prefs = getSharedPreferences(appPrefix + "-" + userOpal, MODE_PRIVATE );
            String[] readerIds = prefs.getString("readerIds", "").split(",");
            for(String readerId : readerIds) {
                if(readerId.isEmpty()) continue;
                readerToOpal.put(Integer.parseInt(readerId), userOpal);
            }
        }

        batchNames = readerToOpal;
    }

    private void reloadUserSettings() {
        try {
            OpenpathUserSettings user = OpenpathUserSettings.fromJson(PreferencesStore.getUserSettings(getApplicationContext(), appPrefix, userOpal));
            if (user == null) { return; }

            if(userSettings == null || !userSettings.equals(user)) {
                OpenpathLogging.v("user settings have changed");
                userSettings = user;
                sendUserSettings();
            }
        } catch (Exception e) {
            OpenpathLogging.e("error reloading user", e);
        }
    }

    // Save the batch tokens
    private synchronized void saveAcuTokens() {

        SparseArray<JSONObject> batchTokensClone = acuTokens.clone();
        HashMap<String, String> tokensMap = new HashMap<>();

        try {
            for(int i = 0; i < batchTokensClone.size(); i++) {
                // Add the ACU opal and token to the token collection
                JSONObject batchToken = batchTokensClone.get(batchTokensClone.keyAt(i));
                String acuOpal = batchToken.optString("acuOpal");
                tokensMap.put(acuOpal, batchToken.toString());
            }
            credentialStore.saveAcuTokens(userOpal, tokensMap);
        } catch (Exception e) {
            OpenpathLogging.e("error saving batch tokensMap", e);
        }
    }

    private synchronized void saveAcuConfigs() {
        SparseArray<JSONObject> acusClone = acuConfigs.clone();
        HashMap<String, String> acuConfigMap = new HashMap<String, String>();
        try {
            for(int i = 0; i < acusClone.size(); i++) {
                JSONObject acuConfig = acusClone.get(acusClone.keyAt(i));
                String acuOpal = acuConfig.optString("acuOpal");
                acuConfigMap.put(acuOpal, acuConfig.toString());
            }

            credentialStore.saveAcuConfigs(userOpal, acuConfigMap);

        } catch (Exception e) {
            OpenpathLogging.e("error saving batch acuConfigs", e);
        }
    }

    private JSONObject getEntryStatePermissions() throws JSONException {
        if (cachedConfig == null) {
            OpenpathLogging.v("generating entry state permissions");
            cachedConfig = new JSONObject();
            for (int i = 0; i < acuConfigs.size(); i++) {
                JSONObject batchConfig = acuConfigs.get(acuConfigs.keyAt(i));
                JSONArray entryStates = batchConfig.getJSONArray("entryStates");
                for (int n = 0; n < entryStates.length(); n++) {
                    boolean canRemoteUnlock;
                    boolean canTouch;
                    boolean canOverride;

                    JSONObject entryState = entryStates.getJSONObject(n);
                    JSONArray triggerCodes = entryState.getJSONArray("triggerMethodCodes");
                    boolean isUnlocked = !entryState.getBoolean("isLocked");
                    boolean isNoAccess =
                            entryState.getBoolean("isLocked") &&
                                    triggerCodes != null && triggerCodes.length() == 0;

                    if (triggerCodes != null) {
                        canRemoteUnlock = isUnlocked;
                        canTouch = isUnlocked;
                        canOverride = false;

                        for (int m = 0; m < triggerCodes.length(); m++) {
                            String triggerCode = triggerCodes.getString(m);
                            String[] triggerParts = triggerCode.split(":");

                            if (triggerParts[0].equals("mobile") && (triggerParts[1].equals("wifi") || triggerParts[1].equals("cloud"))) {
                                canRemoteUnlock = true;
                            }

                            if (triggerParts[2].startsWith("touch")) {
                                canTouch = true;
                            }

                            if (triggerParts[2].equals("override")) {
                                canOverride = true;
                            }
                        }
                    } else {
                        canRemoteUnlock = isUnlocked;
                        canTouch = isUnlocked;
                        canOverride = false;
                    }

                    JSONObject permissions = new JSONObject();
                    permissions.put("isUnlocked", isUnlocked);
                    permissions.put("isNoAccess", isNoAccess);
                    permissions.put("allowsRemoteUnlock", canRemoteUnlock);
                    permissions.put("allowsTouch", canTouch);
                    permissions.put("allowsOverride", canOverride);
                    cachedConfig.put(entryState.getString("code"), permissions);
                }
            }
        }

        return cachedConfig;
    }

    private void sendItems() {
        ArrayList<Integer> uniqueReaders = findReadersWithMultipleEntries();
        ArrayList<OpenpathOrderingItem> newItemOrderings = new ArrayList<>();

        for(OpenpathItem item : itemList) {
            OpenpathOrderingItem orderingItem = new OpenpathOrderingItem(item.id, item.type);

            if(item.type.equals("reader")) {
                if(uniqueReaders.contains(item.id)) {

                    ArrayList<Integer> entryIds = readerEntryIds.get(item.id);
                    for(OpenpathItem _item : itemList) {
                        boolean isEntryFromReader = _item.type.equals("entry") && entryIds.contains(_item.id);
                        if(isEntryFromReader) {
                            orderingItem.subItems.add(new OpenpathOrderingItem(_item.id, _item.type));
                        }
                    }
                    newItemOrderings.add(orderingItem);
                }
            } else if(item.type.equals("entry")){
                Integer readerId = findReaderIdForEntry(item.id);
                if(!uniqueReaders.contains(readerId)) {
                    newItemOrderings.add(orderingItem);
                }
            }
        }

        orderingItems = newItemOrderings;
        boolean hasVideoScopes = PreferencesStore.getHasVideoScopesForUser(getApplicationContext(), appPrefix, userOpal);
        ArrayList<OpenpathCamera> cameras = hasVideoScopes ? new ArrayList<OpenpathCamera>(cameraMap.values()) : new ArrayList<OpenpathCamera>();

        if(eventHandler != null) {
            OpenpathLogging.v("send items");
            apiStats.flush();
            eventHandler.onItemsSet(itemList, orderingItems, cameras);
        }
    }

    private void sendLockdownPlans() {
        Collections.sort(lockdownPlans, new LockdownPlanComparator());
        if(eventHandler != null) {
            OpenpathLogging.v("send lockdown plans");
            apiStats.flush();
            eventHandler.onLockdownPlansSet(lockdownPlans);
        }
    }

    private void sendUserSettings() {
        if(eventHandler != null) {
            OpenpathLogging.v("send user");
            apiStats.flush();
            eventHandler.onUserSettingsSet(userSettings);
        }
    }

    private void showFixBleNotification() {
        Intent repairActivity = new Intent();
        String packageName = getPackageName();
        repairActivity.setClassName(packageName, getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName());
        repairActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle navigationExtra = new Bundle();
        navigationExtra.putString("notificationType", "fixBle");

        repairActivity.putExtra("op-notification", navigationExtra);
        PendingIntent repairActivityPendingIntent = PendingIntent.getActivity(this, 1, repairActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int iconId = getResources().getIdentifier("ic_notification", "mipmap", getPackageName());

        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(getString(R.string.op_fix_ble_notification_content_title))
                .setContentText(getString(R.string.op_fix_ble_notification_content_text))
                .setSmallIcon(iconId)
                .setContentIntent(repairActivityPendingIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId(fixBleChannelId);
        }
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            notificationManager.cancel(1);
            notificationManager.notify(1, builder.build());
        }
    }

    private void scheduleAlarm() {
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        if (null != alarmManager) {
            Intent intent = new Intent(this, OpenpathAlarmReceiver.class);
            PendingIntent lastIntent = PendingIntent.getBroadcast(this, 1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            long alarmInterval = 15 * 60 * 1000; // 15 minutes
            long currentTime = System.currentTimeMillis();
            long triggerTime = currentTime + alarmInterval;

            alarmManager.cancel(lastIntent);
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerTime, alarmInterval, lastIntent);
        }
    }

    private void startForegroundNotification() {
        foregroundStarted = true;
        apiStats.onForeground();
        getSharedPreferences(appPrefix, MODE_PRIVATE).getString("app-name", "AccessApp");
        Intent openApp = new Intent();
        String packageName = getPackageName();
        openApp.setClassName(packageName, getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName());
        PendingIntent openAppPendingIntent = PendingIntent.getActivity(this, 0, openApp, PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setContentTitle(getString(R.string.op_foreground_service_content_title));
        FeatureFlag actionButtons = FeatureFlag.FOREGROUND_SERVICE_ACTION_BUTTONS;
        Notification.Builder serviceBuilder = builder.setContentText(actionButtons.isEnabled()
                        ? getString(R.string.op_foreground_service_content_text) : "Tap to open")
                .setSmallIcon(R.drawable.ic_notification_icon_trans)
                .setContentIntent(actionButtons.isEnabled() ? buildActionIntent(NotificationAction.DISABLE_SERVICE) : openAppPendingIntent)
                .setPriority(Notification.PRIORITY_MIN)
                .setOngoing(true);

        if (actionButtons.isEnabled()) {
            serviceBuilder.addAction(new Notification.Action.Builder(R.drawable.ic_notification_icon_trans,
                    getString(R.string.op_foreground_service_learn_more_button), buildActionIntent(NotificationAction.LEARN_MORE)).build());
            serviceBuilder.addAction(new Notification.Action.Builder(R.drawable.ic_notification_icon_trans,
                    getString(R.string.op_foreground_service_open_app_button), openAppPendingIntent).build());
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            serviceBuilder.setChannelId(channelId);
        }
        Notification notification = serviceBuilder.build();
        try {
            startForeground(foregroundNotificationId, notification);
        } catch (Exception e) {
            OpenpathLogging.e("got error starting foreground service " + e.getMessage());
        }
        scheduleAlarm();
        OpenpathLogging.v("start foreground");
    }

    private void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        if (null != alarmManager) {
            Intent intent = new Intent(this, OpenpathAlarmReceiver.class);
            PendingIntent lastIntent = PendingIntent.getBroadcast(this, 1, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(lastIntent);
        }
    }

    private synchronized void fetchPhoneConfigs() {
        try {
            isFetching = true;
            String etag = "";
            int page = 0;
            int totalPages;


            HashMap<String, String> cachedDataEtagMap = credentialStore.getPhoneConfigs(userOpal);

            String phoneConfigFilter = getUserApiToken(userOpal);
            int siteId = Integer.parseInt(getSerialSegment(userOpal));
            int shardId = Integer.parseInt(lastColonSegment(userOpal));

            do {
                ApiResult response = apiClient.sendPutRequest(
                        deviceKey,
                        siteId,
                        shardId, clientVersion, page > 0 ? new HashMap<>() : cachedDataEtagMap, phoneConfigFilter, etag);

                // Increment the number of pages fetched
                page++;

                if (response.getCode() >= 400) {
                    throw new Exception("got error response code getting phone configs " + response.getCode());
                }

                JSONArray data = response.toJson().optJSONArray("data");
                etag = response.toJson().optString("nextLinkQueryString");

                // capped at phoneConfigLimit, to ensure that we don't make more than phoneConfigLimit requests
                totalPages = response.toJson().optInt("totalShardsCount", 0);
                totalPages = Math.min(totalPages, phoneConfigLimit);

                if(data == null) {
                    throw new Exception("phone configs is null");
                }


                // Apply each phone config of this page
                for(int i = 0; i < data.length(); i++) {
                    JSONObject itemData = data.optJSONObject(i);
                    String readerJson = itemData.toString();

                    updateAcuConfig(readerJson);
                }

                if (data.length() > 0) {
                    saveAcuConfigs();
                }

            } while(page < totalPages);

            isFetching = false;
            dequeueSoftRefresh();
            fetchEntryPermissionTokens();
        } catch (Exception e) {
            OpenpathLogging.e("error at getting phone configs", e);
            isFetching = false;
            dequeueSoftRefresh();
        }
    }

    private ArrayList<Integer> findReadersWithMultipleEntries() {
        ArrayList<Integer> entriesIds = new ArrayList<Integer>();
        for(int i = 0; i < readerEntryIds.size(); i++) {
            SparseArray<ArrayList<Integer>> entries = readerEntryIds;
            if(entries.get(entries.keyAt(i)).size() > 1) {
                entriesIds.add(readerEntryIds.keyAt(i));
            }
        }
        return entriesIds;
    }

    private void updateCloudWatchCredentials() {
        OpenpathLogging.v("update cloudwatch credentials");
        try {
            ArrayList<String> userCredentials = (ArrayList) credentialStore.getUserCredentials().get(userOpal);
            if(userCredentials != null) {
                BasicSessionCredentials cwToken = new BasicSessionCredentials(userCredentials.get(0), userCredentials.get(1), userCredentials.get(2));
                StaticCredentialsProvider credProvider = new StaticCredentialsProvider(cwToken);
                logger.setupCloudWatch( this.userOpal, apiVersion, credProvider);
            } else {
                OpenpathLogging.e("error updating cloudwatch credentials, user credentials are null");
            }
        } catch (InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | KeyStoreException | NoSuchProviderException | UnrecoverableKeyException | CertificateException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException | IOException e) {
            OpenpathLogging.e("error updating cloudwatch credentials", e);
        }
    }

    private boolean isStorageMigrated() {
        SharedPreferences prefs = getSharedPreferences(appPrefix, MODE_PRIVATE);
        return prefs.getBoolean(PREF_USER_SPECIFIC_STORAGE_MIRGATED, false);
    }

    /**
     * Determines if the user settings are expired
     * @return true if the provisioned at time plus ten minutes is less than the current time
     */
    private boolean isUserSettingsExpired() {
        PreferencesStore prefs = PreferencesStore.create(getApplicationContext(), appPrefix + "-" + userOpal);
        long provisionedAt = prefs.getProvisionedAt();
        long tenMinutes = 1000 * 60 * 10;
        if (System.currentTimeMillis() > provisionedAt + tenMinutes) {
            return true;
        }

        return false;
    }

    private void clearUserLoadedData() {
        OpenpathLogging.v("clearUserLoadedData");

        lastRefreshTime = 0L;

        credentialPayloads.clear();

        if (mqttClient != null) {
            mqttClient.stop();
        }

        if (readerManager != null) {
            readerManager.clear();
        }

        if (bleState != null) {
            bleState.stop();
        }

        if (beaconTracker != null) {
            beaconTracker.reset();
        }

        if (logger != null) {
            logger.resetCloudWatch();
        }

        acuTokens.clear();
        acuConfigs.clear();
        readerNames.clear();
        readerOrgNames.clear();
        readerAcuIds.clear();
        readerEntryIds.clear();
        readerAutoUnlock.clear();
        readerAutoUnlockRssi.clear();
        readerCapTouch.clear();
        readerTouchRssi.clear();
        readerNotificationEnabled.clear();
        entryIds.clear();
        entryParentIds.clear();
        entryNames.clear();
        cardIds.clear();
        entryOrgNames.clear();
        defaultEntryStates.clear();
        entryNotificationEnabled.clear();
        entryLockSerials.clear();

        if (FeatureFlag.ALLEGION.isEnabled()) {
            if (allegionManager != null) {
                allegionManager.disconnect();
            }
        }

        entryCameraIds.clear();
        acuIds.clear();
        acuHeliumIds.clear();
        acuHostNames.clear();
        zoneAcuIds.clear();
        planZoneIds.clear();

        lastEntryMappingLog = "";
        lastReaderLog = "";
        lastAcuMappingLog = "";
        lastLockdownPlanLog = "";
        userSettings = null;
        itemList.clear();
        cameraMap.clear();
        lockdownPlans.clear();
        bleRequests.clear();
        cloudRequests.clear();
        wifiRequests.clear();
        batchRequests.clear();
        acuConfigs.clear();
        acuTokens.clear();
        acuIpAddresses.clear();
        bleRetryPending = false;

        stopForeground(true);
        foregroundStarted = false;
        cancelAlarm();
    }

    private synchronized void refreshShadowState() {
        OpenpathLogging.v("refresh shadow state");

        if (hasMqttClient()) {
            isSaving = !hasUserCredentials();
            refreshMqttCredentials();
        }
    }

    void triggerDebugNearbyNotification() {
        try {
            SparseArray<Boolean> readerFlags = readerNotificationEnabled;
            int readerId;
            int entryId;
            if (readerFlags != null && readerFlags.size() > 0 && hasEnabledFlag(readerFlags)) {
                boolean enabled;
                // pick random readers until one with notifications enabled comes up
                do {
                    int index = new Random().nextInt(readerNotificationEnabled.size());
                    enabled = readerNotificationEnabled.valueAt(index).booleanValue();
                    readerId = readerNotificationEnabled.keyAt(index);
                } while (!enabled);
                entryId = -1;
            } else {
                SparseArray<Boolean> entryFlags = entryNotificationEnabled;
                if (entryFlags != null && entryFlags.size() > 0 && hasEnabledFlag(entryFlags)) {
                    boolean enabled;
                    // pick random entries until one with notifications enabled comes up
                    do {
                        int index = new Random().nextInt(entryNotificationEnabled.size());
                        enabled = entryNotificationEnabled.valueAt(index).booleanValue();
                        entryId = entryNotificationEnabled.keyAt(index);
                    } while (!enabled);
                    readerId = -1;
                } else {
                    entryId = -1;
                    readerId = -1;
                }
            }

            if (entryId != -1) {
                readerId = findReadersForEntry(entryId).get(0);
            }

            OpenpathLogging.d("debug triggering nearby notification");

            ArrayList<Integer> readers = readerEntryIds.get(readerId);
            if (readers != null) {
                if (readers.size() > 1) {
                    if (readerNotificationEnabled.indexOfKey(readerId) >= 0 && readerNotificationEnabled.get(readerId).booleanValue()) {
                        OpenpathLogging.d("debug nearby notification for reader " + readerId);
                        showItemNotification("reader", readerId);
                    }
                } else if (readers.size() > 0) {
                    int firstEntryId = readerEntryIds.get(readerId).get(0).intValue();
                    if (entryNotificationEnabled.indexOfKey(firstEntryId) >= 0 && entryNotificationEnabled.get(firstEntryId).booleanValue()) {
                        OpenpathLogging.d("debug nearby notification for entry " + firstEntryId);
                        showItemNotification("entry", firstEntryId);
                    }
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("got error debug triggering nearby notification", e);
        }
    }

    private boolean hasEnabledFlag(SparseArray<Boolean> flags) {
        for (int i = 0; i < flags.size(); i++) {
            if (flags.valueAt(i) != null && flags.valueAt(i).booleanValue()) {
                return true;
            }
        }
        return false;
    }

    void queueSoftRefresh() {
        OpenpathLogging.d("adding softRefresh call");
        synchronized (lock) {
            if (softRefreshQueue == null) {
                softRefreshQueue = new LinkedList<>();
            }

            if (softRefreshQueue.size() < 2) {
                softRefreshQueue.add("softRefresh");
                if (!isFetching) {
                    drainRefreshQueue();
                }
            }

            OpenpathLogging.d("softRefresh queue size " + softRefreshQueue.size());
        }
    }

    synchronized void forceRefreshMqttCredentials() {
        OpenpathLogging.v("force refresh mqtt credentials");
        if (hasMqttClient()) {
            isSaving = false;
            refreshMqttCredentials();
        } else if (lastRefreshTime != -1L) {
            lastRefreshTime = 0L;
        }
    }

    void requestAudioFocus() {
        try {
            OpenpathLogging.v("requesting audio focus");
            if (FeatureFlag.AUDIO_FOCUS_LISTENER.isEnabled()) {
                AudioFocusHelper helper = audioFocusHelper;
                if (helper != null) {
                    helper.requestAudioFocus(getApplicationContext());
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("could not request audio focus", e);
        }
    }

    void updateHeliumEndpoint() {
        apiStats.ensureLoaded();
        baseUrl = "https://helium." + deviceKey + ".vendor.example";
        getSharedPreferences(appPrefix + "-" + userOpal, MODE_PRIVATE).edit().putString("heliumEndpoint", baseUrl).commit();
    }

    void restartBluetooth() {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(1);
            }
            readerManager.restartBluetooth();
        } catch (Exception e) {
            OpenpathLogging.e("error while restarting bluetooth");
        }
    }

    ArrayList<OpenpathAuthorizationStatus> getAuthorizationStatuses() {
        ArrayList<OpenpathAuthorizationStatus> statuses = new ArrayList<>();
        DeviceStatusProvider permissionChecker = this.deviceStatus;
        if (permissionChecker != null) {
            statuses.add(new OpenpathAuthorizationStatus("location",
                    permissionChecker.hasPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") ? 1 : -1));
            statuses.add(new OpenpathAuthorizationStatus("microphone",
                    this.deviceStatus.hasPermission(getApplicationContext(), "android.permission.RECORD_AUDIO") ? 1 : -1));
            statuses.add(new OpenpathAuthorizationStatus("bluetooth",
                    !this.deviceStatus.hasPermission(getApplicationContext(), "android.permission.BLUETOOTH_SCAN") ? -1 : 1));
        }
        return statuses;
    }

    boolean isAutoOrgSwitchEnabled() {
        return getSharedPreferences(appPrefix, MODE_PRIVATE).getBoolean("autoOrgSwitchEnabled", false);
    }

    boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo activeNetworkInfo;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    boolean stopsWithTask() {
        return isStopWithTask();
    }

    HashMap<String, String> readLogs() throws IOException {
        return logger.getLogFiles();
    }

    void softRefresh() {
        OpenpathLogging.d("softRefresh");
        if (lastRefreshTime == -1L) {
            lastRefreshTime = 0L;
            forceRefreshMqttCredentials();
        }

        if (apiClient != null) {
            fetchPhoneConfigs();
        }
    }

    boolean isRefreshRecent() {
        return System.currentTimeMillis() - lastRefreshTime < lastScanTime;
    }

    OpenpathNfcStatus getNfcStatus() {
        DeviceStatusProvider permissionChecker = this.deviceStatus;
        if (permissionChecker != null) {
            return permissionChecker.getNfcStatus(getApplicationContext());
        }
        return new OpenpathNfcStatus(ErrorCode.HARDWARE_SERVICE_NFC_ERROR.toError(getApplicationContext(), null));
    }

    void stopUdpClient() {
        try {
            OpenpathLogging.v("stopping UDP client");
            if (FeatureFlag.UDP_DEBUG.isEnabled()) {
                LockHelper client = lockHelper;
                if (client != null) {
                    client.disconnect();
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("could not stop UDP client", e);
        }
    }

    void resendState() {
        if (userSettings != null) {
            sendUserSettings();
        }
        if (itemList.size() > 0) {
            sendItems();
        }
        if (lockdownPlans.size() > 0) {
            sendLockdownPlans();
        }
        notifyAudioDeviceStatus();
        broadcastBluetoothStatus();
        broadcastLocationStatus();
        updateInternetStatus();
        notifyNotificationStatus();
        notifyBatteryOptimizationStatus();
        notifySoundStatus();
        Intent intent = this.lastIntent;
        if (intent != null) {
            handleIntent(intent);
            this.lastIntent = null;
        }
        EventQueue queue = pendingEvents;
        if (queue != null) {
            for (QueuedEvent event : queue.getEvents()) {
                sendEvent(event.type, event.data);
            }
            pendingEvents.clear();
            notifyForegroundChanged(true);
            startForegroundNotification();
        }
        postDelayedTask(SettingsRefreshMode.REGULAR);
    }

    OpenpathSdkVersion getSdkVersion() {
        return new OpenpathSdkVersion("0.4.1");
    }

    boolean isStopWithTask() {
        apiStats.ensureLoaded();
        return getSharedPreferences(appPrefix, MODE_PRIVATE).getBoolean("stop-with-task", false);
    }

    double currentTimeSeconds() {
        return System.currentTimeMillis() / 1000.0;
    }

    ArrayList<OpenpathError> getErrors() {
        ArrayList<OpenpathError> errors = new ArrayList<>();
        try {
            for (ErrorCode errorType : ErrorCode.values()) {
                if (errorType.isPublic()) {
                    errors.add(errorType.toError(getApplicationContext(), null));
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("got error getting Titanium errors " + e.getMessage());
        }
        return errors;
    }

    HashMap<String, String> getUserApiTokens() throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        OpenpathLogging.v("getUserApiTokens");
        return credentialStore.getUserApiTokens();
    }

    boolean hasBackgroundLocationPermission() {
        if (Build.VERSION.SDK_INT >= 29) {
            return checkSelfPermission("android.permission.ACCESS_BACKGROUND_LOCATION") == 0;
        }
        return readerManager.hasLocationPermission();
    }

    boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService("location");
        if (locationManager != null) {
            return locationManager.isProviderEnabled("gps");
        }
        return false;
    }

    boolean isNfcDataPresent() {
        try {
            return credentialStore.getNfcData(userOpal) != null;
        } catch (BadPaddingException | IllegalBlockSizeException | KeyStoreException | IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            OpenpathLogging.e("error nfc data present", e);
            return false;
        }
    }

    void postNetworkTask(String subject, String message) {
        workerHandler.post(new SendFeedbackTask(subject, message));
    }

    boolean isProvisioned() {
        String opal = userOpal;
        return opal != null && !opal.equals("");
    }

    void unprovision(String opal, int reasonCode) {
        try {
            if (opal != null) {
                if (FeatureFlag.REMOTE_UNPROVISION.isEnabled()
                        && reasonCode == LogoutReason.USER_INITIATED_LOGOUT.code() && !checkRemoteUnprovisioning(opal)) {
                    OpenpathError error = ErrorCode.UNPROVISION_MOBILE_HELIUM_API_ERROR.toError(getApplicationContext(), null);
                    eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(error));
                    return;
                }
                clearUserData(opal);
                apiStats.reset();
                eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(opal, reasonCode, LogoutReason.getDescription(reasonCode)));
            } else {
                SharedPreferences preferences = getSharedPreferences(appPrefix, MODE_PRIVATE);
                for (String storedOpal : preferences.getString("userOpals", "").split(",")) {
                    if (!storedOpal.isEmpty()) {
                        if (FeatureFlag.REMOTE_UNPROVISION.isEnabled()
                                && reasonCode == LogoutReason.USER_INITIATED_LOGOUT.code() && !checkRemoteUnprovisioning(storedOpal)) {
                            OpenpathError error = ErrorCode.UNPROVISION_MOBILE_HELIUM_API_ERROR.toError(getApplicationContext(), null);
                            eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(error));
                            return;
                        }
                        clearUserData(storedOpal);
                        apiStats.reset();
                        eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(storedOpal, reasonCode, LogoutReason.getDescription(reasonCode)));
                    }
                }
                preferences.edit().putString("userOpals", "").putString("activeUserOpal", "").apply();
                try {
                    credentialStore.clearAll();
                } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
                    OpenpathLogging.e("failed to clear app data", e);
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("failed to unprovision userOpal " + opal + " reasonCode " + reasonCode, e);
            OpenpathError error = ErrorCode.UNPROVISION_MOBILE_GENERAL_ERROR.toError(getApplicationContext(), e);
            eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(error));
        }
    }

    String getFactorLabel(String type) {
        if (type != null && type.equals("override")) {
            return type;
        }
        return new StringBuilder().append(type != null ? type + "-" : "").append(isDeviceLockedForUnlock() ? "two" : "one").append("-factor")
                .toString();
    }

    HashMap<String, String> getAllegionDevices() {
        try {
            return credentialStore.getAllegionDevices(userOpal);
        } catch (Exception e) {
            OpenpathLogging.e("got error searching for Allegion device");
            return new HashMap<>();
        }
    }

    String getOtpCode(int readerId) {
        ReaderConnection reader = readerManager.getReader(readerId);
        if (reader != null && reader.getOtpCode() > 0) {
            OpenpathLogging.v("reader " + readerId + " otp code is " + reader.getOtpAgeMs() + "ms old");
            String code;
            // left-pad the code with zeros to seven digits
            for (code = "" + reader.getOtpCode(); code.length() < 7; code = "0" + code) {}
            return code;
        }
        return null;
    }

    void loadUserInfo() {
        apiStats.ensureLoaded();
        SharedPreferences pref = getSharedPreferences(appPrefix, MODE_PRIVATE);

        if (pref.contains("activeUserOpal")) {
            String userOpal = pref.getString("activeUserOpal", "");

            SharedPreferences userPref = getSharedPreferences(appPrefix + "-" + userOpal, MODE_PRIVATE);

            deviceKey = userPref.getString("env", null);
            this.userOpal = userPref.getString("userOpal", null);

            baseUrl = userPref.getString("heliumEndpoint", null);
            if (baseUrl == null) {
                updateHeliumEndpoint();
            }

            clientVersion = userPref.getInt("credentialId", -1);
            apiVersion = userPref.getInt("mobileId", -1);
            keyBytes = loadKeyBytes();

            OpenpathLogging.v("loaded user info " + deviceKey + " " + this.userOpal + " " + clientVersion + " " + apiVersion);

            for (String key : userPref.getAll().keySet()) {
                if (key.startsWith("entry-notification-")) {
                    int entryId = Integer.parseInt(key.replace("entry-notification-", ""));
                    entryNotificationEnabled.put(entryId, userPref.getBoolean(key, false));
                } else if (key.startsWith("reader-notification-")) {
                    int readerId = Integer.parseInt(key.replace("reader-notification-", ""));
                    readerNotificationEnabled.put(readerId, userPref.getBoolean(key, false));
                }
            }

            rssiConnectThreshold = userPref.getInt("connect-rssi", rssiConnectThreshold);
            defaultTouchRssi = userPref.getInt("touch-rssi", defaultTouchRssi);
            alwaysScan = userPref.getBoolean("alwaysScan", false);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        OpenpathLogging.v("service bound");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        defaultDelay = System.currentTimeMillis() / 1000.0;

        apiStats = new DataUsageTracker(this);
        apiStats.initialize();
        apiStats.ensureLoaded();

        String appName = getSharedPreferences(appPrefix, MODE_PRIVATE).getString("app-name", "AccessApp");

        backgroundThread = new HandlerThread("service", Process.THREAD_PRIORITY_BACKGROUND);
        backgroundThread.start();

        ioThread = new HandlerThread("network", Process.THREAD_PRIORITY_BACKGROUND);
        ioThread.start();

        workerThread = new HandlerThread("wifi", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();

        mainHandler = new Handler(backgroundThread.getLooper());
        workerHandler = new Handler(ioThread.getLooper());
        ioHandler = new Handler(workerThread.getLooper());

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        userAgent = UserAgent.create();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(channelId, "Foreground Service Notification", "Foreground Service Notification",
                    NotificationManager.IMPORTANCE_MIN, false);
            createNotificationChannel(fixBleChannelId, appName + " Notifications", appName + " Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT, true);
        }

        bleQueue = new ObservableValue<>(event -> {
            if (event.equals("reloadTokensAndAcuConfigs")) {
                mainHandler.removeCallbacks(refreshTask);
                mainHandler.postDelayed(refreshTask, 500L);
            }
        }, 1000);

        cardValue = new ObservableValue<>(event -> {
            if (event.equals("saveBatchUserAcuConfigs") && credentialStore != null) {
                saveAcuConfigs();
            }
        }, 1000);

        lockValue = new ObservableValue<>(event -> {
            if (event.equals("saveBatchUserAccessTokens") && credentialStore != null) {
                saveAcuTokens();
            }
        }, 1000);

        OpenpathLogging.v("onCreate is called in foreground service");
    }

    @Override
    public void onDestroy() {
        OpenpathLogging.v("service destroy");
        releaseResources();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OpenpathLogging.v("service on start");
        apiStats.recordStart();
        initialize();
        if (isStopWithTask()) {
            OpenpathLogging.v("service starting not sticky");
            return START_NOT_STICKY;
        } else {
            OpenpathLogging.v("service starting sticky");
            return START_REDELIVER_INTENT;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        OpenpathLogging.v("service task removed " + isProvisioned() + " " + isStopWithTask());
        scheduleBackgroundTransition();
        notifyForegroundChanged(false);
        if (!isProvisioned() || isStopWithTask()) {
            OpenpathLogging.v("stopping service");
            bleRetryPending = false;
            stopForeground(true);
            foregroundStarted = false;
            cancelAlarm();
            stopSelf();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        OpenpathLogging.v("service unbound");
        scheduleBackgroundTransition();
        notifyForegroundChanged(false);
        return super.onUnbind(intent);
    }

    void updateItemsInRange(int readerId) {
        ReaderState readerState = readerManager.getReaderState(readerId);
        ArrayList<OpenpathItem> updatedItems = new ArrayList<>();
        if (readerEntryIds.indexOfKey(readerId) >= 0) {
            if (readerEntryIds.get(readerId).size() > 1) {
                OpenpathItem item = findItem(readerId, "reader");
                if (item != null && item.isInRange != readerState.isInRange()) {
                    item.isInRange = readerState.isInRange();
                    updatedItems.add(item);
                }
            }
            for (Integer entryId: readerEntryIds.get(readerId)) {
                OpenpathItem item = findItem(entryId, "entry");
                if (item != null && item.isInRange != readerState.isInRange()) {
                    item.isInRange = readerState.isInRange();
                    updatedItems.add(item);
                }
            }
        }
        if (updatedItems.size() > 0 && eventHandler != null) {
            OpenpathLogging.v("update items in range");
            apiStats.recordEvent();
            eventHandler.onItemsUpdated(updatedItems);
        }
    }

    void setDeviceToken(String deviceToken) {
        int length = deviceToken != null ? deviceToken.length() : 0;
        OpenpathLogging.v("setting deviceToken " + length);
        if (deviceToken != null && !deviceToken.isEmpty()) {
            PreferencesStore.saveDeviceToken(getApplicationContext(), appPrefix, deviceToken);
        }
    }

    void scheduleInternetCheck() {
        checkWifi();
        mainHandler.removeCallbacks(internetCheckTask);
        mainHandler.postDelayed(internetCheckTask, 3000);
    }

    void applyLogLevel(String level) {
        logger.setLogLevel(level);
    }

    void scheduleBackgroundTransition() {
        OpenpathLogging.v("activity paused " + inForeground);
        if (cleanupRunnable != null) {
            mainHandler.removeCallbacks(cleanupRunnable);
        }
        if (inForeground) {
            cleanupRunnable = () -> onBackground();
            mainHandler.postDelayed(cleanupRunnable, 250);
        }
    }

    void scheduleForegroundTransition() {
        OpenpathLogging.v("activity resume " + inForeground);
        if (cleanupRunnable != null) {
            mainHandler.removeCallbacks(cleanupRunnable);
        }
        if (!inForeground) {
            cleanupRunnable = () -> {
                maybeConnect();
                onForeground();
            };
            mainHandler.postDelayed(cleanupRunnable, 250);
        }
    }

    void switchUser(String newUserOpal) {
        OpenpathLogging.v("switch user to " + newUserOpal);
        boolean isLoaded = PreferencesStore.getActiveUserOpal(getApplicationContext(), appPrefix).equals(newUserOpal) &&
                newUserOpal.equals(userOpal);
        OpenpathError errorResponse = null;
        if (!PreferencesStore.containsUserOpal(getApplicationContext(), appPrefix, newUserOpal)) {
            errorResponse = ErrorCode.USER_SWITCH_USER_NOT_FOUND_ERROR.toError(getApplicationContext(), null);
        }
        if (errorResponse == null && !isLoaded) {
            clearUserLoadedData();
            loadUser(newUserOpal);
            dequeueSoftRefresh();
            isLoaded = true;
        }
        if (eventHandler != null) {
            apiStats.recordEvent();
            OpenpathSwitchUserResponse response;
            if (isLoaded) {
                response = new OpenpathSwitchUserResponse(newUserOpal);
            } else {
                response = new OpenpathSwitchUserResponse(errorResponse);
                response.setUserOpal(newUserOpal);
            }
            eventHandler.onSwitchUserResponse(response);
        }
    }

    void startGeofenceExitTimer() {
        lockdownPending = true;
        mainHandler.removeCallbacks(geofenceExitTask);
        mainHandler.postDelayed(geofenceExitTask, 120000);
    }

    boolean isAlwaysScan() {
        return alwaysScan;
    }

    void refreshUserSettings() {
        try {
            OpenpathLogging.v("refreshing user settings");
            postDelayedTask(SettingsRefreshMode.REFRESH_USER_SETTINGS);
        } catch (Exception e) {
            OpenpathLogging.e("could not refresh user settings", e);
        }
    }

    private void saveReaderIds() {
        String readerIdString = "";
        for (int i = 0; i < readerNames.size(); i++) {
            if (httpClientCallback.isReaderEnabled(readerNames.keyAt(i))) {
                readerIdString += readerNames.keyAt(i) + ",";
            }
        }
        getSharedPreferences(appPrefix + "-" + userOpal, MODE_PRIVATE).edit().putString("readerIds", readerIdString).commit();
    }

    private void stopPeriodicCredentialRehydration() {
        if (allegionManager != null) {
            try {
                allegionManager.reset();
            } catch (Exception e) {
                OpenpathLogging.e("got error stopping periodic credential re-hydration", e);
            }
        }
    }

    void disableReaderErrorNotifications(int readerId) {
        OpenpathLogging.v("disabling error notifications for reader " + readerId);
        apiStats.recordWrite();
        PreferencesStore.disableReaderErrorNotification(getApplicationContext(), appPrefix + "-" + userOpal, readerId);
    }

    private void sendNearbyItemUnlocks() {
        try {
            if (eventHandler == null || eventListener == null) return;
            if (!eventListener.isActive()) {
                OpenpathLogging.d("not ready to send nearby item unlock notifications yet");
                return;
            }
            HashMap<Integer, String> errorCodes = eventListener.getErrorCodes();
            for (Integer entryId : errorCodes.keySet()) {
                apiStats.recordEvent();
                eventHandler.onItemUnlockRequest(errorCodes.get(entryId), entryId, "batch");
            }
            eventListener.startSession();
        } catch (Exception e) {
            OpenpathLogging.e("error check sending nearby item unlock notification", e);
        }
    }

    private void loadUser(String newUserOpal) {
        lastSwitchUserTime = System.currentTimeMillis();
        getSharedPreferences(appPrefix, MODE_PRIVATE).edit().putString("activeUserOpal", newUserOpal).apply();
        OpenpathLogging.v("loading user " + newUserOpal);
        loadUserInfo();
        if (isProvisioned()) {
            loadUserSavedData();
            readerManager.setDeviceKey(deviceKey);
            mqttClient.clearCredentials();
            beaconTracker.startTracking();
            bleState.startMonitoring(userOpal);
            configStore.start();
            appStateTracker.update(this,
                    inForeground ? AppStateTracker.AppState.FOREGROUND : AppStateTracker.AppState.BACKGROUND);
            startUserServices();
            if (FeatureFlag.ALLEGION.isEnabled()) {
                allegionManager.connect();
                if (loadAllegionCredentials().get("subscriptionKey") != null) {
                    allegionManager.initialize(getApplication(), loadAllegionCredentials().get("subscriptionKey"));
                    startPeriodicDeviceSearch();
                }
            }
            apiClient.start();
            if (FeatureFlag.AUDIO_FOCUS_LISTENER.isEnabled()) {
                cardHelper.start();
                cardHelper.register(OpenpathForegroundService.class.getName(), new RequestRouter.Callback() {
                    @Override
                    public void onAudioFocusChanged(String info) {
                        OpenpathLogging.v("audio focus changed " + info);
                    }
                });
            }
            if (FeatureFlag.UDP_DEBUG.isEnabled()) {
                lockHelper.start();
            }
            maybeConnect();
            scheduleInternetCheck();
            if (!isCredentialPresent(DeviceCredentialStore.CredentialType.USER)) {
                postDelayedTask(SettingsRefreshMode.REGULAR);
            }
            apiStats.recordWrite();
            SharedPreferences sharedPreferences = getSharedPreferences(
                    appPrefix + "-" + userOpal, MODE_PRIVATE);
            lastRefreshTime = sharedPreferences.getLong("userAwsCredentialsRefreshTime", 0);
            lastScanTime = sharedPreferences.getLong("userAwsCredentialsValidTime", 0);
            OpenpathLogging.v("loaded mqtt times " + lastRefreshTime + " " + lastScanTime);
            String atsEndpoint = sharedPreferences.getString("awsAtsEndpoint", "");
            if (!hasUserCredentials() && !atsEndpoint.equals("")) {
                updateMqttCredentials(atsEndpoint);
                if (FeatureFlag.CLOUD_WATCH_LOGS.isEnabled()) {
                    updateCloudWatchCredentials();
                }
                onMqttCredentialsRefreshed();
                mqttClient.connect();
            } else {
                checkMqttRefresh();
            }
        }
    }

    String getTimezone() {
        String timezone;
        try {
            timezone = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? ZoneId.systemDefault().toString() : Time.getCurrentTimezone();
        } catch (Exception e) {
            OpenpathLogging.e("got error getting timezone " + e.getMessage());
            timezone = "unknown timezone";
        }
        return timezone;
    }

    String getOtpForEntry(int entryId) {
        ArrayList<Integer> readerIds = new ArrayList<>();
        for (int i = 0; i < readerEntryIds.size(); i++) {
            int readerId = readerEntryIds.keyAt(i);
            for (Integer otherId : readerEntryIds.get(readerId)) {
                if (otherId == entryId) {
                    if (!readerIds.contains(readerId)) readerIds.add(readerId);
                    break;
                }
            }
        }
        long lastSeenTime = -1;
        int bestReaderId = -1;
        for (Integer readerId : readerIds) {
            ReaderState readerState = readerManager.getReaderState(readerId);
            if (readerState.getLastSeenTime() != -1 && (lastSeenTime == -1 || readerState.getLastSeenTime() < lastSeenTime)) {
                lastSeenTime = readerState.getLastSeenTime();
                bestReaderId = readerId;
            }
        }
        return getOtpCode(bestReaderId);
    }

    void checkScanning() {
        OpenpathLogging.v("checkScanning ble enabled " + readerManager.isBleEnabled());
        if (!readerManager.isBleEnabled()) return;
        boolean canBleScan = deviceStatus.isBluetoothEnabled(getApplicationContext()) &&
                isCredentialPresent(DeviceCredentialStore.CredentialType.USER) &&
                userOpal != null &&
                !unprovisioned;
        boolean shouldScan = canBleScan && ((beaconTracker.isInMotion() || lockdownPending) && geofenceInside ||
                inForeground || alwaysScan);
        OpenpathLogging.v("in motion " + beaconTracker.isInMotion() + " foreground " + inForeground +
                " ble active " + lockdownPending + " in geofence " + geofenceInside +
                " can scan " + canBleScan + " always scan " + alwaysScan);
        OpenpathLogging.v("scanning " + readerManager.isScanning() + " should scan " + shouldScan);
        if (shouldScan) startPeriodicDeviceSearch();
        if (shouldScan && !readerManager.isScanning()) {
            notifyDebugMessage("start scanning");
            readerManager.startScanning();
        } else if (!shouldScan && readerManager.isScanning()) {
            notifyDebugMessage("stop scanning");
            readerManager.stopScanning();
            readerManager.clearScanResults();
            closeAllegion();
        }
    }

    private synchronized void fetchEntryPermissionTokens() {
        try {
            HashMap<String, String> credentials = credentialStore.getCredentialMap(userOpal);
            String token = getPulsarApiToken(userOpal);
            int orgId = Integer.parseInt(getSerialSegment(userOpal));
            int appId = Integer.parseInt(lastColonSegment(userOpal));
            String linkQueryString = "";
            int page = 0;
            int totalPages;
            do {
                ApiResult response = apiClient.sendPostRequest(deviceKey,
                        orgId, appId, clientVersion, (page > 0) ? new HashMap<>() : credentials,
                        token,
                        linkQueryString);
                page++;
                if (response.getCode() >= 400) {
                    throw new Exception("got error response code getting entries permission tokens " + response.getCode());
                }
                JSONArray data = response.getBody().optJSONArray("data");
                linkQueryString = response.getBody().optString("nextLinkQueryString");
                totalPages = response.getBody().optInt("totalShardsCount", 0);
                totalPages = Math.min(totalPages, 100);
                if (data == null) {
                    throw new Exception("entry permission tokens are null");
                }
                for (int i = 0; i < data.length(); i++) {
                    String item = data.optJSONObject(i).toString();
                    updateAcuToken(item);
                }
                if (data.length() > 0) saveAcuTokens();
            } while (page < totalPages);
            tokenReloadValue.setValue("reloadTokensAndAcuConfigs");
        } catch (Exception e) {
            OpenpathLogging.e("error at getting entries permission tokens", e);
        }
    }

    private byte[] buildPacketHeader() {
        byte[] header = new byte[(Byte.SIZE / Byte.SIZE) * 6];
        byte magicByte = (byte) 0x01;
        byte packetType = (byte) 0x70;
        header[0] = magicByte;
        header[1] = packetType;
        byte[] versionBytes = ByteBuffer.allocate(4).putInt(apiVersion).array();
        System.arraycopy(versionBytes, 0, header, 2, versionBytes.length);
        return header;
    }

    private synchronized void checkMqttRefresh() {
        OpenpathLogging.v("check refresh mqtt credentials " + userOpal + " " + mqttConnected + " " + lastRefreshTime);
        if (canRefreshMqtt() && hasUserCredentials()) {
            isSaving = false;
            refreshMqttCredentials();
        }
    }

    private void postDequeueSoftRefresh() {
        if (!isFetching && softRefreshQueue.size() > 0) mainHandler.post(this::dequeueSoftRefresh);
    }

    private int parseIntCode(String intCode) {
        if (intCode != null && !intCode.equals("")) {
            try {
                return(new JSONObject(intCode)).getInt("intCode");
            } catch (JSONException e) {
                OpenpathLogging.e("json exception", e);
            }
        }
        return -1;
    }

    private ArrayList<Integer> getAcuIdsForEntries(int readerId) {
        ArrayList<Integer> entryIds = getZoneAcus(readerId);
        ArrayList<Integer> acuIds = new ArrayList<>();
        for (Integer entryId : entryIds) {
            for (int i = 0; i < readerAcuIds.size(); i++) {
                int acuId = readerAcuIds.keyAt(i);
                if (readerAcuIds.get(acuId) == entryId && !acuIds.contains(acuId)) acuIds.add(acuId);
            }
        }
        return acuIds;
    }

    void setStopWithTask(boolean stop) {
        OpenpathLogging.v("stop with task set " + stop);
        apiStats.recordWrite();
        getSharedPreferences(appPrefix, MODE_PRIVATE).edit().putBoolean("stop-with-task", stop).commit();
        if (stop) {
            bleRetryPending = false;
            stopForeground(true);
            foregroundStarted = false;
            cancelAlarm();
        } else {
            maybeConnect();
        }
    }

    private PendingIntent buildActionIntent(NotificationAction action) {
        Intent intent = new Intent(action.getIntentFilter());
        intent.putExtra("action", action.getActionType());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (action.equals(NotificationAction.DISABLE_SERVICE)) {
            String packageName = getPackageName();
            intent.setClassName(packageName, getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName());
            return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getBroadcast(getApplicationContext(), action.ordinal(), intent, PendingIntent.FLAG_IMMUTABLE);
        }
    }

    int findReaderIdForEntry(int entryId) {
        for (int i = 0; i < readerEntryIds.size(); i++) {
            int readerId = readerEntryIds.keyAt(i);
            for (Integer otherId : readerEntryIds.get(readerId)) {
                if (otherId == entryId) {
                    return hasEntry(readerAcuIds.get(readerId), entryId) ? readerId : -1;
                }
            }
        }
        return -1;
    }

    private void updateMqttCredentials(String atsEndpoint) {
        OpenpathLogging.v("update mqtt credentials");
        try {
            // retrieve user credentials and check for nulls
            ArrayList<String> userCredentials = (ArrayList<String>) this.credentialStore.getAllCredentials().get(this.userOpal);
            if (userCredentials != null) {
                // use the user credentials to refresh MQTT credentials
                BasicSessionCredentials userCredentialsValue = new BasicSessionCredentials(
                        userCredentials.get(0), userCredentials.get(1), userCredentials.get(2));
                StaticCredentialsProvider credentialProvider = new StaticCredentialsProvider(userCredentialsValue);
                this.mqttClient.updateCredentials(atsEndpoint, credentialProvider);
            } else {
                OpenpathLogging.e("error updating mqtt credentials, user credentials are null");
            }
        } catch (InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException |
                 KeyStoreException | IllegalBlockSizeException | UnrecoverableKeyException | CertificateException |
                 NoSuchProviderException | NoSuchPaddingException | BadPaddingException | IOException e) {
            OpenpathLogging.e("error connecting to mqtt", e);
        }
    }

    String getPulsarApiToken(String userOpal) {
        OpenpathLogging.v("getUserPulsarApiToken");
        String rawToken = credentialStore.createApiToken(deviceKey, getSerialSegment(userOpal), lastColonSegment(this.userOpal), String.valueOf(apiVersion));
        return credentialStore.signRequest(userOpal, rawToken);
    }

    private boolean checkRemoteUnprovisioning(String userOpal) {
        try {
            OpenpathLogging.d("check remote unprovisioning");
            String environment = PreferencesStore.getUserEnvironment(getApplicationContext(), appPrefix, userOpal);
            int credentialId = PreferencesStore.getCredentialId(getApplicationContext(), appPrefix, userOpal);
            int orgId = Integer.parseInt(getSerialSegment(userOpal));
            int appId = Integer.parseInt(lastColonSegment(userOpal));
            int mobileId = PreferencesStore.getMobileId(getApplicationContext(), appPrefix, userOpal);
            HttpResponse response = apiClient.requestCredentialStatus(environment, orgId, appId, credentialId, mobileId, getUserApiToken(userOpal));
            OpenpathLogging.d("remote unprovisioning response code " + response.getCode());
            return (response.getCode() < 400 && response.getCode() > 0);
        } catch (Exception e) {
            OpenpathLogging.e("got error at remote unprovisioning " + e.getMessage());
        }
        return false;
    }

    void setAppName(String appName, String serialNumber) {
        apiStats.recordWrite();
        getSharedPreferences(appPrefix, MODE_PRIVATE).edit().putString("app-name", appName).commit();
        workerHandler.post(new PollTask(serialNumber));
    }

    private void notifySoundStatus() {
        if (deviceStatus == null || eventHandler == null) return;
        boolean micOn = deviceStatus.isMicrophoneOn(getApplicationContext());
        String setting = deviceStatus.getMicrophoneSetting(getApplicationContext());
        OpenpathLogging.v("isMicrophoneOn " + micOn + " microphonePermissionSetting " + setting);
        OpenpathSoundStatus soundStatus = new OpenpathSoundStatus(micOn, setting);
        apiStats.recordEvent();
        eventHandler.onSoundStatusChanged(soundStatus);
    }

    private boolean canRefreshMqtt() {
        return initialized && userOpal != null && !unprovisioned &&
                !mqttConnected && (inForeground || geofenceInside) &&
                lastRefreshTime != -1;
    }

    private String getSerialSegment(String userOpal) {
        if (userOpal != null) {
            String[] parts = userOpal.split(":");
            if (parts.length == 7) return parts[4];
        }
        return "";
    }

    private boolean isDeviceLockedForUnlock() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");
        boolean isKeyguardSecure = Build.VERSION.SDK_INT >= 23 ? keyguardManager != null && keyguardManager.isDeviceSecure() : isPatternLockEnabled(this) || isKeyguardSecure(this);
        return isKeyguardSecure && (keyguardManager == null || !keyguardManager.inKeyguardRestrictedInputMode());
    }

    private void closeAllegion() {
        AllegionApi allegionApi = this.allegionManager;
        if (allegionApi != null) {
            allegionApi.refreshCredentials();
        }
    }

    boolean isBatteryOptimizationIgnored() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        String packageName = getPackageName();
        PowerManager powerManager = (PowerManager) getSystemService("power");
        if (powerManager != null) {
            return powerManager.isIgnoringBatteryOptimizations(packageName);
        }
        return true;
    }

    private void handleAllegion(JSONObject credential) {
        if (FeatureFlag.ALLEGION.isEnabled()) {
            OpenpathLogging.d("handleAllegion");
            final HashMap<String, String> allegionRequestParams = this.allegionManager.buildRequestParams(credential, "idToken", "accessToken", "credentialId", "subscriptionKey", "integrationId");
            final String accessToken = allegionRequestParams.get("accessToken");
            saveAllegionCredentials(allegionRequestParams.get("subscriptionKey"), allegionRequestParams.get("integrationId"), accessToken);
            this.allegionManager.initialize(getApplication(), loadAllegionCredentials().get("subscriptionKey"));
            if (!PreferencesStore.getAllegionIsEnrolledForUser(getApplicationContext(), appPrefix, this.userOpal)) {
                this.allegionManager.enrollDevice(this.userOpal, allegionRequestParams.get("idToken"), loadAllegionCredentials().get("integrationId"), new TitaniumAllegionService.EnrollDeviceResultListener() {
                    @Override
                    public void onError() {
                        OpenpathLogging.d("error enrolling Allegion");
                    }

                    @Override
                    public void onSuccess(String enrolledUserOpal) {
                        OpenpathLogging.d("Allegion enrolled for " + enrolledUserOpal);
                        StringBuilder sb = new StringBuilder();
                        sb.append(enrolledUserOpal);
                        sb.append(enrolledUserOpal.equals(OpenpathForegroundService.this.userOpal) ? " is equal to " : " is not equal to ");
                        sb.append(OpenpathForegroundService.this.userOpal);
                        OpenpathLogging.d(sb.toString());
                        PreferencesStore.setAllegionIsEnrolledForUser(OpenpathForegroundService.this.getApplicationContext(), OpenpathForegroundService.appPrefix, enrolledUserOpal, true);
                        if (enrolledUserOpal.equals(OpenpathForegroundService.this.userOpal)) {
                            OpenpathForegroundService.this.fetchAllegionCredentials(accessToken);
                        } else {
                            OpenpathLogging.d("userOpal changed after start of enrollment, wait for successful enrollment for current userOpal");
                        }
                    }
                });
            } else {
                fetchAllegionCredentials(accessToken);
            }
        }
    }

    /**
     * Reports nothing until both deviceStatus and eventHandler are set.
     */
    private void notifyNotificationStatus() {
        if (this.deviceStatus != null && this.eventHandler != null) {
            boolean isNotificationOn = this.deviceStatus.isNotificationOn(getApplicationContext());
            boolean isNotificationPaused = this.deviceStatus.isNotificationPaused(getApplicationContext());
            String permissionSetting = this.deviceStatus.getNotificationPermissionSetting(getApplicationContext());
            OpenpathLogging.v("isNotificationOn " + isNotificationOn + " isNotificationPaused " + isNotificationPaused + " notificationPermissionSetting " + permissionSetting);
            OpenpathNotificationStatus openpathNotificationStatus = new OpenpathNotificationStatus(isNotificationOn, isNotificationPaused, permissionSetting);
            this.apiStats.onStatusChanged();
            this.eventHandler.onNotificationStatusChanged(openpathNotificationStatus);
        }
    }

    void triggerLockdownPlanBatch(int lockdownPlanId, int requestId, int timeoutInSeconds) {
        ArrayList<Integer> entries = getLockdownPlanEntries(lockdownPlanId);
        ArrayList<Integer> zoneAcus = getZoneAcus(lockdownPlanId);
        int activeEntryId = findActiveEntryId(entries);
        int acuId = findAcuId(zoneAcus, activeEntryId);


        OpenpathLogging.d("batchTriggerLockdownPlan " + lockdownPlanId + " " + requestId + " " + activeEntryId + " " + acuId);


        this.batchRequests.put(Integer.valueOf(requestId), new ReaderSession(requestId, null, null, -1));
        try {
            String lockdownPlanEndpoint = "/lockdownPlans/" + lockdownPlanId + "/trigger";
            TreeMap<String, Object> payload = new TreeMap<>();
            HashMap headers = new HashMap();

            long timestampSeconds = System.currentTimeMillis() / 1000;

            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + timestampSeconds);
            if (activeEntryId != -1) {
                enqueueBleRequest(lockdownPlanEndpoint, headers, buildRequestBody(requestId, payload), activeEntryId, requestId, timeoutInSeconds);
            }
            if (acuId == -1) {
                OpenpathLogging.d("could not find acu id");
                return;
            }
            sendWifiApiRequest(lockdownPlanEndpoint, headers, buildRequestBody(requestId, payload), acuId, requestId, timeoutInSeconds);
            payload.put("lockdownPlanId", lockdownPlanId);
            enqueueCloudRequest("triggerLockdownPlan", payload, acuId, requestId, timeoutInSeconds);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    void updateCredentialState() {
        ReaderCallbacks readerCallbacks = this.configStore;
        if (readerCallbacks != null) {
            GeolocationService geolocationService = this.configManager;
            if (geolocationService != null && this.bleState != null) {
                readerCallbacks.sendRequest(geolocationService.getName(), this.configManager.getListener());
                this.configStore.sendRequest(this.bleState.getTag(), this.bleState.getLocationListener());
            }
        }
    }

    ArrayList<OpenpathReader> getReadersInRange(int minimumRssi) {
        try {
            ArrayList<OpenpathReader> readers = this.readerManager.getReadersInRange(minimumRssi);
            Iterator<OpenpathReader> it = readers.iterator();
            while (it.hasNext()) {
                OpenpathReader reader = it.next();
                reader.setName(this.readerNames.get(reader.id));
            }
            OpenpathLogging.d("got readers in range [size] = " + readers.size());
            return readers;
        } catch (Exception e) {
            OpenpathLogging.e("got error getting ble readers " + e.getMessage());
            return new ArrayList<>();
        }
    }

    private void showUnlockNotification(String source) {
        int iconId = getResources().getIdentifier("ic_notification", "mipmap", getPackageName());
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("Touch (Openpath-Only Notification)")
                .setContentText("Your phone was used to unlock via " + source)
                .setSmallIcon(iconId)
                .setAutoCancel(true)
                .setPriority(0);
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(notificationChannelId);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.cancel(0);
            notificationManager.notify(0, builder.build());
        }
    }

    private void postDelayedTask(SettingsRefreshMode settingsRefreshMode) {
        this.workerHandler.postDelayed(new SyncTask(settingsRefreshMode), 500L);
    }

    private void startPeriodicDeviceSearch() {
        if (!this.inForeground) {
            OpenpathLogging.d("cannot start periodic search for devices, foreground " + this.inForeground);
            return;
        }
        if (this.allegionManager != null) {
            SparseArray<String> serials = this.entryLockSerials;
            if (serials != null && serials.size() > 0) {
                this.allegionManager.startDeviceSearch();
            }
        }
    }

    void enableReaderErrorNotifications(int readerId) {
        OpenpathLogging.v("enabling error notifications for reader " + readerId);
        this.apiStats.onNotificationSettingsChanged();
        PreferencesStore.enableReaderErrorNotification(getApplicationContext(), appPrefix + "-" + this.userOpal, readerId);
    }

    private boolean hasVideoScope(JSONArray userScopes) {
        try {
            int i = 0;
            while (true) {
                if (i >= userScopes.length()) {
                    return false;
                }
                String scope = userScopes.optString(i);
                if (scope.contains("videoProviderLive") || scope.contains("videoProviderPlayback")) {
                    return true;
                }
                i++;
            }
        } catch (Exception unused) {
            OpenpathLogging.e("got error while checking user scopes");
            return false;
        }
    }

    private void notifyForegroundChanged(boolean foreground) {
        MobileAccessStore store = this.eventListener;
        if (store != null) {
            store.setActive(foreground);
        }
    }

    private void broadcastLocationStatus() {
        try {
            boolean isGpsEnabled = isGpsEnabled();
            boolean hasPermission = this.deviceStatus.hasPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") || this.deviceStatus.hasPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") || hasBackgroundLocationPermission();
            boolean hasBackgroundLocation = hasBackgroundLocationPermission();
            boolean isPreciseLocationOn = this.deviceStatus.isPreciseLocationOn(getApplicationContext());
            String permissionSetting = this.deviceStatus.getLocationPermissionSetting(hasPermission, hasBackgroundLocation);
            OpenpathLogging.v("isLocationOn " + isGpsEnabled + " hasLocationPermission " + hasPermission + " hasBackgroundLocationPermission " + hasBackgroundLocation + " isPreciseLocationOn " + isPreciseLocationOn + " locationPermissionSetting " + permissionSetting);
            if (this.eventHandler != null) {
                OpenpathLocationStatus openpathLocationStatus = new OpenpathLocationStatus(isGpsEnabled, hasPermission, hasBackgroundLocation, isPreciseLocationOn, permissionSetting);
                this.apiStats.onStatusChanged();
                this.eventHandler.onLocationStatusChanged(openpathLocationStatus);
            }
        } catch (Exception e) {
            OpenpathLogging.e("got error broadcasting location status", e);
        }
    }

    /**
     * Returns each reader whose entry list includes entryId, provided hasEntry accepts that
     * reader's ACU id with entryId. Each reader appears at most once. An empty list means no match.
     */
    ArrayList<Integer> findReadersForEntry(int entryId) {
        ArrayList<Integer> readerIds = new ArrayList<>();
        for (int index = 0; index < this.readerEntryIds.size(); index++) {
            int readerId = this.readerEntryIds.keyAt(index);
            // readerEntryIds is keyed by reader id, and each value holds the entry ids attached to
            // that reader.
            Iterator<Integer> it = this.readerEntryIds.get(readerId).iterator();
            while (it.hasNext()) {
                if (it.next().intValue() == entryId) {
                    if (hasEntry(this.readerAcuIds.get(readerId), entryId) && !readerIds.contains(Integer.valueOf(readerId))) {
                        readerIds.add(Integer.valueOf(readerId));
                    }
                    // Stops at the first matching entry id for this reader, even if hasEntry
                    // rejected it. Duplicate ids in the list are never rechecked.
                    break;
                }
            }
        }
        return readerIds;
    }

    private void applyUserSettings(JSONObject data) {
        OpenpathUserSettings settings = this.settingsParser.parseUserSettings(data);
        if (settings != null) {
            this.userSettings = settings;
            PreferencesStore.setUserSettings(getApplicationContext(), appPrefix, this.userOpal, settings);
            sendUserSettings();
        }
    }

    private String lastColonSegment(String opal) {
        if (opal == null) {
            return "";
        }
        String[] segments = opal.split(":");
        return segments[segments.length - 1];
    }

    private void startPeriodicCredentialRehydration() {
        if (!this.inForeground) {
            OpenpathLogging.d("cannot start periodic credential re-hydration, foreground " + this.inForeground);
            return;
        }
        if (this.allegionManager != null) {
            SparseArray<String> serials = this.entryLockSerials;
            if (serials != null && serials.size() > 0) {
                try {
                    String accessToken = this.credentialStore.getAllegionCredentials(this.userOpal).get("accessToken");
                    this.allegionManager.rehydrateRightsAndCredentials(accessToken, new TitaniumAllegionService.RehydrateRightsAndCredentialsListener() {
                        @Override
                        public void onError() {
                            OpenpathLogging.e("got error while periodic credential re-hydration");
                        }

                        @Override
                        public void onSuccess() {
                            OpenpathLogging.d("got periodic credential re-hydration");
                        }

                        @Override
                        public void onSuccess(String rightId, String payload) {
                            OpenpathLogging.d("got updated credentials while periodic credential re-hydration");
                            OpenpathForegroundService.this.saveAllegionPayloads(rightId, payload);
                        }
                    });
                } catch (Exception e) {
                    OpenpathLogging.e("got error starting periodic credential re-hydration", e);
                }
            }
        }
    }

    private void releaseResources() {
        this.userOpal = null;
        if (this.deviceStatus != null) {
            this.deviceStatus = null;
        }
        if (this.readerManager != null) {
            this.readerManager.stop();
        }
        // Each receiver is unregistered only when its flag shows it was registered.
        if (this.bluetoothStateReceiverRegistered) {
            unregisterReceiver(this.bluetoothStateReceiver);
        }
        if (this.connectivityReceiverRegistered) {
            unregisterReceiver(this.connectivityReceiver);
        }
        if (this.locationModeReceiverRegistered) {
            unregisterReceiver(this.locationModeReceiver);
        }
        if (this.alarmReceiverRegistered) {
            unregisterReceiver(this.alarmReceiver);
            this.alarmReceiverRegistered = false;
        }
        if (this.batteryReceiverRegistered) {
            unregisterReceiver(this.batteryReceiver);
            this.batteryReceiverRegistered = false;
        }
        if (this.commandReceiverRegistered) {
            unregisterReceiver(this.commandReceiver);
            this.commandReceiverRegistered = false;
        }
        if (this.beaconTracker != null) {
            this.beaconTracker.stop();
        }
        if (this.bleState != null) {
            this.bleState.stop();
        }
        if (this.mqttClient != null) {
            this.mqttClient.stop();
        }
        if (this.apiStats != null) {
            this.apiStats.stop();
        }
        if (this.logger != null) {
            this.logger.shutdown();
        }
        if (this.configManager != null) {
            this.configManager.close();
        }
        if (this.configStore != null) {
            this.configStore.close();
        }
        if (this.resourceChecker != null) {
            this.resourceChecker = null;
        }
        if (FeatureFlag.ALLEGION.isEnabled() && this.allegionManager != null) {
            this.allegionManager.close();
        }
        if (this.apiClient != null) {
            this.apiClient.close();
        }
        if (this.eventListener != null) {
            this.eventListener.reset();
            this.eventListener = null;
        }
        if (FeatureFlag.AUDIO_FOCUS_LISTENER.isEnabled() && this.cardHelper != null) {
            this.cardHelper.close();
        }
        if (FeatureFlag.UDP_DEBUG.isEnabled() && this.lockHelper != null) {
            this.lockHelper.close();
        }
        if (this.workerHandler != null) {
            this.workerHandler.removeCallbacksAndMessages(null);
        }
        if (this.ioThread != null) {
            this.ioThread.quit();
        }
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }
        if (this.backgroundThread != null) {
            this.backgroundThread.quit();
        }
        if (this.ioHandler != null) {
            this.ioHandler.removeCallbacksAndMessages(null);
        }
        if (this.workerThread != null) {
            this.workerThread.quit();
        }
        if (this.bleQueue != null) {
            this.bleQueue.clear();
        }
        if (this.cardValue != null) {
            this.cardValue.clear();
        }
        if (this.lockValue != null) {
            this.lockValue.clear();
        }
        instance = null;
    }

    String getUserApiToken(final String opal) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        OpenpathLogging.v("getUserApiToken");
        return this.credentialStore.getUserApiTokens().get(opal);
    }

    private void saveAllegionCredentials(String subscriptionKey, String integrationId, String accessToken) {
        try {
            if (FeatureFlag.ALLEGION.isEnabled()) {
                this.credentialStore.saveAllegionCredentials(this.userOpal, subscriptionKey, integrationId, accessToken);
            } else {
                OpenpathLogging.d("Allegion feature is not supported");
            }
        } catch (Exception e) {
            OpenpathLogging.e("got exception saving Allegion credentials for user", e);
        }

    }

    private void saveAllegionPayloads(String rightId, String payload) {
        try {
            if (FeatureFlag.ALLEGION.isEnabled()) {
                this.credentialStore.saveAllegionPayloads(this.userOpal, rightId, payload);
                return;
            }
            throw new Exception("Allegion feature is not supported");
        } catch (Exception unused) {
            OpenpathLogging.d("could not save Allegion payloads");
        }
    }

    void setReaderNotificationEnabled(boolean enabled, int readerId) {
        OpenpathLogging.v((enabled ? "enabling" : "disabling") + " notifications for reader " + readerId);
        this.readerNotificationEnabled.put(readerId, enabled);
        this.apiStats.onNotificationSettingsChanged();
        getSharedPreferences(appPrefix + "-" + this.userOpal, 0).edit().putBoolean("reader-notification-" + readerId, enabled).commit();
    }

    void setAutoOrgSwitchEnabled(boolean enabled) {
        getSharedPreferences(appPrefix, 0).edit().putBoolean("autoOrgSwitchEnabled", enabled).apply();
        this.autoOrgSwitchEnabled = enabled;
    }

    private void fetchAllegionCredentials(String accessToken) {
        try {
            if (FeatureFlag.ALLEGION.isEnabled()) {
                this.allegionManager.fetchCredential(accessToken, new TitaniumAllegionService.FetchCredentialResultListener() {
                    @Override
                    public void onSuccess(String rightId, String payload) {
                        OpenpathLogging.d("got Allegion credential");
                        saveAllegionPayloads(rightId, payload);
                    }

                    @Override
                    public void onError() {
                        OpenpathLogging.e("got error fetching Allegion credentials");
                    }
                });
            } else {
                OpenpathLogging.d("Allegion feature is not supported");
            }
        } catch (Exception unused) {
            OpenpathLogging.e("got exception fetching Allegion credentials");
        }
    }

    void openPermissionSettings(Activity activity, String permission) {
        if (permission.equals("location")) {
            notifyActivityPaused(activity);
        }
        if (permission.equals("microphone")) {
            notifyAllegionActivity(activity);
        }
        if (permission.equals("bluetooth")) {
            notifyActivity(activity);
        }
        if (permission.equals("notification")) {
            notifyActivityResumed(activity);
        }
    }

    private Boolean isEntryReadyForUnlock(int entryId, JSONObject stateJson) {
        try {
            if (stateJson == null || !stateJson.has("state") || !stateJson.getJSONObject("state").has("reported")) {
                return false;
            }
            if (!stateJson.getJSONObject("state").getJSONObject("reported").has("entries")) {
                return false;
            }
            JSONObject entryJson = stateJson.getJSONObject("state").getJSONObject("reported").getJSONObject("entries").getJSONObject("" + entryId);
            if (!entryJson.has("schedule") || !entryJson.getJSONObject("schedule").has("waiting_first_unlock")) {
                return false;
            }
            return Boolean.valueOf(!entryJson.getJSONObject("schedule").getBoolean("waiting_first_unlock"));
        } catch (JSONException e) {
            OpenpathLogging.e("json error", e);
        }
        return false;
    }

    void disableEntryErrorNotifications(int entryId) {
        OpenpathLogging.v("disabling error notifications for entry " + entryId);
        this.apiStats.onNotificationSettingsChanged();
        PreferencesStore.disableEntryErrorNotification(getApplicationContext(), appPrefix + "-" + this.userOpal, entryId);
    }

    private String getEntryState(int entryId, JSONObject stateJson) {
        try {
            if (stateJson == null || !stateJson.has("state") || !stateJson.getJSONObject("state").has("reported")) {
                return "";
            }
            if (!stateJson.getJSONObject("state").getJSONObject("reported").has("entries")) {
                return "";
            }
            JSONObject entryJson = stateJson.getJSONObject("state").getJSONObject("reported").getJSONObject("entries").getJSONObject("" + entryId);
            if (entryJson.has("currentEntryState")) {
                return entryJson.getString("currentEntryState");
            }
            if (entryJson.has("schedule") && entryJson.getJSONObject("schedule").has("current_state")) {
                return entryJson.getJSONObject("schedule").getString("current_state");
            }
            return "";
        } catch (JSONException e) {
            OpenpathLogging.e("json error", e);
        }
        return "";
    }

    void setEntryNotificationEnabled(boolean enabled, int entryId) {
        OpenpathLogging.v((enabled ? "enabling" : "disabling") + " notifications for entry " + entryId);
        this.entryNotificationEnabled.put(entryId, enabled);
        this.apiStats.onNotificationSettingsChanged();
        getSharedPreferences(appPrefix + "-" + this.userOpal, 0).edit().putBoolean("entry-notification-" + entryId, enabled).commit();
    }

    void unlockViaCloud(final int entryId, final int requestId, final int itemId, final String itemType) {

        if (!FeatureFlag.ALLEGION.isEnabled()) {
            return;
        }

        // the user id is the seventh field of the user opal
        int userId = Integer.valueOf(userOpal.split(":")[6]);

        try {

            JSONObject unlocks = getEntryObject(entryId);

            if (allegionManager.isLocalUnlockRequired(unlocks)) {

                unlockAllegionEntry(entryId, requestId, itemId, itemType);

            } else {

                allegionManager.requestCloudUnlock(deviceKey, entryId, userId, apiVersion, proximityScale(entryAcuIds.get(entryId), entryId), credentialStore.getFactorLabel(userOpal), apiClient, new TitaniumAllegionService.CloudUnlockRequestListener() {
                    @Override
                    public void onAuthorizationError() {
                        OpenpathLogging.d("got authorization error for cloud unlock");

                        notifyUnlockResponse(requestId, 400, 1567, itemId, itemType, ErrorMessages.getTitle(1567, getApplicationContext(), false), ErrorMessages.getTitle(1567, getApplicationContext(), true),
                                ErrorMessages.getMessage(1567, null, null, getApplicationContext(), false), ErrorMessages.getMessage(1567, null, null, getApplicationContext(), true),
                                ErrorMessages.getDescription(1567, null, null, getApplicationContext(), false), ErrorMessages.getDescription(1567, null, null, getApplicationContext(), true),
                                ErrorMessages.getName(1567, null, null));
                    }

                    @Override
                    public void onError() {

                        OpenpathLogging.e("got error for cloud unlock");
                        unlockAllegionEntry(entryId, requestId, itemId, itemType);
                    }

                    @Override
                    public void onSuccess() {

                        OpenpathLogging.d("Allegion cloud unlock success");
                        notifyUnlockResponse(requestId, 200, 200, itemId, itemType, "", "", "", "", "", "", "");

                    }

                    @Override
                    public void onTimeout() {

                        OpenpathLogging.e("got timeout for cloud unlock");
                        unlockAllegionEntry(entryId, requestId, itemId, itemType);
                    }
                });
            }

        } catch (Exception e) {
            OpenpathLogging.e("got error for cloud unlock", e);
            unlockAllegionEntry(entryId, requestId, itemId, itemType);
        }

    }

    void startUdpClient(String ip, int port) {

        try {

            OpenpathLogging.v("starting UDP on ip = " + ip + " port = " + port);

            if (FeatureFlag.UDP_DEBUG.isEnabled()) {
                LockHelper client = lockHelper;
                if (client != null) {
                    client.open(ip, port);
                }
            }

        } catch (Exception e) {
            OpenpathLogging.e("could not start UDP client", e);
        }

    }

    private Date parseIsoDate(String isoDate) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.parse(isoDate);
    }

    private ArrayList<OpenpathCamera> parseCameras(JSONObject camList) {

        ArrayList<OpenpathCamera> cameras = new ArrayList<>();

        try {
            JSONArray ja = camList.optJSONArray("cameras");
            if (ja != null && ja.length() != 0) {
                for (int i = 0; i < ja.length(); i++) {

                    OpenpathCamera openpathCamera = OpenpathCamera.fromJson(ja.get(i).toString());
                    cameras.add(openpathCamera);
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("error getting cameras", e);
        }

        return cameras;

    }

    private void gainAllegionAccess(final int entryId, final int requestId, final int itemId, final String itemType) {

        try {

            HashMap<String, String> ids = getAllegionDevices();
            String keyId = ids.get("rightId");
            String payload = ids.get("payload");
            String lockSerial = entryLockSerials.get(entryId);
            allegionManager.gainAccess(keyId, payload, lockSerial, new TitaniumAllegionService.GainAccessRequestListener() {
                @Override
                public void onError() {

                    OpenpathLogging.e("got error gaining access to Allegion device");

                    notifyUnlockResponse(requestId, 400, 2003, itemId, itemType, ErrorMessages.getTitle(2003, getApplicationContext(), false), ErrorMessages.getTitle(2003, getApplicationContext(), true),
                            ErrorMessages.getMessage(2003, null, null, getApplicationContext(), false), ErrorMessages.getMessage(2003, null, null, getApplicationContext(), true),
                            ErrorMessages.getDescription(2003, null, null, getApplicationContext(), false), ErrorMessages.getDescription(2003, null, null, getApplicationContext(), true),
                            ErrorMessages.getName(2003, null, null));
                }

                @Override
                public void onSuccess() {
                    OpenpathLogging.d("unlock success");
                    notifyUnlockResponse(requestId, 200, 200, itemId, itemType, "", "", "", "", "", "", "");

                    sendLocation(entryId);
                }
            });

        } catch (Exception e) {
            OpenpathLogging.e("got error searching and gaining access to Allegion device", e);

            notifyUnlockResponse(requestId, 400, 2005, itemId, itemType, ErrorMessages.getTitle(2005, getApplicationContext(), false), ErrorMessages.getTitle(2005, getApplicationContext(), true),
                    ErrorMessages.getMessage(2005, null, null, getApplicationContext(), false), ErrorMessages.getMessage(2005, null, null, getApplicationContext(), true),
                    ErrorMessages.getDescription(2005, null, null, getApplicationContext(), false), ErrorMessages.getDescription(2005, null, null, getApplicationContext(), true),
                    ErrorMessages.getName(2005, null, null));
        }

    }

    boolean clearUserData(String userOpal) {

        OpenpathLogging.v("clearUserData " + userOpal);

        try {
            credentialStore.removeUserCredentials(userOpal);
            bleState.clearGeofences(userOpal);
            PreferencesStore.setAllegionIsEnrolledForUser(this.getApplicationContext(), appPrefix, userOpal, false);
            apiStats.recordCall();
            SharedPreferences data = getSharedPreferences(appPrefix + "-" + userOpal, Context.MODE_PRIVATE);
            data.edit().clear().apply();

            SharedPreferences prefs = getSharedPreferences(appPrefix, Context.MODE_PRIVATE);
            String[] opalArray = prefs.getString("userOpals", "").split(",");

            String rebuiltOpals = "";

            for (String opal : opalArray) {

                if (!opal.isEmpty() && !opal.equals(userOpal)) {
                    rebuiltOpals += opal + ",";
                }
            }

            prefs.edit().putString("userOpals", rebuiltOpals).apply();

            if (userOpal.equals(this.userOpal)) {
                clearUserLoadedData();
                this.userOpal = null;
            }

            if (userOpal.equals(prefs.getString("activeUserOpal", ""))) {
                prefs.edit().putString("activeUserOpal", "").apply();

            }

            return true;

        } catch (NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | UnrecoverableKeyException | BadPaddingException
                | NoSuchProviderException | IllegalBlockSizeException | CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException e) {
            OpenpathLogging.e("error removing user api token ", e);
            return false;
        }

    }

    void enableErrorNotifications(int entryId) {

        OpenpathLogging.v("enabling error notifications for entry " + entryId);
        apiStats.recordCall();
        PreferencesStore.enableEntryErrorNotification(this.getApplicationContext(), appPrefix + "-" + userOpal, entryId);

    }

    private void updateInternetStatus() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;

        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }

        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        OpenpathLogging.v("isInternetConnected " + isConnected);
        if (eventHandler != null) {
            apiStats.recordEvent();
            eventHandler.onInternetStatusChanged(isConnected);
        }
    }

    private void sendLocation(int entryId) {

        try {

            apiClient.reportLocation(deviceKey, entryAcuIds.get(entryId), configManager.getValidLocationValues(), credentialStore.getFactorLabel(userOpal));

        } catch (Exception e) {
            OpenpathLogging.e("got error at sendLocationToOzone", e);
        }

    }

    private String entryWirelessSerial(JSONObject entryData, String entryId) {

        String ret = "";

        try {

            JSONObject ent = entryData.getJSONObject("entryId").getJSONObject(entryId);

            JSONObject wirelessLock = ent.optJSONObject("wirelessLock");

            if (wirelessLock != null) {

                ret = wirelessLock.getString("serialNumber");

            }

        } catch (Exception e) {

            OpenpathLogging.e("got error processing isEntryWirelessLock", e);
            return "";
        }

        return ret;
    }

    private boolean readersHaveSameCameras(ArrayList<ArrayList<Integer>> readersCameras) {

        try {

            ArrayList<String> cameraStrs = new ArrayList<>();

            for (ArrayList<Integer> data : readersCameras) {

                cameraStrs.add(Utils.join(data, ","));

            }

            return Utils.allEqual(cameraStrs);

        } catch (Exception e) {
            OpenpathLogging.e("error at comparing entries camera ids for reader", e);
            return false;
        }

    }

    private OpenpathItem findItem(int id, String type) {

        for (OpenpathItem item : itemList) {

            if (item.id == id && item.type.equals(type)) {
                return item;
            }

        }

        return null;
    }

    private void onAcuShadowState(int acuId, JSONObject response) {

        try {

            OpenpathLogging.v("on acu shadow state");

            JSONObject shadowState = response.getJSONObject("state").getJSONObject("reported");

            if (shadowState.has("status")) {

                JSONObject status = shadowState.getJSONObject("status");

                JSONObject network;
                if (status.getJSONObject("network").has("eth0")) {
                    network =  status.getJSONObject("network").getJSONObject("eth0");
                } else {
                    network =  status.getJSONObject("network").getJSONObject("wlan0");

                }

                String addressKey = network.has("ipv4") && !network.getString("ipv4").isEmpty() ?
                        "ipv4" : "ipv6";

                String address = network.getString(addressKey);

                if (!address.isEmpty()) {
                    acuIpAddresses.put(acuId, address);
                }

            }

        } catch (JSONException e) {
            OpenpathLogging.v("json error", e);
        }

    }

    String buildRequestBody(int requestId, TreeMap<String, Object> apiArguments) throws JSONException {
        JSONObject root = new JSONObject();
        JSONObject data = new JSONObject();
        // the request id is sent as an unsigned 32-bit value
        data.put("requestId", requestId & 0xFFFFFFFFL);
        for (String key : apiArguments.keySet()) {
            data.put(key, apiArguments.get(key));
        }
        root.put("data", data);
        return root.toString();
    }

    void batchRevertStateReader(int readerId, int requestId, int timeoutInSeconds) {

        OpenpathLogging.d("batchRevertStateReader " + readerId + " " + requestId);

        ReaderSession session = new ReaderSession(requestId, null, "reader", readerId);
        batchRequests.put(requestId, session);

        try {

            String endpoint = "/readers/" + readerId + "/revertState";
            TreeMap<String, Object> payload = new TreeMap<>();
            payload.put("requestType", getFactorLabel(null));
            payload.put("proximityProof", proximityScale(readerAcuIds.get(readerId), readerEntryIds.get(readerId).get(0)));

            HashMap<String, String> headers = new HashMap<>();

            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + System.currentTimeMillis() / 1000);

            String otpCode = getOtpCode(readerId);

            if (otpCode != null) {
                payload.put("proximityOTP", otpCode);
            }

            enqueueBleRequest(endpoint, headers, buildRequestBody(requestId, payload), readerId, requestId, timeoutInSeconds);
            sendWifiApiRequest(endpoint, headers, buildRequestBody(requestId, payload), readerAcuIds.get(readerId), requestId, timeoutInSeconds);

            payload.put("readerId", readerId);
            enqueueCloudRequest("revert_state", payload, readerAcuIds.get(readerId), requestId, timeoutInSeconds);

        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    void batchUnlockEntry(int entryId, int requestId, String source, int timeoutInSeconds) {

        OpenpathLogging.d("batchUnlockEntry " + entryId + " " + requestId);

        ReaderSession session = new ReaderSession(requestId, source, "entry", entryId);
        batchRequests.put(requestId, session);

        try {

            if (FeatureFlag.ALLEGION.isEnabled()) {

                if (entryLockSerials.get(entryId) != null && allegionManager != null) {
                    unlockViaCloud(entryId, requestId, entryId, "entry");
                    return;
                }

            }

            String endpoint = "/entries/" + entryId + "/unlock";
            TreeMap<String, Object> payload = new TreeMap<>();
            payload.put("requestType", getFactorLabel(source));

            HashMap<String, String> headers = new HashMap<>();

            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + System.currentTimeMillis() / 1000);

            int bleTargetAcuId = findReaderIdForEntry(entryId);
            int proximityAcuId = entryAcuIds.get(entryId);

            payload.put("proximityProof", proximityScale(proximityAcuId, entryId));

            String otpCode = getOtpForEntry(entryId);

            if (otpCode != null) {
                payload.put("proximityOTP", otpCode);
            }

            enqueueBleRequest(endpoint, headers, buildRequestBody(requestId, payload), bleTargetAcuId, requestId, timeoutInSeconds);
            sendWifiApiRequest(endpoint, headers, buildRequestBody(requestId, payload), proximityAcuId, requestId, timeoutInSeconds);

            payload.put("entryId", entryId);
            enqueueCloudRequest("unlock", payload, proximityAcuId, requestId, timeoutInSeconds);

        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);

        }

    }

    String proximityScale(int proximityAcuId, int entryId) {

        String retVal = "";

        try {

            JSONObject server = acuConfigs.get(proximityAcuId);

            JSONArray locationRestrictions = server.optJSONArray("locationRestrictions");

            if (locationRestrictions == null) {
                return "";
            }

            int locationRestrictionId = server.getJSONObject("entryId").getJSONObject(String.valueOf(entryId)).getInt("effectiveLocationRestrictionId");

            for (int i = 0; i < locationRestrictions.length(); i++) {
                if (locationRestrictions.getJSONObject(i).getInt("id") == locationRestrictionId) {

                    double scaleFactor = locationRestrictions.getJSONObject(i).getDouble("scaleFactor");

                    if (configManager != null) {
                        retVal = configManager.getLocationToken(scaleFactor);
                    }

                    break;
                }
            }

        } catch (Exception e) {
            OpenpathLogging.e("error on proximity", e);
        }

        return retVal;
    }

    private void setBluetoothActivity(Activity activity) {

        if (bluetoothHelper != null) {
            bluetoothHelper.setActivity(activity);
        }

    }

    private void broadcastBluetoothStatus() {

        try {

            boolean isBluetoothOn = bluetoothHelper.isBluetoothOn();
            boolean isBluetoothRestarting = readerManager.isRestarting() && !isBluetoothOn;
            boolean hasBluetoothPermissions = bluetoothHelper.hasBluetoothPermissions(getApplicationContext());
            String bluetoothPermissionSetting = bluetoothHelper.getBluetoothPermissionSetting(getApplicationContext());
            String logMessage;

            logMessage = String.format("isBluetoothOn: %s, isBluetoothRestarting: %s, " +
                            "hasBluetoothPermissions: %s, bluetoothPermissionSetting: %s", isBluetoothOn,
                    isBluetoothRestarting, hasBluetoothPermissions, bluetoothPermissionSetting);

            OpenpathLogging.v(logMessage);

            if (!isBluetoothOn) {
                readerManager.setRestarting(false);
            }

            if (eventHandler != null) {
                apiStats.recordEvent();
                eventHandler.onBluetoothStatusChanged(new OpenpathBluetoothStatus(isBluetoothOn, isBluetoothRestarting, hasBluetoothPermissions, bluetoothPermissionSetting));
            }

        } catch (Exception e) {
            OpenpathLogging.e("got error broadcasting Bluetooth status", e);
        }

    }

    void batchUnlockReader(final int readerId, final int requestId, String source, int timeoutInSeconds) {

        OpenpathLogging.d("batchUnlockReader " + source + " " + readerId + " " + requestId);

        ReaderSession session = new ReaderSession(requestId, source, "reader", readerId);
        batchRequests.put(requestId, session);

        try {

            String endpoint = "/readers/" + readerId + "/unlock";
            TreeMap<String, Object> payload = new TreeMap<>();
            payload.put("requestType", getFactorLabel(source));
            payload.put("proximityProof", proximityScale(readerAcuIds.get(readerId), readerEntryIds.get(readerId).get(0)));

            HashMap<String, String> headers = new HashMap<>();

            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + System.currentTimeMillis() / 1000);

            String otpCode = getOtpCode(readerId);

            if (otpCode != null) {
                payload.put("proximityOTP", otpCode);
            }

            enqueueBleRequest(endpoint, headers, buildRequestBody(requestId, payload), readerId, requestId, timeoutInSeconds);
            sendWifiApiRequest(endpoint, headers, buildRequestBody(requestId, payload), readerAcuIds.get(readerId), requestId, timeoutInSeconds);

            payload.put("readerId", readerId);
            enqueueCloudRequest("unlock", payload, readerAcuIds.get(readerId), requestId, timeoutInSeconds);

        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);

        }

    }

    private void onEvent(JSONObject data) {

        if (eventHandler != null) {
            apiStats.recordEvent();
            eventHandler.onEvent(data);
        }

    }

    private void showItemNotification(String type, int id) {

        Intent resultIntent = new Intent();

        String base = getPackageName();

        Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(base);

        String main = launchIntent.getComponent().getClassName();

        resultIntent.setClassName(base, main);

        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle bundle = new Bundle();
        bundle.putString("notificationType", "item");
        bundle.putString("itemType", type);
        bundle.putInt("itemId", id);

        resultIntent.putExtra("op-notification", bundle);

        // readers use negative ids so they never collide with entries
        int notificationId = type.equals("entry") ? id : id * -1;

        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, notificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String name = type.equals("entry") ? entryNames.get(id) : readerNames.get(id);

        int drawableId = getResources().getIdentifier("ic_notification", "mipmap", getPackageName());

        Notification.Builder mBuilder = new Notification.Builder(this)
                .setContentTitle(name)
                .setContentText(getString(R.string.op_item_notification_content_text))
                .setSmallIcon(drawableId)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId(fixBleChannelId);
        }

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null) {
            mNotificationManager.cancel(notificationId);
            mNotificationManager.notify(notificationId, mBuilder.build());

            Runnable pendingTask = pendingTasks.get(notificationId);

            if (pendingTask != null) {
                mainHandler.removeCallbacks(pendingTask);
                pendingTasks.remove(notificationId);
            }

            CancelNotificationTask cancelTask = new CancelNotificationTask(notificationId);
            pendingTasks.put(notificationId, cancelTask);

            mainHandler.postDelayed(cancelTask, 60000);

        }

    }

    void unlockAllegionEntry(final int entryId, final int requestId, final int itemId, final String itemType) {

        if (!FeatureFlag.ALLEGION.isEnabled()) {
            return;
        }

        if (bluetoothHelper != null && !bluetoothHelper.isBluetoothOn()) {
            notifyUnlockResponse(requestId, 400, 2004, itemId, itemType, ErrorMessages.getTitle(2004, getApplicationContext(), false), ErrorMessages.getTitle(2004, getApplicationContext(), true),
                    ErrorMessages.getMessage(2004, null, null, getApplicationContext(), false), ErrorMessages.getMessage(2004, null, null, getApplicationContext(), true),
                    ErrorMessages.getDescription(2004, null, null, getApplicationContext(), false), ErrorMessages.getDescription(2004, null, null, getApplicationContext(), true),
                    ErrorMessages.getName(2004, null, null));

            return;
        }

        gainAllegionAccess(entryId, requestId, itemId, itemType);

    }

    private void notifyActivityPaused(Activity activity) {
        if (this.deviceStatus != null) {
            this.deviceStatus.disableForegroundDispatch(activity);
        }
    }

    private void notifyActivityResumed(Activity activity) {
        if (this.deviceStatus != null) {
            this.deviceStatus.resumeNfc(activity);
        }
    }

    private int findAcuId(ArrayList<Integer> entryIds, int readerId) {
        int acuIdTemp = -1;
        if (readerId == -1) {
            Iterator it = entryIds.iterator();
            while (it.hasNext()) {
                Integer entryId = (Integer) it.next();
                JSONObject acu = this.acuConfigs.get(entryId.intValue());
                OpenpathLogging.d("OPAC-7763 acu = " + acu + " readerId = " + readerId);
                if (acu != null && acu.optString("status").equals("A")) {
                    acuIdTemp = entryId.intValue();
                    OpenpathLogging.d("OPAC-7763 acuIdTemp = " + acuIdTemp + " readerId = " + readerId);
                    break;
                }
            }
        } else {
            acuIdTemp = this.readerAcuIds.get(readerId);
            OpenpathLogging.d("OPAC-7763 based on reader acuId = " + acuIdTemp + " readerId = " + readerId);
        }
        return acuIdTemp;
    }

    private void notifyUnlockResponse(int requestId, int readerId, int entryId, int status, String name, String location, String userName, String userImage, String areaName, String address, String locationImage, String errorMessage) {
        OpenpathRequestResponse requestResponse = new OpenpathRequestResponse(requestId, readerId, entryId, status, name, location, userName, userImage, areaName, address, locationImage, errorMessage);
        if (this.eventHandler != null) {
            this.eventHandler.onUnlockResponse(requestResponse);
        } else {
            OpenpathLogging.e("mEventHandler is null");
        }
    }

    private void fetchEntryPermissionToken(String itemType, int itemId, int siteId, String userId, int acuId) {
        try {
            HttpResponse response = null;
            if (this.apiClient != null) {
                response = this.apiClient.requestAcuStatus(this.deviceKey, siteId, userId, acuId, getUserApiToken(this.userOpal));
                if (response.getCode() < 400 && response.getBody().optJSONObject("data") != null && response.getBody().getJSONObject("data").optJSONObject("shadow") != null) {
                    processShadowState(response.getBody().getJSONObject("data").getJSONObject("shadow"), itemType, itemId, acuId);
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("error at getting entries permission tokens", e);
        }
    }

    void refreshItemState(String itemType, int itemId) {
        try {
            OpenpathLogging.v("refreshing item state " + itemType + " " + itemId);
            if (this.apiClient != null) {
                int acuId = (itemType.equals("entry") ? this.entryAcuIds : this.readerAcuIds).get(itemId);
                fetchEntryPermissionToken(itemType, itemId, Integer.parseInt(getSerialSegment(this.userOpal)), lastColonSegment(this.userOpal), acuId);
            }
        } catch (Exception e) {
            OpenpathLogging.e("could not refresh item", e);
        }
    }

    private void processShadowState(JSONObject shadowState, String itemType, int itemId, int acuId) {
        if (shadowState != null) {
            try {
                OpenpathLogging.v("received shadow state");
                this.apiStats.recordShadowSize(shadowState.toString().length());
                updateScheduleFromShadow(shadowState, itemType, itemId);
                JSONObject shadow = JsonMerger.mergeJson(shadowState, this.credentialPayloads.get(acuId));
                onAcuShadowState(acuId, shadow);
                this.credentialPayloads.put(acuId, shadow);
            } catch (Exception e) {
                OpenpathLogging.e("error processing shadow state");
            }
        }
    }

    void saveUserCredentials(String user, String token, String key) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, JSONException, KeyStoreException, BadPaddingException, IllegalBlockSizeException {
        OpenpathLogging.v("saveUserCredentials");
        this.credentialStore.saveUserPrivateKey(user, key);
        this.credentialStore.storeKey(user, key, DeviceCredentialStore.CredentialType.USER);
        this.credentialStore.saveUserToken(user, token);
    }

    void saveAwsIotCredentials(String user, String privateKey, String caChain, String certificate) {
        OpenpathLogging.v("saving user's AWS IoT credentials");
        try {
            this.credentialStore.saveAwsPrivateKey(user, privateKey);
            this.credentialStore.storeKey(user, privateKey, DeviceCredentialStore.CredentialType.AWS);
            this.credentialStore.saveAwsCaChain(user, caChain);
            this.credentialStore.saveAwsCertificate(user, certificate);
        } catch (Exception e) {
            OpenpathLogging.e("cannot save user's AWS IoT credentials", e);
        }
    }

    private void notifyBatteryOptimizationStatus() {
        boolean isBatteryOptimizationDisabled = isBatteryOptimizationIgnored();
        OpenpathLogging.v("isBatteryOptimizationDisabled " + isBatteryOptimizationDisabled);
        if (this.eventHandler != null) {
            this.apiStats.recordCallback();
            this.eventHandler.onBatteryOptimizationStatusChanged(isBatteryOptimizationDisabled);
        }
    }

    private void notifyAudioDeviceStatus() {
        if (this.deviceStatus != null && this.eventHandler != null) {
            OpenpathAudioDeviceStatus status = this.deviceStatus.getAudioStatus(getApplicationContext());
            OpenpathLogging.v("isAudioJackDeviceConnected " + status.isAudioJackDeviceConnected + " isBluetoothDeviceConnected " + status.isBluetoothDeviceConnected);
            this.apiStats.recordCallback();
            this.eventHandler.onAudioDeviceStatusChanged(status);
        }
    }

    private boolean isTokenSent(int acuId) {
        try {
            if (this.acuTokens.indexOfKey(acuId) >= 0) {
                this.apiStats.recordTokenCheck();
                return getSharedPreferences(appPrefix + "-" + this.userOpal, 0).getFloat("token-sent-" + acuId, 0.0f) == ((float) this.acuTokens.get(acuId).getJSONObject("token").getJSONObject("time").getDouble("issue"));
            } else {
                return false;
            }
        } catch (JSONException e) {
            OpenpathLogging.e("json error", e);
            return false;
        }
    }

    private void notifyNotificationAction(NotificationAction action) {
        OpenpathLogging.d(action.getActionType() + " notification action is triggered");
        if (this.eventHandler != null) {
            this.eventHandler.onNotificationActionClicked(action.getActionType());
        }
    }

    void notifyDebugMessage(String message) {
        try {
            JSONObject params = new JSONObject();
            params.put("message", message);
            sendEvent("onDebug", params);
        } catch (JSONException ex) {
            OpenpathLogging.e("json exception", ex);
        }
    }

    void notifyItemStateUpdated(OpenpathItemState state) {
        if (state == null) {
            OpenpathLogging.v("update item states is not available");
            return;
        }
        if (this.eventHandler != null) {
            OpenpathLogging.v("update item state");
            this.apiStats.recordCallback();
            this.eventHandler.onItemStatesUpdated(state);
        }
    }

    String addProximityData(String message) {
        try {
            JSONObject messageJson = new JSONObject(message);
            if (this.configManager != null) {
                messageJson.getJSONObject("data").put("prox", new JSONArray(this.configManager.getValidLocationValues()));
            }
            return messageJson.toString();
        } catch (JSONException ex) {
            OpenpathLogging.e("json exception", ex);
            return message;
        }
    }

    private void handleNotificationIntent(Intent intent) {
        if (intent.hasExtra("op-notification")) {
            Bundle notification = intent.getBundleExtra("op-notification");
            String notificationType = notification.getString("notificationType");
            if (notificationType.equals("item")) {
                String itemType = notification.getString("itemType");
                int itemId = notification.getInt("itemId");
                // readers are keyed by their negated id
                int key = itemType.equals("entry") ? itemId : -itemId;
                OpenpathLogging.v("received notification click for " + itemType + " " + itemId + " " + (this.eventHandler != null));
                if (this.pendingTasks.get(key) != null) {
                    this.mainHandler.removeCallbacks(this.pendingTasks.get(key));
                    this.pendingTasks.remove(key);
                }
                if (this.eventListener != null) {
                    this.eventListener.setStatus(itemId, itemType);
                }
            } else if (notificationType.equals("fixBle")) {
                this.readerManager.fixBle();
            }
        }
    }

    private void logReaderEntries(SparseArray<ArrayList<Integer>> readerEntryIds) {
        for (int i = 0; i < readerEntryIds.size(); i++) {
            int key = readerEntryIds.keyAt(i);
            ArrayList<Integer> value = readerEntryIds.get(key);
            for (int j = 0; j < value.size(); j++) {
                OpenpathLogging.d("OPAC-7763 Key: " + key + ", Value: " + value.get(j).intValue());
            }
        }
    }

    private void postCloudApiRequest(CloudApiRequest request) {
        OpenpathLogging.v("cloudApi " + request.apiName + ", requestId: " + request.requestId);
        if (!this.cloudRequests.containsKey(Integer.valueOf(request.requestId))) {
            this.cloudRequests.put(Integer.valueOf(request.requestId), request);
            CloudTimeoutTask timeoutTask = new CloudTimeoutTask(request.requestId);
            request.timeoutTask = timeoutTask;
            this.mainHandler.postDelayed(timeoutTask, request.timeout);
            request.longitude = currentTimeSeconds();
        }
        if (this.mqttClient.isConnected()) {
            try {
                String certificate = this.credentialStore.getAwsCertificate(this.userOpal);
                ArrayList<String> caChain = this.credentialStore.getAwsCaChain(this.userOpal);
                OpenpathLogging.v("cloud api " + request.apiName);
                JSONArray chainJsonArray = new JSONArray();
                Iterator it = caChain.iterator();
                while (it.hasNext()) {
                    String caChainCert = (String) it.next();
                    JSONObject caChainObj = new JSONObject();
                    caChainObj.put("pem", caChainCert);
                    chainJsonArray.put(caChainObj);
                }
                JSONObject innerData = new JSONObject();
                innerData.put("certificate", certificate);
                innerData.put("caChain", chainJsonArray);
                innerData.put("data", request.body);
                innerData.put("auth", this.credentialStore.signPayload(this.userOpal, request.body.toString().replace("\\", "")));
                JSONObject cloudRequest = new JSONObject();
                cloudRequest.put("command", request.apiName);
                cloudRequest.put("data", innerData);
                if (this.mqttClient.publish(request.url, cloudRequest.toString())) {
                    request.active = false;
                }
            } catch (CertificateException | UnrecoverableKeyException | InvalidKeyException | InvalidAlgorithmParameterException | IOException | JSONException | NoSuchAlgorithmException | NoSuchPaddingException | NoSuchProviderException | SignatureException | KeyStoreException ex) {
                OpenpathLogging.e("error cloud unlocking", ex);
            }
        } else {
            OpenpathLogging.v("mqtt is disconnected");
        }
    }

    private HashMap<Integer, OpenpathItemState> parseEntryStates(JSONObject jsonObj, JSONObject entryPermissions) {
        HashMap<Integer, OpenpathItemState> entryStates = new HashMap<>();
        try {
            JSONObject entriesJsonObject = jsonObj.getJSONObject("state").getJSONObject("reported").getJSONObject("entries");
            Iterator<String> iterator = entriesJsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                int entryId = Integer.parseInt(key);
                JSONObject scheduleJsonObj = entriesJsonObject.getJSONObject(key);
                if (scheduleJsonObj.has("schedule")) {
                    String stateId = getEntryState(entryId, jsonObj);
                    if (entryPermissions.has(stateId)) {
                        JSONObject state = entryPermissions.getJSONObject(stateId);
                        boolean isScheduledUnlocked = state != null ? state.getBoolean("isUnlocked") : false;
                        boolean isScheduledNoAccess = state != null ? state.getBoolean("isNoAccess") : false;
                        boolean isScheduledRemoteUnlockAllowed = state != null ? state.getBoolean("allowsRemoteUnlock") : false;
                        boolean isScheduledTouchAllowed = state != null ? state.getBoolean("allowsTouch") : false;
                        boolean isScheduledOverrideAllowed = state != null ? state.getBoolean("allowsOverride") : false;
                        boolean isEntryReadyForUnlock = isEntryReadyForUnlock(entryId, jsonObj).booleanValue();
                        OpenpathItemState openpathItemState = new OpenpathItemState(entryId, "entry", isScheduledUnlocked, isScheduledNoAccess, isScheduledRemoteUnlockAllowed, isScheduledTouchAllowed, isScheduledOverrideAllowed, isEntryReadyForUnlock);
                        entryStates.put(Integer.valueOf(entryId), openpathItemState);
                    }
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("error getting item states from shadow state", e);
            entryStates = new HashMap<>();
        }
        return entryStates;
    }

    private void updateScheduleFromShadow(JSONObject shadow, String itemType, int itemId) {
        int acuId;
        try {
            if (itemType.equals("entry")) {
                acuId = this.entryAcuIds.get(itemId);
            } else {
                acuId = this.readerAcuIds.get(itemId);
            }
            HashMap<Integer, String> entryIds = getDefaultEntryStates(acuId);
            HashMap<Integer, OpenpathItemState> entryStates = new HashMap<>();
            JSONObject entryPermissions = getEntryStatePermissions();
            if (shadow.has("state") && shadow.getJSONObject("state").getJSONObject("reported").has("entries")) {
                entryStates = parseEntryStates(shadow, entryPermissions);
            }
            if (!entryStates.containsKey(Integer.valueOf(itemId))) {
                for (Map.Entry<Integer, String> entry : entryIds.entrySet()) {
                    int entryId = entry.getKey().intValue();
                    OpenpathItemState state = buildItemState(entryId, entry.getValue(), entryPermissions);
                    if (state != null) {
                        entryStates.put(Integer.valueOf(entryId), state);
                    }
                }
            }
            if (itemType.equals("entry") && entryStates.size() > 0) {
                notifyItemStateUpdated(entryStates.get(Integer.valueOf(itemId)));
            } else if (itemType.equals("reader") && entryStates.size() > 0) {
                notifyItemStateUpdated(buildReaderItemState(entryStates, itemId));
            }
        } catch (Exception e) {
            OpenpathLogging.e("error updating schedule for item", e);
        }
    }

    private OpenpathItemState buildReaderItemState(HashMap<Integer, OpenpathItemState> itemStateMap, int itemId) {
        try {
            if (itemStateMap == null || itemStateMap.size() == 0) {
                throw new Exception("reader " + itemId + " does not have entries");
            }
            ArrayList<Integer> entryIds = this.readerEntryIds.get(itemId);
            OpenpathItemState retItemState = null;
            for (int index = 0; index < entryIds.size(); index++) {
                OpenpathItemState state = itemStateMap.get(entryIds.get(index));
                OpenpathLogging.d(state.toString());
                if (retItemState == null) {
                    retItemState = new OpenpathItemState(itemId, "reader", state.isScheduledUnlocked, state.isScheduledNoAccess, state.isScheduledRemoteUnlockAllowed, state.isScheduledTouchAllowed, state.isScheduledOverrideAllowed, false);
                } else {
                    retItemState.isScheduledUnlocked &= state.isScheduledUnlocked;
                    retItemState.isScheduledNoAccess &= state.isScheduledNoAccess;
                    retItemState.isScheduledRemoteUnlockAllowed |= state.isScheduledRemoteUnlockAllowed;
                    retItemState.isScheduledTouchAllowed |= state.isScheduledTouchAllowed;
                    retItemState.isScheduledOverrideAllowed |= state.isScheduledOverrideAllowed;
                }
            }
            if (retItemState != null) {
                // Touch is allowed on the reader only if readerCapTouch is set for the reader's own
                // id; an unknown id reads as false.
                retItemState.isScheduledTouchAllowed &= this.readerCapTouch.get(itemId);
            }
            return retItemState;
        } catch (Exception e) {
            OpenpathLogging.e("error getting item state from shadow state for reader item", e);
            return null;
        }
    }

    private OpenpathItemState buildItemState(int itemId, String stateId, JSONObject entryPermissions) {
        OpenpathItemState openpathItemState = null;
        try {
            boolean isActive = false;
            Iterator it = findReadersForEntry(itemId).iterator();
            while (it.hasNext()) {
                if (this.readerCapTouch.get(((Integer) it.next()).intValue())) {
                    isActive = true;
                }
            }
            boolean isReady = (this.entryLockSerials.get(itemId) == null || this.entryLockSerials.get(itemId).isEmpty()) ? false : true;
            JSONObject state = entryPermissions.getJSONObject(stateId);
            boolean isScheduledUnlocked = state != null ? state.getBoolean("isUnlocked") : false;
            boolean isScheduledNoAccess = state != null ? state.getBoolean("isNoAccess") : false;
            boolean isScheduledRemoteUnlockAllowed = state != null ? state.getBoolean("allowsRemoteUnlock") : false;
            // Touch also requires at least one linked reader to have touch enabled in
            // readerCapTouch.
            boolean isScheduledTouchAllowed = state != null ? state.getBoolean("allowsTouch") && isActive : false;
            boolean isScheduledOverrideAllowed = state != null ? state.getBoolean("allowsOverride") : false;
            openpathItemState = new OpenpathItemState(itemId, "entry", isScheduledUnlocked, isScheduledNoAccess, isScheduledRemoteUnlockAllowed, isScheduledTouchAllowed, isScheduledOverrideAllowed, !isReady);
        } catch (Exception e) {
            OpenpathLogging.e("error getting itemState");
        }
        return openpathItemState;
    }

    private int findActiveEntryId(ArrayList<Integer> entryIds) {
        Iterator it = entryIds.iterator();
        while (it.hasNext()) {
            Integer entryId = (Integer) it.next();
            ReaderState entry = this.readerManager.getReaderState(entryId.intValue());
            if (entry != null && entry.isActive()) {
                return entryId.intValue();
            }
        }
        return -1;
    }

    void revertEntryState(int entryId, int requestId, int timeout) {
        OpenpathLogging.d("batchRevertStateEntry " + entryId + " " + requestId);
        this.batchRequests.put(Integer.valueOf(requestId), new ReaderSession(requestId, null, "entry", entryId));
        try {
            String request = "/entries/" + entryId + "/revertState";
            TreeMap<String, Object> payload = new TreeMap<>();
            payload.put("requestType", getFactorLabel(null));
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + (System.currentTimeMillis() / 1000));
            int id = findReaderIdForEntry(entryId);
            int acuId = this.entryAcuIds.get(entryId);
            payload.put("proximityProof", proximityScale(acuId, entryId));
            String proximityOTP = getOtpForEntry(entryId);
            if (proximityOTP != null) {
                payload.put("proximityOTP", proximityOTP);
            }
            enqueueBleRequest(request, headers, buildRequestBody(requestId, payload), id, requestId, timeout);
            sendWifiApiRequest(request, headers, buildRequestBody(requestId, payload), acuId, requestId, timeout);
            payload.put("entryId", Integer.valueOf(entryId));
            enqueueCloudRequest("revert_state", payload, acuId, requestId, timeout);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    private void postWifiApiRequest(WifiApiRequest request) {
        OpenpathLogging.v("wifiApi " + request.url + ", requestId: " + request.requestId);
        this.ioHandler.post(new ScanTask(request));
    }

    boolean isDuplicateBleRequest(BleRequest request) {
        boolean duplicate = false;
        for (PendingRequest pending : this.bleRequests.values()) {
            BleRequest other = (BleRequest) pending;
            if (other.url.equals(request.url) && other.readerId == request.readerId) {
                duplicate = true;
            }
        }
        return duplicate;
    }

    void sendWifiApiRequest(String url, HashMap<String, String> headers, String body, int acuId, int requestId, int timeout) {
        notifyDebugMessage("wifi api request " + url + " " + acuId + " " + requestId);
        WifiApiRequest request = new WifiApiRequest(acuId, requestId, timeout);
        request.setPayload(url, headers, body);
        if (!isDuplicateWifiRequest(request)) {
            if (this.batchRequests.containsKey(requestId)) {
                ReaderSession session = this.batchRequests.get(requestId);
                synchronized (session.lock) {
                    session.pendingRequests.add(request);
                }
            }
            postWifiApiRequest(request);
        } else {
            OpenpathLogging.v("ignoring duplicate wifi api request " + requestId);
        }
    }

    private static boolean isPatternLockEnabled(Context c) {
        try {
            if (Settings.Secure.getInt(c.getContentResolver(), "lock_pattern_autolock") == 1) {
                return true;
            }
            return false;
        } catch (Settings.SettingNotFoundException e) {
            OpenpathLogging.e("error checking pattern set", e);
            return false;
        }
    }

    private JSONObject buildCloudRequestBody(int requestId, TreeMap<String, Object> messageContent) throws JSONException {
        // request ids are sent as unsigned 32-bit values
        messageContent.put("requestId", Long.valueOf(((long) requestId) & 4294967295L));
        messageContent.put("timestamp", Long.valueOf(System.currentTimeMillis() / 1000));
        messageContent.put("userAgent", this.userAgent);
        messageContent.put("userOpal", this.userOpal);
        JSONObject content = new JSONObject();
        for (String key : messageContent.keySet()) {
            content.put(key, messageContent.get(key));
        }
        return content;
    }

    private boolean isBatchStored(ReaderSession batch) {
        String itemType = batch.itemType;
        if (itemType != null && batch.itemId != -1) {
            if (itemType.equals("reader")) {
                return PreferencesStore.getReaderErrorNotification(getApplicationContext(), appPrefix + "-" + this.userOpal, batch.itemId);
            } else if (itemType.equals("entry")) {
                return PreferencesStore.getEntryErrorNotification(getApplicationContext(), appPrefix + "-" + this.userOpal, batch.itemId);
            }
        }
        return false;
    }

    void revertLockdownPlanBatch(int lockdownPlanId, int requestId, int timeout) {
        ArrayList<Integer> entryIds = getLockdownPlanEntries(lockdownPlanId);
        ArrayList<Integer> acuIds = getZoneAcus(lockdownPlanId);
        int entryId = findActiveEntryId(entryIds);
        int acuId = findAcuId(acuIds, entryId);

        OpenpathLogging.d("batchRevertLockdownPlan " + lockdownPlanId + " " + requestId + " " + entryId + " " + acuId);

        ReaderSession session = new ReaderSession(requestId, null, null, -1);
        batchRequests.put(requestId, session);

        try {
            String url = "/lockdownPlans/" + lockdownPlanId + "/revert";
            TreeMap<String, Object> body = new TreeMap<String, Object>();

            HashMap<String, String> headers = new HashMap<String, String>();
            String unlockTimestamp = "" + System.currentTimeMillis() / 1000;
            headers.put("X-OP-UNLOCK-TIMESTAMP", unlockTimestamp);

            //local ble request
            if (!(entryId == -1)) {
                enqueueBleRequest(url, headers, buildRequestBody(requestId, body), entryId, requestId, timeout);
            }

            //local request
            if (acuId == -1) {
                OpenpathLogging.d("could not find acu id");
                return;
            }

            sendWifiApiRequest(url, headers, buildRequestBody(requestId, body), acuId, requestId, timeout);

            body.put("lockdownPlanId", lockdownPlanId);
            enqueueCloudRequest("revertLockdownPlan", body, acuId, requestId, timeout);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    void updateForegroundNotification(String subtitle, int icon, Resources res, String defType, String packageName) {
        try {
            OpenpathLogging.v("updating foreground notification");
            if (resourceChecker == null || !resourceChecker.verifyResource(res, defType, "drawable", packageName)) {
                throw new Exception("could not verify resource");
            }

            //NOTE: on android 8.0 must create the notification channel before calling startForeground()
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(channelId, "Foreground Service Notification", "Foreground Service Notification", NotificationManager.IMPORTANCE_MIN, false);
            }

            Notification notification = buildForegroundNotification(subtitle, icon);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(foregroundNotificationId, notification);
        } catch (Exception e) {
            OpenpathLogging.e("could not update foreground notification", e);
        }
    }

	Notification buildForegroundNotification(String subtitle, int icon) {
        Intent notificationIntent = new Intent();
        PendingIntent lastIntent = PendingIntent.getActivity(this, 0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder =
                new Notification.Builder(this)
                        .setContentTitle(subtitle)
                        .setContentText("Tap to open")
                        .setSmallIcon(icon)
                        .setContentIntent(lastIntent)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setOngoing(true);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("openpath-foreground");
        }

        return builder.build();
    }

    String generateCsr(String alias, String subjectDN) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, OperatorCreationException, KeyStoreException {
        OpenpathLogging.v("generateCsr " + subjectDN);
        String csr = credentialStore.generateCsr(alias, subjectDN);
        return csr;
    }

    void saveUserInfo(String env, String username, int acuId, int heliumId, String mqttEndpoint, long orgId) {
        OpenpathLogging.v("save user info " + env + " " + username + " " + acuId + " " + heliumId + " " + orgId);

        apiStats.syncSettings();
        getSharedPreferences(appPrefix + "-" + username, Context.MODE_PRIVATE).edit()
                .putString("env", env)
                .putString("userOpal", username)
                .putInt("credentialId", acuId)
                .putInt("mobileId", heliumId)
                .putString("heliumEndpoint", mqttEndpoint)
                .putLong("provisionedAt", orgId)
                .commit();

        OpenpathLogging.v("saved user info");

        if (!isStopWithTask()) {
            maybeConnect();
        }

        readerManager.refresh();
    }

    void setAlwaysScan(boolean alwaysScan) {
        this.alwaysScan = alwaysScan;

        apiStats.syncSettings();
        getSharedPreferences(appPrefix + "-" + userOpal, Context.MODE_PRIVATE).edit()
                .putBoolean("alwaysScan", alwaysScan)
                .apply();

        refreshBackgroundState();
    }

    void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 51363:
                prepareServiceAfterPermission();

                configStore.disconnect(this, inForeground ? ConnectionEvents.ConnectionListener.FOREGROUND : ConnectionEvents.ConnectionListener.BACKGROUND);
                bleState.startLocationUpdates();
                updateCredentialState();
                refreshBackgroundState();
                break;
            case 21764:
                broadcastBluetoothStatus();
                break;
            case 21765:
                notifyNotificationStatus();
                break;
            case 21766:
                onLocationPermissionResult();
                break;
            default:
                break;
        }
    }

    void handleIntent(Intent intent) {
        if (intent == null) return;

        if (intent.hasExtra("op-notification")) {
            handleNotificationIntent(intent);
        } else if(intent.hasExtra("action")) {
            String action = intent.getAction();

            if (action.equals(NotificationAction.DISABLE_SERVICE.getIntentFilter()) &&
                    intent.getStringExtra("action").equals(NotificationAction.DISABLE_SERVICE.getActionType())) {
                intent.removeExtra("action");

                if (inForeground) {
                    notifyNotificationAction(NotificationAction.DISABLE_SERVICE);
                } else {
                    if (eventListener != null) {
                        eventListener.addCredential(NotificationAction.DISABLE_SERVICE);
                    }
                }
            }
        }
    }

    private void storeIpAddress(int acuId, JSONObject response) {
        try {
            OpenpathLogging.v("on phone config [acuId] " + acuId);

            String addrKey = "ipv4Address";
            String ip;
            if (!response.optString(addrKey).isEmpty()) {
                ip = response.optString(addrKey);
            } else {
                addrKey = "ipv6Address";
                ip = response.optString(addrKey);
            }

            if (!ip.isEmpty()) {
                acuIpAddresses.put(acuId, ip);
            }

        } catch (Exception e) {
            OpenpathLogging.e("error getting ip address");
        }
    }

    private void saveAwsCredentials(String userId, String accessKey, String secretKey, String sessionToken) {
        OpenpathLogging.v("saveUserAwsCredentials " + userId);

        if (userId == null || userId.equals("")) {
            return;
        }

        try {
            credentialStore.storeAwsCredentials(userId, accessKey, secretKey, sessionToken);
        } catch (IOException | CertificateException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | NoSuchProviderException | KeyStoreException | BadPaddingException | IllegalBlockSizeException | UnrecoverableKeyException e) {
            OpenpathLogging.e("error saving user aws credentials", e);
        }
    }

    private void applyMode(ConnectionEvents.ConnectionListener connectionType) {
        if (configStore == null) return;

        configStore.connect(this, connectionType);
        updateCredentialState();
    }

    private void scheduleBleRequest(BleRequest r) {
        Iterator<Integer> iterator = bleRequests.keySet().iterator();
        boolean start = true;

        while (iterator.hasNext()) {
            int requestId = iterator.next();

            if (r.requestId == requestId) {
                start = false;
                break;
            }
        }

        //add ble request, a request already in progress is not restarted
        if (start) {
            bleRequests.put(r.requestId, r);

            if (r.timeout > 0) {
                BleTimeoutTask task = new BleTimeoutTask(r.requestId);
                r.timeoutTask = task;
                mainHandler.postDelayed(task, r.timeout);
            }

            r.startedAt = currentTimeSeconds();
        }

        if (readerManager.isReady() && deviceStatus.isBluetoothEnabled(getApplicationContext())) {
            OpenpathLogging.v("bleApi " + r.url + ", requestId: " + r.requestId);

            processLastIntent();
            refreshBackgroundState();

            ReaderConnection reader = readerManager.getReader(r.readerId);
            if (reader != null) {
                int state = reader.getState();
                boolean enabled = reader.isEnabled();

                OpenpathLogging.v("reader state " + state + " " + enabled);

                if (enabled) {
                    r.active = false;
                    reader.sendRequest(r.url, r.headers, r.body, r.requestId, r.timeout);
                }
            }
        }
    }

    void enqueueBleRequest(String url, HashMap<String, String> headers, String body, int readerId, int requestId, int timeout) {
        OpenpathLogging.d("ble api request " + url + " " + readerId + " " + requestId);

        //add location info
        {
            try {
                ReaderConnection reader = readerManager.getReader(readerId);
                boolean gpsExists = reader.hasGps();

                if (gpsExists && inForeground) {
                    body = addProximityData(body);
                }
            } catch (Exception e) {
                OpenpathLogging.d("failed to add proximity data, [error] " + e);
            }
        }

        BleRequest r = new BleRequest(readerId, requestId, timeout);
        String rev = getHardwareRevision(userOpal);

        {
            if (rev.equals("302")) {
                Location loc = bleState.getLastLocation();

                if (loc != null) {
                    if (headers == null) {
                        headers = new HashMap<>();
                    }

                    headers.put("X-OP-UNLOCK-GEOHASH-RAW", "" + loc.getLongitude() + "," + loc.getLatitude());
                }
            }
        }

        r.setPayload(url, headers, body);

        if (!isDuplicateBleRequest(r)) {
            if (batchRequests.containsKey(requestId)) {
                ReaderSession session = batchRequests.get(requestId);
                synchronized (session.lock) {
                    session.pendingRequests.add(r);
                }
            }
            scheduleBleRequest(r);
        } else {
            OpenpathLogging.v("ignoring duplicate ble api request " + requestId);
        }
    }

    boolean isDuplicateWifiRequest(WifiApiRequest newRequest) {
        boolean duplicate = false;
        Collection<PendingRequest> requests = wifiRequests.values();

        for (PendingRequest pendingRequest : requests) {
            WifiApiRequest r = (WifiApiRequest) pendingRequest;

            if (r.url.equals(newRequest.url)) {
                if (r.readerId == newRequest.readerId) {
                    duplicate = true;
                }
            }
        }

        return duplicate;
    }

    boolean isDuplicateCloudRequest(CloudApiRequest newRequest) throws JSONException {
        boolean duplicate = false;
        Collection<PendingRequest> requests = cloudRequests.values();

        for (PendingRequest pendingRequest : requests) {
            CloudApiRequest r = (CloudApiRequest) pendingRequest;

            if (r.apiName.equals(newRequest.apiName)) {
                if (r.body.has("readerId") && newRequest.body.has("readerId")) {
                    if (r.body.getInt("readerId") == newRequest.body.getInt("readerId")) {
                        duplicate = true;
                    }
                }

                if (r.body.has("entryId") && newRequest.body.has("entryId")) {
                    if (r.body.getInt("entryId") == newRequest.body.getInt("entryId")) {
                        duplicate = true;
                    }
                }

                if (r.body.has("lockdownPlanId") && newRequest.body.has("lockdownPlanId")) {
                    if (r.body.getInt("lockdownPlanId") == newRequest.body.getInt("lockdownPlanId")) {
                        duplicate = true;
                    }
                }
            }
        }

        return duplicate;
    }

    void enqueueCloudRequest(String apiName, TreeMap<String, Object> body, int acuId, int requestId, int timeout) throws JSONException {
        OpenpathLogging.d("cloud api request " + apiName + " " + acuId + " " + requestId);

        CloudApiRequest r = new CloudApiRequest(requestId, timeout);
        int heliumId = acuHeliumIds.get(acuId);
        r.setRequest("opal/" + deviceKey + "/helium/alpha/" + heliumId + "/acu/" + acuId + "/notify", apiName, buildCloudRequestBody(requestId, body));

        if (!isDuplicateCloudRequest(r)) {
            if (batchRequests.containsKey(requestId)) {
                ReaderSession session = batchRequests.get(requestId);
                synchronized (session.lock) {
                    session.pendingRequests.add(r);
                }
            }
            postCloudApiRequest(r);
        } else {
            OpenpathLogging.v("ignoring duplicate cloud api request " + requestId);
        }
    }

    private void cancelRequest(PendingRequest r) {
        if (r instanceof BleRequest) {
            OpenpathLogging.v("canceling ble api " + ((BleRequest) r).url + " " + r.requestId);

            bleRequests.remove(r.requestId);

            if (r.timeoutTask != null) {
                mainHandler.removeCallbacks(r.timeoutTask);
            }
        } else if (r instanceof WifiApiRequest) {
            OpenpathLogging.v("canceling wifi api " + ((WifiApiRequest) r).url + " " + r.requestId);

            wifiRequests.remove(r.requestId);

            if (r.timeoutTask != null) {
                mainHandler.removeCallbacks(r.timeoutTask);
            }
        } else if (r instanceof CloudApiRequest) {
            OpenpathLogging.v("canceling cloud api " + ((CloudApiRequest) r).apiName + " " + r.requestId);

            cloudRequests.remove(r.requestId);

            if (r.timeoutTask != null) {
                mainHandler.removeCallbacks(r.timeoutTask);
            }
        }
    }

    private synchronized void onApiFinished(PendingRequest r, String type, int responseCode, String response) {
        String url = (r instanceof ApiRequest) ? ((ApiRequest) r).url : ((CloudApiRequest) r).apiName;
        int errorCode = parseIntCode(response);

        OpenpathLogging.d("**" + type + " api " + url + " finished with response "
                + responseCode + " " + errorCode + " **");
        OpenpathLogging.v(type + " api for request " + r.requestId + " response finished with " + responseCode + " " + errorCode);

        ReaderSession session = batchRequests.get(r.requestId);
        if (session == null) {
            return;
        }

        synchronized (session.lock) {
            //a success or one of these error codes ends the batch at once
            boolean attempted = true;
            {
                if (responseCode == 200) {
                } else if (errorCode == 476 ||
                        errorCode == 492 ||
                        errorCode == 474 ||
                        errorCode == 486 ||
                        errorCode == 487) {
                } else {
                    attempted = false;
                }
            }

            r.statusCode = responseCode;
            r.errorCode = errorCode;
            r.finishedAt = currentTimeSeconds();

            {
                boolean finished = true;
                Iterator<PendingRequest> iterator = session.pendingRequests.iterator();
                while (iterator.hasNext()) {
                    PendingRequest member = iterator.next();

                    if (member.statusCode == 0) {
                        finished = false;
                    }
                }

                if (attempted || finished) {
                    //send rsp back to mobile access web, batch api complete
                    OpenpathLogging.d("batch api finished for request " + r.requestId + ", sending event to js");

                    //prefer the first error code of the batch that is not a timeout or 473
                    int mErrorCode = errorCode;
                    {
                        if (mErrorCode == -1 || mErrorCode == 473) {
                            Iterator<PendingRequest> memberIterator = session.pendingRequests.iterator();
                            while (memberIterator.hasNext()) {
                                PendingRequest member = memberIterator.next();

                                if (member.errorCode != -1 && !(member.errorCode == 473)) {
                                    mErrorCode = member.errorCode;
                                    break;
                                }
                            }
                        }
                    }

                    boolean allTimedOut = true;
                    {
                        Iterator<PendingRequest> memberIterator = session.pendingRequests.iterator();
                        while (memberIterator.hasNext()) {
                            PendingRequest member = memberIterator.next();

                            if (member.errorCode != -1) {
                                allTimedOut = false;
                            }
                        }
                    }

                    boolean errorState = false;
                    if (!allTimedOut) {
                        errorState = true;
                        Iterator<PendingRequest> memberIterator = session.pendingRequests.iterator();
                        while (memberIterator.hasNext()) {
                            PendingRequest member = memberIterator.next();

                            if (member.errorCode != -1 && member.errorCode != 473) {
                                errorState = false;
                            }
                        }
                    }

                    boolean pending = url.endsWith("/unlock") || url.equals("unlock");
                    if (errorState) {
                        pending = false;
                    }

                    if (pending) {
                        removeSession(session);
                    }

                    batchRequests.remove(r.requestId);

                    //stop other event session
                    {
                        Iterator<PendingRequest> memberIterator = session.pendingRequests.iterator();
                        while (memberIterator.hasNext()) {
                            PendingRequest member = memberIterator.next();
                            cancelRequest(member);
                        }
                    }

                    if (openpathEventHandler != null) {
                        OpenpathLogging.v("sending response to js " + allTimedOut + " " + errorState);

                        OpenpathRequestResponse rsp;
                        {
                            boolean expired = isUserSettingsExpired();

                            rsp = new OpenpathRequestResponse(
                                r.requestId,
                                responseCode,
                                mErrorCode,
                                session.itemId,
                                session.itemType,
                                ErrorMessages.getTitle(mErrorCode, getApplicationContext(), false),
                                ErrorMessages.getTitle(mErrorCode, getApplicationContext(), true),
                                ErrorMessages.getMessage(mErrorCode, session.key, expired, getApplicationContext(), false),
                                ErrorMessages.getMessage(mErrorCode, session.key, expired, getApplicationContext(), true),
                                ErrorMessages.getResolution(mErrorCode, session.key, expired, getApplicationContext(), false),
                                ErrorMessages.getResolution(mErrorCode, session.key, expired, getApplicationContext(), true),
                                ErrorMessages.getDescription(mErrorCode, null, expired)
                            );
                        }

                        if (pending) {
                            apiStats.onRequestCompleted();

                            if (session.key != null && session.key.equals("override")) {
                                eventHandler.onOverrideResponse(rsp);
                            } else {
                                eventHandler.onUnlockResponse(rsp);
                            }
                        } else if (url.equals("revert_state") || url.endsWith("/revertState")) {
                            apiStats.onRequestCompleted();

                            eventHandler.onRevertResponse(rsp);
                        } else if (url.equals("triggerLockdownPlan") || (url.startsWith("/lockdownPlans") && url.endsWith("trigger"))) {
                            apiStats.onRequestCompleted();

                            eventHandler.onTriggerLockdownPlanResponse(rsp);
                        } else if (url.equals("revertLockdownPlan") || (url.startsWith("/lockdownPlans") && url.endsWith("revert"))) {
                            apiStats.onRequestCompleted();

                            eventHandler.onRevertLockdownPlanResponse(rsp);
                        }
                    }

                    //send message to device
                    if (responseCode != 200) {
                        if (session.key != null && pending) {
                            if (!inForeground && isBatchStored(session)) {
                                showUnlockFailedNotification(session.key, responseCode, mErrorCode);
                            }
                        }
                    } else {
                        if (session.key != null && (deviceKey.equals("dev") || getHardwareRevision(userOpal).equals("302"))) {
                            if (session.key.equals("touch") || session.key.equals("auto")) {
                                showUnlockNotification(session.key);
                            }
                        }
                    }
                }
            }
        }
    }

    private void showUnlockFailedNotification(String key, int responseCode, int errorCode) {
        String title = key.substring(0, 1).toUpperCase() + key.substring(1) + " unlock failed with error 3-" + errorCode;

        int res = getResources().getIdentifier("ic_notification", "mipmap", getPackageName());
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText(getString(R.string.op_foreground_service_content_text))
                .setSmallIcon(res)
                .setStyle(new Notification.BigTextStyle().bigText(ErrorMessages.getMessage(errorCode, key, isUserSettingsExpired(), getApplicationContext(), true)))
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(fixBleChannelId);
        }

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(0);
            nm.notify(0, builder.build());
        }
    }

    boolean isCredentialPresent(DeviceCredentialStore.CredentialType credType) {
        boolean present;
        try {
            switch(credType) {
                case USER:
                    present = credentialStore.getUserCaChain(userOpal).size() > 0;
                    break;
                case AWS:
                    present = credentialStore.getAwsCaChain(userOpal).size() > 0;
                    break;
                default:
                    present = false;
                    break;
            }
        } catch (KeyStoreException | IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            OpenpathLogging.e("error checking ca chain present", e);
            present = false;
        }

        return present;
    }

    private void notifyActivity(Activity activity) {
        if (deviceStatus != null) {
            deviceStatus.pauseNfc(activity);
        }
    }

    private void storeTokenIssueTime(ReaderConnection reader, String rsp) {
        try {
            int acuId = readerAcuIds.get(reader.getReaderId());
            JSONObject o = new JSONObject(rsp);
            o = o.getJSONObject("token").getJSONObject("time");
            float issueTime = (float) o.getDouble("issue");
            apiStats.syncSettings();
            getSharedPreferences(appPrefix + "-" + userOpal, Context.MODE_PRIVATE).edit()
                    .putFloat("token-sent-" + acuId, issueTime)
                    .commit();
            OpenpathLogging.v("token updated for acu " + acuId);
        } catch (JSONException e) {
            OpenpathLogging.e("json error", e);
        }
    }

    private ApiResponse callHeliumApi(String baseUrl, String path, HashMap<String, String> options) throws IOException {
        final String url = baseUrl + path;

        OpenpathLogging.v("calling helium api " + url);
        final HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(CloudEndpoints.resolve(url)).openConnection();
        urlConnection.setRequestMethod(options.get("method"));
        urlConnection.setRequestProperty("Accept", "application/json");
        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.setRequestProperty("Accept-Language", Locale.getDefault().toLanguageTag());

        if (options.containsKey("apiToken")) {
            urlConnection.setRequestProperty("Authorization", options.get("apiToken"));
        }
        urlConnection.setConnectTimeout(30000);
        urlConnection.setReadTimeout(30000);
        if (options.containsKey("body")) {
            urlConnection.setDoOutput(true);
            final OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
            out.write(options.get("body").getBytes());
            out.flush();
            out.close();
        } else {
            urlConnection.connect();
        }
        final int responseCode = urlConnection.getResponseCode();
        final InputStream inputStream;
        if (responseCode < 400) {
            inputStream = urlConnection.getInputStream();
        } else {
            inputStream = urlConnection.getErrorStream();
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder responseStr = new StringBuilder();
        String inputStr;
        while ((inputStr = reader.readLine()) != null) {
            responseStr.append(inputStr);
        }

        reader.close();
        return new ApiResponse(responseCode, responseStr.toString());
    }

    private static boolean isKeyguardSecure(Context ctx) {
        final KeyguardManager keyguardManager = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }

    private void removeSession(ReaderSession session) {

    }

    private boolean hasCommandForEntry(int readerId) {
        // An unmapped reader gives ACU id 0.
        int acuId = readerAcuIds.get(readerId);
        // True only if at least one entry mapped to this reader appears among the ACU token's
        // commands.
        if (readerEntryIds.indexOfKey(readerId) >= 0) {
            for (Integer entryId : readerEntryIds.get(readerId)) {
                if (hasEntry(acuId, entryId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void sendEvent(String eventType, JSONObject data) {
        try {
            final JSONObject event = new JSONObject();
            event.put("type", eventType);
            final JSONObject content = new JSONObject();
            content.put("data", data);
            event.put("content", content);
            onEvent(event);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    private void sendTokenToReader(ReaderConnection readerState) {
        if (readerState != null) {
            for (int requestId : bleRequests.keySet()) {
                BleRequest request = (BleRequest) bleRequests.get(requestId);
                if (request.readerId != -1 && request.readerId == readerState.getReaderId()) {
                    scheduleBleRequest(request);
                    return;
                }
            }
            int acuId = readerAcuIds.get(readerState.getReaderId());
            boolean tokenExists = acuTokens.indexOfKey(acuId) >= 0;
            boolean tokenSent = isTokenSent(acuId);
            boolean isAuthenticated = readerState.isAuthenticated();
            boolean isUsed = readerState.isUsed();
            if (tokenExists && !tokenSent && !isAuthenticated && !isUsed) {
                OpenpathLogging.v("sending token for acu " + readerAcuIds.get(readerState.getReaderId()) + " to reader " + readerState.getReaderId());
                // request id is a non-negative random number
                enqueueBleRequest("/tokens/addOne", null, acuTokens.get(readerAcuIds.get(readerState.getReaderId())).toString(), readerState.getReaderId(), new Random().nextInt() & 0x7FFFFFFF, 8000);
            } else {
                OpenpathLogging.v("skipping sending token for acu " + readerAcuIds.get(readerState.getReaderId()) + " to reader " + readerState.getReaderId() + " " + tokenExists + " " + tokenSent + " " + isAuthenticated + " " + isUsed);
            }
        }
    }

    boolean hasEntry(int acuId, int entryId) {
        if (acuTokens.get(acuId) != null) {
            try {
                final JSONArray commands = acuTokens.get(acuId).getJSONObject("token").getJSONArray("command");
                for (int i = 0; i < commands.length(); i++) {
                    if (commands.getJSONObject(i).has("entryOpal")
                              && entryId == Integer.parseInt(lastColonSegment(commands.getJSONObject(i).getString("entryOpal")))) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                OpenpathLogging.e("json exception", e);
            }
        }
        return false;
    }

    void setEventHandler(OpenpathMobileAccessCore.OpenpathEventHandler handler) {
        OpenpathLogging.v("set event handler " + handler);
        eventHandler = handler;
    }

    ArrayList<Integer> getEntryCameraIds(int entryId, boolean hasVideoScopes) {
        // The entry's camera list is returned only when the user has video scopes; otherwise an
        // empty new list, also used when the entry has none. The returned list is the stored one,
        // so changes to it reach the map.
        if (entryCameraIds.get(entryId) != null && hasVideoScopes) {
            return entryCameraIds.get(entryId);
        }
        return new ArrayList<>();
    }

    /**
     * Sets up the service's parts once: logging, credential store, API clients, reader, MQTT,
     * geofence and location managers, then loads the active user, if any.
     */
    private void initialize() {
        if (initialized) {
            return;
        }
        logger = new OpenpathLogging(this);
        credentialStore = new DeviceCredentialStore(getApplicationContext());
        deviceStatus = new AndroidDeviceStatus();
        settingsParser = settings -> OpenpathUserSettings.fromJson(settings.optString("userSettings"));
        apiClient = new TitaniumMobileAccessApi();
        allegionManager = new TitaniumAllegionService();
        eventListener = new TitaniumMobileAccessStore();
        appStateTracker = new AppStateTracker();
        bluetoothHelper = new BluetoothHelper(deviceStatus);
        readerManager = new LockdownManager(this, eventSink, httpClientCallback);
        beaconTracker = new ReaderController(this, movementListener);
        bleState = new GeofenceManager(getApplicationContext(), mainHandler, cameraCallback);
        configManager = new TitaniumGeolocation();
        configManager.start();
        configStore = new TitaniumLocationProvider();
        mqttClient = new MqttClientManager(this, mqttCallback, credentialStore);
        mqttClient.start();
        lockHelper = new UdpServer();
        tokenReloadValue = bleQueue;
        softRefreshQueue = new LinkedList<>();
        autoOrgSwitchEnabled = isAutoOrgSwitchEnabled();
        registerReceivers();
        initialized = true;
        String activeUserOpal = PreferencesStore.getActiveUserOpal(getApplicationContext(), appPrefix);
        if (!activeUserOpal.isEmpty()) {
            loadUser(activeUserOpal);
        }
    }

    private void registerReceivers() {
        registerReceiver(bluetoothStateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
        bluetoothStateReceiverRegistered = true;
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scheduleInternetCheck();
            }
        };
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        connectivityReceiverRegistered = true;
        registerReceiver(locationModeReceiver, new IntentFilter(LocationManager.MODE_CHANGED_ACTION));
        locationModeReceiverRegistered = true;
        IntentFilter actions = new IntentFilter(NotificationAction.LEARN_MORE.getIntentFilter());
        registerReceiver(alarmReceiver, actions, Context.RECEIVER_NOT_EXPORTED);
        alarmReceiverRegistered = true;
        registerReceiver(batteryReceiver, new IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        batteryReceiverRegistered = true;
        registerReceiver(commandReceiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
        commandReceiverRegistered = true;
    }

    private void createNotificationChannel(String id, String name, String description, int importance, boolean showBadge) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setDescription(description);
        channel.setShowBadge(showBadge);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Loads what the credential store keeps for the user: the acus' configs and permission
     * tokens, then asks for the items to be rebuilt.
     */
    private void loadUserSavedData() {
        try {
            for (String config : credentialStore.getAcuConfigs(userOpal).values()) {
                updateAcuConfig(config);
            }
            for (String token : credentialStore.getAcuTokens(userOpal).values()) {
                updateAcuToken(token);
            }
            bleQueue.setValue("reloadTokensAndAcuConfigs");
        } catch (Exception e) {
            OpenpathLogging.e("error loading saved user data", e);
        }
    }

    private void updateAcuConfig(String json) throws JSONException {
        JSONObject acuConfig = new JSONObject(json);
        int acuId = acuConfig.getInt("acuId");
        acuConfigs.put(acuId, acuConfig);
        storeIpAddress(acuId, acuConfig);
        cachedConfig = null;
    }

    private void updateAcuToken(String json) throws JSONException {
        JSONObject acuToken = new JSONObject(json);
        acuTokens.put(acuToken.getInt("acuId"), acuToken);
    }

    private void startUserServices() {
        updateCredentialState();
        applyMode(inForeground ? ConnectionEvents.ConnectionListener.FOREGROUND : ConnectionEvents.ConnectionListener.BACKGROUND);
        broadcastBluetoothStatus();
        broadcastLocationStatus();
        updateInternetStatus();
    }

    /**
     * Keeps the service in the foreground and the cloud connection up while a user is
     * provisioned and the app did not ask the service to stop with its task.
     */
    private void maybeConnect() {
        if (!isProvisioned() || isStopWithTask()) {
            return;
        }
        if (!foregroundStarted) {
            startForegroundNotification();
        }
        restartConnection();
    }

    private void restartConnection() {
        if (mqttClient == null || !isProvisioned()) {
            return;
        }
        if (mqttClient.isConnected()) {
            subscribeMqttTopics();
        } else {
            checkMqttRefresh();
            mqttClient.connect();
        }
    }

    private boolean hasMqttClient() {
        return mqttClient != null && isProvisioned();
    }

    private boolean hasUserCredentials() {
        try {
            return credentialStore.getAllCredentials().get(userOpal) != null;
        } catch (Exception e) {
            OpenpathLogging.e("error reading user credentials", e);
            return false;
        }
    }

    /**
     * Asks the cloud for new MQTT credentials on the worker thread; the fallback retries when no
     * answer comes within 30 seconds.
     */
    private void refreshMqttCredentials() {
        mainHandler.removeCallbacks(fallbackTask);
        mainHandler.postDelayed(fallbackTask, 30000);
        if (credentialsRefresher == null) {
            credentialsRefresher = new AwsCredentialsRefresher();
        }
        workerHandler.post(credentialsRefresher);
    }

    private void onMqttCredentialsRefreshed() {
        mainHandler.removeCallbacks(fallbackTask);
        connected = true;
    }

    private void subscribeMqttTopics() {
        if (userOpal == null || mqttClient == null || !mqttClient.isConnected()) {
            return;
        }
        String userTopic = userOpal.replace(':', '/');
        mqttClient.subscribe(userTopic + "/notify");
        mqttClient.subscribe(userTopic + "/mobileCommand");
    }

    private void refreshUserCredentials() {
        httpClientCallback.resetSslContext();
        readerManager.refresh();
    }

    private void finishProvisioning() {
        apiStats.flush();
    }

    /**
     * Recomputes what the service does in the background: scanning, location updates and the
     * cloud connection.
     */
    private void refreshBackgroundState() {
        checkScanning();
        updateCredentialState();
        if (inForeground || geofenceInside) {
            checkMqttRefresh();
        }
    }

    private void onForeground() {
        inForeground = true;
        notifyForegroundChanged(true);
        applyMode(ConnectionEvents.ConnectionListener.FOREGROUND);
        refreshBackgroundState();
        sendNearbyItemUnlocks();
    }

    private void onBackground() {
        inForeground = false;
        notifyForegroundChanged(false);
        applyMode(geofenceInside ? ConnectionEvents.ConnectionListener.BACKGROUND_IN_GEOFENCE : ConnectionEvents.ConnectionListener.BACKGROUND);
        refreshBackgroundState();
    }

    private void drainRefreshQueue() {
        if (!isFetching && softRefreshQueue != null && softRefreshQueue.size() > 0) {
            workerHandler.post(this::softRefresh);
        }
    }

    /**
     * A Wi-Fi network change makes the acus' local addresses unknown until their configs come
     * again.
     */
    private void checkWifi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        String ssid = wifiManager != null && wifiManager.getConnectionInfo() != null ? wifiManager.getConnectionInfo().getSSID() : null;
        if (ssid != null && !ssid.equals(lastSsid)) {
            lastSsid = ssid;
            acuIpAddresses.clear();
        }
    }

    private void updateBatteryStatus() {
        BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
        if (batteryManager != null) {
            batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        notifyBatteryOptimizationStatus();
    }

    private void processLastIntent() {
        Intent intent = lastIntent;
        if (intent != null) {
            lastIntent = null;
            handleIntent(intent);
        }
    }

    private void prepareServiceAfterPermission() {
        if (configManager != null) {
            configManager.start();
        }
        broadcastLocationStatus();
    }

    private void onLocationPermissionResult() {
        notifyNotificationStatus();
        refreshBackgroundState();
    }

    private void notifyAllegionActivity(Activity activity) {
        if (deviceStatus != null) {
            deviceStatus.enableForegroundDispatch(activity);
        }
    }

    private HashMap<String, String> loadAllegionCredentials() {
        try {
            return credentialStore.getAllegionCredentials(userOpal);
        } catch (Exception e) {
            OpenpathLogging.e("error loading Allegion credentials", e);
            return new HashMap<>();
        }
    }

    private void clearAllegionData() {
        saveAllegionCredentials(null, null, null);
        saveAllegionPayloads(null, null);
    }

    private String getHardwareRevision(String userOpal) {
        return getSharedPreferences(appPrefix + "-" + userOpal, MODE_PRIVATE).getString("hardwareRevision", "");
    }

    private byte[] loadKeyBytes() {
        try {
            return credentialStore.getUserKeyBytes(userOpal);
        } catch (Exception e) {
            OpenpathLogging.e("error loading key", e);
            return null;
        }
    }

    /** The acus of the zones a lockdown plan covers. */
    private ArrayList<Integer> getZoneAcus(int lockdownPlanId) {
        ArrayList<Integer> acus = new ArrayList<>();
        ArrayList<Integer> zoneIds = planZoneIds.get(lockdownPlanId);
        if (zoneIds != null) {
            for (int zoneId : zoneIds) {
                ArrayList<Integer> zoneAcus = zoneAcuIds.get(zoneId);
                if (zoneAcus == null) continue;
                for (int acuId : zoneAcus) {
                    if (!acus.contains(acuId)) acus.add(acuId);
                }
            }
        }
        return acus;
    }

    /** The entries of the acus a lockdown plan covers. */
    private ArrayList<Integer> getLockdownPlanEntries(int lockdownPlanId) {
        ArrayList<Integer> acus = getZoneAcus(lockdownPlanId);
        ArrayList<Integer> entries = new ArrayList<>();
        for (int entryId : entryIds) {
            if (acus.contains(entryAcuIds.get(entryId))) entries.add(entryId);
        }
        return entries;
    }

    private HashMap<Integer, String> getDefaultEntryStates(int acuId) {
        HashMap<Integer, String> states = new HashMap<>();
        for (int entryId : entryIds) {
            if (entryAcuIds.get(entryId) == acuId) states.put(entryId, defaultEntryStates.get(entryId));
        }
        return states;
    }

    private JSONObject getEntryObject(int entryId) throws JSONException {
        return acuConfigs.get(entryAcuIds.get(entryId)).getJSONObject("entryId").getJSONObject("" + entryId);
    }

    private void loadEntryStates() {
        for (OpenpathItem item : new ArrayList<>(itemList)) {
            refreshItemState(item.type, item.id);
        }
    }

    boolean isMqttEnabled() {
        return isProvisioned() && !isStopWithTask();
    }

    /**
     * A reader is let go once no request waits for it.
     */
    private void releaseReader(ReaderConnection reader) {
        if (!httpClientCallback.hasPendingRequest(reader.getReaderId())) {
            reader.disconnect();
        }
    }

    /**
     * Syncs the active user with the cloud; the answer comes in onSyncUserResponse.
     */
    void syncUser() {
        postDelayedTask(SettingsRefreshMode.REGULAR);
    }
}
