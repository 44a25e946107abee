package com.norvevik.mobileaccesscore;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {

    private SparseBooleanArray entryUnlocked;

    private SparseArray<String> entryNames;

    private SparseArray<String> cardNames;

    private SparseIntArray entryAcuIds2;

    private SparseArray<String> cardCodes;

    private SparseArray<String> cardLabels;
    private OpenpathUserSettings userSettings;
    private ArrayList<OpenpathItem> itemList;

    // Map of reader id -> user opal
    private HashMap<Integer, String> batchNames;
    private boolean autoOrgSwitchEnabled;

    private String userOpal;

    private static String appPrefix;
    private static OpenpathForegroundService instance;

    static OpenpathForegroundService getInstance() {
        return instance;
    }

    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;

    private static int foregroundNotificationId;
    /**
     * This is the upper bound on pages requested in one phone config fetch.
     */
    private static final int phoneConfigLimit = 100;
    private static String fixBleChannelId;

    private SparseArray<String> readerNames;
    private SparseArray<String> orgNames;
    SparseIntArray readerAcuIds;
    SparseArray<ArrayList<Integer>> readerEntryIds;
    private SparseArray<String> entryLockSerials;
    private SparseArray<ArrayList<Integer>> entryCameraIds;
    private SparseArray<JSONObject> acuConfigs;
    private SparseArray<JSONObject> acuTokens;
    private SparseArray<JSONObject> credentialPayloads;

    private void reloadItems() {
        try {
            itemList = new ArrayList<OpenpathItem>();

            JSONObject entryStates = getEntryStatePermissions();

            ArrayList<Integer> uniqueReaders = findReadersWithMultipleEntries();
            boolean hasVideoScopes = PreferencesStore.getHasVideoScopesForUser(getApplicationContext(), appPrefix, userOpal);


            // One combined reader item is made for each reader with more than one entry. Those
            // entries still get their own items in the loop below.
            for(int readerId : uniqueReaders) {
                boolean isActive;
                boolean isNoAccess;
                boolean canAccessByTrigger;

                boolean allowsTouchTrigger;
                int batchId = readerAcuIds.get(readerId);
                String btnName = readerNames.get(readerId);
                String acuName = orgNames.get(readerId);
                isActive = readerManager.getReaderState(readerId) != null && readerManager.getReaderState(readerId).isActive();
                mqttClientManager.isConnected();

                isNoAccess = false;
                canAccessByTrigger = false;
                allowsTouchTrigger = false;

                ArrayList<ArrayList<Integer>> cameraIds = new ArrayList<ArrayList<Integer>>();

                ArrayList<Integer> entryIds = readerEntryIds.get(readerId);
                for (int entryId: entryIds) {
                    String cardCode = getEntryState(entryId, credentialPayloads.get(batchId));
                    if (cardCode.equals("")) {
                        cardCode = cardCodes.get(entryId);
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

                entryUnlocked.get(readerId);
                // Readers reach this loop only with two or more entries, so index 0 always exists.
                // The label comes from the first entry.
                String cardLabel = cardLabels.get(entryIds.get(0));
                ArrayList<Integer> btnIds = new ArrayList<Integer>(Collections.singletonList(readerId));
                // Cameras are attached only when all entries of the reader share the same cameras
                // and the user has video scopes. In that case the first entry's list stands for
                // all of them.
                boolean hasSameErnCameras = readersHaveSameCameras(cameraIds);
                boolean hasCameras = hasSameErnCameras && hasVideoScopes;

                OpenpathItem button = new OpenpathItem(
                        "reader", readerId, batchId, btnIds, btnName, acuName, isActive, cardLabel,
                        isNoAccess, canAccessByTrigger, allowsTouchTrigger, hasCameras ? cameraIds.get(0) : new ArrayList<Integer>());
                itemList.add(button);
            }

            // Every entry gets its own item, including entries that are also part of a combined
            // reader item above.
            for(int entryId : entryIds) {
                boolean isActive;
                boolean isNoAccess;
                boolean canAccessByTrigger;
                boolean allowsTouchTrigger;
                int batchId = entryAcuIds2.get(entryId);
                String btnName = entryNames.get(entryId);
                String acuName = cardNames.get(entryId);
                ArrayList<Integer> btnIds = findEntriesForReader(entryId);

                isActive = false;
                // The entry is active if any of its readers reports an active state.
                for(int btnId : btnIds) {
                    if (readerManager.getReaderState(btnId) != null && readerManager.getReaderState(btnId).isActive()) {
                        isActive = true;
                    }
                    entryUnlocked.get(btnId);
                }
                mqttClientManager.isConnected();

                boolean hasLockSerial = entryLockSerials.get(entryId) != null && !entryLockSerials.get(entryId).isEmpty();

                JSONObject credentials = credentialPayloads.get(batchId);
                String cardCode = getEntryState(entryId, credentials);
                if (!hasLockSerial) {
                    isEntryReadyForUnlock(entryId, credentials).booleanValue();
                }

                // These three flags are true exactly when the entry has no lock serial.
                isNoAccess = !hasLockSerial;
                canAccessByTrigger =  !hasLockSerial;
                allowsTouchTrigger =  !hasLockSerial;

                // If the entry state yields no card code, the stored card code for the entry is
                // used as the lookup key instead.
                if (cardCode.equals("")) {
                    cardCode = cardCodes.get(entryId);
                }

                // getJSONObject throws when the code is not in the permissions cache, which
                // abandons the whole reload through the JSONException catch.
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

                String cardLabel = cardLabels.get(entryId);


                ArrayList<Integer> camerasIds = getEntryIds(entryId, hasVideoScopes);
                OpenpathItem item = new OpenpathItem("entry", entryId, batchId, btnIds, btnName, acuName, isActive, cardLabel, isNoAccess,
                        canAccessByTrigger, allowsTouchTrigger, camerasIds);

                itemList.add(item);
            }

            // Sort items by the button name
            Collections.sort(itemList, new ItemNameComparator());

            OpenpathLogging.v("reload items");
            sendItems();
        } catch (JSONException e) {
            OpenpathLogging.e("error reloading items", e);
        }
    }

    /**
     * Drops the head of the pending SSID queue under the lock and drains the rest. When the queue
     * is null or empty, nothing happens.
     */
    private void runSoftRefresh() {
        OpenpathLogging.d("removing softRefresh call");
        synchronized (this.lock) {
            if (this.pendingSsids != null) {
                if (this.pendingSsids.size() > 0){
                    this.pendingSsids.removeFirst();
                    OpenpathLogging.d("softRefresh queue size " + this.pendingSsids.size());
                    drainRefreshQueue();
                }
            }
        }
    }

    /**
     * Builds a map from reader id to the user opal from comma-separated preference lists. The
     * empty strings skipped here come from splitting an empty value. When two users list the same
     * reader, the user listed later wins.
     */
    private void loadReaderOpals() {
        String[] userOpals = getSharedPreferences(appPrefix, MODE_PRIVATE).getString("userOpals", "").split(",");
        HashMap<Integer, String> readerToOpal = new HashMap<Integer, String>();

        for(String userOpal : userOpals) {
            if(userOpal.isEmpty()) continue;
            SharedPreferences prefs = getSharedPreferences(appPrefix + "-" + userOpal, MODE_PRIVATE );
            String[] readerIds = prefs.getString("readerIds", "").split(",");
            for(String readerId : readerIds) {
                if(readerId.isEmpty()) continue;
                // Reader ids must be decimal integers. Otherwise parseInt throws and the previous
                // batchNames map is left unchanged.
                readerToOpal.put(Integer.parseInt(readerId), userOpal);
            }
        }

        batchNames = readerToOpal;
    }

    /**
     * Listeners are told only when the parsed settings differ from the current ones. A null parse
     * leaves the previous settings in place.
     */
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

        // Iterates over a clone so concurrent changes to acuTokens do not disturb the loop. Tokens
        // are keyed by "acuOpal", so two tokens with the same opal keep only the last one.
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
        // Same snapshot-and-key-by-"acuOpal" scheme as saveAcuTokens, so duplicate opals collapse
        // to one config.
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

    private JSONObject cachedConfig;
    /**
     * Built once and then reused, so any later change to acuConfigs shows up here only after
     * cachedConfig is set back to null. The result maps each entry state "code" to a JSON object
     * of five permission flags.
     */
    private JSONObject getEntryStatePermissions() throws JSONException {
        if (cachedConfig == null) {
            OpenpathLogging.v("generating entry state permissions");
            cachedConfig = new JSONObject();
            for (int i = 0; i < acuConfigs.size(); i++) {
                JSONObject batchConfig = acuConfigs.get(acuConfigs.keyAt(i));
                // Every ACU config must hold an "entryStates" array; if one lacks it, getJSONArray
                // throws JSONException and the whole reload is abandoned.
                JSONArray entryStates = batchConfig.getJSONArray("entryStates");
                for (int n = 0; n < entryStates.length(); n++) {
                    boolean canRemoteUnlock;
                    boolean canTouch;
                    boolean canOverride;

                    JSONObject entryState = entryStates.getJSONObject(n);
                    JSONArray triggerCodes = entryState.getJSONArray("triggerMethodCodes");
                    // The unlocked flag is simply the inverse of "isLocked".
                    boolean isUnlocked = !entryState.getBoolean("isLocked");
                    // An entry counts as no-access only when it is locked and has an empty trigger
                    // list. For example, isLocked=true with [] gives true, while isLocked=true
                    // with ["mobile:cloud:x"] gives false.
                    boolean isNoAccess =
                            entryState.getBoolean("isLocked") &&
                                    triggerCodes != null && triggerCodes.length() == 0;

                    if (triggerCodes != null) {
                        // Start from the unlocked state. An unlocked entry allows remote and touch
                        // access even if it has no matching trigger codes. Override is only ever
                        // granted by a trigger.
                        canRemoteUnlock = isUnlocked;
                        canTouch = isUnlocked;
                        canOverride = false;

                        for (int m = 0; m < triggerCodes.length(); m++) {
                            String triggerCode = triggerCodes.getString(m);
                            // Each trigger code is read as colon-separated parts, and the code
                            // expects at least three of them, as in "mobile:wifi:touch". A code
                            // with fewer parts throws ArrayIndexOutOfBoundsException here.
                            String[] triggerParts = triggerCode.split(":");

                            // Remote unlock needs "mobile" as the first part and "wifi" or "cloud"
                            // as the second. For example, "mobile:cloud:x" grants it and
                            // "mobile:ble:x" does not.
                            if (triggerParts[0].equals("mobile") && (triggerParts[1].equals("wifi") || triggerParts[1].equals("cloud"))) {
                                canRemoteUnlock = true;
                            }

                            // Any third part that begins with "touch" counts, so a suffixed
                            // variant of touch also grants it.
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
                    // If two ACU configs share an entry state code, the later one overwrites the
                    // earlier one in the cache.
                    cachedConfig.put(entryState.getString("code"), permissions);
                }
            }
        }

        return cachedConfig;
    }

    /**
     * Builds the ordering tree. A reader with more than one entry becomes a top-level node with
     * its entries as sub-items. Entries under such a reader are left out at top level, and every
     * other entry appears at top level by itself. Order follows itemList, which is sorted by name.
     */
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
        // Cameras are sent only when the user has video scopes. Otherwise an empty list is sent.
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
        // Request code 1 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and replaces its
        // extras each time this is shown.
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
            // Cancelling first makes the same notification id 1 post again as a fresh notification
            // rather than a silent update.
            notificationManager.cancel(1);
            notificationManager.notify(1, builder.build());
        }
    }

    private class CancelNotificationTask implements Runnable {
        int notificationId;

        CancelNotificationTask(int id) {
            notificationId = id;
        }

        @Override
        public void run() {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                notificationManager.cancel(notificationId);
            }
        }
    }


    /**
     * Cancelling before setting keeps at most one repeating alarm. The first alarm fires 15
     * minutes (900000 ms) from now and then roughly every 15 minutes, since the timing is inexact.
     */
    private void scheduleAlarm() {
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        if (null != alarmManager) {
            Intent intent = new Intent(this, OpenpathAlarmReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            long alarmInterval = 15 * 60 * 1000; // 15 minutes
            long currentTime = System.currentTimeMillis();
            long triggerTime = currentTime + alarmInterval;

            alarmManager.cancel(pendingIntent);
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerTime, alarmInterval, pendingIntent);
        }
    }

    private void startForegroundNotification() {
        foregroundStarted = true;
        apiStats.onForeground();
        getSharedPreferences(appPrefix, MODE_PRIVATE).getString("app-name", "AccessApp");
        Intent openApp = new Intent();
        String packageName = getPackageName();
        openApp.setClassName(packageName, getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName());
        // Request code 0 keeps this intent separate from the fix-BLE one, which uses code 1.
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
            // A failure to start in the foreground is only logged. The alarm is still scheduled
            // after it.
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
            // The intent, request code 1 and flags must match scheduleAlarm, or the cancel will
            // not find the alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Fetches phone configs page by page and applies each page before requesting the next. The
     * method is synchronized so two fetches never interleave their pages.
     */
    private synchronized void fetchPhoneConfigs() {
        try {
            isFetching = true;
            String etag = "";
            int page = 0;
            int totalPages;


            HashMap<String, String> cachedDataEtagMap = credentialStore.getPhoneConfigs(userOpal);

            String phoneConfigFilter = getPhoneConfigFilter(userOpal);
            // Both the site id and the shard id must parse as integers. A NumberFormatException
            // here falls into the catch below, so no request is sent.
            int siteId = Integer.parseInt(getPhoneConfigSiteId(userOpal));
            int shardId = Integer.parseInt(lastColonSegment(userOpal));

            // A do/while loop, so at least one request is always made. If "totalShardsCount" is
            // missing or 0, the loop stops after the first page.
            do {
                CloudResponse response = apiClient.sendPutRequest(
                        deviceKey,
                        siteId,
                        shardId, clientVersion, page > 0 ? new HashMap<>() : cachedDataEtagMap, phoneConfigFilter, etag);

                // Increment the number of pages fetched
                page++;

                // Any response code of 400 or higher aborts the rest of the paging. Pages already
                // applied and saved are kept.
                if (response.getCode() >= 400) {
                    throw new Exception("got error response code getting phone configs " + response.getCode());
                }

                JSONArray data = response.toJson().optJSONArray("data");
                etag = response.toJson().optString("nextLinkQueryString");

                // capped at phoneConfigLimit, to ensure that we don't make more than phoneConfigLimit requests
                totalPages = response.toJson().optInt("totalShardsCount", 0);
                // A shard count of 250 is cut to 100 pages, so a single fetch never makes more
                // than phoneConfigLimit requests.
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

                // Empty pages are not saved.
                if (data.length() > 0) {
                    saveAcuPhoneConfigs(data);
                }

            } while(page < totalPages);

            // The refresh is finished only on success. The error path still clears isFetching and
            // runs the soft-refresh queue, but it skips finishRefresh.
            isFetching = false;
            runSoftRefresh();
            finishRefresh();
        } catch (Exception e) {
            OpenpathLogging.e("error at getting phone configs", e);
            isFetching = false;
            runSoftRefresh();
        }
    }

    /**
     * Returns the ids of readers linked to more than one entry. A reader with a null entry list
     * would throw here.
     */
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
        // Settings count as expired once more than 600000 ms (ten minutes) have passed since
        // provisioning. For example, provisioning at t=0 means expired at t=600001.
        PreferencesStore prefs = PreferencesStore.create(getApplicationContext(), appPrefix + "-" + userOpal);
        long provisionedAt = prefs.getProvisionedAt();
        long tenMinutes = 1000 * 60 * 10;
        if (System.currentTimeMillis() > provisionedAt + tenMinutes) {
            return true;
        }

        return false;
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
            return body;
        }

        int getCode() {
            return code;
        }
    }


    private class CloudApiRequest extends PendingRequest {
        String url;
        String apiName;
        JSONObject body;

        CloudApiRequest(int id, int timeout) {
            super(id, timeout);
        }

        void setRequest(String url, String apiName, JSONObject body) {
            this.url = url;
            this.apiName = apiName;
            this.body = body;
        }
    }

    /**
     * Each reader session keeps its own lock and list of pending requests, tied to one item type
     * and item id.
     */
    private class ReaderSession {
        final Object lock = new Object();
        String key;
        String itemType;
        int id;
        int itemId;
        ArrayList<PendingRequest> pendingRequests = new ArrayList<>();

        ReaderSession(int id, String key, String itemType, int itemId) {
            this.id = id;
            this.key = key;
            this.itemType = itemType;
            this.itemId = itemId;
        }
    }

    class PendingRequest {
        int requestId;
        boolean active;
        int responseCode;
        int attempts;
        double latitude;
        double longitude;
        int timeout;
        Runnable timeoutTask;

        /**
         * A new request starts active, with zero attempts, a zero response code and a 0.0, 0.0
         * location.
         */
        PendingRequest(int id, int timeout) {
            this.requestId = id;
            this.timeout = timeout;
            this.active = true;
            this.responseCode = 0;
            this.attempts = 0;
            this.latitude = 0.0;
            this.longitude = 0.0;
        }
    }

    private class LockdownPlanComparator implements Comparator<OpenpathLockdownPlan> {
        @Override
        public int compare(OpenpathLockdownPlan lhs, OpenpathLockdownPlan rhs) {
            return lhs.name.compareTo(rhs.name);
        }
    }

    private class ItemNameComparator implements Comparator<OpenpathItem> {
        @Override
        public int compare(OpenpathItem lhs, OpenpathItem rhs) {
            return lhs.name.compareTo(rhs.name);
        }
    }

    private class CertificateHostnameVerifier implements HostnameVerifier {

        private String expectedHost;
        private int key;

        CertificateHostnameVerifier(int acuId, String csn) {
            key = acuId;
            expectedHost = csn;
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The hostname must equal the expected csn exactly. After that, the certificate's CN
            // must equal the host name stored for this ACU id.
            if (!hostname.equals(expectedHost)) {
                OpenpathLogging.v("could not verify [hostname] = " + hostname);
                return false;
            }
            try {
                X509Certificate[] certs = session.getPeerCertificateChain();
                String certCommonName = "";
                // Only the first certificate in the chain is checked. The CN is the text after the
                // first "=" in the first part that starts with "cn=", ignoring case, so
                // "CN=abc,O=x" gives "abc".
                for (String part : certs[0].getSubjectDN().getName().split(",")) {
                    if (part.toLowerCase().startsWith("cn=")) {
                        certCommonName = part.split("=")[1];
                        break;
                    }
                }

                return certCommonName.equals(acuHostNames.get(key));
            } catch (SSLPeerUnverifiedException e) {
                OpenpathLogging.e("error verifying host name ", e);
                return false;
            }
        }
    }

    private OpenpathLogging logger;
    private CameraStore apiStats;
    private DeviceCredentialStore credentialStore;
    private MqttClientManager mqttClientManager;
    private ReaderManager readerManager;
    private SessionManager sessionManager;
    private ApiClient apiClient;
    Vibrator vibrator;

    private static final String PREF_USER_SPECIFIC_STORAGE_MIRGATED = "general-user-specific-storage-mirgated";


    // Cloud information
    private final String clientId;
    private final String clientSecret;
    String deviceKey;
    String userAgent;
    private int batteryLevel;
    private String activeUserId;
    private int clientVersion;
    private int apiVersion;
    ObservableValue<String> cardValue;
    private final Object lock;

    // App data
    private ArrayList<Integer> entryIds;
    private ArrayList<OpenpathLockdownPlan> lockdownPlans;
    private ArrayList<OpenpathOrderingItem> orderingItems;

    private HashMap<Integer, OpenpathCamera> cameraMap;

    private HandlerThread workerThread;
    Handler workerHandler;

    boolean inForeground;
    boolean geofenceInside;

    private MqttClientManager.MqttListener mqttCallback;

    private boolean alarmScheduled;

    private static String channelId;


    private boolean connected = false;
    private boolean locked = false;
    private boolean isFetching = false;
    private boolean isSaving = false;

    private boolean bleErrorHandled;
    private boolean bleActive;

    private boolean bleScanning;


    private boolean bleRetryPending;
    private int retryCount;
    private boolean foregroundStarted;
    int counter;


    private LinkedList<String> pendingSsids;

    private final BroadcastReceiver alarmReceiver;

}
