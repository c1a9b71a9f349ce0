package com.quavera.nativemodule.mssql;

import static org.junit.Assert.assertEquals;

import com.quavera.backend.standin.StandInClient;

import java.net.ServerSocket;
import java.net.http.HttpResponse;

import org.junit.Test;

public class MSSQLRestTest {
    @Test
    public void crawlEndpointAnswersMissingParametersAndDatabaseFailures() throws Exception {
        StandInClient client = StandInClient.start("com.quavera.nativemodule.jdbc.JDBC",
                "com.quavera.nativemodule.mssql.MSSQL");
        try {
            client.createApp("App1");
            // The path under modules/MSSQL/App1/spec is answered by the MSSQL module's own REST
            // resource.
            HttpResponse<String> missing = client.call("GET", "modules/MSSQL/App1/spec/crawler/?dbHost=127.0.0.1", null);
            assertEquals(400, missing.statusCode());
            assertEquals("Missing parameter(s)", missing.body());

            int closedPort;
            // Port 0 asks the system for a free port. The socket is closed again, so nothing is
            // likely to be listening there when the crawl connects.
            try (ServerSocket socket = new ServerSocket(0)) {
                closedPort = socket.getLocalPort();
            }
            HttpResponse<String> noServer = client.call("GET", "modules/MSSQL/App1/spec/crawler/?dbHost=127.0.0.1&dbPort="
                    + closedPort + "&dbName=quavera&schemaName=dbo&userName=sa&password=x&customerName=admin", null);
            assertEquals(500, noServer.statusCode());
            assertEquals("Something went wrong with the database!", noServer.body());
        } finally {
            client.stop();
        }
    }
}
