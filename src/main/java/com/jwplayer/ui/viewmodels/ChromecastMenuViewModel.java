/*
 * Backs the casting menu by turning Cast session, route and remote-media events into LiveData for
 * the UI: icon visibility, casting state, device name and the list of nearby Cast routes. When the
 * Cast classes are on the classpath, the constructor builds three callbacks that share the
 * remoteMediaClient, castingState and castingDeviceName fields. Opening the menu starts an active
 * route scan and may pause local playback. Closing it stops the scan and resumes playback that the
 * menu paused. Play and idle events drive the cast icon, and release() unregisters everything and
 * nulls the collaborators.
 */
package com.jwplayer.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.jwplayer.playback.PlaybackController;
import com.jwplayer.pub.api.PlayerState;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.IdleEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.ui.viewmodels.CastingMenuViewModel;
import com.jwplayer.ui.UiComponent;
import com.jwplayer.ui.UiLayerController;
import com.jwplayer.ui.UiLayers;
import com.jwplayer.ui.casting.CastingState;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.events.dispatch.PlayerEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatch.UiEventDispatcher;
import com.longtailvideo.jwplayer.core.events.types.PlayerEventType;
import com.longtailvideo.jwplayer.utils.ClassUtils;
import com.longtailvideo.jwplayer.utils.OptionalLibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the player's idle and play listener through the UI event dispatcher, and as the public
 * casting menu model.
 */
public final class ChromecastMenuViewModel extends BaseViewModel implements VideoPlayerEvents.OnIdleListener, VideoPlayerEvents.OnPlayListener, CastingMenuViewModel {

  /**
   * Set to true on play, and on idle set to whether casting is currently CONNECTED.
   */
  private final MutableLiveData<Boolean> castIconVisible;

  /**
   * Each of these three callbacks, and the route selector, stays null when the Cast library
   * classes are absent.
   */
  private RemoteMediaClient.Callback remoteMediaClientCallback;
  private SessionManagerListener<CastSession> sessionManagerListener;
  private MediaRouter.Callback mediaRouterCallback;

  private MediaRouteSelector mediaRouteSelector;

  private MediaRouter mediaRouter;
  private SessionManager sessionManager;
  private UiEventDispatcher uiEventDispatcher;
  private final ConnectionListener connectionListener;
  private PlayerCore playerCore;
  private RemoteMediaClient remoteMediaClient;
  /**
   * Holds PLAYING only while the menu has paused local playback, so that hiding the menu knows to
   * resume it.
   */
  private PlayerState previousPlayerState;

  private final MutableLiveData<List<MediaRouter.RouteInfo>> availableDevices;
  private final MutableLiveData<String> castingDeviceName;

  /**
   * Has no value until a session, status update or disconnect sets one, so comparisons against it
   * must handle null.
   */
  private final MutableLiveData<CastingState> castingState;
  private UiLayerController uiLayerController;
  private final PlaybackController playbackController;

  private List<UiComponent> uiComponents;

  /**
   * The ViewModel that gets used for chromecast state changes
   */
  public ChromecastMenuViewModel(PlayerEventDispatcher eventDispatcher,
      PlaybackController playbackController, PlayerCore playerCore, List<UiComponent> uiComponents,
      UiLayerController uiLayerController, MediaRouter mediaRouter, SessionManager sessionManager,
      UiEventDispatcher uiEventDispatcher,
      ConnectionListener connectionListener) {
    super(eventDispatcher);
    this.playbackController = playbackController;
    this.playerCore = playerCore;
    this.uiComponents = uiComponents;
    this.uiLayerController = uiLayerController;
    this.mediaRouter = mediaRouter;
    this.sessionManager = sessionManager;
    this.uiEventDispatcher = uiEventDispatcher;
    this.connectionListener = connectionListener;

    // The availability check is cached on the enum constant
    OptionalLibrary chromecast = OptionalLibrary.CHROMECAST;
    // The class lookup runs only while the flag is false; once it succeeds, later constructions
    // skip it.
    if (!chromecast.loaded) {
      chromecast.loaded = ClassUtils.isClassPresent(chromecast.className);
    }
    if (chromecast.loaded) {
      remoteMediaClientCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
          super.onStatusUpdated();
          // The client is only assigned once a session connects, so status updates before that are
          // ignored.
          if (remoteMediaClient != null) {
            MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
            // CONNECTED is reached here, not when the session starts: CONNECTING becomes CONNECTED
            // only once the receiver reports it is playing, and other player states leave the
            // value unchanged.
            if (mediaStatus != null &&
              mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
              castingState.setValue(CastingState.CONNECTED);
            }
          }
        }
      };

