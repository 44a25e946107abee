/*
 * Builds one view model per UI group, keeps them in controlsByGroup, then drives their visibility
 * and configuration. The constructor only stores its dependencies and posts initUiGroups to
 * uiHandler, so the map stays empty until that posted task runs. refreshUiVisibility and
 * applyConfig both read the map, and applyConfig posts its work to the same handler, so it queues
 * behind initialization. View models are created in dependency order: later ones receive earlier
 * ones directly. The listener objects built inside initUiGroups instead look up their targets in
 * the map each time they are called, so those targets only need to exist by the time a listener is
 * invoked.
 */
package com.jwplayer.ui;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.SessionManager;
import com.jwplayer.controllers.AudioTrackController;
import com.jwplayer.controllers.PlaybackController;
import com.jwplayer.controllers.PlaybackRateController;
import com.jwplayer.controllers.QualityController;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.pub.api.UiState;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.ui.models.VttCue;
import com.jwplayer.pub.ui.viewmodels.ChaptersViewModel;
import com.jwplayer.thumbnails.ThumbnailManager;
import com.jwplayer.ui.model.UiModel;
import com.jwplayer.ui.state.CastingState;
import com.jwplayer.ui.state.UiStateController;
import com.jwplayer.ui.util.UiGroupUtils;
import com.jwplayer.ui.util.chapters.ChapterManager;
import com.jwplayer.ui.viewmodels.AudioTracksSubmenu;
import com.jwplayer.ui.viewmodels.BaseMenu;
import com.jwplayer.ui.viewmodels.BaseViewModel;
import com.jwplayer.ui.viewmodels.CaptionsSubmenu;
import com.jwplayer.ui.viewmodels.CenterControlsViewModel;
import com.jwplayer.ui.viewmodels.ChaptersMenuViewModel;
import com.jwplayer.ui.viewmodels.ChromecastMenuViewModel;
import com.jwplayer.ui.viewmodels.ControlbarViewModel;
import com.jwplayer.ui.viewmodels.ErrorViewModel;
import com.jwplayer.ui.viewmodels.NextUpViewModel;
import com.jwplayer.ui.viewmodels.OverlayViewModel;
import com.jwplayer.ui.viewmodels.PlaybackRatesSubmenu;
import com.jwplayer.ui.viewmodels.PlayerControlsContainerViewModel;
import com.jwplayer.ui.viewmodels.PlaylistViewModel;
import com.jwplayer.ui.viewmodels.QualitySubmenu;
import com.jwplayer.ui.viewmodels.SettingsMenuViewModel;
import com.jwplayer.ui.viewmodels.SideSeekViewModel;
import com.longtailvideo.jwplayer.core.CoreApi;
import com.longtailvideo.jwplayer.core.components.cast.CastController;
import com.longtailvideo.jwplayer.core.components.models.player.PlayerModel;
import com.longtailvideo.jwplayer.core.events.PlayerEvents;
import com.longtailvideo.jwplayer.player.PlayerImpl;
import com.longtailvideo.jwplayer.related.RelatedController;
import com.longtailvideo.jwplayer.utils.helpers.UtilsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Creates the viewmodels for each UiGroup and manages their visibility.
 */
public final class PlayerUiController {

    // Dependencies to be initialized via Constructor
    private final UtilsHelper utilsHelper;
    /**
     * Read by refreshUiVisibility for the ad break flag and the current UiState, and handed to the
     * center controls and the control bar.
     */
    private UiStateController uiStateModel;
    private UiModel uiModel;

    /**
     * Source of the event streams (setup, ad, time, playlist and others) that initUiGroups feeds
     * to the view models.
     */
    private PlayerModel playerModel;
    private PlayerModel positionModel;
    private CoreApi coreApi;
    private final PlaybackController configStore;
    private PlayerImpl playerImpl;
    /**
     * Passed to most view models; refreshUiVisibility calls its onPlaying, and applyConfig clears
     * its sticky flag.
     */
    private UiLayerController uiEventSource;
    /**
     * Caller-owned list; initUiGroups adds the control bar view model to it.
     */
    private List<JWPlayer.PlayerInitializationListener> initializationListeners;

