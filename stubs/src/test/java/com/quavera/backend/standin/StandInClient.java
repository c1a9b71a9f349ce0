// Test helper: runs the stand-in back end with the modules a test needs and calls it over HTTP.
package com.quavera.backend.standin;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class StandInClient {
    public final String baseUri;
    private final HttpClient http = HttpClient.newHttpClient();

    private StandInClient(String baseUri) {
        this.baseUri = baseUri;
    }

    /** Deploys the modules, named by their classes, and starts the server on a free port. */
    public static StandInClient start(String... moduleClassNames) throws Exception {
        StandIn.deploy(moduleClassNames);
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        return new StandInClient(StandIn.start(port));
    }

    public void stop() {
        StandIn.stop();
        StandIn.undeployAll();
    }

    /** Creates the app, active on no system yet. */
    public void createApp(String app) throws Exception {
        call("PUT", "customers/admin/apps/" + app, "{}", "admin@localhost", "admin");
    }

    public HttpResponse<String> call(String method, String path, String jsonBody) throws Exception {
        return call(method, path, jsonBody, "admin@localhost", "admin");
    }

    public HttpResponse<String> call(String method, String path, String jsonBody, String user, String password)
            throws Exception {
        String auth = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        HttpRequest request = HttpRequest.newBuilder(URI.create(baseUri + path)).header("Authorization", "Basic " + auth)
                .header("Content-Type", "application/json")
                .method(method, jsonBody == null ? HttpRequest.BodyPublishers.noBody()
                        : HttpRequest.BodyPublishers.ofString(jsonBody))
                .build();
        return http.send(request, HttpResponse.BodyHandlers.ofString());
    }
}
