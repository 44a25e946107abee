/*
 * Builds a fully wired JWPlayer in one static call from a context, lifecycle owner, player view,
 * ad container view, WebView and configuration. It first creates a single playerHandler and an
 * EventHub.Registry that holds one handler per event category plus two dispatcher sets, primary
 * and secondary. Slices of that registry then go to the components built afterwards (core player,
 * cast, VAST, IMA and DAI, UI, picture-in-picture, surface and view state), so they share the same
 * dispatchers and the same CoreBridge. Cast objects are built only when the cast classes load and
 * the device-model check passes, and IMA and DAI objects only when the IMA classes load. The
 * PlayerImpl is returned at once, while the default fullscreen handler and the collected
 * initialization listeners run later as runnables posted to playerHandler, in the order they were
 * posted.
 */
package com.jwplayer.player.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Rational;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.mediarouter.media.MediaRouter;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.jwplayer.api.AudioTracksManager;
import com.jwplayer.api.PlayerImpl;
import com.jwplayer.api.json.helpers.CoreJsonHelper;
import com.jwplayer.api.json.helpers.DaiJsonHelper;
import com.jwplayer.api.json.helpers.ImaAdJsonHelper;
import com.jwplayer.api.json.helpers.ImaJsonHelper;
import com.jwplayer.api.json.helpers.PlayerConfigJsonHelper;
import com.jwplayer.api.json.helpers.PlayerConfigJsonHelperProvider;
import com.jwplayer.api.json.helpers.PlaylistItemJsonHelper;
import com.jwplayer.api.json.helpers.PlaylistItemJsonHelperProvider;
import com.jwplayer.api.json.helpers.SetupJsonHelper;
import com.jwplayer.cast.AndroidCastService;
import com.jwplayer.cast.CastAuditPlayerState;
import com.jwplayer.cast.CastAvailability;
import com.jwplayer.cast.CastEventListener;
import com.jwplayer.cast.CastPlugin;
import com.jwplayer.cast.RemoteVideoInfoBuilder;
import com.jwplayer.ima.ImaAdViewManager;
import com.jwplayer.ima.ImaPlugin;
import com.jwplayer.ima.ImaProviderListener;
import com.jwplayer.ima.dai.DaiPlugin;
import com.jwplayer.ima.dai.DaiStreamRequestFactory;
import com.jwplayer.ima.settings.ImaRenderingSettingsMapper;
import com.jwplayer.ima.settings.ImaSettingsMapper;
import com.jwplayer.offline.AuthManager;
import com.jwplayer.offline.OfflineLoader;
import com.jwplayer.player.ActiveStateTracker;
import com.jwplayer.player.CastProviderSwitcher;
import com.jwplayer.player.CommandBridge;
import com.jwplayer.player.PlayerDelegate;
import com.jwplayer.player.PlaylistBridge;
import com.jwplayer.player.PpidObfuscator;
import com.jwplayer.player.SetupController;
import com.jwplayer.player.SideLoadingStatusProvider;
import com.jwplayer.player.StateBridge;
import com.jwplayer.player.ViewStateController;
import com.jwplayer.providers.tracking.ActiveProviderSource;
import com.jwplayer.providers.tracking.ActiveProviderTracker;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.fullscreen.ExtensibleFullscreenHandler;
import com.jwplayer.pub.api.fullscreen.FullscreenDialog;
import com.jwplayer.pub.api.fullscreen.delegates.DeviceOrientationDelegate;
import com.jwplayer.pub.api.fullscreen.delegates.DialogLayoutDelegate;
import com.jwplayer.pub.api.fullscreen.delegates.LayoutDelegate;
import com.jwplayer.pub.api.fullscreen.delegates.ListViewLayoutDelegate;
import com.jwplayer.pub.api.fullscreen.delegates.RecyclerViewLayoutDelegate;
import com.jwplayer.pub.api.fullscreen.delegates.SystemUiDelegate;
import com.jwplayer.pub.api.license.LicenseUtil;
import com.jwplayer.pub.view.JWPlayerView;
import com.jwplayer.ui.ControlsContainerBinder;
import com.jwplayer.ui.PlayerUi;
import com.jwplayer.ui.UiLayerController;
import com.jwplayer.ui.ads.AdCountdown;
import com.jwplayer.ui.state.UiStateSource;
import com.jwplayer.ui.thumbnails.loader.ImageProvider;
import com.jwplayer.ui.thumbnails.loader.ImageUrlBuilder;
import com.jwplayer.ui.views.ControlsContainerView;
import com.longtailvideo.jwplayer.ProviderEventRelay;
import com.longtailvideo.jwplayer.VersionInfo;
import com.longtailvideo.jwplayer.analytics.AnalyticsClient;
import com.longtailvideo.jwplayer.analytics.AnalyticsComponent;
import com.longtailvideo.jwplayer.analytics.AnalyticsFactory;
import com.longtailvideo.jwplayer.analytics.ErrorTriggerTracker;
import com.longtailvideo.jwplayer.analytics.JobQueue;
import com.longtailvideo.jwplayer.analytics.MetadataFactory;
import com.longtailvideo.jwplayer.core.CoreBridge;
import com.longtailvideo.jwplayer.core.CoreCommandRunner;
import com.longtailvideo.jwplayer.core.CoreInterface;
import com.longtailvideo.jwplayer.core.CorePlayer;
import com.longtailvideo.jwplayer.core.CoreState;
import com.longtailvideo.jwplayer.core.FeatureApiController;
import com.longtailvideo.jwplayer.core.FeatureApiErrorEmitter;
import com.longtailvideo.jwplayer.core.FeatureLoader;
import com.longtailvideo.jwplayer.core.PluginErrorEmitter;
import com.longtailvideo.jwplayer.core.SurfaceBridge;
import com.longtailvideo.jwplayer.core.components.PlayerComponents;
import com.longtailvideo.jwplayer.core.events.EventBridge;
import com.longtailvideo.jwplayer.core.events.dispatchers.AdvertisingEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.ApiEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.AudioEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.BufferEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.CaptionsEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.CastEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.ControlsEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.GeneralEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.MetadataEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.PipEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.PlaybackEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.PlaylistEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.QualityEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.RelatedEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.ResizeEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.SeekEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.SharingEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.ViewabilityEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.VolumeEventDispatcher;
import com.longtailvideo.jwplayer.core.events.handlers.FeatureEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.MetadataEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.PlaybackEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.QualityEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.TypedEventHandler;
import com.longtailvideo.jwplayer.core.events.responders.AdvertisingEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.AudioEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.BufferEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.CaptionsEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.CastEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.ControlsEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.EventHub;
import com.longtailvideo.jwplayer.core.events.responders.GeneralEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.MetadataEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.PipEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.PlaybackEventInterceptor;
import com.longtailvideo.jwplayer.core.events.responders.PlaybackEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.PlaylistEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.QualityEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.RelatedEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.ResizeEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.SeekEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.SharingEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.ViewabilityEventResponder;
import com.longtailvideo.jwplayer.core.events.responders.VolumeEventResponder;
import com.longtailvideo.jwplayer.core.events.types.AdvertisingEventType;
import com.longtailvideo.jwplayer.core.events.types.AudioEventType;
import com.longtailvideo.jwplayer.core.events.types.BufferEventType;
import com.longtailvideo.jwplayer.core.events.types.CaptionsEventType;
import com.longtailvideo.jwplayer.core.events.types.CastEventType;
import com.longtailvideo.jwplayer.core.events.types.ControlsEventType;
import com.longtailvideo.jwplayer.core.events.types.GeneralEventType;
import com.longtailvideo.jwplayer.core.events.types.PipEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.events.types.RelatedEventType;
import com.longtailvideo.jwplayer.core.events.types.ResizeEventType;
import com.longtailvideo.jwplayer.core.events.types.SeekEventType;
import com.longtailvideo.jwplayer.core.events.types.SharingEventType;
import com.longtailvideo.jwplayer.core.events.types.ViewabilityEventType;
import com.longtailvideo.jwplayer.core.events.types.VolumeEventType;
import com.longtailvideo.jwplayer.core.providers.DefaultPlayerProvider;
import com.longtailvideo.jwplayer.core.providers.PlayerProvider;
import com.longtailvideo.jwplayer.core.providers.ProviderEventListener;
import com.longtailvideo.jwplayer.core.wrappers.CoreApiWrapper;
import com.longtailvideo.jwplayer.core.wrappers.PlayerEventsWrapper;
import com.longtailvideo.jwplayer.core.wrappers.PluginLoaderWrapper;
import com.longtailvideo.jwplayer.core.wrappers.ResponderEventsWrapper;
import com.longtailvideo.jwplayer.extensions.layout.CssLoaderFactory;
import com.longtailvideo.jwplayer.extensions.layout.ProviderSourceBridge;
import com.longtailvideo.jwplayer.extensions.layout.ViewLayoutInitializer;
import com.longtailvideo.jwplayer.fullscreen.DisplaySettings;
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandlerHolder;
import com.longtailvideo.jwplayer.fullscreen.FullscreenHelpers;
import com.longtailvideo.jwplayer.fullscreen.FullscreenNotifier;
import com.longtailvideo.jwplayer.fullscreen.OrientationSettings;
import com.longtailvideo.jwplayer.instream.InstreamObserverRegistry;
import com.longtailvideo.jwplayer.pip.PipController;
import com.longtailvideo.jwplayer.player.ExoPlayerProviderFactory;
import com.longtailvideo.jwplayer.player.ExoPlayerSettingImpl;
import com.longtailvideo.jwplayer.player.PlayerSurfaceManager;
import com.longtailvideo.jwplayer.player.media.MediaSurfaceFactory;
import com.longtailvideo.jwplayer.player.state.PlayerStateAuditor;
import com.longtailvideo.jwplayer.related.RelatedController;
import com.longtailvideo.jwplayer.related.RelatedEventSender;
import com.longtailvideo.jwplayer.related.RelatedPluginBridge;
import com.longtailvideo.jwplayer.sinks.CastSinkProvider;
import com.longtailvideo.jwplayer.utils.AwsUrlSigner;
import com.longtailvideo.jwplayer.utils.ClassUtils;
import com.longtailvideo.jwplayer.utils.HashUtils;
import com.longtailvideo.jwplayer.utils.JsPlayerBridge;
import com.longtailvideo.jwplayer.utils.UrlHelper;
import com.longtailvideo.jwplayer.utils.checks.EnvironmentChecker;
import com.longtailvideo.jwplayer.utils.lifecycle.LifecycleEventDispatcher;
import com.longtailvideo.jwplayer.utils.loader.DynamicLoader;
import com.longtailvideo.jwplayer.vast.player.VastErrorHandler;
import com.longtailvideo.jwplayer.vast.player.VastEventReporter;
import com.longtailvideo.jwplayer.vast.player.VastPlayerController;
import com.longtailvideo.jwplayer.vast.player.VastRequestManager;
import com.longtailvideo.jwplayer.vast.player.VastResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and a single static method. State that outlives one call sits outside it, such as
 * the loaded flag on the AwsUrlSigner constants: once that flag is true, later calls skip the
 * class lookup.
 */
