// Stand-in for the host back end: the app, system and user of the current call.
package com.quavera.nativemodule;

public class Request {
    private final String applicationName;
    private final String system;
    private final String userEmail;
    private final String userPassword;

    public Request(String applicationName, String system, String userEmail, String userPassword) {
        this.applicationName = applicationName;
        this.system = system;
        this.userEmail = userEmail;
        this.userPassword = userPassword;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getSystem() {
        return system;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserPassword() {
        return userPassword;
    }

    @Override
    public String toString() {
        return "Request[app=" + applicationName + ", system=" + system + ", user=" + userEmail + "]";
    }
}
