package com.jwplayer.modules;

/**
 * Marker class for the Chromecast module.
 */
public class ChromecastModuleIndicator {}
