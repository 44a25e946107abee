/*
 * Gives the app one shared object that starts and binds the SDK's foreground service and forwards
 * calls to it. The ServiceConnection stores the service, hands it the wrapped event handler, and
 * only then fires onInit. Calls made before that find no service, and are either answered with a
 * not-bound error or only logged. onMainThread wraps the app's handler in a proxy that reposts
 * each callback to the main thread, and notBound answers through that same proxy. init must be
 * called first.
 */
package com.norvevik.mobileaccesscore;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The SDK's entry point. init starts and binds the SDK's foreground service and then calls the
 * app's handler's onInit; the other calls go to the service, and every answer comes back through
 * the handler, on the main thread.
 */
public class OpenpathMobileAccessCore {

    /**
     * What the app hears from the SDK.
     */
    public interface OpenpathEventHandler {
        void onInit();
        void onProvisionResponse(OpenpathProvisionResponse response);
        void onUnprovisionResponse(OpenpathUnprovisionResponse response);
        void onSwitchUserResponse(OpenpathSwitchUserResponse response);
        void onSyncUserResponse(OpenpathSyncUserResponse response);
        void onUnlockResponse(OpenpathRequestResponse response);
        void onRevertResponse(OpenpathRequestResponse response);
        void onOverrideResponse(OpenpathRequestResponse response);
        void onTriggerLockdownPlanResponse(OpenpathRequestResponse response);
        void onRevertLockdownPlanResponse(OpenpathRequestResponse response);
        void onFeedbackResponse(OpenpathResponse response);
        void onUserSettingsSet(OpenpathUserSettings userSettings);
        void onItemsSet(ArrayList<OpenpathItem> items, ArrayList<OpenpathOrderingItem> orderingItems, ArrayList<OpenpathCamera> cameras);
        void onItemsUpdated(ArrayList<OpenpathItem> items);
        void onItemStatesUpdated(OpenpathItemState itemState);
        void onLockdownPlansSet(ArrayList<OpenpathLockdownPlan> lockdownPlans);
        void onItemUnlockRequest(String itemType, int itemId, String userOpal);
        void onLocationStatusChanged(OpenpathLocationStatus locationStatus);
        void onBatteryOptimizationStatusChanged(boolean isBatteryOptimizationOn);
        void onBluetoothStatusChanged(OpenpathBluetoothStatus bluetoothStatus);
        void onInternetStatusChanged(boolean hasInternet);
        void onSoundStatusChanged(OpenpathSoundStatus soundStatus);
        void onNotificationStatusChanged(OpenpathNotificationStatus notificationStatus);
        void onAudioDeviceStatusChanged(OpenpathAudioDeviceStatus audioDeviceStatus);
        void onNotificationActionClicked(String actionType);
        void onBluetoothError(OpenpathResponse response);
        void onEvent(JSONObject event);
    }

