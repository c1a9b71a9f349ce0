package com.quavera.nativemodule.mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavera.backend.standin.BackendApi;
import com.quavera.backend.standin.StandIn;
import com.quavera.backend.standin.StandInClient;
import com.quavera.nativemodule.Status;
import com.quavera.nativemodule.jdbc.TableInfo;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Crawls schema aomdbuser of the MariaDB server that scripts/mariadb.sh starts, through the crawl endpoint
 * of module MySQL on the stand-in back end.
 */
public class MySQLRestTest {
    /**
     * MARIADB_PORT picks the port, 3307 by default.
     */
    static final String URL = "jdbc:mysql://127.0.0.1:" + System.getenv().getOrDefault("MARIADB_PORT", "3307")
            + "/aomdbuser";
    /**
     * Name the tests expect the crawl to give the module it builds for ShopApp2.
     */
    private static final String MODULE = "MySQLAomdbuserShopApp2";
    private static StandInClient client;
    /**
     * Kept because only one plain crawl per app succeeds; a second one without reCrawl returns
     * 500.
     */
    private static HttpResponse<String> firstCrawl;

    @BeforeClass
    public static void crawlOnce() throws Exception {
        try (Connection conn = DriverManager.getConnection(URL, "aomdbuser", "aomdbuser");
                Statement st = conn.createStatement()) {
            // Drops rooms before offices because of its foreign key, and clears tables left behind
            // by an aborted run.
            st.execute("DROP TABLE IF EXISTS rooms, offices, employees");
            st.execute("CREATE TABLE employees (id BIGINT PRIMARY KEY, name VARCHAR(100) NOT NULL, "
                    + "office VARCHAR(100), phone VARCHAR(50))");
            st.execute("CREATE TABLE offices (id INT PRIMARY KEY, city VARCHAR(100))");
            // The crawl turns constraint room_office into the roomOffice link and a
            // ForeignKeyInfo.
            st.execute("CREATE TABLE rooms (id INT PRIMARY KEY, office_id INT NOT NULL, label VARCHAR(20), "
                    + "CONSTRAINT room_office FOREIGN KEY (office_id) REFERENCES offices (id))");
        }
        // MSSQL is deployed last, so the helper holds its database tool until the crawl sets the one of MySQL
        client = StandInClient.start("com.quavera.nativemodule.jdbc.JDBC", "com.quavera.nativemodule.mysql.MySQL",
                "com.quavera.nativemodule.mssql.MSSQL");
        client.createApp("ShopApp2");
        // Must follow createApp, since a crawl for an unknown app fails with
        // APPLICATION_NOT_FOUND.
        firstCrawl = crawl("ShopApp2", "");
    }

    @AfterClass
    public static void stop() throws Exception {
        // The client stops first, then the tables are dropped, rooms again before offices.
        client.stop();
        try (Connection conn = DriverManager.getConnection(URL, "aomdbuser", "aomdbuser");
                Statement st = conn.createStatement()) {
            st.execute("DROP TABLE rooms, offices, employees");
        }
    }

    private static HttpResponse<String> crawl(String app, String parameters) throws Exception {
        // The parameters string is appended as is, so callers pass it with a leading &; the JDBC
        // URL goes in unencoded.
        return client.call("GET", "modules/MySQL/" + app + "/spec/crawler/?userName=aomdbuser&password=aomdbuser&url="
                + URL + "&customerName=admin" + parameters, null);
    }

    private static int count(String model) {
        // Counts the objects of the given JDBC model in ShopApp2 that belong to this module.
        return StandIn.AOM.findByNames("ShopApp2", "JDBC", model, "moduleAOMName==\"" + MODULE + "\"", null).length;
    }

    /**
     * Searches the meta models by their name field, because the JSON keys them by id.
     */
    private static JSONObject metaModel(JSONObject module, String name) {
        JSONObject metaModels = module.getJSONObject("metaModels");
        for (String id : metaModels.keySet()) {
            if (metaModels.getJSONObject(id).getString("name").equals(name)) {
                return metaModels.getJSONObject(id);
            }
        }
        // Fails the test instead of returning null.
        throw new AssertionError("no meta model " + name);
    }