public final class PlayerFactory {
    /**
     * Must run on the main thread, since the check below throws IllegalStateException otherwise.
     * context, lifecycleOwner and jwPlayerView are dereferenced directly, so passing null for any
     * of them fails with a NullPointerException. playerInitializationListener may be null, because
     * null entries are skipped when notifications are posted. The returned PlayerImpl exists
     * immediately, but its initialization callbacks and the default fullscreen handler only arrive
     * after the current main-thread message finishes and playerHandler runs the posted runnables.
     */
    public static JWPlayer createPlayer(
        final Context context,
        final LifecycleOwner lifecycleOwner,
        final JWPlayerView jwPlayerView,
        final ViewGroup viewGroup,
        final WebView webView,
        final PlayerConfig playerConfig,
        final JWPlayer.PlayerInitializationListener playerInitializationListener
    ) {
        // Feature checking
        AwsUrlSigner castFeature = AwsUrlSigner.CHROMECAST;
        // The loaded flag is stored on the shared constant. After one successful lookup, this
        // branch and every later call skip the reflective class check. A false flag is looked up
        // again each time the branch is reached.
        if (!castFeature.loaded) {
            castFeature.loaded = ClassUtils.isClassAvailable(castFeature.className);
        }
        // castAvailable is true only when the cast classes were found and
        // CastAvailability.isAvailable(context) also returns true. When the classes are missing,
        // isAvailable is never called and the result is false.
        boolean castAvailable;
        if (castFeature.loaded) {
            new CastAvailability();
            castAvailable = CastAvailability.isAvailable(context);
        } else {
            castAvailable = false;
        }
        // Amazon Fire TV models start with "AFT"
        boolean isAmazonFireTV = Build.MODEL.startsWith("AFT");
        // Both stay null unless casting is available and the model check is false. For example, on
        // a device whose model starts with the AFT prefix, both are null even when castAvailable
        // is true. PlayerUi and the session-manager lookup further down receive these values
        // either way.
        CastContext castContext;
        MediaRouter mediaRouter;
        if (!isAmazonFireTV && castAvailable) {
            // The shared cast instances are looked up with the application context rather than the
            // context passed in.
            castContext = CastContext.getSharedInstance(context.getApplicationContext());
            mediaRouter = MediaRouter.getInstance(context.getApplicationContext());
        } else {
            castContext = null;
            mediaRouter = null;
        }

        // Passed to every dispatcher, to most components and to every runnable posted at the end.
        // Built with no Looper argument, Handler attaches to the calling thread's Looper; if that
        // thread has no Looper, this line throws.
        Handler playerHandler = new Handler();

        // Collects the objects to notify once the player exists. The list is handed to
        // EventHub.Handlers, ProvidersBuilder and PlayerUi, and this method itself appends the
        // layout initializer, the cast service when casting is built, the provider event relay and
        // finally the caller's listener. Nothing is appended after the caller's listener, so it is
        // the last entry when the list is walked at the end.
        ArrayList<JWPlayer.PlayerInitializationListener> delayedPlayerInitListeners = new ArrayList<>();

        // Now wire up the individual components
        // ... Event Systems...
        ApiEventDispatcher interApiAuditEventSystem = new ApiEventDispatcher(playerHandler);
        // mainHandler is bound explicitly to the context's main Looper, whatever thread is
        // calling. In this method only the analytics JobQueue uses it. The MetadataFactory built
        // on that queue feeds the analytics component, and later reaches the ExoPlayer provider
        // factory through analyticsComponent.metadataFactory.
        Handler mainHandler = new Handler(context.getMainLooper());
        JobQueue jobQueue = new JobQueue(mainHandler);
        MetadataFactory metadataFactory = new MetadataFactory(jobQueue);
        // ... Analytics component
        AnalyticsComponent analyticsComponent = new AnalyticsComponent(metadataFactory);
        // CoreBridge is built around the application context and the WebView. The same instance is
        // given to the state auditor, the related-plugin bridge, both event wrappers, the feature
        // API objects, cast, IMA, DAI, the command, state, surface and playlist bridges and
        // others. All of these therefore reach the WebView side through one object.
        CoreBridge coreEventSource = new CoreBridge(context.getApplicationContext(), webView);
        final PlayerStateAuditor auditPlayerState = new PlayerStateAuditor(coreEventSource);

        AdCountdown adCountdownTextView = new AdCountdown();
        // This bridge instance is the one later handed to RelatedEventSender and PlayerImpl.
        RelatedPluginBridge relatedPluginBridge = new RelatedPluginBridge(coreEventSource);
        new EventBridge(webView, playerHandler);

        // Two wrappers over the same CoreBridge. The first goes to PlayerUi and the second, kept
        // final, goes to PipController.
        PlayerEventsWrapper playerThreadEvents = new PlayerEventsWrapper(coreEventSource);
        final ResponderEventsWrapper playerResponderAtomicEvents = new ResponderEventsWrapper(coreEventSource);

        // ... AdvertisingEventHandler
        AdvertisingEventDispatcher adStreamCoordinator = new AdvertisingEventDispatcher(playerHandler);
        // Every category below follows one pattern: two dispatchers on playerHandler, an array
        // holding both in a fixed order, a responder, and a handler that gets a fresh Handler,
        // playerHandler, the WebView, a name string and the array. The registry further down
        // repeats that split, placing each element 0 in the primary set and each element 1 in the
        // secondary set. When adding a category, keep the array order and the registry order in
        // step.
        AdvertisingEventDispatcher mediaProviderAdStreamCoordinator = new AdvertisingEventDispatcher(playerHandler);
        AdvertisingEventDispatcher[] adGenerateTerminalChannels = { adStreamCoordinator, mediaProviderAdStreamCoordinator };
        AdvertisingEventResponder advertisingResponder = new AdvertisingEventResponder();
        // The fresh Handler() is created on the calling thread as well, so it uses the same Looper
        // as playerHandler but is a separate Handler object. The class token passed here tells
        // this generic handler which event type it works with.
        TypedEventHandler advertisingEventHandler = new TypedEventHandler<>(
                new Handler(),
                playerHandler,
                webView,
                "AdvertisingEventHandler",
                AdvertisingEventType.class,
                advertisingResponder,
                adGenerateTerminalChannels);
        // ... PlaylistEventHandler
        PlaylistEventDispatcher playlistResponderTerminalChannel = new PlaylistEventDispatcher(playerHandler);
        // The playlist pair, like the advertising pair above, must exist before the playback,
        // metadata and seek dispatchers. Those constructors take the primary playlist dispatcher
        // and the primary advertising dispatcher as arguments.
        PlaylistEventDispatcher playerResponderTerminalChannel = new PlaylistEventDispatcher(playerHandler);
        PlaylistEventDispatcher[] playerProvidePlaylistEventChannels = { playlistResponderTerminalChannel, playerResponderTerminalChannel };
        // The playlist responder gets a JSON helper from the provider method. The related
        // responder, the cast branch and the command runner each request their own helper from the
        // same kind of provider call.
        PlaylistItemJsonHelper playlistResponderJsonHelper = PlaylistItemJsonHelperProvider.providePlaylistItemJsonHelperInstance();
        PlaylistEventResponder playlistResponder = new PlaylistEventResponder(playlistResponderJsonHelper);
        TypedEventHandler playlistResponderEventStreamCoordinator = new TypedEventHandler<>(
                new Handler(),
                playerHandler,
                webView,
                "PlaylistEventHandler",
                PlaylistEventType.class,
                playlistResponder,
                playerProvidePlaylistEventChannels);
        // ... PlaybackEventHandler
        PlaybackEventDispatcher mediaProviderPlaybackStreamCoordinator = new PlaybackEventDispatcher(playerHandler, playlistResponderTerminalChannel, adStreamCoordinator);
        // Both playback dispatchers, element 0 and element 1, receive the primary playlist
        // dispatcher and the primary advertising dispatcher, not the secondary ones. The metadata
        // and seek pairs below are wired the same way.
        PlaybackEventDispatcher adPlaybackStreamCoordinator = new PlaybackEventDispatcher(playerHandler, playlistResponderTerminalChannel, adStreamCoordinator);
        PlaybackEventDispatcher[] playbackGenerateTerminalChannels = {mediaProviderPlaybackStreamCoordinator, adPlaybackStreamCoordinator};
        PlaybackEventResponder playbackResponder = new PlaybackEventResponder();
        PlaybackEventInterceptor playbackEventStreamInterceptor = new PlaybackEventInterceptor();
        // Unlike the generic handler, this one also takes an interceptor, and it lists the
        // dispatcher array before the responder. This instance later comes out as
        // eventSystem.handlers.playback for RelatedController, CoreComponentsFactory, CorePlayer,
        // PipController and PlayerImpl.
        PlaybackEventHandler playbackEventHandler = new PlaybackEventHandler(
                new Handler(),
                playerHandler,
                webView,
                "PlaybackEventHandler",
                playbackEventStreamInterceptor,
                playbackGenerateTerminalChannels,
                playbackResponder
        );

        // ... AudioEventHandler
        AudioEventDispatcher mediaProviderAudioStreamCoordinator = new AudioEventDispatcher(playerHandler);
        AudioEventDispatcher adAudioStreamCoordinator = new AudioEventDispatcher(playerHandler);
        AudioEventDispatcher[] audioGenerateTerminalChannels = {mediaProviderAudioStreamCoordinator, adAudioStreamCoordinator};
        AudioEventResponder audioResponder = new AudioEventResponder();
        TypedEventHandler audioEventHandler = new TypedEventHandler<>(
                new Handler(),
                playerHandler,
                webView,
                "AudioEventHandler",
                AudioEventType.class,
                audioResponder,
                audioGenerateTerminalChannels);
        // ... BufferEventHandler
        BufferEventDispatcher mediaProviderBufferStreamCoordinator = new BufferEventDispatcher(playerHandler);
        BufferEventDispatcher adBufferStreamCoordinator = new BufferEventDispatcher(playerHandler);
        BufferEventDispatcher[] bufferGenerateTerminalChannels = {mediaProviderBufferStreamCoordinator, adBufferStreamCoordinator};
        BufferEventResponder bufferResponder = new BufferEventResponder();
        TypedEventHandler bufferEventHandler = new TypedEventHandler<>(
                new Handler(),
                playerHandler,
                webView,
                "BufferEventHandler",
                BufferEventType.class,
                bufferResponder,
                bufferGenerateTerminalChannels);
        // ... CaptionsEventHandler
        CaptionsEventDispatcher mediaProviderCaptionsStreamCoordinator = new CaptionsEventDispatcher(playerHandler);
        CaptionsEventDispatcher adCaptionsStreamCoordinator = new CaptionsEventDispatcher(playerHandler);
        CaptionsEventDispatcher[] captionsGenerateTerminalChannels = {mediaProviderCaptionsStreamCoordinator, adCaptionsStreamCoordinator};
        CaptionsEventResponder captionsResponder = new CaptionsEventResponder();
        TypedEventHandler captionsEventHandler = new TypedEventHandler<>(
                new Handler(),
                playerHandler,
                webView,
                "CaptionsEventHandler",
                CaptionsEventType.class,
                captionsResponder,
                captionsGenerateTerminalChannels);
        // ... ControlsEventHandler
        ControlsEventDispatcher mediaProviderControlsStreamCoordinator = new ControlsEventDispatcher(playerHandler);
        ControlsEventDispatcher adControlsStreamCoordinator = new ControlsEventDispatcher(playerHandler);
        ControlsEventDispatcher[] controlsGenerateTerminalChannels = {mediaProviderControlsStreamCoordinator, adControlsStreamCoordinator};
        ControlsEventResponder controlsResponder = new ControlsEventResponder();
        TypedEventHandler controlsEventHandler = new TypedEventHandler<>(
                new Handler(),
                playerHandler,
                webView,
                "ControlsEventHandler",
                ControlsEventType.class,
                controlsResponder,
                controlsGenerateTerminalChannels);
        // ... MetadataEventHandler
        MetadataEventDispatcher mediaProviderMetadataStreamCoordinator = new MetadataEventDispatcher(playerHandler, playlistResponderTerminalChannel, adStreamCoordinator);
        MetadataEventDispatcher adMetadataStreamCoordinator = new MetadataEventDispatcher(playerHandler, playlistResponderTerminalChannel, adStreamCoordinator);
        MetadataEventDispatcher[] metadataGenerateTerminalChannels = {mediaProviderMetadataStreamCoordinator, adMetadataStreamCoordinator};
        MetadataEventResponder metadataResponder = new MetadataEventResponder();
        // MetadataEventHandler, like QualityEventHandler below, takes no event-class argument,
        // because its type fixes the category.
        MetadataEventHandler metadataEventHandler = new MetadataEventHandler(
                new Handler(),
                playerHandler,
                webView,
                "MetadataEventHandler",
                metadataResponder,
                metadataGenerateTerminalChannels);
        // ... QualityEventHandler
        QualityEventDispatcher mediaProviderQualityStreamCoordinator = new QualityEventDispatcher(playerHandler);
        QualityEventDispatcher adQualityStreamCoordinator = new QualityEventDispatcher(playerHandler);
        QualityEventDispatcher[] qualityGenerateTerminalChannels = {mediaProviderQualityStreamCoordinator, adQualityStreamCoordinator};
        QualityEventResponder qualityResponder = new QualityEventResponder();
        QualityEventHandler qualityEventHandler = new QualityEventHandler(
                new Handler(),
                playerHandler,
                webView,
                "QualityEventHandler",
                qualityResponder,
                qualityGenerateTerminalChannels);
        // ... RelatedEventHandler
        RelatedEventDispatcher mediaProviderRelatedStreamCoordinator = new RelatedEventDispatcher(playerHandler);
        RelatedEventDispatcher adRelatedStreamCoordinator = new RelatedEventDispatcher(playerHandler);
        RelatedEventDispatcher[] relatedGenerateTerminalChannels = { mediaProviderRelatedStreamCoordinator, adRelatedStreamCoordinator };
        PlaylistItemJsonHelper relatedResponderJsonHelper = PlaylistItemJsonHelperProvider.providePlaylistItemJsonHelperInstance();
        RelatedEventResponder relatedResponder = new RelatedEventResponder(relatedResponderJsonHelper);
        // Related, sharing and picture-in-picture use FeatureEventHandler. It takes the same
        // arguments as TypedEventHandler plus a trailing key string: related, sharing or pip.
        FeatureEventHandler relatedEventHandler = new FeatureEventHandler<>(
                new Handler(),
                playerHandler,
                webView,
                "RelatedEventHandler",
                RelatedEventType.class,
                relatedResponder,
                relatedGenerateTerminalChannels,
                "related");
        // ... SharingEventHandler
        SharingEventDispatcher mediaProviderSharingStreamCoordinator = new SharingEventDispatcher(playerHandler);
        SharingEventDispatcher adSharingStreamCoordinator = new SharingEventDispatcher(playerHandler);
        SharingEventDispatcher[] sharingGenerateTerminalChannels = {mediaProviderSharingStreamCoordinator, adSharingStreamCoordinator};
        SharingEventResponder sharingResponder = new SharingEventResponder();
        FeatureEventHandler sharingEventHandler = new FeatureEventHandler<>(
                new Handler(),
                playerHandler,
                webView,
                "SharingEventHandler",
                SharingEventType.class,
                sharingResponder,
                sharingGenerateTerminalChannels,
                "sharing");
        // ... PIPEventHandler
        PipEventDispatcher mediaProviderPipStreamCoordinator = new PipEventDispatcher(playerHandler);
        PipEventDispatcher adPipStreamCoordinator = new PipEventDispatcher(playerHandler);
        PipEventDispatcher[] pipGenerateTerminalChannels = {mediaProviderPipStreamCoordinator, adPipStreamCoordinator};
        PipEventResponder pipResponder = new PipEventResponder();
        FeatureEventHandler pipEventHandler = new FeatureEventHandler<>(
            new Handler(),
            playerHandler,
            webView,
            "PipEventHandler",
            PipEventType.class,
            pipResponder,
            pipGenerateTerminalChannels,
            "pip");
        // ... SeekEventHandler
        SeekEventDispatcher mediaProviderSeekStreamCoordinator = new SeekEventDispatcher(playerHandler, playlistResponderTerminalChannel, adStreamCoordinator);
        SeekEventDispatcher adSeekStreamCoordinator = new SeekEventDispatcher(playerHandler, playlistResponderTerminalChannel, adStreamCoordinator);
        SeekEventDispatcher[] seekGenerateTerminalChannels = {mediaProviderSeekStreamCoordinator, adSeekStreamCoordinator};
        SeekEventResponder seekResponder = new SeekEventResponder();
        // The seek handler's primary dispatcher later reaches ImageProvider, AndroidCastService,
        // ProviderEventRelay and DaiPlugin. The secondary one goes to AndroidCastService and
        // PlayerImpl.
        TypedEventHandler seekEventHandler = new TypedEventHandler<>(
            new Handler(),
            playerHandler,
            webView,
            "SeekEventHandler",
            SeekEventType.class,
            seekResponder,
            seekGenerateTerminalChannels);
        // ... ViewabilityEventHandler
        ViewabilityEventDispatcher mediaProviderViewabilityStreamCoordinator = new ViewabilityEventDispatcher(playerHandler);
        ViewabilityEventDispatcher adViewabilityStreamCoordinator = new ViewabilityEventDispatcher(playerHandler);
        ViewabilityEventDispatcher[] viewabilityGenerateTerminalChannels = {mediaProviderViewabilityStreamCoordinator, adViewabilityStreamCoordinator};
        ViewabilityEventResponder viewabilityResponder = new ViewabilityEventResponder();
        TypedEventHandler viewabilityEventHandler = new TypedEventHandler<>(
                new Handler(),
                playerHandler,
                webView,
                "ViewabilityEventHandler",
                ViewabilityEventType.class,
                viewabilityResponder,
                viewabilityGenerateTerminalChannels);
        // ... VolumeEventHandler
        VolumeEventDispatcher mediaProviderVolumeStreamCoordinator = new VolumeEventDispatcher(playerHandler);
        VolumeEventDispatcher adVolumeStreamCoordinator = new VolumeEventDispatcher(playerHandler);
        VolumeEventDispatcher[] volumeGenerateTerminalChannels = {mediaProviderVolumeStreamCoordinator, adVolumeStreamCoordinator};
        VolumeEventResponder volumeResponder = new VolumeEventResponder();
        TypedEventHandler volumeEventHandler = new TypedEventHandler<>(
                new Handler(),
                playerHandler,
                webView,
                "VolumeEventHandler",
                VolumeEventType.class,
                volumeResponder,
                volumeGenerateTerminalChannels);
        // ... GeneralEventHandler
        GeneralEventDispatcher mediaProviderGeneralStreamCoordinator = new GeneralEventDispatcher(playerHandler);
        GeneralEventDispatcher adGeneralStreamCoordinator = new GeneralEventDispatcher(playerHandler);
        GeneralEventDispatcher[] generalGenerateTerminalChannels = {mediaProviderGeneralStreamCoordinator, adGeneralStreamCoordinator};
        GeneralEventResponder generalResponder = new GeneralEventResponder();
        TypedEventHandler generalEventHandler = new TypedEventHandler<>(
                new Handler(),
                playerHandler,
                webView,
                "GeneralEventHandler",
                GeneralEventType.class,
                generalResponder,
                generalGenerateTerminalChannels);
        // ... ResizeEventHandler
        ResizeEventDispatcher mediaProviderResizeStreamCoordinator = new ResizeEventDispatcher(playerHandler);
        ResizeEventDispatcher adResizeStreamCoordinator = new ResizeEventDispatcher(playerHandler);
        ResizeEventDispatcher[] resizeGenerateTerminalChannels = { mediaProviderResizeStreamCoordinator, adResizeStreamCoordinator };
        ResizeEventResponder resizeResponder = new ResizeEventResponder();
        TypedEventHandler resizeEventHandler = new TypedEventHandler<>(
                new Handler(),
                playerHandler,
                webView,
                "ResizeEventHandler",
                ResizeEventType.class,
                resizeResponder,
                resizeGenerateTerminalChannels);
        // ... CastEventHandler
        CastEventDispatcher mediaProviderCastStreamCoordinator = new CastEventDispatcher(playerHandler);
        CastEventDispatcher adCastStreamCoordinator = new CastEventDispatcher(playerHandler);
        CastEventDispatcher[] castGenerateTerminalChannels = {mediaProviderCastStreamCoordinator, adCastStreamCoordinator};
        CastEventResponder castResponder = new CastEventResponder();
        TypedEventHandler castEventHandler = new TypedEventHandler<>(
                new Handler(),
                playerHandler,
                webView,
                "CastEventHandler",
                CastEventType.class,
                castResponder,
                castGenerateTerminalChannels);

        // The registry takes three positional groups. The first holds the handlers in category
        // order (advertising, playlist, playback, audio, buffer, captions, controls, metadata,
        // quality, related, sharing, pip, seek, viewability, volume, general, resize, cast),
        // followed by the init-listener list. The second holds the eighteen element-0 dispatchers
        // and the third the eighteen element-1 dispatchers, in that same order. Later code reads
        // these as eventSystem.handlers, eventSystem.primary and eventSystem.secondary: internal
        // components mostly take primary, while PlayerImpl receives the whole secondary set.
        final EventHub.Registry eventSystem = new EventHub.Registry(
                new EventHub.Handlers(
                        advertisingEventHandler,
                        playlistResponderEventStreamCoordinator,
                        playbackEventHandler,
                        audioEventHandler,
                        bufferEventHandler,
                        captionsEventHandler,
                        controlsEventHandler,
                        metadataEventHandler,
                        qualityEventHandler,
                        relatedEventHandler,
                        sharingEventHandler,
                        pipEventHandler,
                        seekEventHandler,
                        viewabilityEventHandler,
                        volumeEventHandler,
                        generalEventHandler,
                        resizeEventHandler,
                        castEventHandler,
                        delayedPlayerInitListeners),
                new EventHub.Dispatchers(
                        adStreamCoordinator,
                        playlistResponderTerminalChannel,
                        mediaProviderPlaybackStreamCoordinator,
                        mediaProviderAudioStreamCoordinator,
                        mediaProviderBufferStreamCoordinator,
                        mediaProviderCaptionsStreamCoordinator,
                        mediaProviderControlsStreamCoordinator,
                        mediaProviderMetadataStreamCoordinator,
                        mediaProviderQualityStreamCoordinator,
                        mediaProviderRelatedStreamCoordinator,
                        mediaProviderSharingStreamCoordinator,
                        mediaProviderPipStreamCoordinator,
                        mediaProviderSeekStreamCoordinator,
                        mediaProviderViewabilityStreamCoordinator,
                        mediaProviderVolumeStreamCoordinator,
                        mediaProviderGeneralStreamCoordinator,
                        mediaProviderResizeStreamCoordinator,
                        mediaProviderCastStreamCoordinator),
                new EventHub.Dispatchers(
                        mediaProviderAdStreamCoordinator,
                        playerResponderTerminalChannel,
                        adPlaybackStreamCoordinator,
                        adAudioStreamCoordinator,
                        adBufferStreamCoordinator,
                        adCaptionsStreamCoordinator,
                        adControlsStreamCoordinator,
                        adMetadataStreamCoordinator,
                        adQualityStreamCoordinator,
                        adRelatedStreamCoordinator,
                        adSharingStreamCoordinator,
                        adPipStreamCoordinator,
                        adSeekStreamCoordinator,
                        adViewabilityStreamCoordinator,
                        adVolumeStreamCoordinator,
                        adGeneralStreamCoordinator,
                        adResizeStreamCoordinator,
                        adCastStreamCoordinator));

        // Feature support.
        CssLoaderFactory cssLoaderFactoryInstance = new CssLoaderFactory();
        // The layout initializer is handed to both provider builders and to PlayerImpl. It is also
        // queued in delayedPlayerInitListeners here, ahead of the cast service, relay and caller
        // listener that this method appends later.
        ViewLayoutInitializer viewLayoutDelegateInstance = new ViewLayoutInitializer();
        delayedPlayerInitListeners.add(viewLayoutDelegateInstance);

        // One settings instance is shared by the provider list, the default provider,
        // ExoPlayerProviderFactory and PlayerImpl. A setting changed through any one of them is
        // seen by all of them.
        ExoPlayerSettingImpl exoPlayerSettingImpl = new ExoPlayerSettingImpl();

        // Shared by CorePlayer, DaiPlugin and PlayerImpl, so all three work with the same audio
        // track manager instance.
        AudioTracksManager audioTracksManager = new AudioTracksManager();

        // Read from the view once. The same container goes to CorePlayer, ControlsContainerBinder
        // and ViewStateController.
        ControlsContainerView controlsContainerView = jwPlayerView.getControlsContainer();

        new ProvidersBuilder();
        new CoreComponentsFactory();
        // This helper is shared by RelatedController and OfflineLoader. VAST gets its own separate
        // LightboxHelper further down.
        LightboxHelper relatedVodLightboxUIHelper = new LightboxHelper();

        // RelatedController listens through the primary playback and playlist dispatchers and the
        // playback handler, and sends through the related-plugin bridge. The same controller
        // instance is later passed to PlayerDelegate, CorePlayer and PlayerUi.
        RelatedController relatedController = new RelatedController(context,
                eventSystem.primary.playback,
                eventSystem.primary.playlist,
                eventSystem.handlers.playback,
                new RelatedEventSender(relatedPluginBridge),
                relatedVodLightboxUIHelper);

        // This Lifecycle goes to cast, the provider builders, VAST, CorePlayer,
        // ExoPlayerProviderFactory and the IMA and DAI plugins. The UI, surface and
        // picture-in-picture pieces fetch it again from lifecycleOwner.
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();

        // Compares Looper.myLooper() with the main Looper. A background thread that has its own
        // Looper is therefore rejected too, with an IllegalStateException.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be called from the main thread!");
        }

