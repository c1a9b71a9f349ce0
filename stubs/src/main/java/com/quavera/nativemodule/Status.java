// Stand-in for the host back end: the host's own HTTP status codes (600 and up) with their reason phrases.
package com.quavera.nativemodule;

public enum Status {
    APPLICATION_NOT_FOUND(604, "Application not found"),
    MODULE_NOT_FOUND(605, "Module not found"),
    CONCURRENT_ACCESS(609, "Concurrent access, please try again"),
    INVALID_ATTRIBUTE_TYPE(620, "Invalid attribute type");

    private final int statusCode;
    private final String reasonPhrase;

    Status(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    /** @return the status with this code, or null */
    public static Status getStatusForCode(int code) {
        for (Status status : values()) {
            if (status.statusCode == code) {
                return status;
            }
        }
        return null;
    }
}
