package com.quavera.nativemodule.dbtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quavera.backend.standin.BackendApi;
import com.quavera.backend.standin.StandIn;
import com.quavera.backend.standin.StandInClient;
import com.quavera.nativemodule.Mandatory;
import com.quavera.nativemodule.Request;
import com.quavera.nativemodule.crawler.Crawler;
import com.quavera.nativemodule.crawler.ISender;
import com.quavera.nativemodule.crawler.SenderRest;
import com.quavera.nativemodule.dbmsTools.MSSQLDatabaseTool;
import com.quavera.nativemodule.jdbc.FunctionInfo;
import com.quavera.nativemodule.jdbc.JDBC;
import com.quavera.nativemodule.jdbc.JdbcHelper;
import com.quavera.nativemodule.jdbc.SchemaInfo;
import com.quavera.nativemodule.jdbc.TableInfo;
import com.quavera.nativemodule.mssql.MSSQLModuleSqlTableHooksTransient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Module DBTest crawled from schema quavera.dbo with the MSSQL tool, and its TFami rows and TBewohner
 * references, on H2 in SQL Server mode.
 */
public class TFamiTest {
    /**
     * MODE=MSSQLServer makes H2 emulate SQL Server, DATABASE_TO_UPPER=false keeps names in lower
     * case, NON_KEYWORDS=ROWNUM allows ROWNUM as an identifier, and DB_CLOSE_DELAY=-1 keeps the
     * in-memory database alive between the separate connections that each helper opens.
     */
    private static final String URL = "jdbc:h2:mem:quavera;MODE=MSSQLServer;DATABASE_TO_UPPER=false;"
            + "NON_KEYWORDS=ROWNUM;DB_CLOSE_DELAY=-1";
    private static final String PATH = "apps/App1/models/DBTest/TFami";
    private static StandInClient client;
    /**
     * Message returned by the crawl, checked by a test.
     */
    private static String crawlResult;

    @BeforeClass
    public static void crawl() throws Exception {
        StringBuilder columns = new StringBuilder();
        for (Field field : fields()) {
            // Field names become snake case: hvOid turns into hv_Oid and then hv_oid.
            String column = field.getName().replaceAll("([A-Z])", "_$1").toLowerCase();
            // A comma goes before every column except the first.
            columns.append(columns.length() == 0 ? "" : ", ").append(column).append(' ');
            if (column.equals("hv_oid")) {
                // Identity key, so the database generates the value that names a new row.
                columns.append("BIGINT IDENTITY(1,1) PRIMARY KEY");
            } else if (column.equals("l_benutzername")) {
                // The default 'gast' is what a POST without lBenutzername stores.
                columns.append("VARCHAR(100) NOT NULL DEFAULT 'gast'");
            } else {
                // Long maps to BIGINT, Date to DATETIME, and every other type to VARCHAR(100).
                columns.append(field.getType() == Long.class ? "BIGINT"
                        : field.getType() == Date.class ? "DATETIME" : "VARCHAR(100)");
            }
        }
        // Schema dbo is the one the crawler is told to read.
        sql("CREATE SCHEMA dbo");
        sql("CREATE TABLE dbo.t_fami (" + columns + ")");
        // Has no primary key; its log_no column is named as an id column for the crawl.
        sql("CREATE TABLE dbo.t_log (log_no INT NOT NULL, entry VARCHAR(100))");
        sql("CREATE TABLE dbo.t_haus (nr INT NOT NULL, strasse VARCHAR(50) NOT NULL, PRIMARY KEY (nr, strasse))");
        // Constraint wohnt_in uses two columns, matching the two-column key of t_haus.
        sql("CREATE TABLE dbo.t_bewohner (id INT PRIMARY KEY, name VARCHAR(50), haus_nr INT, haus_strasse VARCHAR(50), "
                + "CONSTRAINT wohnt_in FOREIGN KEY (haus_nr, haus_strasse) REFERENCES dbo.t_haus (nr, strasse))");

        client = StandInClient.start("com.quavera.nativemodule.jdbc.JDBC", "com.quavera.nativemodule.mssql.MSSQL",
                "com.quavera.nativemodule.dbtest.DBTest");
        client.createApp("App1");

        // as MSSQLRest.startCrawling does, with the driver and URL of H2
        Request r = new Request("App1", "LIVE", "admin@localhost", "admin");
        // JdbcHelper keeps one database tool for crawling, so the MSSQL tool is set just before
        // this crawl.
        JdbcHelper.getHelper().setDatabaseTool(new MSSQLDatabaseTool());
        Crawler crawler = new Crawler("App1", r, false);
        // User sa with an empty password, database quavera, schema dbo, and H2's URL and driver.
        crawler.setConnectionCredentials("sa", "", "quavera", "dbo", URL, "org.h2.Driver");
        crawler.setProposedModuleName("DBTest");
        ISender sender = new SenderRest(URI.create(client.baseUri), false);
        sender.setAuth("admin@localhost", "admin", "admin");
        crawler.setSendStrategy(sender);
        // no_such_column matches no column and does not reach TLog's TableInfo, which lists only
        // log_no.
        crawler.setNoPkIdColumns("log_no, no_such_column");
        crawlResult = crawler.crawl(true);
    }

