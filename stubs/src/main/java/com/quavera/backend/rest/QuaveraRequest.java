// Stand-in for the host back end: a request that the host makes on behalf of a user.
package com.quavera.backend.rest;

public class QuaveraRequest {
    private final String system;
    private QuaveraRequestUser quaveraRequestUser;

    public QuaveraRequest(String system) {
        this.system = system;
    }

    public void setQuaveraRequestUser(QuaveraRequestUser quaveraRequestUser) {
        this.quaveraRequestUser = quaveraRequestUser;
    }
}