        // Analytics is registered only for playlist-item and setup-error events, and only on the
        // primary dispatchers. Events that go out solely through the secondary set do not reach it
        // through these two registrations.
        eventSystem.primary.playlist.addListener(PlaylistEventType.PLAYLIST_ITEM, analyticsComponent);
        eventSystem.primary.general.addListener(GeneralEventType.SETUP_ERROR, analyticsComponent);

        // CoreInterface receives twelve of the primary dispatchers plus the config. Metadata,
        // related, sharing, pip, viewability and cast are not among them.
        CoreInterface coreInterface = new CoreInterface(
                eventSystem.primary.playback,
                eventSystem.primary.advertising,
                eventSystem.primary.audio,
                eventSystem.primary.buffer,
                eventSystem.primary.captions,
                eventSystem.primary.playlist,
                eventSystem.primary.quality,
                eventSystem.primary.seek,
                eventSystem.primary.volume,
                eventSystem.primary.controls,
                eventSystem.primary.resize,
                eventSystem.primary.general,
                playerConfig);

        // This holder is handed to CorePlayer. The fullscreen runnable at the end reads
        // activePlayer.fullscreenHolder.
        FullscreenHandlerHolder pluginFactoryClient = new FullscreenHandlerHolder(playerHandler);
        InstreamObserverRegistry instreamObserverRegistry = new InstreamObserverRegistry(context);
        // The core player gets this loader, and the UI gets a separate DynamicLoader built later
        // from the same context.
        DynamicLoader dynamicLoader = new DynamicLoader(context);
        // Feature api.
        FeatureApiController featureApiController = new FeatureApiController(coreEventSource);
        FeatureLoader featureLoader = new FeatureLoader(coreEventSource, featureApiController);
        CoreJsonHelper gsonHelper = new CoreJsonHelper();
        // This wrapper pairs CoreBridge with a CoreJsonHelper. The same wrapper goes to both
        // provider builders and to AndroidCastService.
        CoreApiWrapper coreApiWrapper = new CoreApiWrapper(coreEventSource, gsonHelper);
        PluginLoaderWrapper pluginLoaderWrapper = new PluginLoaderWrapper(coreEventSource);
        new RelatedPluginBridge(coreEventSource);
        FeatureApiErrorEmitter featureApiErrorEmitter = new FeatureApiErrorEmitter(featureLoader);
        new PluginErrorEmitter(context, eventSystem.primary.playback, eventSystem.primary.advertising);