    @Before
    public void emptyTable() throws Exception {
        // Keeps row counts, order and positions in each test independent of the other tests.
        sql("DELETE FROM dbo.t_fami");
    }

    @AfterClass
    public static void stop() {
        client.stop();
    }

    /**
     * Static constants are not columns. getDeclaredFields gives no fixed order, so column order
     * may vary; nothing here depends on it.
     */
    private static List<Field> fields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : TFami.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Each call opens its own connection, and DB_CLOSE_DELAY=-1 keeps the data after that
     * connection closes.
     */
    private static void sql(String statement) throws Exception {
        try (Connection conn = DriverManager.getConnection(URL, "sa", ""); Statement st = conn.createStatement()) {
            st.execute(statement);
        }
    }

    /**
     * Binds id to the single parameter and returns the first column of the first row, or "no row"
     * when nothing matches.
     */
    private static String query(String select, long id) throws Exception {
        try (Connection conn = DriverManager.getConnection(URL, "sa", "");
                PreparedStatement st = conn.prepareStatement(select)) {
            st.setLong(1, id);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getString(1) : "no row";
        }
    }

    private static String ortOf(long hvOid) throws Exception {
        return query("SELECT eg_ort FROM dbo.t_fami WHERE hv_oid = ?", hvOid);
    }

    /** Table function fami_by_ort(ort) of H2, giving user name and town of the rows in that town. */
    public static ResultSet famiByOrt(Connection conn, String ort) throws Exception {
        // H2 fills in the Connection parameter itself, so SQL callers pass only ort; the result
        // columns are renamed benutzer and ort to match the function's attribute mapping.
        PreparedStatement st = conn.prepareStatement(
                "SELECT l_benutzername AS benutzer, eg_ort AS ort FROM dbo.t_fami WHERE eg_ort = ?");
        st.setString(1, ort);
        return st.executeQuery();
    }

    @Test
    public void crawlMakesModuleDBTestWithTheFieldsOfTFami() {
        // The crawl result begins with the created module's name.
        assertTrue(crawlResult, crawlResult.startsWith("Module DBTest"));
        JSONObject metaModels = BackendApi.module("DBTest").getJSONObject("metaModels");
        Set<String> attributes = new HashSet<>();
        Set<String> mandatory = new HashSet<>();
        // Collects the name and mandatory flag of every attribute of meta model TFami.
        for (String id : metaModels.keySet()) {
            if (metaModels.getJSONObject(id).getString("name").equals("TFami")) {
                JSONObject all = metaModels.getJSONObject(id).getJSONObject("attributes");
                for (String attributeId : all.keySet()) {
                    attributes.add(all.getJSONObject(attributeId).getString("name"));
                    if (all.getJSONObject(attributeId).getBoolean("isMandatory")) {
                        mandatory.add(all.getJSONObject(attributeId).getString("name"));
                    }
                }
            }
        }
        Set<String> fieldNames = new HashSet<>();
        Set<String> mandatoryFields = new HashSet<>();
        for (Field field : fields()) {
            fieldNames.add(field.getName());
            if (field.isAnnotationPresent(Mandatory.class)) {
                mandatoryFields.add(field.getName());
            }
        }
        // Attributes must equal TFami's instance fields, and mandatory ones its @Mandatory fields,
        // so TFami and the table built from it stay in step.
        assertEquals(fieldNames, attributes);
        assertEquals(mandatoryFields, mandatory);

        TableInfo log = (TableInfo) StandIn.AOM.findByNames("App1", "JDBC", "TableInfo",
                "moduleAOMName==\"DBTest\" AND metaModelAOMName==\"TLog\"", null)[0];
        // The unknown column has been dropped from the list of id columns.
        assertEquals(List.of("log_no"), log.getNoPkIdColumns());
    }

