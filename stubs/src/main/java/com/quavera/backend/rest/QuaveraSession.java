// Stand-in for the host back end: the user, app and system of the current call.
package com.quavera.backend.rest;

public class QuaveraSession {
    private static final ThreadLocal<QuaveraSession> CURRENT = new ThreadLocal<>();

    private final QuaveraRequestUser user;
    private final String appName;
    private final String usedSystem;

    private QuaveraSession(QuaveraRequestUser user, String appName, String usedSystem) {
        this.user = user;
        this.appName = appName;
        this.usedSystem = usedSystem;
    }

    /** Sets the session of the current call; the stand-in server does this for every call. */
    public static void begin(QuaveraRequestUser user, String appName, String usedSystem) {
        CURRENT.set(new QuaveraSession(user, appName, usedSystem));
    }

    public static QuaveraRequestUser getUser() {
        return CURRENT.get().user;
    }

    public static String getAppName() {
        return CURRENT.get().appName;
    }

    public static String getUsedSystem() {
        return CURRENT.get().usedSystem;
    }
}