        // One sink provider is shared by ImaPlugin and DaiPlugin.
        CastSinkProvider irActiveCastSinkProvider = new CastSinkProvider(coreEventSource);

        // Built on CoreBridge and consumed only by CorePlayer.
        ErrorTriggerTracker errorTriggerType = new ErrorTriggerTracker(coreEventSource);

        // Cast plugin
        boolean castCompat = Build.MODEL.startsWith("AFT");
        // Evaluates the same model prefix and the same CHROMECAST constant as the top of the
        // method. If the flag became true there, the class lookup is skipped here. The cast plugin
        // is therefore built under the same conditions that made castContext and mediaRouter
        // non-null. castCompat also goes to both provider builders.
        AwsUrlSigner castApiFeature = AwsUrlSigner.CHROMECAST;
        if (!castApiFeature.loaded) {
            castApiFeature.loaded = ClassUtils.isClassAvailable(castApiFeature.className);
        }
        boolean castApiAvailable;
        if (castApiFeature.loaded) {
            new CastAvailability();
            castApiAvailable = CastAvailability.isAvailable(context);
        } else {
            castApiAvailable = false;
        }

        CastPlugin castPlugin;
        if (!castCompat && castApiAvailable) {
            // A single CastEventListener on the shared CoreBridge is given to both
            // CastAuditPlayerState and AndroidCastService.
            final CastEventListener castEventListener = new CastEventListener(coreEventSource);
            final CastAuditPlayerState castAuditPlayerState = new CastAuditPlayerState(
                    castContext, mediaRouter, castEventListener, playerHandler,
                    lifecycle, eventSystem.primary.general,
                    pluginLoaderWrapper, webView);
            final PlaylistItemJsonHelper castGsonHelper = PlaylistItemJsonHelperProvider.providePlaylistItemJsonHelperInstance();

            // The cast branch gets its own CoreJsonHelper for RemoteVideoInfoBuilder, separate
            // from the one inside coreApiWrapper.
            final CoreJsonHelper remoteVideoAdModel = new CoreJsonHelper();
            final RemoteVideoInfoBuilder remoteVideoInfoBuilder = new RemoteVideoInfoBuilder(remoteVideoAdModel);

            // AndroidCastService receives both the primary and the secondary seek dispatchers. It
            // is queued in delayedPlayerInitListeners so it is notified once the player is ready.
            AndroidCastService androidCastService = new AndroidCastService(
                    castContext,
                    castEventListener,
                    playerHandler,
                    castGsonHelper,
                    remoteVideoInfoBuilder,
                    eventSystem.primary.seek,
                    eventSystem.secondary.seek,
                    coreApiWrapper,
                    webView);
            delayedPlayerInitListeners.add(androidCastService);
            // castPlugin stays null when the branch is skipped. PlayerDelegate and CorePlayer
            // receive it either way, and CastProviderSwitcher later reads it back through
            // activePlayer.castPlugin.
            castPlugin = new CastPlugin(androidCastService, castAuditPlayerState);
        } else {
            castPlugin = null;
        }