    @Test
    public void tFamiRowsThroughTheDataApi() throws Exception {
        // egGeburtsdatum 86400000 is one day after the epoch, in milliseconds.
        HttpResponse<String> created = client.call("POST", PATH, "{\"lBenutzername\": \"ada\", \"egName\": "
                + "\"Lovelace\", \"egOid\": 5, \"egGeburtsdatum\": 86400000}");
        assertEquals(201, created.statusCode());
        // An empty body still makes a row, with defaults and a new identity key.
        assertEquals(201, client.call("POST", PATH, "{}").statusCode());

        JSONArray all = new JSONArray(client.call("GET", PATH, null).body());
        assertEquals(2, all.length());
        // foreignId of the first row, which is the one posted first.
        String adaId = all.getJSONObject(0).getString("foreignId");
        // the identity key that the database generated names the new row
        assertTrue(created.headers().firstValue("Location").get().endsWith(PATH + "/" + adaId));
        // Limit 1 and offset 1 skip the first row and leave the empty one, with default user name
        // gast.
        JSONArray second = new JSONArray(client.call("GET", PATH + "?limit=1&offset=1", null).body());
        assertEquals(1, second.length());
        assertEquals("gast", second.getJSONObject(0).getString("lBenutzername"));
        String secondId = second.getJSONObject(0).getString("foreignId");

        JSONObject ada = new JSONObject(client.call("GET", PATH + "/" + adaId, null).body());
        assertEquals("Lovelace", ada.getString("egName"));
        assertEquals(5, ada.getLong("egOid"));
        // The date comes back as the same milliseconds it was posted with.
        assertEquals(86400000L, ada.getLong("egGeburtsdatum"));

        // A PUT with only egOrt changes that column, which is then checked directly in the
        // database by hvOid.
        assertEquals(204, client.call("PUT", PATH + "/" + adaId, "{\"egOrt\": \"Berlin\"}").statusCode());
        assertEquals("Berlin", ortOf(ada.getLong("hvOid")));
        // the count goes past the default result limit
        Path config = Files.createTempFile("config", ".properties");
        Files.writeString(config, "DEFAULT_RESULT_LIMIT=1\n");
        System.setProperty("standin.config", config.toString());
        try {
            assertEquals("2", client.call("GET", PATH + "/count", null).body());
        } finally {
            System.clearProperty("standin.config");
        }
        // Deleting the second row leaves one.
        assertEquals(204, client.call("DELETE", PATH + "/" + secondId, null).statusCode());
        assertEquals("1", client.call("GET", PATH + "/count", null).body());
    }