    private SessionManager castSessionManager;
    private CastController castController;
    private ChapterManager uiPreferences;

    private final QualityController qualityController;
    private final AudioTrackController audioTrackController;
    public final PlayerEvents playerEvents;
    private final PlaybackRateController playbackRateController;
    private final RelatedController mediaController;

    /**
     * Keyed by UiGroup and filled only when the posted initUiGroups runs on uiHandler. It is read
     * afterwards by the listeners, refreshUiVisibility and applyConfig. Because the field is
     * public and mutable, any entry replaced here is what those later lookups see.
     */
    public HashMap<UiGroup, BaseViewModel> controlsByGroup;

    private MediaRouter mediaRouter;
    private ThumbnailManager castingProvider;

    /**
     * Thread on which initUiGroups, the configuration loop in applyConfig and several listener
     * visibility changes run.
     */
    Handler uiHandler;

    public PlayerUiController(UtilsHelper utilsHelper, UiStateController uiStateModel, UiModel uiModel, PlayerModel playerModel, PlayerModel positionModel, CoreApi coreApi,
                              PlaybackController configStore, Handler uiHandler, UiLayerController uiEventSource, ArrayList<JWPlayer.PlayerInitializationListener> initializationListeners, ThumbnailManager castingProvider,
                              MediaRouter mediaRouter, SessionManager castContext, CastController castController, ChapterManager uiPreferences, PlayerImpl playerImpl, QualityController qualityController,
                              AudioTrackController audioTrackController, PlayerEvents playerEvents, PlaybackRateController playbackRateController, RelatedController mediaController) {
        controlsByGroup = new HashMap<>();

        this.utilsHelper = utilsHelper;
        this.uiStateModel = uiStateModel;
        this.uiModel = uiModel;
        this.playerModel = playerModel;
        this.positionModel = positionModel;
        this.coreApi = coreApi;
        this.configStore = configStore;
        this.playerImpl = playerImpl;
        this.uiHandler = uiHandler;
        this.uiEventSource = uiEventSource;
        this.initializationListeners = initializationListeners;
        this.castSessionManager = castContext;
        this.castController = castController;
        this.uiPreferences = uiPreferences;
        this.qualityController = qualityController;
        this.audioTrackController = audioTrackController;
        this.playerEvents = playerEvents;
        this.playbackRateController = playbackRateController;
        this.mediaController = mediaController;
        this.castingProvider = castingProvider;
        this.mediaRouter = mediaRouter;

        // ViewModels that control view states are initialized on the UI thread.
        uiHandler.post(this::initUiGroups);
    }

