package com.norvevik.mobileaccesscore;
import android.app.Service;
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

public class OpenpathForegroundService extends Service {
  static {
    // Registers the Spongy Castle provider once, when the class is loaded, so its algorithms are
    // available before any instance runs.
    Security.addProvider(new BouncyCastleProvider());
  }

  static private OpenpathForegroundService instance = null;

  static String appPrefix = "titanium-preferences";
  static private String channelId = "openpath-foreground";
  static private int foregroundNotificationId = 101;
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
  private Runnable geofenceExitTask;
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
  private LinkedList<String> pendingSsids;
  private MobileAccessStore mobileAccessStore;
  private EventSink eventSink;

  private final String clientId;
  private final String clientSecret;
  private final String clientName;

  private boolean initialized;
  private LocalBinder binder;
  int pendingCount;
  int retryCount;
  String userOpal;
  boolean isSaving;

  private SparseArray<String> entryNames;
  private SparseArray<String> entryLockSerials;
  SparseIntArray entryAcuIds;
  SparseArray<ArrayList<Integer>> entryGroups;
  SparseBooleanArray entryEnabledFlags;
  SparseIntArray readerAcuIds;
  SparseBooleanArray entryUnlocked;
  SparseIntArray credentialIds;
  SparseArray<Boolean> cardEnabled;
  private ArrayList<Integer> entryIds;
  private SparseArray<String> acuIpAddresses;
  private SparseArray<String> cardNames;
  SparseIntArray acuHeliumIds;
  private SparseArray<String> cardCodes;
  private SparseArray<String> cardLabels;
  SparseArray<Boolean> readerActive;
  private SparseArray<String> orgNames;
  private SparseArray<ArrayList<Integer>> entryCameraIds;
  private ArrayList<Integer> acuIds;
  private SparseIntArray acuIndexes;
  SparseArray<String> acuHostNames;
  private SparseArray<ArrayList<Integer>> readerEntryIds;
  private SparseArray<ArrayList<Integer>> acuEntryIds;
  private JSONObject cachedConfig;
  private String activeUserName;
  private String activeUserId;
  private String activeUserEnv;
  private String activeUserEndpoint;
  private OpenpathUserSettings userSettings;
  private ArrayList<OpenpathItem> itemList;
  private HashMap<Integer, OpenpathCamera> cameraMap;
  private ArrayList<OpenpathOrderingItem> orderingItems;
  private ArrayList<OpenpathLockdownPlan> lockdownPlans;
  private SparseArray<Runnable> pendingTasks;
  private boolean acuConfigsLoaded;
  private SparseArray<JSONObject> acuConfigs;
  private SparseArray<JSONObject> acuTokens;
  private SparseArray<JSONObject> credentialPayloads;
  private int batteryLevel;
  private long lastScanTime;
  private long lastRefreshTime;
  private boolean isFetching;
  private boolean autoOrgSwitchEnabled;
  long lastMovementTime;
  boolean inForeground;
  boolean geofenceInside;
  private boolean alwaysScan;
  private boolean locked;
  private boolean lockdownPending;
  private boolean bleActive;
  private boolean bleScanning;
  private boolean bleErrorHandled;
  private boolean connectionWanted;
  private boolean mqttConnected;
  private boolean wifiFailed;
  private int configVersion;
  private boolean foregroundMode;
  BroadcastReceiver dynamicReceiver;
  private String lastSsid;
  private boolean keyStoreReady;
  private HashMap<Integer, String> batchNames;
  HashMap<Integer, PendingRequest> bleRequests;
  private HashMap<Integer, PendingRequest> wifiRequests;
  private HashMap<Integer, PendingRequest> cloudRequests;
  private HashMap<Integer, ReaderSession> batchRequests;
  private HashMap<Integer, String> requestLabels;
  private boolean bleScanErrorReported;
  private long lastSwitchUserTime;
  private boolean bleRetryPending;
  private Runnable internetCheckTask;
  private Runnable refreshTask;
  private final BroadcastReceiver batteryReceiver;
  private final BroadcastReceiver alarmReceiver;
  private final BroadcastReceiver bluetoothStateReceiver;
  private final BroadcastReceiver locationModeReceiver;
  private final BroadcastReceiver connectivityReceiver;
  private LockdownManager.LockdownCallback lockdownCallback;
  private GeofenceManager.GeofenceCallback geofenceCallback;
  private GeolocationService geolocationService;
  private ReaderController.ReaderCallback readerCallback;
  private MqttClientManager.MqttListener mqttListener;
  private Runnable wifiCheckTask;
  private boolean bleConnectErrorPending;
  private final Object lock;
  private Runnable fallbackTask;

  class PendingRequest {
    int requestId;
    boolean active;
    Runnable timeoutTask;
    int timeout;
    int responseCode;
    int attempts;
    double latitude;
    double longitude;

    /**
     * A new request starts active, with no response code, no attempts and a zero location.
     */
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
      // The hostname must match the name given at construction before the certificate is examined,
      // so a connection to any other host fails without touching the peer chain.
      if (!hostname.equals(expectedHost)) {
        OpenpathLogging.v("could not verify [hostname] = " + hostname);
        return false;
      }

      try {
        // Starts empty so that a subject with no CN attribute yields an empty name, which then has
        // to equal the stored name to pass.
        String certCommonName = "";
        X509Certificate[] certs = session.getPeerCertificateChain();
        // Only the first certificate in the peer chain, the leaf, is used; its subject DN is split
        // on commas into attribute pairs such as "CN=name".
        String[] pairs = certs[0].getSubjectDN().getName().split(",");

        for (String pair : pairs) {
          // The attribute prefix is matched case-insensitively, so both "CN=" and "cn=" are found;
          // the first match wins and later CN entries are ignored.
          if (pair.toLowerCase().startsWith("cn=")) {
            // The value is taken as the text after the first "=", so a CN holding a second "=" is
            // cut at it.
            String[] pair2 = pair.split("=");
            certCommonName = pair2[1];
            break;
          }
        }

        // The expected common name comes from acuHostNames at the time of the handshake, keyed by
        // the integer given at construction, not from the hostname argument.
        String expectedName = acuHostNames.get(key);
        // A missing entry gives null here, and equals(null) is false, so an unknown key always
        // rejects the connection.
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

    WifiTimeoutTask(int id) {
      this.requestId = id;
    }

    @Override
    public void run() {
      // The map holds PendingRequest values; entries looked up by this task are expected to be
      // WifiApiRequest, or the cast fails.
      WifiApiRequest request = (WifiApiRequest)wifiRequests.get(this.requestId);

      // A null entry means the request has already completed and been removed, so a late timeout
      // does nothing.
      if (request != null) {
        OpenpathLogging.v("wifi api " + request.requestId + " " + request.url + " timed out");

        // The entry is removed before the result is reported, so a response arriving afterwards
        // finds no request and cannot report twice.
        wifiRequests.remove(this.requestId);
        // A timeout is reported as response code -1 with no body over the "wifi" path.
        handleRequestResult(request, "wifi", -1, null);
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

    /**
     * Parses the body on each call; a body that is not a JSON object throws JSONException to the
     * caller.
     */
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
      // Orders items by name using String.compareTo, which is case-sensitive; a null name throws.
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

    /**
     * Each session gets its own lock object for guarding its pendingRequests list.
     */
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
    /**
     * Returns the enclosing service so a bound client in the same process can call it directly.
     */
    OpenpathForegroundService getService() {
      return OpenpathForegroundService.this;
    }
  }
}