        PlayerConfigJsonHelper playerConfigJsonHelper = PlayerConfigJsonHelperProvider.providePlayerConfigJsonHelperInstance();
        // The returned bundle supplies configManager, coreDelegate, setupDelegate and eventRouter
        // to CorePlayer. configManager and setupDelegate also go to SetupController.
        CoreComponentsFactory.Components coreComponents = CoreComponentsFactory.create(webView, context, playerHandler,
                eventSystem, analyticsComponent, eventSystem.handlers.playback, coreEventSource);
        // Reports through the primary general dispatcher, and is shared by both provider builders
        // and ImaPlugin.
        ProviderEventListener providerEventListener = new ProviderEventListener(eventSystem.primary.general);
        // buildProviders and buildDefaultProvider get the same arguments, except that only
        // buildProviders takes the WebView. The resulting list feeds ActiveProviderTracker, while
        // the default provider goes straight to CorePlayer.
        List<PlayerProvider> providers = ProvidersBuilder.buildProviders(lifecycle, webView, playerHandler, context,
                jwPlayerView, exoPlayerSettingImpl, eventSystem, coreInterface, viewLayoutDelegateInstance,
                analyticsComponent, cssLoaderFactoryInstance, castCompat, delayedPlayerInitListeners,
                featureApiErrorEmitter, providerEventListener, interApiAuditEventSystem, coreApiWrapper);
        LightboxHelper vastLightboxHelper = new LightboxHelper();
        // The tracker is shared by ImaProviderListener, DaiPlugin, CorePlayer and
        // PlayerComponents.
        ActiveProviderTracker activeProviderTracker = new ActiveProviderTracker(providers, playerHandler, webView);
        DefaultPlayerProvider defaultProvider = ProvidersBuilder.buildDefaultProvider(lifecycle, playerHandler, context,
                jwPlayerView, exoPlayerSettingImpl, eventSystem, coreInterface, viewLayoutDelegateInstance,
                analyticsComponent, cssLoaderFactoryInstance, castCompat, delayedPlayerInitListeners,
                featureApiErrorEmitter, providerEventListener, interApiAuditEventSystem, coreApiWrapper);
        // One dispatcher for the lifecycle is shared by VastRequestManager and
        // VastPlayerController.
        LifecycleEventDispatcher lifecycleEventDispatcher = new LifecycleEventDispatcher(lifecycle);
        // Joins the literal prefix with VersionInfo.build. For example, a build value of 123 gives
        // "4.6.0+123", which VastPlayerController receives.
        String playerVersion = "4.6.0+" + VersionInfo.build;
        Context applicationContext = context.getApplicationContext();

