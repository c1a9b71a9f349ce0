package com.quavera.nativemodule.mysqlaomdbusershopapp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavera.backend.standin.StandIn;
import com.quavera.backend.standin.StandInClient;
import com.quavera.nativemodule.Request;
import com.quavera.nativemodule.jdbc.JDBC;

import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rows of table employees in the MariaDB server that scripts/mariadb.sh starts, read and written through
 * the data API of the crawled module, whose calls go to the MySQL and JDBC hooks.
 */
public class EmployeesTest {
    /**
     * The port comes from the MARIADB_PORT environment variable and is 3307 when it is unset.
     */
    private static final String URL = "jdbc:mysql://127.0.0.1:"
            + System.getenv().getOrDefault("MARIADB_PORT", "3307") + "/aomdbuser";
    private static final String PATH = "apps/ShopApp2/models/MySQLAomdbuserShopApp2/Employees";
    private static StandInClient client;

    @BeforeClass
    public static void crawlAgain() throws Exception {
        // Drops rooms and offices as well as employees before recreating employees, so only the
        // new employees table of the three exists when the crawl runs.
        sql("DROP TABLE IF EXISTS rooms, offices, employees");
        sql("CREATE TABLE employees (id BIGINT PRIMARY KEY, name VARCHAR(100) NOT NULL, office VARCHAR(100), "
                + "phone VARCHAR(50))");
        client = StandInClient.start("com.quavera.nativemodule.jdbc.JDBC", "com.quavera.nativemodule.mysql.MySQL",
                "com.quavera.nativemodule.mysqlaomdbusershopapp2.MySQLAomdbuserShopApp2");
        client.createApp("ShopApp2");
        // reCrawl=true asks for the schema to be crawled again. The crawl uses the same URL and
        // credentials that the direct JDBC checks use.
        HttpResponse<String> crawl = client.call("GET", "modules/MySQL/ShopApp2/spec/crawler/?userName=aomdbuser"
                + "&password=aomdbuser&url=" + URL + "&customerName=admin&reCrawl=true", null);
        // The response body is the assertion message, so a failed crawl shows the server's answer.
        assertEquals(crawl.body(), 200, crawl.statusCode());
    }

    @Before
    public void emptyTable() throws Exception {
        // Deletes the rows but keeps the table, so the crawled model stays valid between tests.
        sql("DELETE FROM employees");
    }

    @AfterClass
    public static void stop() throws Exception {
        client.stop();
        sql("DROP TABLE employees");
    }

    private static void sql(String statement) throws Exception {
        try (Connection conn = DriverManager.getConnection(URL, "aomdbuser", "aomdbuser");
                Statement st = conn.createStatement()) {
            st.execute(statement);
        }
    }

    /**
     * Formats each row as "id name office phone", ordered by id. A NULL column prints as "null",
     * as in "2 Bob Berlin null".
     */
    private static List<String> rows() throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection conn = DriverManager.getConnection(URL, "aomdbuser", "aomdbuser");
                Statement st = conn.createStatement();
                ResultSet rs = st.executeQuery("SELECT id, name, office, phone FROM employees ORDER BY id")) {
            while (rs.next()) {
                rows.add(rs.getLong(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));
            }
        }
        return rows;
    }

    @Test
    public void employeesThroughTheDataApi() throws Exception {
        // The key column id travels as the JSON field o_Id.
        HttpResponse<String> created = client.call("POST", PATH,
                "{\"o_Id\": 1, \"name\": \"Ada\", \"office\": \"Berlin\", \"phone\": \"123\"}");
        assertEquals(201, created.statusCode());
        // Objects are addressed by their key in the form id=1.
        assertTrue(created.headers().firstValue("Location").get().endsWith(PATH + "/id=1"));
        assertEquals(201, client.call("POST", PATH, "{\"o_Id\": 2, \"name\": \"Bob\", \"office\": \"Berlin\"}")
                .statusCode());
        // Bob was posted without a phone, so his phone column is NULL.
        assertEquals(List.of("1 Ada Berlin 123", "2 Bob Berlin null"), rows());

        assertEquals(2, new JSONArray(client.call("GET", PATH, null).body()).length());
        // Both rows are in Berlin; offset 1 with limit 1 leaves one row, which must be Bob's.
        JSONArray page = new JSONArray(client.call("GET", PATH + "?q="
                + URLEncoder.encode("office = 'Berlin'", StandardCharsets.UTF_8) + "&limit=1&offset=1", null).body());
        assertEquals(1, page.length());
        assertEquals("Bob", page.getJSONObject(0).getString("name"));

        JSONObject ada = new JSONObject(client.call("GET", PATH + "/id=1", null).body());
        assertEquals("Ada", ada.getString("name"));
        assertEquals(1, ada.getLong("o_Id"));
        // count returns the bare number as its body.
        assertEquals("2", client.call("GET", PATH + "/count", null).body());
        // A query on a column that does not exist gives 500.
        assertEquals(500, client.call("GET", PATH + "/count?q=" + URLEncoder.encode("no_such_column = 1",
                StandardCharsets.UTF_8), null).statusCode());

        // The PUT body names only phone, and the later row check shows that name and office are
        // unchanged.
        assertEquals(204, client.call("PUT", PATH + "/id=2", "{\"phone\": \"999\"}").statusCode());
        assertEquals(204, client.call("DELETE", PATH + "/id=1", null).statusCode());
        assertEquals(List.of("2 Bob Berlin 999"), rows());
        assertEquals(404, client.call("GET", PATH + "/id=1", null).statusCode());
    }

    @Test
    public void getDataWithStatementGivesTheRowsAsObjects() throws Exception {
        try (Connection conn = DriverManager.getConnection(URL, "aomdbuser", "aomdbuser");
                PreparedStatement st = conn.prepareStatement("INSERT INTO employees (id, name, office) VALUES (?, ?, ?)")) {
            // Inserts ids 7, 8 and 9 and leaves phone NULL.
            for (Object[] row : new Object[][] {{7, "Cy", "Rome"}, {8, "Di", "Oslo"}, {9, "Ed", "Rome"}}) {
                for (int i = 0; i < row.length; i++) {
                    st.setObject(i + 1, row[i]);
                }
                st.executeUpdate();
            }
        }
        Request r = new Request("ShopApp2", "LIVE", "admin@localhost", "admin");
        Employees model = (Employees) StandIn.AOM.createObject("ShopApp2", Employees.MODULE_NAME, Employees.MODEL_NAME, r);

        // The parameters bind to the ? marks in order, "Rome" and then 7. The Rome rows are 7 and
        // 9, and id > 7 leaves only 9, Ed.
        List<Employees> rome = new JDBC().getDataWithStatement(model, Employees.class, r, "office = ? AND id > ?",
                "Rome", 7);
        assertEquals(1, rome.size());
        assertEquals("Ed", rome.get(0).getName());
        assertEquals(Long.valueOf(9), rome.get(0).getO_Id());
        // The foreign id uses the same id=<key> form as the object paths of the data API.
        assertEquals("id=9", rome.get(0).getForeignId());
    }
}
