package com.parse;

/**
 * Parse keeps its set-up in static fields, and a second Parse.initialize in the same JVM throws;
 * tests clear it after each run.
 */
public final class ParseTestReset {

    private ParseTestReset() {
    }

    public static void reset() {
        try {
            Parse.destroy();
        } catch (NullPointerException noConnectivityNotifier) {
            // The command cache had no connectivity listener to remove; clear the rest by hand.
            ParseCorePlugins.getInstance().reset();
            ParsePlugins.reset();
        }
    }
}
