/*
 * Starts a StandInClient with the JDBC module and checks that its ping endpoint answers 200 with
 * the last path segment as body.
 */
package com.quavera.nativemodule.jdbc;

import static org.junit.Assert.assertEquals;

import com.quavera.backend.standin.StandInClient;

import java.net.http.HttpResponse;

import org.junit.Test;

public class RestClassTest {
    @Test
    public void pingEchoesTheParameter() throws Exception {
        StandInClient client = StandInClient.start(JDBC.class.getName());
        try {
            HttpResponse<String> ping = client.call("GET", "modules/JDBC/App1/spec/ping/hello", null);
            assertEquals(200, ping.statusCode());
            assertEquals("hello", ping.body());
        } finally {
            client.stop();
        }
    }
}