    @Test
    public void crawlCreatesTheModuleItsMetaModelsAndInfoModels() {
        // The body is the failure message, so a crawl error shows its text.
        assertEquals(firstCrawl.body(), 200, firstCrawl.statusCode());
        assertTrue(firstCrawl.body().contains(MODULE));

        JSONObject module = BackendApi.module(MODULE);
        JSONObject attributes = metaModel(module, "Employees").getJSONObject("attributes");
        Set<String> names = new HashSet<>();
        Set<String> mandatory = new HashSet<>();
        for (String id : attributes.keySet()) {
            names.add(attributes.getJSONObject(id).getString("name"));
            if (attributes.getJSONObject(id).getBoolean("isMandatory")) {
                mandatory.add(attributes.getJSONObject(id).getString("name"));
            }
        }
        // Primary key id appears as o_Id, and the NOT NULL name plus that key are the only
        // mandatory attributes.
        assertEquals(Set.of("name", "o_Id", "office", "phone"), names);
        assertEquals(Set.of("name", "o_Id"), mandatory);

        JSONObject roomAttributes = metaModel(module, "Rooms").getJSONObject("attributes");
        Set<String> roomTypes = new HashSet<>();
        for (String id : roomAttributes.keySet()) {
            roomTypes.add(roomAttributes.getJSONObject(id).getString("name") + ":"
                    + roomAttributes.getJSONObject(id).getString("type"));
        }
        // office_id is no plain attribute; it appears only as the link roomOffice, named after
        // constraint room_office.
        assertEquals(Set.of("o_Id:Long", "label:String", "roomOffice:Link"), roomTypes);

        JSONObject app = BackendApi.app("ShopApp2");
        assertTrue(app.getJSONArray("usedModules").toList().contains(MODULE));
        // After the crawl the app's LIVE status is still ACTIVE.
        assertEquals("ACTIVE", app.getJSONObject("applicationStatus").getString("LIVE"));

        // One SchemaInfo for aomdbuser and one TableInfo per table.
        assertEquals(1, count("SchemaInfo"));
        assertEquals(3, count("TableInfo"));
        TableInfo rooms = (TableInfo) StandIn.AOM.findByNames("ShopApp2", "JDBC", "TableInfo",
                "moduleAOMName==\"" + MODULE + "\" AND metaModelAOMName==\"Rooms\"", null)[0];
        // The Rooms TableInfo holds a single foreign key, with office_id pointing at id.
        assertEquals("roomOffice", rooms.getForeignKey().get(0).getForeignKeyName());
        assertEquals("office_id", rooms.getForeignKey().get(0).getColumns().get(0).getColumnName());
        assertEquals("id", rooms.getForeignKey().get(0).getColumns().get(0).getReferenceColumnName());
    }

    @Test
    public void crawlErrors() throws Exception {
        // Only a password is given, so the 400 body lists the three missing parameters.
        HttpResponse<String> missing = client.call("GET", "modules/MySQL/ShopApp2/spec/crawler/?password=x", null);
        assertEquals(400, missing.statusCode());
        assertEquals("Missing user name, url, customer name", missing.body());

        HttpResponse<String> again = crawl("ShopApp2", "");
        // A second crawl of the same app fails, and its body names reCrawl=true as the way out.
        assertEquals(500, again.statusCode());
        assertTrue(again.body(), again.body().contains("reCrawl=true"));

        // A recrawl replaces rather than adds: the counts stay at one schema, three tables and one
        // foreign key, so the other test passes whichever test runs first.
        HttpResponse<String> reCrawl = crawl("ShopApp2", "&reCrawl=true");
        assertEquals(reCrawl.body(), 200, reCrawl.statusCode());
        assertEquals(1, count("SchemaInfo"));
        assertEquals(3, count("TableInfo"));
        assertEquals(1, StandIn.AOM.findByNames("ShopApp2", "JDBC", "ForeignKeyInfo", "", null).length);

        // A bad database password gives 500 with a generic body, not the driver's message.
        HttpResponse<String> wrongPassword = client.call("GET", "modules/MySQL/ShopApp2/spec/crawler/"
                + "?userName=aomdbuser&password=wrong&url=" + URL + "&customerName=admin&reCrawl=true", null);
        assertEquals(500, wrongPassword.statusCode());
        assertEquals("Something went wrong with the database!", wrongPassword.body());

        HttpResponse<String> noApp = crawl("NoSuchApp", "");
        assertEquals(Status.APPLICATION_NOT_FOUND.getStatusCode(), noApp.statusCode());
        assertEquals(Status.APPLICATION_NOT_FOUND.getReasonPhrase(), noApp.body());

        // The extra arguments are the caller's back-end credentials, and a wrong password is
        // rejected with 401.
        HttpResponse<String> wrongUser = client.call("GET", "modules/MySQL/ShopApp2/spec/crawler/", null,
                "admin@localhost", "wrong");
        assertEquals(401, wrongUser.statusCode());
    }
}
