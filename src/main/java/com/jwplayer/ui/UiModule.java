package com.jwplayer.ui;

/**
 * The class declares no fields or methods; only the type itself exists.
 */
public final class UiModule {
    //Intentionally empty
}