        // VAST support
        VastRequestManager vastRequestManager = new VastRequestManager(context, vastLightboxHelper, lifecycleEventDispatcher);
        VastResponseParser vastResponseParser = new VastResponseParser();
        VastEventReporter vastEventReporter = new VastEventReporter();
        UrlHelper urlHelper = new UrlHelper();
        VastErrorHandler vastErrorHandler = new VastErrorHandler();
        new VastPlayerController(jwPlayerView, playerVersion, applicationContext,
                eventSystem.primary.advertising,
                eventSystem.primary.volume,
                eventSystem.primary.resize,
                eventSystem.primary.general,
                vastRequestManager, lifecycleEventDispatcher, vastResponseParser, vastEventReporter, urlHelper,
                vastErrorHandler);

        // The same analytics client is given to CorePlayer and SetupController.
        AnalyticsClient analyticsClient = AnalyticsFactory.create(context);
        // PlayerDelegate combines CoreBridge, CoreInterface, the possibly null cast plugin and
        // RelatedController. It is shared with CorePlayer, DaiPlugin, JsPlayerBridge and
        // PlayerComponents.
        PlayerDelegate playerDelegate = new PlayerDelegate(coreEventSource, coreInterface, castPlugin, relatedController);
        // CorePlayer takes nearly everything built so far, including the providers, the tracker,
        // cast, related and feature objects, so it must come after them. ImaPlugin, DaiPlugin,
        // JsPlayerBridge and PlayerComponents take it, so they must come after it.
        CorePlayer corePlayer = new CorePlayer(context, lifecycle, playerHandler, webView, jwPlayerView, playerConfig,
                eventSystem.handlers.playback,
                eventSystem.primary.playback,
                eventSystem.primary.playlist,
                eventSystem.primary.seek,
                eventSystem.primary.viewability,
                eventSystem.primary.general,
                eventSystem.primary.cast,
                coreInterface, pluginFactoryClient, audioTracksManager, analyticsClient,
                coreComponents.configManager, errorTriggerType, analyticsComponent, instreamObserverRegistry,
                dynamicLoader, coreEventSource, featureLoader, featureApiErrorEmitter, coreComponents.coreDelegate,
                coreComponents.setupDelegate, playerConfigJsonHelper, coreComponents.eventRouter,
                controlsContainerView, relatedController, castPlugin, activeProviderTracker, defaultProvider,
                playerDelegate);
        // The surface factory serves only ExoPlayerProviderFactory in this method.
        MediaSurfaceFactory mediaSurfaceFactory = new MediaSurfaceFactory(context, jwPlayerView, playerHandler,
                coreInterface);
        // Built whether or not the IMA classes exist, and in this method consumed only by
        // ImaPlugin.
        ExoPlayerProviderFactory playerProviderFactory = new ExoPlayerProviderFactory(context, lifecycle,
                jwPlayerView, playerHandler, coreInterface, exoPlayerSettingImpl, eventSystem.primary.advertising,
                eventSystem.primary.controls, mediaSurfaceFactory, analyticsComponent.metadataFactory);

        // IMA support
        AwsUrlSigner imaFeature = AwsUrlSigner.IMA;
        // Same load-once pattern as the cast check, but with the IMA constant.
        if (!imaFeature.loaded) {
            imaFeature.loaded = ClassUtils.isClassAvailable(imaFeature.className);
        }
        // ImaPlugin and DaiPlugin are built only when the IMA classes were found. Neither instance
        // is kept in a local, and no other line in this method refers to them.
        if (imaFeature.loaded) {
            final ImaProviderListener imaProviderListener = new ImaProviderListener(activeProviderTracker);
            final ImaJsonHelper imaJsonHelper = new ImaJsonHelper();
            final ImaAdJsonHelper imaAdJsonHelper = new ImaAdJsonHelper();
            // The ad view manager works on the ad container viewGroup and is given the device SDK
            // level.
            final ImaAdViewManager dhvCaptioningActionManager = new ImaAdViewManager(viewGroup, Build.VERSION.SDK_INT);
            final ImaSettingsMapper imaSettingsMapper = new ImaSettingsMapper();
            final ImaRenderingSettingsMapper imaRenderingSettingsMapper = new ImaRenderingSettingsMapper();
            // ImaPlugin receives ImaSdkFactory.getInstance() from the IMA SDK, plus both JSON
            // helpers, both settings mappers and the ExoPlayer provider factory.
            new ImaPlugin(context, lifecycle, webView, playerHandler, coreEventSource, viewGroup,
                    imaProviderListener, dhvCaptioningActionManager, playerProviderFactory, corePlayer, coreInterface,
                    eventSystem.primary.viewability, eventSystem.primary.advertising, imaJsonHelper,
                    imaAdJsonHelper, imaSettingsMapper, imaRenderingSettingsMapper, ImaSdkFactory.getInstance(),
                    providerEventListener, irActiveCastSinkProvider);

            final DaiJsonHelper daiJsonHelper = new DaiJsonHelper();
            final DaiStreamRequestFactory ssaiCapabilities = new DaiStreamRequestFactory();
            // DaiPlugin shares the CorePlayer, delegate, tracker, audio tracks manager and sink
            // provider with the rest of the graph. It also gets the primary playback, playlist,
            // seek and general dispatchers.
            new DaiPlugin(viewGroup, webView, playerHandler, context, lifecycle, corePlayer, playerDelegate,
                    coreEventSource, ssaiCapabilities, eventSystem.primary.playback, eventSystem.primary.playlist,
                    eventSystem.primary.seek, audioTracksManager, activeProviderTracker, daiJsonHelper,
                    eventSystem.primary.general, irActiveCastSinkProvider);
        }

        // Connects the WebView to CorePlayer and PlayerDelegate, with the primary advertising and
        // general dispatchers. The instance is not kept in a local.
        new JsPlayerBridge(webView, corePlayer, playerDelegate, eventSystem.primary.advertising,
                eventSystem.primary.general);