    /**
     * Runs once, from the task the constructor posts. Each view model is put into controlsByGroup
     * right after it is built, with two exceptions: the chapters view model goes in after its
     * listener is created, and the casting menu is added last.
     */
    private void initUiGroups() {
        PlayerControlsContainerViewModel playerControlsContainer =
                new PlayerControlsContainerViewModel(playerModel.setupEvents, playerEvents, playerModel.adEvents, playerModel.fullscreenEvents);
        controlsByGroup.put(UiGroup.PLAYER_CONTROLS_CONTAINER, playerControlsContainer);

        NextUpViewModel nextUpView =
                new NextUpViewModel(playerModel.setupEvents, playerModel.adEvents, playerModel.timeEvents,
                        playerModel.playlistEvents, coreApi, playerImpl, mediaController, configStore, uiModel);
        controlsByGroup.put(UiGroup.NEXT_UP, nextUpView);

        SideSeekViewModel sideSeekView = new SideSeekViewModel(configStore, uiEventSource, playerModel.setupEvents);
        controlsByGroup.put(UiGroup.SIDE_SEEK, sideSeekView);

        // Stored without a local variable because nothing later in this method refers to it; the
        // same holds for the overlay below.
        controlsByGroup.put(UiGroup.ERROR, new ErrorViewModel(
                playerModel.errorEvents, playerModel.setupEvents, playerModel.stateEvents, playerModel.adEvents));

        controlsByGroup.put(UiGroup.OVERLAY, new OverlayViewModel(coreApi,
                playerModel.stateEvents, playerModel.adEvents, playerModel.errorEvents, playerModel.setupEvents,
                playerModel.fullscreenEvents, playerModel.playlistItemEvents, playerModel.metaEvents));

        // Forwards casting queries and commands to the casting menu view model. That view model is
        // looked up in the map on every call because it is only created at the end of this method.
        // Every method except showCastingMenu casts the entry to ChromecastMenuViewModel.
        CastingListener castingListener = new CastingListener() {

            @Override
            public void showCastingMenu() {
                BaseViewModel castingMenu = controlsByGroup.get(UiGroup.CASTING_MENU);
                // The lookup happens on the calling thread, while the visibility change itself is
                // deferred to uiHandler.
                uiHandler.post(() -> castingMenu.setUiLayerVisibility(true));
            }

            @Override
            public LiveData<Boolean> isCastIconVisible2() {
                ChromecastMenuViewModel castingMenu = (ChromecastMenuViewModel) controlsByGroup.get(UiGroup.CASTING_MENU);
                return castingMenu.isCastIconVisible();
            }

            @Override
            public LiveData<CastingState> getCastingState2() {
                ChromecastMenuViewModel castingMenu = (ChromecastMenuViewModel) controlsByGroup.get(UiGroup.CASTING_MENU);
                return castingMenu.getCastingState();
            }

            @Override
            public LiveData<String> getCurrentlyCastingDeviceName2() {
                ChromecastMenuViewModel castingMenu = (ChromecastMenuViewModel) controlsByGroup.get(UiGroup.CASTING_MENU);
                return castingMenu.getCurrentlyCastingDeviceName();
            }

            @Override
            public void disconnect2(){
                ChromecastMenuViewModel castingMenu = (ChromecastMenuViewModel) controlsByGroup.get(UiGroup.CASTING_MENU);
                castingMenu.disconnect();
            }
        };

        // uiEventSource fills two separate constructor parameters; the center controls also
        // receive the container view model and the casting listener built above.
        CenterControlsViewModel centerControls = new CenterControlsViewModel(
                uiStateModel, uiModel, coreApi, configStore, playerImpl, playerModel.errorEvents,
                playerModel.setupEvents, playerModel.stateEvents, playerModel.adEvents, playerModel.timeEvents,
                playerModel.fullscreenEvents, playerModel.playlistItemEvents, playerModel.metaEvents, uiEventSource, uiEventSource,
                playerControlsContainer, castingListener);
        controlsByGroup.put(UiGroup.CENTER_CONTROLS, centerControls);

        List<UiComponent> nextUpLayers = new ArrayList<>();
        nextUpLayers.add(nextUpView);

        CaptionsSubmenu captionsSubmenu =
                new CaptionsSubmenu(playerModel.captionsEvents,
                        playerModel.adEvents, playerModel.setupEvents, uiEventSource,
                        playbackRateController);
        controlsByGroup.put(UiGroup.SETTINGS_CAPTIONS_SUBMENU, captionsSubmenu);

        QualitySubmenu qualityView =
                new QualitySubmenu(utilsHelper, playerModel.qualityEvents,
                        playerModel.adEvents, playerModel.setupEvents, uiEventSource,
                        qualityController);
        controlsByGroup.put(UiGroup.SETTINGS_QUALITY_SUBMENU, qualityView);

        AudioTracksSubmenu audioTracksSubmenu =
                new AudioTracksSubmenu(playerModel.audioTrackEvents, playerModel.adEvents,
                        playerModel.setupEvents, uiEventSource,
                        audioTrackController);
        controlsByGroup.put(UiGroup.SETTINGS_AUDIOTRACKS_SUBMENU, audioTracksSubmenu);

        PlaybackRatesSubmenu playbackSubmenu = new PlaybackRatesSubmenu(coreApi, configStore, playerModel.stateEvents,
                playerModel.adEvents, playerModel.timeEvents, playerModel.setupEvents,
                uiEventSource);
        controlsByGroup.put(UiGroup.SETTINGS_PLAYBACK_SUBMENU, playbackSubmenu);

        // Layers handed to the settings menu view model; the list holds only the center controls.
        List<UiComponent> menuLayers = new ArrayList<>();
        menuLayers.add(centerControls);
        // Receives the four submenu view models built just above, so they must be created first.
        SettingsMenuViewModel settingsMenu = new SettingsMenuViewModel(playerModel.setupEvents,
                playerModel.adEvents, playerModel.playlistItemEvents, qualityView, captionsSubmenu,
                audioTracksSubmenu, playbackSubmenu, uiHandler, configStore,
                coreApi.player, menuLayers, uiEventSource);
        controlsByGroup.put(UiGroup.SETTINGS_MENU, settingsMenu);

        // Gives the control bar access to the settings menu. The open methods post one task to
        // uiHandler, so showing the menu and selecting a submenu happen together on that thread.
        SettingsMenuListener settingsListener = new SettingsMenuListener() {

            @Override
            public void setSettingsVisibility(boolean visible) {
                BaseViewModel settingsMenu = controlsByGroup.get(UiGroup.SETTINGS_MENU);
                uiHandler.post(() -> settingsMenu.setUiLayerVisibility(visible));
            }

            @Override
            public void openCaptionsSubmenu() {
                BaseViewModel settingsMenu = controlsByGroup.get(UiGroup.SETTINGS_MENU);
                uiHandler.post(() -> {
                    // Visibility is set before the submenu is selected, inside the same posted
                    // task.
                    settingsMenu.setUiLayerVisibility(true);
                    ((SettingsMenuViewModel) settingsMenu).setSelectedSubmenu(UiGroup.SETTINGS_CAPTIONS_SUBMENU);
                });
            }

            @Override
            public void openPlaybackSubmenu() {
                BaseViewModel settingsMenu = controlsByGroup.get(UiGroup.SETTINGS_MENU);
                uiHandler.post(() -> {
                    settingsMenu.setUiLayerVisibility(true);
                    ((SettingsMenuViewModel) settingsMenu).setSelectedSubmenu(UiGroup.SETTINGS_PLAYBACK_SUBMENU);
                });
            }

            @Override
            public boolean isSettingsVisible() {
                // A LiveData with no value yet reads as hidden, so this returns false instead of
                // unboxing null.
                Boolean result = controlsByGroup.get(UiGroup.SETTINGS_MENU).isUiLayerVisible().getValue();
                return result != null ? result : false;
            }
        };

        // Toggles the playlist synchronously on the calling thread and returns its new visibility.
        // If the playlist view model is not in the map yet, or its visibility LiveData has no
        // value, nothing changes and false is returned.
        PlaylistToggle playlistToggle = () -> {
            PlaylistViewModel playlistMenu = (PlaylistViewModel) controlsByGroup.get(UiGroup.PLAYLIST);

            Boolean result;
            if (playlistMenu != null && (result = playlistMenu.isUiLayerVisible().getValue()) != null) {
                // Example: a current value of true gives visible false, so the layer is hidden,
                // the visibility listener is told false with the reason "interaction", and false
                // is returned. A current value of false instead shows the layer and reports an
                // opened playlist.
                boolean visible = !(result);
                playlistMenu.setUiLayerVisibility(visible);
                if (visible) {
                    playlistMenu.onPlaylistOpened("interaction", "interaction");
                } else {
                    playlistMenu.visibilityListener.onVisibilityChanged(false, "interaction");
                }
                return visible;
            }
            return false;
        };

        ChaptersMenuViewModel chaptersView = new ChaptersMenuViewModel(playerModel.setupEvents, playerModel.playlistItemEvents,
                uiPreferences, castingProvider, configStore);
        // Each method looks up the CHAPTERS entry when it is called and casts it to
        // ChaptersViewModel. When the key is absent the ternary yields null, so the entry must be
        // present before any of these methods is called.
        ChaptersListener chaptersListener = new ChaptersListener() {
            @Override
            public LiveData<String> getChapterTitle() {
                return ((ChaptersViewModel) (controlsByGroup.containsKey(UiGroup.CHAPTERS) ?
                        controlsByGroup.get(UiGroup.CHAPTERS) : null)).getCurrentChapterTitle();
            }

            @Override
            public LiveData<Boolean> isChapterTitleVisible2() {
                return ((ChaptersViewModel) (controlsByGroup.containsKey(UiGroup.CHAPTERS) ?
                        controlsByGroup.get(UiGroup.CHAPTERS) : null)).isChapterTitleVisible();
            }

            @Override
            public void showChapterMenu2() {
                ((ChaptersViewModel) (controlsByGroup.containsKey(UiGroup.CHAPTERS) ?
                        controlsByGroup.get(UiGroup.CHAPTERS) : null)).showChapterMenu();
            }

            @Override
            public LiveData<List<VttCue>> getChapterList2() {
                return ((ChaptersViewModel) (controlsByGroup.containsKey(UiGroup.CHAPTERS) ?
                        controlsByGroup.get(UiGroup.CHAPTERS) : null)).getChapterList();
            }
        };
        // Added only after the listener above exists; the listener does not hold this instance but
        // reads it back from the map.
        controlsByGroup.put(UiGroup.CHAPTERS, chaptersView);

        // Built after the settings menu, chapters view model, playlist toggle and both listeners,
        // because it receives all of them; uiEventSource again fills two parameters.
        ControlbarViewModel controlBar = new ControlbarViewModel(uiHandler, uiStateModel,
                uiModel, coreApi, configStore, playerImpl,
                mediaController, playerModel.errorEvents, playerModel.stateEvents,
                playerModel.adEvents, playerModel.seekEvents, playerModel.playlistItemEvents,
                playerModel.timeEvents, playerModel.captionsEvents, playerModel.volumeEvents,
                playerModel.setupEvents, playerEvents, playerModel.fullscreenEvents,
                playlistToggle, settingsListener, settingsMenu,
                uiEventSource, uiEventSource, castingProvider, playerControlsContainer, castController,
                chaptersListener, playbackRateController);
        // Registers the control bar so that the caller's initialization listener list also
        // notifies it.
        initializationListeners.add(controlBar);

        controlsByGroup.put(UiGroup.CONTROLBAR, controlBar);

        // Layers handed to the playlist view model: control bar, center controls and next up.
        List<UiComponent> playlistLayers = new ArrayList<>();
        playlistLayers.add(controlBar);
        playlistLayers.add(centerControls);
        playlistLayers.add(nextUpView);

        // Built after the control bar because its layer list contains it. Until this put runs,
        // PlaylistToggle finds no playlist and returns false.
        controlsByGroup.put(UiGroup.PLAYLIST,
                new PlaylistViewModel(utilsHelper, uiModel, playerModel.setupEvents,
                        playerModel.adEvents, playerModel.playlistEvents, playerModel.stateEvents,
                        playerModel.playlistItemEvents, coreApi, playerImpl,
                        coreApi.player, playlistLayers, mediaController,
                        configStore));

        // Layers handed to the casting menu view model: control bar and center controls.
        List<UiComponent> castingLayers = new ArrayList<>();
        castingLayers.add(controlBar);
        castingLayers.add(centerControls);
        
        // Created last, so CastingListener calls made before this point would find no casting menu
        // in the map.
        ChromecastMenuViewModel castingMenu = new ChromecastMenuViewModel(playerModel.setupEvents,
                configStore, coreApi.player, castingLayers,
                uiEventSource, mediaRouter, castSessionManager, playerModel.stateEvents,
                centerControls);
        controlsByGroup.put(UiGroup.CASTING_MENU, castingMenu);
    }

