/*
 * Checks that Role objects posted through the REST API of a started StandInClient can be found
 * again with a query, and that the client is stopped even when an assertion fails.
 */
package com.quavera.nativemodule.basics;

import static org.junit.Assert.assertEquals;

import com.quavera.backend.standin.StandInClient;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

public class RoleTest {
    @Test
    public void roleIsStoredAndFoundWithAQuery() throws Exception {
        StandInClient client = StandInClient.start();
        try {
            client.call("POST", "apps/App1/models/Basics/Role", "{\"name\": \"admins\", \"members\": [\"ada@x\"]}");
            client.call("POST", "apps/App1/models/Basics/Role", "{\"name\": \"users\"}");

            // The query name=="admins" is URL-encoded into q, so only the first of the two posted
            // roles matches.
            JSONArray found = new JSONArray(client.call("GET", "apps/App1/models/Basics/Role?q="
                    + URLEncoder.encode("name==\"admins\"", StandardCharsets.UTF_8), null).body());
            assertEquals(1, found.length());
            // The members list comes back exactly as posted.
            assertEquals(List.of("ada@x"), found.getJSONObject(0).getJSONArray("members").toList());
        } finally {
            client.stop();
        }
    }
}