        final LicenseUtil pxl = new LicenseUtil();
        final EnvironmentChecker registrarFilteringCache = new EnvironmentChecker();
        final HashUtils eventClientRegistrar = new HashUtils();
        final SetupJsonHelper setupJsonHelper = new SetupJsonHelper();
        // SetupController gets the core setup pieces from CoreComponentsFactory, the analytics
        // client and four freshly built helpers that no other line here uses.
        SetupController setupController = new SetupController(context, webView, coreComponents.configManager,
                coreComponents.setupDelegate, analyticsClient, pxl, registrarFilteringCache, eventClientRegistrar,
                setupJsonHelper);
        // From here on, the code reads the player, setup controller, active provider source and
        // state tracker through playerComponents, not through the locals they were built from.
        PlayerComponents playerComponents = new PlayerComponents(corePlayer, setupController, activeProviderTracker,
                playerDelegate);
        CorePlayer activePlayer = playerComponents.player;
        DynamicLoader uiDynamicLoader = new DynamicLoader(context);
        // activeCoreInterface is read from the player and is what StateBridge, PipController,
        // PlaylistBridge, ViewStateController's helpers and PlayerImpl receive.
        CoreInterface activeCoreInterface = activePlayer.coreInterface;
        CommandBridge commandBridge = new CommandBridge(coreEventSource);
        StateBridge stateBridge = new StateBridge(coreEventSource, activeCoreInterface);
        // The switcher pairs the active provider source with the player's cast plugin, which is
        // null when casting was not built.
        CastProviderSwitcher castProviderSwitcher = new CastProviderSwitcher(activePlayer.activeProviderSource,
                activePlayer.castPlugin);
        final FullscreenHandlerHolder fullscreenHolder = activePlayer.fullscreenHolder;
        PlaylistItemJsonHelper commandJsonHelper = PlaylistItemJsonHelperProvider.providePlaylistItemJsonHelperInstance();
        // getState() is called once here, and CoreCommandRunner keeps whatever object it returned.
        CoreState coreState = activePlayer.stateHolder.getState();
        CoreCommandRunner commandRunner = new CoreCommandRunner(playerHandler, webView, coreState, commandJsonHelper);

        final Lifecycle lifecycle1 = lifecycleOwner.getLifecycle();
        SurfaceBridge surfaceBridge = new SurfaceBridge(coreEventSource);
        // The surface manager uses SurfaceBridge on the shared CoreBridge and the primary general
        // and advertising dispatchers.
        PlayerSurfaceManager playerSurfaceManager = new PlayerSurfaceManager(
                lifecycle1,
                playerHandler,
                jwPlayerView,
                surfaceBridge,
                eventSystem.primary.general,
                eventSystem.primary.advertising
        );

        // The relay works with the primary seek, playback and playlist dispatchers and the active
        // provider source. It is queued so it is notified after the listeners added before it.
        ProviderEventRelay providerEventRelay = new ProviderEventRelay(eventSystem.primary.seek,
                eventSystem.primary.playback, eventSystem.primary.playlist, playerComponents.activeProviderSource);
        delayedPlayerInitListeners.add(providerEventRelay);

        // The accessibility service handle is passed as the last argument to UiLayerController.
        AccessibilityManager windowFocusProvider = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        final Lifecycle lifecycle2 = lifecycleOwner.getLifecycle();
        // UiLayerController is built on the primary playback, playlist, advertising and cast
        // dispatchers. The same instance goes to PlayerUi and PlayerImpl.
        UiLayerController uiLayerController = new UiLayerController(
                lifecycle2,
                playerHandler,
                eventSystem.primary.playback,
                eventSystem.primary.playlist,
                eventSystem.primary.advertising,
                eventSystem.primary.cast,
                windowFocusProvider
        );

        // Both viewability dispatchers, primary and secondary, are added to the surface manager's
        // list.
        playerSurfaceManager.viewabilityDispatchers.add(eventSystem.primary.viewability);
        playerSurfaceManager.viewabilityDispatchers.add(eventSystem.secondary.viewability);

        // Create our UI component
        UiStateSource viewSource = new UiStateSource(
                eventSystem.primary.general,
                eventSystem.primary.playback,
                eventSystem.primary.playlist,
                eventSystem.primary.advertising);
        // OfflineLoader combines the primary playlist dispatcher, the LightboxHelper shared with
        // RelatedController and a fresh AuthManager.
        AuthManager authManager = new AuthManager();
        OfflineLoader offlineLoader = new OfflineLoader(context, eventSystem.primary.playlist, relatedVodLightboxUIHelper, authManager);
        // Volley.newRequestQueue creates and starts a request queue from the context.
        // ImageProvider receives it together with the primary playlist, seek and general
        // dispatchers and a URL builder.
        RequestQueue requestFactoryInstance = Volley.newRequestQueue(context);
        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        ImageProvider imageProvider = new ImageProvider(
                requestFactoryInstance,
                eventSystem.primary.playlist,
                eventSystem.primary.seek,
                eventSystem.primary.general,
                imageUrlBuilder);

        // Yields null whenever castContext is null, that is, when casting is unavailable or the
        // model check matched. PlayerUi must accept a null session manager.
        SessionManager castSessionManager = castContext != null ? castContext.getSessionManager()
                : null;

        // PlayerUi receives the primary and secondary dispatcher sets, the active player and state
        // tracker, the init-listener list and the possibly null mediaRouter and session manager.
        // Its instance is shared with ControlsContainerBinder, PipController and PlayerImpl.
        PlayerUi playerUi = new PlayerUi(
                uiDynamicLoader,
                viewSource,
                adCountdownTextView,
                eventSystem.primary,
                eventSystem.secondary,
                activePlayer,
                playerComponents.stateTracker,
                playerHandler,
                uiLayerController,
                delayedPlayerInitListeners,
                offlineLoader,
                mediaRouter,
                castSessionManager,
                interApiAuditEventSystem,
                imageProvider,
                auditPlayerState,
                commandBridge,
                stateBridge,
                playerThreadEvents,
                castProviderSwitcher,
                relatedController
        );

        // The binder ties the controls container to PlayerUi under the caller's lifecycle owner.
        final ControlsContainerBinder controlsContainerViewWireupModel = new ControlsContainerBinder(
                controlsContainerView,
                playerHandler,
                playerUi,
                lifecycleOwner
        );

        // Aspect ratio bounds for picture-in-picture
        Rational minAspectRatio = new Rational(42, 100);
        // As fractions, the bounds are 0.42 (42 over 100) and 2.3 (23 over 10). A 16:9 frame, at
        // about 1.78, lies between them. PipController receives both values.
        Rational maxAspectRatio = new Rational(23, 10);

        // PipController mixes primary and secondary sources. It takes the playback handler, the
        // secondary playback dispatcher, the primary advertising dispatcher and the responder
        // events wrapper.
        PipController pipController = new PipController(
                playerComponents.stateTracker,
                playerUi,
                activeCoreInterface,
                eventSystem.handlers.playback,
                eventSystem.secondary.playback,
                eventSystem.primary.advertising,
                playerResponderAtomicEvents,
                jwPlayerView,
                minAspectRatio,
                maxAspectRatio,
                lifecycleOwner.getLifecycle()
        );
        // CorePlayer was built before PipController existed, so the controller is attached
        // afterwards by assigning it to the player's field.
        activePlayer.pipController = pipController;

        // The side-loading status provider is shared by the object built next, ViewStateController
        // and PlayerImpl.
        final SideLoadingStatusProvider sideLoadingStatusProvider = new SideLoadingStatusProvider(
                coreEventSource);
        // This object combines the context, state tracker, side-loading status, the primary
        // advertising, playlist and general dispatchers and the active core interface. It is
        // shared with ViewStateController and PlayerImpl.
        final PpidObfuscator ppidObfuscator = new PpidObfuscator(
                context,
                playerComponents.stateTracker,
                sideLoadingStatusProvider,
                eventSystem.primary.advertising,
                eventSystem.primary.playlist,
                eventSystem.primary.general,
                activeCoreInterface
        );
        LayoutHelper layoutHelper = new LayoutHelper();
        // ViewStateController is not kept in a local. It receives both the primary and the
        // secondary advertising dispatchers, the primary resize, controls and general dispatchers,
        // and PipController.
        new ViewStateController(jwPlayerView, activePlayer, controlsContainerView,
                eventSystem.primary.advertising,
                eventSystem.secondary.advertising,
                eventSystem.primary.resize,
                eventSystem.primary.controls,
                eventSystem.primary.general,
                pipController, layoutHelper, sideLoadingStatusProvider, ppidObfuscator);
        // Both bridges read through the active objects: one through the active provider source,
        // the other through CoreBridge and activeCoreInterface.
        ProviderSourceBridge providerSourceBridge = new ProviderSourceBridge(playerComponents.activeProviderSource);
        PlaylistBridge playlistBridge = new PlaylistBridge(coreEventSource, activeCoreInterface);

