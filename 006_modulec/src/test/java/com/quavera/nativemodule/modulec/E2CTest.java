package com.quavera.nativemodule.modulec;

import static org.junit.Assert.assertEquals;

import com.quavera.backend.standin.StandInClient;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.junit.Test;

public class E2CTest {
    @Test
    public void e2cIsStoredAndFoundWithAQuery() throws Exception {
        StandInClient client = StandInClient.start("com.quavera.nativemodule.modulec.ModuleC");
        try {
            // The new object's address comes back in the Location header; its id is the last path
            // segment.
            String first = client.call("POST", "apps/App1/models/ModuleC/E2C", "{}").headers().firstValue("Location")
                    .get();
            client.call("POST", "apps/App1/models/ModuleC/E2C", "{}");
            String id = first.substring(first.lastIndexOf('/') + 1);

            // The query contains quotes and ==, so it is URL-encoded before it goes into q.
            JSONArray found = new JSONArray(client.call("GET", "apps/App1/models/ModuleC/E2C?q="
                    + URLEncoder.encode("id==\"" + id + "\"", StandardCharsets.UTF_8), null).body());
            assertEquals(1, found.length());
            assertEquals(id, found.getJSONObject(0).getString("id"));
            // Without q the list must hold exactly the two objects posted above.
            assertEquals(2, new JSONArray(client.call("GET", "apps/App1/models/ModuleC/E2C", null).body()).length());
        } finally {
            client.stop();
        }
    }
}