    /**
     * Re-applies visibility from the current UiState and does nothing during an ad break. The
     * control bar is skipped unless the state is PLAYING, PAUSED or LOADING; a null state counts
     * as inactive. Only BaseMenu view models have their current visibility re-applied.
     */
    public void refreshUiVisibility() {
        if (uiStateModel.adBreakActive) {
            // We never update viewmodel visibility during an ad break.
            return;
        }
        // getValue may return null, which matches none of the three states; isActive is then false
        // and the control bar is skipped.
        UiState state = uiStateModel.uiState.getValue();
        boolean isActive = state == UiState.PLAYING || state == UiState.PAUSED || state == UiState.LOADING;
        for (UiGroup group : controlsByGroup.keySet()) {
            BaseViewModel vm = controlsByGroup.get(group);
            if (vm instanceof ControlbarViewModel && !isActive) {
                continue;
            }
            if (vm instanceof BaseMenu) {
                // Re-sets each menu to its own current value, treating a missing value as false. A
                // menu whose LiveData holds true is made visible again; one holding null is
                // hidden.
                vm.setUiLayerVisibility(Boolean.TRUE.equals(vm.isUiLayerVisible().getValue()));
            }
        }
        // Runs after the loop and only for PLAYING; PAUSED and LOADING refresh visibility but send
        // no notification.
        if (state == UiState.PLAYING) {
            uiEventSource.onPlaying();
        }
    }

