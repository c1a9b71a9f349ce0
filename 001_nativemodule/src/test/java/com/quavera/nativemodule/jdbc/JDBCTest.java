/*
 * Exercises JDBC.connect against in-memory H2 databases: pools are found by ConnectionKey and
 * reused, rebuilt when a pool setting changes in the file named by the standin.config property,
 * refused without driver or URL, and closed on undeploy. Each test saves its SchemaInfo under its
 * own module name and H2 URL, so no two tests share a pool.
 */
package com.quavera.nativemodule.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quavera.backend.standin.StandIn;
import com.quavera.nativemodule.Request;
import com.zaxxer.hikari.HikariDataSource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Connection pools of {@link JDBC#connect} against H2, with the SchemaInfo of a module in the stand-in's store.
 */
public class JDBCTest {
    private static final Request REQUEST = new Request("App1", "LIVE", "admin@localhost", "admin");

    @BeforeClass
    public static void deploy() throws Exception {
        StandIn.deploy(JDBC.class.getName());
    }

    @After
    public void dropConfig() {
        // Clearing the property after each test keeps one test's config file out of the next.
        System.clearProperty("standin.config");
    }

    /**
     * Saves a module's connection settings with user sa and an empty password; a null url or
     * driver is stored as given.
     */
    private static void saveSchemaInfo(String module, String url, String driver) {
        SchemaInfo info = (SchemaInfo) JDBC.AOM.createObject("App1", "JDBC", "SchemaInfo", REQUEST);
        info.setModuleAOMName(module);
        info.setDbURL(url);
        info.setJdbcDriverClass(driver);
        info.setDbUserName("sa");
        info.setDbPassword("");
        info.save();
    }

    /**
     * Opens one connection, checks it is valid and closes it, then returns the pool kept in the
     * map so tests can compare pools by identity.
     */
    private static HikariDataSource connect(String system, String module) throws Exception {
        try (Connection conn = JDBC.connect("App1", system, module, REQUEST)) {
            assertTrue(conn.isValid(1));
        }
        return JDBC.getConnectionPoolMap().get(new ConnectionKey("App1", system, module));
    }

    @Test
    public void onePoolPerAppSystemAndModuleIsReused() throws Exception {
        saveSchemaInfo("Pools", "jdbc:h2:mem:pools", "org.h2.Driver");
        HikariDataSource live = connect("LIVE", "Pools");
        assertSame(live, connect("LIVE", "Pools"));
        assertNotSame(live, connect("TEST", "Pools"));
    }

    @Test
    public void poolIsRebuiltAfterAPoolSettingChangedOnceTheCheckIntervalPassed() throws Exception {
        saveSchemaInfo("Changes", "jdbc:h2:mem:changes", "org.h2.Driver");
        HikariDataSource first = connect("LIVE", "Changes");
        HikariDataSource otherSystem = connect("TEST", "Changes");
        Path config = Files.createTempFile("config", ".properties");
        System.setProperty("standin.config", config.toString());

        // With a 60000 ms check interval the change is not looked at yet, so the same pool comes
        // back.
        Files.writeString(config, "MAX_POOL_SIZE=3\nCHECK_CONFIG_CHANGE_INTERVAL=60000\n");
        assertSame(first, connect("LIVE", "Changes"));

        // calls closer together than the interval do not hold the check off
        Files.writeString(config, "MAX_POOL_SIZE=3\nCHECK_CONFIG_CHANGE_INTERVAL=200\n");
        HikariDataSource rebuilt = first;
        // Polls up to 40 times at 50 ms, about 2 s, until connect returns another pool.
        for (int i = 0; i < 40 && rebuilt == first; i++) {
            Thread.sleep(50);
            rebuilt = connect("LIVE", "Changes");
        }
        assertNotSame(first, rebuilt);
        // The replaced pool is closed and the new one takes its maximum size from the file.
        assertTrue(first.isClosed());
        assertEquals(3, rebuilt.getMaximumPoolSize());

        // the pool of another system sees the same change
        HikariDataSource otherRebuilt = otherSystem;
        // Same polling for the TEST pool, which was created before the config file was set.
        for (int i = 0; i < 40 && otherRebuilt == otherSystem; i++) {
            Thread.sleep(50);
            otherRebuilt = connect("TEST", "Changes");
        }
        assertEquals(3, otherRebuilt.getMaximumPoolSize());
    }

    @Test
    public void driverAndUrlAreRequired() throws Exception {
        saveSchemaInfo("NoDriver", "jdbc:h2:mem:nodriver", null);
        saveSchemaInfo("NoUrl", null, "org.h2.Driver");
        // Each module lacks one setting, and connect must throw IllegalArgumentException with
        // exactly this message.
        for (String module : new String[] {"NoDriver", "NoUrl"}) {
            try {
                JDBC.connect("App1", "LIVE", module, REQUEST);
                fail("connected without " + module);
            } catch (IllegalArgumentException e) {
                assertEquals("Driver and connect string option must be set!", e.getMessage());
            }
        }
    }

    @Test
    public void onUndeployClosesThePools() throws Exception {
        saveSchemaInfo("Undeploy", "jdbc:h2:mem:undeploy", "org.h2.Driver");
        HikariDataSource pool = connect("LIVE", "Undeploy");
        // getConnectionPoolMap is called on the class, so a new JDBC instance reaches the same
        // pools; onUndeploy must close each one and empty the map.
        new JDBC().onUndeploy();
        assertTrue(pool.isClosed());
        assertTrue(JDBC.getConnectionPoolMap().isEmpty());
    }
}
