package com.quavera.nativemodule.b;

import static org.junit.Assert.assertEquals;

import com.quavera.backend.standin.StandIn;
import com.quavera.backend.standin.StandInClient;

import java.net.http.HttpResponse;

import org.json.JSONObject;
import org.junit.Test;

public class KbTest {
    @Test
    public void kbIsCreatedForTheCallingUserAndAppAndReadBackByItsId() throws Exception {
        StandInClient client = StandInClient.start();
        try {
            HttpResponse<String> created = client.call("POST", "apps/App1/models/B/Kb", "{}");
            assertEquals(201, created.statusCode());
            String location = created.headers().firstValue("Location").get();
            // The id is the text after the last slash of the Location header.
            String id = location.substring(location.lastIndexOf('/') + 1);

            HttpResponse<String> read = client.call("GET", "apps/App1/models/B/Kb/" + id, null);
            assertEquals(200, read.statusCode());
            assertEquals(id, new JSONObject(read.body()).getString("id"));

            // Queries the object store by id and takes the first hit; if nothing matches, the
            // indexing throws and the test fails.
            Kb kb = (Kb) StandIn.AOM.findByNames("App1", "B", "Kb", "id==\"" + id + "\"", null)[0];
            assertEquals("admin@localhost", kb.model.getOwnerUserName());
            assertEquals("App1", kb.model.getApplicationName());
        } finally {
            client.stop();
        }
    }
}