    /**
     * Clears the sticky flag at once on the calling thread, then configures the view models later
     * on uiHandler. Every UiGroup outside UiGroupUtils.nonConfigurableGroups must already have an
     * entry in controlsByGroup when the posted task runs. That holds when initUiGroups was queued
     * on the same handler first.
     */
    public void applyConfig(PlayerConfig config) {
        uiEventSource.sticky = false;
        // Groups without their own configuration are skipped.
        uiHandler.post(() -> {
            for (UiGroup group : UiGroup.values()) {
                if (!UiGroupUtils.nonConfigurableGroups.contains(group)) {
                    controlsByGroup.get(group).configure(config);
                }
            }
        });
    }

    /**
     * Implemented inside initUiGroups by a lambda that returns the playlist's new visibility, or
     * false when it cannot toggle.
     */
    public interface PlaylistToggle {
        boolean togglePlaylistVisibility();
    }

    /**
     * Implemented inside initUiGroups over the settings menu view model stored in the map.
     */
    public interface SettingsMenuListener {
        void setSettingsVisibility(boolean visible);

        void openCaptionsSubmenu();

        void openPlaybackSubmenu();

        boolean isSettingsVisible();
    }

    /**
     * Implemented inside initUiGroups by delegating to the casting menu view model.
     */
    public interface CastingListener {

        void showCastingMenu();

        LiveData<Boolean> isCastIconVisible2();

        LiveData<CastingState> getCastingState2();

        LiveData<String> getCurrentlyCastingDeviceName2();

        void disconnect2();
    }

    /**
     * Implemented inside initUiGroups by delegating to the CHAPTERS entry in the map.
     */
    public interface ChaptersListener {
        LiveData<String> getChapterTitle();

        LiveData<Boolean> isChapterTitleVisible2();

        void showChapterMenu2();

        LiveData<List<VttCue>> getChapterList2();
    }
}