    /**
     * Created on the first getInstance call. The synchronized getter keeps two threads from making
     * two.
     */
    private static OpenpathMobileAccessCore instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application application;
    private OpenpathEventHandler eventHandler;
    /**
     * Set on connect and cleared on disconnect; every forwarding call checks it first.
     */
    private OpenpathForegroundService service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast requires the binder to be the service's LocalBinder, so the service must
            // run in this process.
            service = ((OpenpathForegroundService.LocalBinder) binder).getService();
            // The handler is handed over before onInit, so anything the service reports after the
            // app's first call has a receiver.
            service.setEventHandler(eventHandler);
            // This goes through the proxy, so onInit is also posted to the main thread rather than
            // run inline.
            eventHandler.onInit();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Later calls take their not-bound paths until a new connection arrives.
            service = null;
        }
    };

    public static synchronized OpenpathMobileAccessCore getInstance() {
        if (instance == null) {
            instance = new OpenpathMobileAccessCore();
        }
        return instance;
    }

    /**
     * Starts the service (in the foreground, so it keeps running for the readers) and binds it.
     */
    public void init(Application application, OpenpathEventHandler handler) {
        this.application = application;
        // Only the wrapped handler is kept, so the service and notBound both answer through the
        // main-thread proxy.
        this.eventHandler = onMainThread(handler);
        Intent intent = new Intent(application, OpenpathForegroundService.class);
        // From Android O on, startForegroundService must be used here, and the service then has to
        // call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            application.startForegroundService(intent);
        } else {
            application.startService(intent);
        }
        // BIND_AUTO_CREATE creates the service if starting it has not done so yet. The connection
        // callback arrives later, on the main thread.
        application.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Provisions this device for the user named by the setup token the app got for it.
     */
    public void provision(String appName, String setupMobileToken) {
        if (service == null) {
            notBound(ErrorCode.PROVISIONING_FOREGROUND_SERVICE_NOT_BOUND_ERROR);
            return;
        }
        // Runs on the caller's thread, unlike switchUser and unprovision, which go through the
        // service's worker handler.
        service.setAppName(appName, setupMobileToken);
    }

    public void switchUser(String userOpal) {
        if (service == null) {
            notBound(ErrorCode.SWITCH_USER_FOREGROUND_SERVICE_NOT_BOUND_ERROR);
            return;
        }
        // Posted to the service's worker handler, so the switch runs there instead of on the
        // caller's thread.
        service.workerHandler.post(() -> service.switchUser(userOpal));
    }

    public void syncUser() {
        if (service == null) {
            notBound(ErrorCode.SYNC_MOBILE_FOREGROUND_SERVICE_NOT_BOUND_ERROR);
            return;
        }
        service.syncUser();
    }

    public void softRefresh() {
        if (service != null) {
            // With no bound service, the refresh is dropped and no callback follows.
            service.queueSoftRefresh();
        }
    }

    /**
     * Unprovisions the user (every user when null), in the cloud and on this device.
     */
    public void unprovision(String userOpal) {
        // Unlike the other calls, an unbound unprovision is only logged; the app gets no response.
        if (service == null) {
            OpenpathLogging.e("cannot unprovision, the service is not bound");
            return;
        }
        // Passes the user-initiated logout reason code; a null userOpal is passed on unchanged.
        service.workerHandler.post(() -> service.unprovision(userOpal, LogoutReason.USER_INITIATED_LOGOUT.code()));
    }

    private void notBound(ErrorCode errorCode) {
        // Before init there is no handler to answer, so the failure is only logged.
        if (eventHandler == null || application == null) {
            OpenpathLogging.e("the SDK is not initialized");
            return;
        }
        OpenpathError error = errorCode.toError(application, null);
        switch (errorCode) {
            case PROVISIONING_FOREGROUND_SERVICE_NOT_BOUND_ERROR:
                eventHandler.onProvisionResponse(new OpenpathProvisionResponse(error));
                break;
            case SWITCH_USER_FOREGROUND_SERVICE_NOT_BOUND_ERROR:
                eventHandler.onSwitchUserResponse(new OpenpathSwitchUserResponse(error));
                break;
            // Any other code, the sync one included, is answered as a sync-user response.
            default:
                eventHandler.onSyncUserResponse(new OpenpathSyncUserResponse(error));
                break;
        }
    }

    /**
     * The service answers on its own threads; the app hears every answer on the main thread.
     */
    private OpenpathEventHandler onMainThread(OpenpathEventHandler handler) {
        // A dynamic proxy implements every handler method at once, so methods added to the
        // interface are posted without extra code.
        return (OpenpathEventHandler) Proxy.newProxyInstance(OpenpathEventHandler.class.getClassLoader(),
                new Class<?>[]{OpenpathEventHandler.class}, (proxy, method, args) -> {
                    // Object methods such as equals, hashCode and toString run at once on the
                    // caller's thread, because their results are needed immediately.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(handler, args);
                    }
                    // Returning null right after posting works only because every handler method
                    // returns void. A method with a primitive return type would throw here.
                    mainHandler.post(() -> {
                        try {
                            method.invoke(handler, args);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            // Exceptions from the app's method arrive wrapped in
                            // InvocationTargetException. The cause is logged instead of
                            // propagating and crashing the main thread.
                            OpenpathLogging.e("event handler " + method.getName() + " failed", e.getCause() != null ? e.getCause() : e);
                        }
                    });
                    return null;
                });
    }
}
