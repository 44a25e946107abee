/*
 * Base for settings menus that sit in a UI layer: attach adds the menu to the layer controller's
 * component list and detach removes it. A suppressed flag can veto showing the menu, whatever the
 * layer controller asks.
 */
package com.jwplayer.ui.viewmodels;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.ui.UiComponent;
import com.jwplayer.ui.UiLayerController;
import com.jwplayer.ui.ViewCallbacks;
import com.jwplayer.ui.state.UiStateController;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;

public abstract class BaseMenu extends BaseViewModel implements UiLayerController.Listener, UiComponent {
    /**
     * While true, every request to show the layer is turned into a hide.
     */
    protected boolean suppressed = false;
    protected UiLayerController uiLayerHost;

    public BaseMenu(UiEventHandler uiEvents, ViewCallbacks viewCallbacks, UiStateController uiStateController, UiLayerController uiLayerController) {
        super(uiEvents, viewCallbacks, uiStateController);
        this.uiLayerHost = uiLayerController;
    }

    @Override
    public void attach(PlayerConfig config) {
        super.attach(config);
        this.uiLayerHost.components.add(this);
    }

    @Override
    public final void hideLayer() {
        setUiLayerVisibility(false);
    }

    @Override
    public final void showLayer() {
        setUiLayerVisibility(true);
    }

    @Override
    public void setUiLayerVisibility(Boolean visible) {
        // For example, showLayer with suppressed set passes false, so the menu stays hidden.
        super.setUiLayerVisibility(visible && !this.suppressed);
    }

    @Override
    public void detach() {
        super.detach();
        this.uiLayerHost.components.remove(this);
    }

    @Override
    public void setSuppressed(boolean suppressed) {
        // Only later visibility calls see the new value; the current visibility is not reapplied
        // here.
        this.suppressed = suppressed;
    }

    @Override
    public void release() {
        super.release();
        // The host is nulled here, so detach must run before release.
        this.uiLayerHost = null;
    }
}
