// Stand-in for the host back end: the user who makes the current call.
package com.quavera.backend.rest;

public class QuaveraRequestUser {
    private final String userNameOrEmail;
    private boolean apiKeyValid;

    public QuaveraRequestUser(String userNameOrEmail) {
        this.userNameOrEmail = userNameOrEmail;
    }

    public String getUserNameOrEmail() {
        return userNameOrEmail;
    }

    public void setApiKeyValid(boolean apiKeyValid) {
        this.apiKeyValid = apiKeyValid;
    }
}
