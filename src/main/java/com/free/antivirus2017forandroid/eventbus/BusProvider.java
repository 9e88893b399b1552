/*
 * A static final field creates the one Bus when the class loads, and getInstance always returns
 * that same object.
 */
package com.free.antivirus2017forandroid.eventbus;

import com.squareup.otto.Bus;

/**
 * Holds the app's one event bus, so that posters and subscribers meet on the same instance.
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}
