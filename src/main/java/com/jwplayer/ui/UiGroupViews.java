/*
 * Maps each UiGroup to the view that displays it, taking every view from one
 * ControlsContainerView. It bundles that map with the caller's view-model map, layer model and
 * lifecycle owner. The view map is built once, in the constructor. Views and view models pair up
 * through their shared UiGroup keys.
 */
package com.jwplayer.ui;

import androidx.lifecycle.LifecycleOwner;

import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.ui.util.LayerModel;
import com.jwplayer.ui.viewmodels.BaseViewModel;
import com.jwplayer.ui.views.ControlsContainerView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds references to UiView layers by UiGroup.
 */
public final class UiGroupViews {

    final Map<UiGroup, UiView> viewsByGroup;
    /**
     * Not set by the constructor, so it is null until something assigns it.
     */
    public Set<UiGroup> visibleGroups;
    /**
     * Stored as passed, not copied, so changes made through the caller's map are seen here.
     */
    public final Map<UiGroup, BaseViewModel> controllersByGroup;
    public final LayerModel layerModel;
    public final LifecycleOwner lifecycleOwner;

    public UiGroupViews(ControlsContainerView uiView, Map<UiGroup, BaseViewModel> controllersByGroup, LayerModel layerModel, LifecycleOwner lifecycleOwner) {
        this.viewsByGroup = createViewMap(uiView);
        this.controllersByGroup = controllersByGroup;
        this.layerModel = layerModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Walks every UiGroup constant and asks the container for the matching view. The four settings
     * submenu views come from the container's menu view rather than from the container itself.
     */
    private static Map<UiGroup, UiView> createViewMap(ControlsContainerView uiView)
    {
        final Map<UiGroup, UiView> viewsByGroup = new HashMap<>();

        for (final UiGroup uiGroup : UiGroup.values()) {
            switch (uiGroup) {
                case OVERLAY:
                    viewsByGroup.put(uiGroup, uiView.getOverlayView());
                    break;
                case CONTROLBAR:
                    viewsByGroup.put(uiGroup, uiView.getControlbarView());
                    break;
                case CENTER_CONTROLS:
                    viewsByGroup.put(uiGroup, uiView.getCenterControlsView());
                    break;
                case NEXT_UP:
                    viewsByGroup.put(uiGroup, uiView.getNextUpView());
                    break;
                case SIDE_SEEK:
                    viewsByGroup.put(uiGroup, uiView.getSideSeekView());
                    break;
                case ERROR:
                    viewsByGroup.put(uiGroup, uiView.getErrorView());
                    break;
                case PLAYLIST:
                    viewsByGroup.put(uiGroup, uiView.getPlaylistView());
                    break;
                case SETTINGS_MENU:
                    viewsByGroup.put(uiGroup, uiView.getMenuView());
                    break;
                case SETTINGS_QUALITY_SUBMENU:
                    viewsByGroup.put(uiGroup, uiView.getMenuView().getQualitySubmenuView());
                    break;
                case SETTINGS_CAPTIONS_SUBMENU:
                    viewsByGroup.put(uiGroup, uiView.getMenuView().getCaptionsSubmenuView());
                    break;
                case SETTINGS_PLAYBACK_SUBMENU:
                    viewsByGroup.put(uiGroup, uiView.getMenuView().getPlaybackRatesSubmenuView());
                    break;
                case SETTINGS_AUDIOTRACKS_SUBMENU:
                    viewsByGroup.put(uiGroup, uiView.getMenuView().getAudiotracksSubmenuView());
                    break;
                case PLAYER_CONTROLS_CONTAINER:
                    // The container group maps to the container view itself, not to a child view.
                    viewsByGroup.put(uiGroup, uiView);
                    break;
                case CASTING_MENU:
                    viewsByGroup.put(uiGroup, uiView.getCastingMenuView());
                    break;
                case CHAPTERS:
                    viewsByGroup.put(uiGroup, uiView.getChaptersView());
                    break;
                // Any UiGroup constant not listed above gets no entry, so a lookup for it in
                // viewsByGroup returns null.
                default:
                    break;
            }
        }
        return viewsByGroup;
    }

}