        // PlayerImpl receives all eighteen secondary dispatchers plus the primary viewability
        // dispatcher and the playback handler. The secondary set is therefore the one the public
        // player exposes. Every bridge, controller and helper built above is also gathered into
        // this one object.
        final PlayerImpl jwPlayer = new PlayerImpl(
                lifecycleOwner.getLifecycle(),
                playerHandler,
                jwPlayerView,
                webView,
                activePlayer,
                playerComponents.setupController,
                activeCoreInterface,
                fullscreenHolder,
                providerEventRelay,
                cssLoaderFactoryInstance,
                commandRunner,
                viewLayoutDelegateInstance,
                exoPlayerSettingImpl,
                audioTracksManager,
                analyticsComponent,
                playerSurfaceManager,
                eventSystem.handlers.playback,
                eventSystem.primary.viewability,
                eventSystem.secondary.playback,
                eventSystem.secondary.advertising,
                eventSystem.secondary.audio,
                eventSystem.secondary.buffer,
                eventSystem.secondary.captions,
                eventSystem.secondary.controls,
                eventSystem.secondary.metadata,
                eventSystem.secondary.playlist,
                eventSystem.secondary.quality,
                eventSystem.secondary.related,
                eventSystem.secondary.sharing,
                eventSystem.secondary.pip,
                eventSystem.secondary.seek,
                eventSystem.secondary.viewability,
                eventSystem.secondary.volume,
                eventSystem.secondary.general,
                eventSystem.secondary.resize,
                eventSystem.secondary.cast,
                playerUi,
                uiLayerController,
                controlsContainerViewWireupModel,
                pipController,
                providerSourceBridge,
                auditPlayerState,
                sideLoadingStatusProvider,
                ppidObfuscator,
                commandBridge,
                stateBridge,
                castProviderSwitcher,
                relatedPluginBridge,
                playlistBridge,
                playerComponents.stateTracker
        );
        // The caller's listener goes last, after every internal listener. A null listener is
        // allowed here, because the loop below skips it.
        delayedPlayerInitListeners.add(playerInitializationListener);

        // Creates the default fullscreen handler when none was provided.
        playerHandler.post(() -> {
            // This runnable is posted before the initialization callbacks below, so it runs first
            // on playerHandler's queue. Any default fullscreen handler it creates therefore exists
            // before listeners hear that the player is ready. The view's layout params are read
            // when the runnable runs, after createPlayer has returned.
            ViewGroup.LayoutParams oldParentLayoutParams = jwPlayerView.getLayoutParams();
            // A handler already present in the holder only gets its layout params refreshed. The
            // creation branch below is then skipped, and no warning is logged.
            if (fullscreenHolder.fullscreenHandler != null) {
                fullscreenHolder.fullscreenHandler.updateLayoutParams(oldParentLayoutParams);
            }
            ExtensibleFullscreenHandler fullscreenHandler;

            if (fullscreenHolder.fullscreenHandler == null) {
                // Only an Activity context can back the fullscreen dialog and its delegates. Any
                // other context falls through to the warning, and no handler is set.
                if (context instanceof Activity) {

                    Activity activity = (Activity) context;
                    final OrientationSettings systemOrientationProperties = new OrientationSettings();
                    final DisplaySettings refreshRate = new DisplaySettings();
                    final FullscreenNotifier plugInNotificationFactory = new FullscreenNotifier();
                    final FullscreenDialogHelper stringFormatter = new FullscreenDialogHelper();
                    final FullscreenHelpers refreshRatePropertyMonitor = new FullscreenHelpers(systemOrientationProperties, refreshRate, plugInNotificationFactory, stringFormatter);

                    // The dialog uses the platform's full-screen no-title theme. Its window decor
                    // view is what SystemUiDelegate controls.
                    Dialog fullscreenDialog = new FullscreenDialog(activity, jwPlayerView.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    final Lifecycle lifecycleForDelegate = lifecycleOwner.getLifecycle();

                    // Create system ui delegate.
                    SystemUiDelegate systemUiDelegate = new SystemUiDelegate(activity, lifecycleForDelegate, playerHandler, fullscreenDialog.getWindow().getDecorView());
                    // Create device orientation delegate.
                    DeviceOrientationDelegate orientationDelegate = new DeviceOrientationDelegate(activity, lifecycleForDelegate, playerHandler);
                    // Create layout delegate.

                    int containerType = 0;
                    // containerType codes the layout choice: 0 for the plain dialog layout, 1 when
                    // a ListView is an ancestor, 2 when a RecyclerView is an ancestor.
                    final String RECYCLER_VIEW_CANON_PATH = "androidx.recyclerview.widget.RecyclerView";
                    final String RECYCLER_VIEW_PLATFORM_PATH = "androidx.recyclerview.widget.RecyclerView";
                    ViewParent viewParent = jwPlayerView.getParent();
                    // ClassUtils.findClass receives both names. When it returns null, the
                    // RecyclerView search is skipped entirely.
                    Class<?> recyclerViewBaseClass = ClassUtils.findClass(RECYCLER_VIEW_CANON_PATH, RECYCLER_VIEW_PLATFORM_PATH);

                    boolean inRecyclerView = false;
                    // Walks up the ancestors through getParent() until null. A RecyclerView
                    // anywhere above wins, even if a ListView is closer. For example, view inside
                    // ListView inside RecyclerView gives containerType 2.
                    if (recyclerViewBaseClass != null) {
                        while (viewParent != null) {
                            if (recyclerViewBaseClass.isInstance(viewParent)) {
                                inRecyclerView = true;
                                containerType = 2;
                                break;
                            }
                            viewParent = viewParent.getParent();
                        }
                    }
                    // The ListView search starts again from the direct parent, because the
                    // RecyclerView loop left viewParent at null.
                    if (!inRecyclerView)  {
                        viewParent = jwPlayerView.getParent();
                        while (viewParent != null) {
                            if (viewParent instanceof ListView) {
                                containerType = 1;
                                break;
                            }
                            viewParent = viewParent.getParent();
                        }
                    }
                    LayoutDelegate layoutDelegate;
                    // A value of 1 or 2 selects a list-aware layout delegate. Any other value,
                    // here only 0, selects DialogLayoutDelegate.
                    switch (containerType) {
                        case 1:
                            layoutDelegate = new ListViewLayoutDelegate(jwPlayerView, fullscreenDialog);
                            break;
                        case 2:
                            layoutDelegate = new RecyclerViewLayoutDelegate(jwPlayerView, playerHandler, fullscreenDialog);
                            break;
                        default:
                            // The dialog helper comes from the FullscreenHelpers instance built
                            // from the orientation, display, notifier and dialog helpers above.
                            layoutDelegate = new DialogLayoutDelegate(jwPlayerView, fullscreenDialog, refreshRatePropertyMonitor.dialogHelper);
                    }

                    fullscreenHandler = new ExtensibleFullscreenHandler(layoutDelegate, orientationDelegate,
                            systemUiDelegate);
                    // The handler is stored in the holder first, then given the holder's
                    // useFullscreenLayoutFlags value as it is at this moment.
                    fullscreenHolder.fullscreenHandler = fullscreenHandler;
                    fullscreenHandler.setUseFullscreenLayoutFlags(fullscreenHolder.useFullscreenLayoutFlags);
                    // The return skips the warning, which is reached only when no handler was set
                    // and the context is not an Activity.
                    return;
                }
                // Logs a warning only; fullscreen stays without a handler until the caller
                // provides one.
                Log.w("JWPlayer", "Can't create a default fullscreen handler, fullscreen disabled.  To re-enable provide a fullscreen handler via JWPlayerView.SetFullScreenHandler() ");
            }
        });

        // Player ready!
        for (final JWPlayer.PlayerInitializationListener initializationListener : delayedPlayerInitListeners) {
            // Null entries, such as a null caller listener, are skipped. Each remaining listener
            // gets its own posted runnable that calls onPlayerInitialized with the same
            // PlayerImpl. The runnables run in list order, after the fullscreen runnable.
            if (initializationListener != null) {
                playerHandler.post(() -> initializationListener.onPlayerInitialized(jwPlayer));
            }
        }
        // Returned before any posted runnable runs, so the caller receives the player before its
        // onPlayerInitialized callback fires.
        return jwPlayer;
    }
}