      // Raw listener type, so each callback casts the Session; it is registered for
      // CastSession.class only.
      sessionManagerListener = new SessionManagerListener() {
        @Override
        public void onSessionStarting(Session session) {
          // Starting and resuming take the same path, as do started/resumed and the two failure
          // callbacks.
          onSessionConnecting((CastSession) session);
        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
          onSessionConnected((CastSession) session);
        }

        @Override
        public void onSessionStartFailed(Session session, int error) {
          onSessionFailed((CastSession) session);
        }

        // Ending and suspension are ignored; cleanup waits for onSessionEnded.
        @Override
        public void onSessionEnding(Session session) {
        }

        @Override
        public void onSessionEnded(Session session, int error) {
          // DISCONNECTED is published before the name is cleared and casting is switched off in
          // the layer controller.
          castingState.setValue(CastingState.DISCONNECTED);
          onSessionDisconnected((CastSession) session);
        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {
          onSessionConnecting((CastSession) session);
        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
          onSessionConnected((CastSession) session);
        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
          onSessionFailed((CastSession) session);
        }
        @Override
        public void onSessionSuspended(Session session, int reason) {
        }

        // Publishes the device name and CONNECTING, flags casting on the layer controller, then
        // notifies the external listener last.
        private void onSessionConnecting(CastSession session) {
          String deviceName = getDeviceName(session);
          castingDeviceName.setValue(deviceName);
          castingState.setValue(CastingState.CONNECTING);
          uiLayerController.setCasting(true);

          connectionListener.onConnecting();
        }

        // Leaves castingState unchanged; the remote media status callback moves it to CONNECTED.
        private void onSessionConnected(CastSession session) {
          String deviceName = getDeviceName(session);

          castingDeviceName.setValue(deviceName);

          // Overwrites the shared field that the status callback and release() read.
          remoteMediaClient = session.getRemoteMediaClient();
          if (remoteMediaClient != null) {
            remoteMediaClient.registerCallback(remoteMediaClientCallback);
          }
        }

        private void onSessionFailed(CastSession session) {
          // ERROR is set first, and the shared disconnect cleanup then clears the name and casting
          // flag.
          castingState.setValue(CastingState.ERROR);
          onSessionDisconnected(session);
        }

        // Returns null when the session has no device, which observers see as no current device.
        private String getDeviceName(CastSession session) {
          String deviceName = null;
          CastDevice castDevice = session.getCastDevice();
          if (castDevice != null) {
            deviceName = castDevice.getFriendlyName();
          }
          return deviceName;
        }

        private void onSessionDisconnected(CastSession session) {
          castingDeviceName.setValue(null);
          uiLayerController.setCasting(false);

          // Reads the client from the ending session rather than trusting the stored field before
          // unregistering.
          remoteMediaClient = session.getRemoteMediaClient();
          if (remoteMediaClient != null) {
            remoteMediaClient.unregisterCallback(remoteMediaClientCallback);
          }
        }
      };

      // Any added, removed or changed route rebuilds the whole device list.
      mediaRouterCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
          super.onRouteAdded(router, route);
          refreshRoutes();
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
          super.onRouteRemoved(router, route);
          refreshRoutes();
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
          super.onRouteChanged(router, route);
          refreshRoutes();
        }

