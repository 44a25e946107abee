package com.jwplayer.ui;

import java.util.List;

/**
 * Utilities for Ui layer management.
 */
public final class UiLayers {

    /**
     * To be used for collectively enabling/disabling a list of layers in one call.
     * Note that this method is ignorant of already disabled/enabled states;
     * infinite recursion is not prevented, so be aware of looped references.
     *
     * @param layers  layers to cascade the visibility change to
     * @param visible the desired visibility
     */
    public static void setLayersVisibility(List<UiComponent> layers, boolean visible) {
        // Layers are visited in list order. An empty list does nothing, and a layer listed twice
        // is called twice.
        for (UiComponent layer : layers) {
            layer.setLayerVisibility(visible);
        }
    }
}
