/*
 * Contract for a location source that turns its latest fix into a token for a challenge or into
 * raw values, with start and close around its use.
 */
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;

interface GeolocationService {
    void start();
    void close();

    String getLocationToken(double challenge);
    ArrayList<Double> getValidLocationValues();
    ConnectionEvents.MessageListener getListener();
    String getName();
}
