package com.quavera.nativemodule.crawler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quavera.backend.standin.BackendApi;
import com.quavera.backend.standin.StandInClient;
import com.quavera.nativemodule.Request;
import com.quavera.nativemodule.Status;
import com.quavera.nativemodule.crawler.exceptions.CrawlerException;
import com.quavera.nativemodule.crawler.exceptions.MMAConcCreateRequestException;
import com.quavera.nativemodule.dbmsTools.MSSQLDatabaseTool;
import com.quavera.nativemodule.jdbc.JdbcHelper;

import java.net.URI;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.impl.client.CloseableHttpClient;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import schemacrawler.schema.Column;

/**
 * Crawls with the MSSQL tool as MSSQLRest does, on H2 in SQL Server mode, while the back end answers some
 * requests with concurrent access.
 */
public class CrawlerTest {
    /**
     * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after start() closes its
     * connection, so the crawler still finds table items later. DATABASE_TO_UPPER=false keeps the
     * names items and label in lower case. NON_KEYWORDS=ROWNUM lets ROWNUM be used as a plain
     * identifier.
     */
    private static final String URL = "jdbc:h2:mem:shop;MODE=MSSQLServer;DATABASE_TO_UPPER=false;"
            + "NON_KEYWORDS=ROWNUM;DB_CLOSE_DELAY=-1";
    /**
     * Shared by both tests: started once in start() and stopped once in stop().
     */
    private static StandInClient client;

    @BeforeClass
    public static void start() throws Exception {
        // User sa with an empty password, the same credentials the crawler is given in crawl().
        try (Connection conn = DriverManager.getConnection(URL, "sa", ""); Statement st = conn.createStatement()) {
            st.execute("CREATE SCHEMA dbo");
            st.execute("CREATE TABLE dbo.items (id INT PRIMARY KEY, label VARCHAR(10) NOT NULL)");
        }
        client = StandInClient.start("com.quavera.nativemodule.jdbc.JDBC", "com.quavera.nativemodule.mssql.MSSQL");
        // The app must exist before the crawler sends its Request for App1.
        client.createApp("App1");
    }

    @AfterClass
    public static void stop() {
        client.stop();
    }

    /** A sender whose first attribute requests run into a parallel request. */
    private static ISender busySender(int busyRequests) throws CrawlerException {
        // The counter is shared by every call to the overridden method, and each call takes one
        // off it. With 3, the first three calls see 3, 2 and 1 and throw; the fourth sees 0 and is
        // sent. With Integer.MAX_VALUE no call in a crawl can bring it down to 0.
        AtomicInteger busy = new AtomicInteger(busyRequests);
        ISender sender = new SenderRest(URI.create(client.baseUri), false) {
            @Override
            public String createMetaModelAttribute(Column column, String metaModelName, CloseableHttpClient httpClient)
                    throws CrawlerException {
                if (busy.getAndDecrement() > 0) {
                    throw new MMAConcCreateRequestException(column, metaModelName);
                }
                return super.createMetaModelAttribute(column, metaModelName, httpClient);
            }
        };
        sender.setAuth("admin@localhost", "admin", "admin");
        return sender;
    }

    private static String crawl(ISender sender) throws Exception {
        // The database tool is set before every crawl, so queries and type mapping follow the
        // MSSQL tool over H2.
        JdbcHelper.getHelper().setDatabaseTool(new MSSQLDatabaseTool());
        Crawler crawler = new Crawler("App1", new Request("App1", "LIVE", "admin@localhost", "admin"), false);
        // Same user, database name, schema and URL that start() used, with the H2 driver class.
        crawler.setConnectionCredentials("sa", "", "shop", "dbo", URL, "org.h2.Driver");
        crawler.setProposedModuleName("Shop");
        crawler.setSendStrategy(sender);
        return crawler.crawl(true);
    }

    @Test
    public void requestsThatRanIntoAParallelRequestAreSentAgain() throws Exception {
        crawl(busySender(3));
        JSONObject metaModels = BackendApi.module("Shop").getJSONObject("metaModels");
        // Module Shop is expected to hold one meta model, so the first key of metaModels is taken.
        // Its attributes are keyed by generated id, so the names are collected from the values.
        JSONObject attributes = metaModels.getJSONObject(metaModels.keys().next()).getJSONObject("attributes");
        Set<String> names = new HashSet<>();
        attributes.keySet().forEach(id -> names.add(attributes.getJSONObject(id).getString("name")));
        // Both columns of items must arrive despite the three refused requests; the key column id
        // arrives under the name o_Id.
        assertEquals(Set.of("o_Id", "label"), names);
    }

    @Test
    public void retryingEnds() throws Exception {
        try {
            // Every attribute request is refused here, so the crawl has to stop and let the
            // exception out instead of retrying forever.
            crawl(busySender(Integer.MAX_VALUE));
            fail("crawled although every attribute request ran into a parallel request");
        } catch (MMAConcCreateRequestException e) {
            assertEquals(Status.CONCURRENT_ACCESS.getStatusCode(), e.getStatus());
        }
    }
}