        private void refreshRoutes() {
          // Skips refreshing when casting has no router or session manager.
          if (mediaRouter == null || sessionManager == null) {
            return;
          }

          List<MediaRouter.RouteInfo> routes = mediaRouter.getRoutes();
          List<MediaRouter.RouteInfo> filteredRoutes = new ArrayList<>();

          for (MediaRouter.RouteInfo route : routes) {
            // Only routes whose extras carry a CastDevice are kept, once each; for example, routes
            // [phone speaker, living room, living room] with the last two Cast routes yield
            // [living room].
            CastDevice castDevice = CastDevice.getFromBundle(route.getExtras());
            if (castDevice != null && !filteredRoutes.contains(route)) {
              filteredRoutes.add(route);
            }
          }

          // Replaces the published list with a fresh one on each refresh.
          availableDevices.setValue(filteredRoutes);
        }
      };

      // Matches remote-playback routes; it is used when setUiLayerVisibility registers the active
      // scan.
      mediaRouteSelector = new MediaRouteSelector.Builder()
        .addControlCategory(
          MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
        .build();
    }

    // Live Data
    castIconVisible = new MutableLiveData<>();
    // Device list and name start as null, so observers get null rather than an empty list before
    // the first scan.
    availableDevices = new MutableLiveData<>();
    castingDeviceName = new MutableLiveData<>();
    castingState = new MutableLiveData<>();

    // Initialize Data
    availableDevices.setValue(null);
    castingDeviceName.setValue(null);

    // If we have a MediaRouter and SessionManager and chromecast is available, register the session
    // listener and pick up an already connected session.
    if (this.mediaRouter != null && this.sessionManager != null) {
      OptionalLibrary chromecastLibrary = OptionalLibrary.CHROMECAST;
      if (!chromecastLibrary.loaded) {
        chromecastLibrary.loaded = ClassUtils.isClassPresent(chromecastLibrary.className);
      }
      if (chromecastLibrary.loaded) {
        this.sessionManager.addSessionManagerListener(sessionManagerListener, CastSession.class);

        // An already connected session is replayed through onSessionStarted, so the device name
        // and remote client are picked up as if it had just started.
        CastSession session = this.sessionManager.getCurrentCastSession();
        if (session != null && session.isConnected()) {
          sessionManagerListener.onSessionStarted(session, session.getSessionId());
        }
      }
    }
  }

  @Override
  public void onAttach(PlayerConfig playerConfig) {
    super.onAttach(playerConfig);
    // Paired with the removals in onDetach so the model only reacts to play and idle while
    // attached.
    uiEventDispatcher.addListener(PlayerEventType.IDLE, this);
    uiEventDispatcher.addListener(PlayerEventType.PLAY, this);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    uiEventDispatcher.removeListener(PlayerEventType.IDLE, this);
    uiEventDispatcher.removeListener(PlayerEventType.PLAY, this);
  }

  @Override
  public void release() {
    super.release();
    // Drops references to collaborators; the component list is emptied before being released.
    this.playerCore = null;
    this.uiEventDispatcher = null;
    this.uiLayerController = null;
    this.uiComponents.clear();
    this.uiComponents = null;

    // Unregisters only under the same router-and-session-manager condition the constructor used
    // for registration.
    if (mediaRouter != null && sessionManager != null) {
      mediaRouter.removeCallback(mediaRouterCallback);
      sessionManager.removeSessionManagerListener(sessionManagerListener, CastSession.class);
      if (remoteMediaClient != null) {
        remoteMediaClient.unregisterCallback(remoteMediaClientCallback);
      }
      remoteMediaClient = null;
    }

    // With these nulled, disconnect, beginCasting, onPlay and onIdle return early through their
    // guards.
    mediaRouter = null;
    sessionManager = null;
    mediaRouteSelector = null;
    mediaRouterCallback = null;
    remoteMediaClientCallback = null;
    sessionManagerListener = null;
  }

  /**
   * Whether the cast icon should be shown
   */
  @Override
  public LiveData<Boolean> isCastIconVisible() {
    return castIconVisible;
  }

  @Override
  public LiveData<CastingState> getCastingState() {
    return castingState;
  }

  /**
   * Expose the name of the currently cast device via LiveData
   *
   * @return LiveData with the name of the casting device or null
   */
  @Override
  public LiveData<String> getCurrentlyCastingDeviceName() {
    return castingDeviceName;
  }

  @Override
  public LiveData<List<MediaRouter.RouteInfo>> getAvailableDevices() {
    return availableDevices;
  }

  /**
   * Disconnect any casting session
   */
  @Override
  public void disconnect() {
    if (mediaRouter != null && sessionManager != null) {
      // Ends the route and publishes DISCONNECTED and a null name right away rather than waiting
      // for the session callback; closing the menu may also resume paused playback.
      mediaRouter.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
      castingState.setValue(CastingState.DISCONNECTED);
      castingDeviceName.setValue(null);
      setUiLayerVisibility(false);
    }
  }

  /**
   * Select a route for starting a new device
   *
   * @param route Route which to select, usually retrieved via getAvailableDevices
   */
  @Override
  public void beginCasting(MediaRouter.RouteInfo route) {
    if (mediaRouter != null && sessionManager != null) {
      // Session progress for the chosen route arrives through the session listener; the menu is
      // closed immediately.
      mediaRouter.selectRoute(route);
      setUiLayerVisibility(false);
    }
  }

  /**
   * When the cast layer is being shown hook into necessary callbacks to detect available devices.
   * Also inform the UI layer controller of this visibility update, pause playback if it is playing
   * and resume it once the layer is hidden again.
   *
   * @param isVisible whether the cast menu is visible
   */
  @Override
  public void setUiLayerVisibility(Boolean isVisible) {
    // Without a router or session manager, the menu is forced hidden whatever was requested.
    if (mediaRouter == null || sessionManager == null) {
      super.setUiLayerVisibility(false);
      UiLayers.setVisibility(uiComponents, false);
      uiLayerController.setCastingMenuVisible(false);
      return;
    }

    // A null request is treated as hide.
    isVisible = isVisible == null ? false : isVisible;
    if (isVisible) {
      MediaRouter router = mediaRouter;
      if (router != null && sessionManager != null) {
        // The active scan runs only while the menu is shown and is removed in the hide branch
        // below.
        router.addCallback(mediaRouteSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
      }
    } else {
      mediaRouter.removeCallback(mediaRouterCallback);
    }

    super.setUiLayerVisibility(isVisible);
    UiLayers.setVisibility(uiComponents, isVisible);

    CastingState castState = castingState.getValue();
    // Pauses only if playing locally and not already casting; e.g. PLAYING with state CONNECTING
    // pauses and records PLAYING, while PLAYING with CONNECTED keeps playing.
    if (isVisible && playerCore.getState() == PlayerState.PLAYING && castState != CastingState.CONNECTED) {
      previousPlayerState = playerCore.getState();
      playbackController.pause();
    }

    // The record is cleared before resuming, so a second hide does not call play again.
    if (!isVisible && previousPlayerState == PlayerState.PLAYING) {
      previousPlayerState = null;
      playbackController.play();
    }
    // The layer controller is told last, after playback has been adjusted.
    uiLayerController.setCastingMenuVisible(isVisible);
  }

  @Override
  public void onPlay(PlayEvent playEvent) {
    if (mediaRouter == null || sessionManager == null) {
      return;
    }

    // Any play event shows the icon once casting is possible.
    castIconVisible.setValue(true);
  }

  @Override
  public void onIdle(IdleEvent idleEvent) {
    MediaRouter router = mediaRouter;
    if (router == null || sessionManager == null) {
      return;
    }

    CastingState castingState;
    castingState = this.castingState.getValue();
    // On idle the icon stays only while CONNECTED; a null or other state hides it.
    castIconVisible.setValue(castingState == CastingState.CONNECTED);
  }

  /**
   * Called when a session starts or resumes connecting, after the model has published CONNECTING.
   */
  public interface ConnectionListener {
    void onConnecting();
  }
}
