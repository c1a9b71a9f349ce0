// Stand-in for the host back end: the calls a module makes back into the host (store, logging, errors).
package com.quavera.nativemodule;

public interface IStaticMethods {
    void log(String appName, String message);

    void log(String appName, String message, boolean async);

    void log(Level level, String message);

    void logError(String appName, String message);

    void logError(String appName, Throwable error);

    void logError(String appName, Throwable error, boolean async);

    /** Throws; the REST layer answers with status 500 and the message. */
    void throwException(String appName, String message);

    /** Throws; the REST layer answers with the status and the message. */
    void throwException(int status, String message);

    /** @return a new object of the model, belonging to the app */
    IModel<?> createObject(String appName, String moduleName, String modelName, Request r);

    /** @param query conditions like {@code a=="x" AND b=="y"}, or empty for all objects */
    IModel<?>[] findByNames(String appName, String moduleName, String modelName, String query, Request r);

    IModel<?> findByForeignId(String appName, String foreignId, String moduleName, String modelName, Request r);
}