    @Test
    public void tableValuedFunctionGivesItsRowsAsObjects() throws Exception {
        // Registers famiByOrt as the H2 function fami_by_ort.
        sql("CREATE ALIAS fami_by_ort FOR \"" + TFamiTest.class.getName() + ".famiByOrt\"");
        try (Connection conn = DriverManager.getConnection(URL, "sa", "");
                PreparedStatement st = conn.prepareStatement("INSERT INTO dbo.t_fami (l_benutzername, eg_ort) VALUES (?, ?)")) {
            // Two rows in Bonn and one in Kiel, inserted into a table emptied before the test.
            for (String[] row : new String[][] {{"bea", "Bonn"}, {"cem", "Bonn"}, {"dan", "Kiel"}}) {
                st.setString(1, row[0]);
                st.setString(2, row[1]);
                st.executeUpdate();
            }
        }
        Request r = new Request("App1", "LIVE", "admin@localhost", "admin");
        SchemaInfo schemaInfo = (SchemaInfo) StandIn.AOM.findByNames("App1", "JDBC", "SchemaInfo",
                "moduleAOMName==\"DBTest\"", r)[0];
        // Maps model FamiByOrt to the database function; the FunctionInfo that follows maps its
        // attributes and declares ort a String parameter.
        schemaInfo.getFunctionMetaModelMapping().put("FamiByOrt", "fami_by_ort");
        FunctionInfo functionInfo = (FunctionInfo) JDBC.AOM.createObject("App1", "JDBC", "FunctionInfo", r);
        functionInfo.setModuleAOMName("DBTest");
        functionInfo.setMetaModelAOMName("FamiByOrt");
        functionInfo.setAttributeMapping(Map.of("benutzer", "benutzer", "ort", "ort"));
        functionInfo.setParameterTypes(Map.of("ort", String.class.getName()));
        functionInfo.save();

        // q carries the function arguments as a URL-encoded JSON array.
        HttpResponse<String> bonn = client.call("GET", "apps/App1/models/DBTest/FamiByOrt?q="
                + URLEncoder.encode("[\"Bonn\"]", StandardCharsets.UTF_8), null);
        assertEquals(bonn.body(), 200, bonn.statusCode());
        JSONArray rows = new JSONArray(bonn.body());
        // Only the two Bonn rows come back, and their order is not assumed.
        assertEquals(2, rows.length());
        assertEquals("Bonn", rows.getJSONObject(0).getString("ort"));
        assertEquals(Set.of("bea", "cem"), Set.of(rows.getJSONObject(0).getString("benutzer"),
                rows.getJSONObject(1).getString("benutzer")));

        HttpResponse<String> noArray = client.call("GET", "apps/App1/models/DBTest/FamiByOrt", null);
        // Without an argument array the call fails with 500, and the body names the expected
        // signature.
        assertEquals(500, noArray.statusCode());
        assertTrue(noArray.body(), noArray.body().contains("It needs to be called with [String ort]."));
        HttpResponse<String> countNoArray = client.call("GET", "apps/App1/models/DBTest/FamiByOrt/count?q="
                + URLEncoder.encode("ort = 'Bonn'", StandardCharsets.UTF_8), null);
        // A filter expression in place of an array fails the same way on count.
        assertEquals(500, countNoArray.statusCode());
        assertTrue(countNoArray.body(), countNoArray.body().contains("It needs to be called with [String ort]."));
    }

    @Test
    public void referenceOverAForeignKeyOfTwoColumns() throws Exception {
        // The house that the reference set later links to.
        sql("INSERT INTO dbo.t_haus (nr, strasse) VALUES (3, 'Hauptweg')");
        // CONCAT gives empty text for null columns, as the expected "Bea  " with two spaces shows.
        String row = "SELECT CONCAT(name, ' ', haus_nr, ' ', haus_strasse) FROM dbo.t_bewohner WHERE id = ?";
        Request r = new Request("App1", "LIVE", "admin@localhost", "admin");
        // Created through JDBC.AOM but inserted through the hooks below.
        TBewohner bea = (TBewohner) JDBC.AOM.createObject("App1", "DBTest", "TBewohner", r);
        bea.setO_Id(1L);
        bea.setWohntIn(new THaus());
        MSSQLModuleSqlTableHooksTransient<TBewohner> hooks = new MSSQLModuleSqlTableHooksTransient<>();
        // The hooks are called directly, and the model they work on is set before use.
        hooks.setCallingModel(bea);
        // a referenced object without key values leaves the foreign key columns empty
        assertEquals("id=1", hooks.doPost(bea, r));

        // a PUT that leaves the reference out keeps it
        assertEquals(204, client.call("PUT", "apps/App1/models/DBTest/TBewohner/id=1", "{\"name\": \"Bea\"}")
                .statusCode());
        // The row has name Bea, and both foreign key columns are still null.
        assertEquals("Bea  ", query(row, 1));

        THaus haus = new THaus();
        // Composite foreign id: one column=value pair per key column, joined by &.
        haus.setForeignId("nr=3&strasse=Hauptweg");
        hooks.doPostRef(haus, "wohntIn", r);
        // The reference wrote nr and strasse into haus_nr and haus_strasse.
        assertEquals("Bea 3 Hauptweg", query(row, 1));

        haus.setForeignId("nr=4&strasse=Hauptweg");
        // House 4 does not exist, so the call throws and the row keeps its old link.
        assertThrows(RuntimeException.class, () -> hooks.doPostRef(haus, "wohntIn", r));
        assertEquals("Bea 3 Hauptweg", query(row, 1));
    }
}
