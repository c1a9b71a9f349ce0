/*
 * Keeps one HikariCP connection pool per application, system and module name, built from the
 * single SchemaInfo record found through the AOM helper and from pool settings read through
 * APP_CONFIG_PROXY. connect builds a pool on first use; on later calls it compares the watched
 * settings with the pool's snapshot at most once per configured interval, and on any difference
 * closes the pool and calls itself again to rebuild it. onDeploy must run before the first
 * connect, because it seeds the setting keys that are read and parsed when a pool is built.
 * onUndeploy closes and forgets every pool.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.AbstractRestResource;
import com.quavera.nativemodule.IApplicationConfigProxy;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.IModule;
import com.quavera.nativemodule.IStaticMethods;
import com.quavera.nativemodule.Module;
import com.quavera.nativemodule.NativeModuleConfig;
import com.quavera.nativemodule.Request;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

@Module(usedModules = {}, description = "Connect to JDBC compatible SQL databases", documentationURL = "/docs/JDBC-Module.html")
public class JDBC implements IModule {

    public static final String MODULE_VERSION = "2.5.5_1.4.9";

    /** Default value for referenceResolveLevel */
    public static int DEFAULT_REF_RES_LEVEL = 3;

    /** If the timezone was modified, we backup the old one here. */
    public static TimeZone timeZoneBackup = null;

    /** Helper to be able to call normal REST operations */
    public static IStaticMethods AOM;
    
    // Source of every setting read in this class; each value is cast to String, so any other type
    // fails with ClassCastException.
    public static IApplicationConfigProxy APP_CONFIG_PROXY;

    private static final long serialVersionUID = 3436748747713094697L;

    // Pools are keyed by the application, system and module name given to connect, so each
    // combination gets its own pool and its own settings snapshot.
    private static final Map<ConnectionKey, HikariDataSource> CONNECTION_POOL_MAP = new ConcurrentHashMap<>();
    // Per pool: when its config was last checked, and the pool values it was built with.
    private static final Map<ConnectionKey, Long> LAST_CP_CONFIG_CHECK_MS = new ConcurrentHashMap<>();
    private static final Map<ConnectionKey, Map<String, String>> CP_CONFIG_SNAPSHOTS = new ConcurrentHashMap<>();
    // Only the key set of this map is used, as the list of watched pool settings; the empty-string
    // values put in onDeploy are never read.
    private static final Map<String, String> OLD_CP_CONFIG = new ConcurrentHashMap<>();

    @Override
    public void onDeploy() {
        System.out.println("JDBC.onDeploy()");
        // Only the keys seeded here are watched for changes and read when a pool is built; a pool
        // setting added without an entry here is never applied or compared.
        getOldCpConfig().put(CONNECTION_TIMEOUT, "");
        getOldCpConfig().put(LEAK_DETECTION_THRESHOLD, "");
        getOldCpConfig().put(MAX_LIFETIME, "");
        getOldCpConfig().put(MAX_POOL_SIZE, "");
        getOldCpConfig().put(VALIDATION_TIMEOUT, "");
    }

    @Override
    public void onUndeploy() {
        // Each pool is closed before the map is cleared, so its database connections are released;
        // a later connect builds a new pool from scratch.
        if (getConnectionPoolMap() != null) {
            getConnectionPoolMap().values().forEach(HikariDataSource::close);
            getConnectionPoolMap().clear();
            System.out.println("Cleaned connection pool.");
        }
        JdbcHelper.setHelperToNull();
    }

    // Changed settings are not pushed to pools here; connect notices them by polling instead.
    @Override
    public void onConfigChanged(String appName, String configKey, String system) {
    }

    // These public static fields hold the setting names passed to getConfigValue, not the values;
    // the annotation describes the setting shown to users.
    @NativeModuleConfig(datatype = NativeModuleConfig.Type.TEXTAREA, example = "1000", title = "Default result limit", info = "Default result limit, set to 0 to disable", defaultValue = "1000", order = 1)
    public static String DEFAULT_RESULT_LIMIT = "DEFAULT_RESULT_LIMIT";

    @NativeModuleConfig(datatype = NativeModuleConfig.Type.BOOLEAN, example = "false", title = "Make crawled classes visible via REST", info = "Configures if classes in a crawled module should be visible. Invisible makes them only accessible via other modules, where SQL injection safe methods can be called to get data from the DB.", defaultValue = "true", order = 2)
    public static String CRAWL_VISIBLE = "CRAWL_VISIBLE";

    @NativeModuleConfig(datatype = NativeModuleConfig.Type.NUMBER, example = "4", title = "Thread-pool-size", info = "Number of threads used to create the MetaModels and Attributes. Should be set to 0 to trigger an automatic computation of values. Change only if you encounter any problems with the computed values.", defaultValue = "0", order = 10)
    public static String THREAD_POOL_SIZE = "THREAD_POOL_SIZE";

    // CP configs from here on

    @NativeModuleConfig(datatype = NativeModuleConfig.Type.NUMBER, example = "30000", title = "Connection timeout", info = "This property controls the maximum amount of time in milliseconds that the module will wait for a connection from the connection pool. Minimum is 250, default is 30000.", defaultValue = "30000", order = 11)
    public static String CONNECTION_TIMEOUT = "CONNECTION_TIMEOUT";

    @NativeModuleConfig(datatype = NativeModuleConfig.Type.NUMBER, example = "5000", title = "Leak detection threshold", info = "This property controls the amount of time in milliseconds that a connection can be out of the pool before a message is logged indicating a possible connection leak. A value of 0 means leak detection is disabled. Minimum is 2000, default is 0.", defaultValue = "0", order = 12)
    public static String LEAK_DETECTION_THRESHOLD = "LEAK_DETECTION_THRESHOLD";

    @NativeModuleConfig(datatype = NativeModuleConfig.Type.NUMBER, example = "1800000", title = "Max lifetime", info = "This property controls the maximum lifetime of a connection in the pool in milliseconds. An in-use connection will never be retired. It's strongly recommended to set this value, and it should be at least 30 seconds less than any database-level connection timeout. 0 indicates infinite lifetime, subject to the idleTimeout setting (600000 (10 minutes)). Default is 1800000 (30 minutes).", defaultValue = "1800000", order = 13)
    public static String MAX_LIFETIME = "MAX_LIFETIME";

    @NativeModuleConfig(datatype = NativeModuleConfig.Type.NUMBER, example = "10", title = "Max pool size", info = "This property controls the maximum size that the pool is allowed to reach, including both idle and in-use connections. When the pool reaches this size, and no idle connections are available, calls to getConnection() will block for up to connectionTimeout milliseconds before timing out. Default is 10.", defaultValue = "10", order = 14)
    public static String MAX_POOL_SIZE = "MAX_POOL_SIZE";

    @NativeModuleConfig(datatype = NativeModuleConfig.Type.NUMBER, example = "5000", title = "Validation timeout", info = "This property controls the maximum amount of time in milliseconds that a connection will be tested for aliveness. This value must be less than the connectionTimeout. Minimum is 250, default is 5000", defaultValue = "5000", order = 15)
    public static String VALIDATION_TIMEOUT = "VALIDATION_TIMEOUT";

    // Parsed with Long.parseLong on every connect for an existing pool, so a blank or non-numeric
    // value throws there; it is not a watched key, so changing it never resets a pool.
    @NativeModuleConfig(datatype = NativeModuleConfig.Type.NUMBER, example = "10000", title = "Check config change interval", info = "Amount of milliseconds that shall pass between checks if the configuration changed. If a connection pool related value changed, the CP gets reset.", defaultValue = "10000", order = 16)
    public static String CHECK_CONFIG_CHANGE_INTERVAL = "CHECK_CONFIG_CHANGE_INTERVAL";

    @NativeModuleConfig(datatype = NativeModuleConfig.Type.BOOLEAN, example = "false", title = "Indicates whether log output should be done asyncronously or not", info = "Log all messages async or not", defaultValue = "false", order = 8)
    public static String LOG_MESSAGES_ASYNC = "LOG_MESSAGES_ASYNC";

    // Returns a connection borrowed from the pool for this key; closing it hands it back to the
    // pool rather than ending the database session.
    public static Connection connect(String appName, String system, String moduleName, Request r) throws Exception {
        AOM.log(appName, "JDBC connect()");
        ConnectionKey key = new ConnectionKey(appName, system, moduleName);
        // The check and the later put are separate steps on the concurrent map, so two first calls
        // for the same key can both build a pool; the pool that comes second is closed.
        if (!getConnectionPoolMap().containsKey(key)) {
            AOM.log(appName, "No connection pool found, creating new one for key: " + key);
            // Looks up the SchemaInfo entries whose moduleAOMName equals moduleName; the JDBC URL,
            // driver class and credentials all come from that entry.
            IModel<?>[] dataArray = AOM.findByNames(appName, JDBC.class.getSimpleName(),
                    SchemaInfo.class.getSimpleName(), "moduleAOMName==\"" + moduleName + "\"", r);

            // Zero or several matching SchemaInfo entries are an error.
            if (dataArray != null && dataArray.length == 1) {
                SchemaInfo schmInfo = (SchemaInfo) dataArray[0];
                Object connectString = schmInfo.getDbURL();
                Object username = schmInfo.getDbUserName();
                Object password = schmInfo.getDbPassword();
                Object driver = schmInfo.getJdbcDriverClass();
                AOM.log(appName, "connectString:"+connectString+"; driver: "+driver);

                // Username and password are optional and are set only when both are present, but
                // driver and URL are required.
                if (driver == null || connectString == null) {
                    throw new IllegalArgumentException("Driver and connect string option must be set!");
                }

                // set UTC for database connection
                if (timeZoneBackup == null) {
                    // The original default is saved only on the first pool build, so later builds
                    // do not overwrite it with the UTC value set below.
                    timeZoneBackup = TimeZone.getDefault();
                }
                // This changes the default time zone for the whole JVM, not just for this
                // connection, and it stays changed after the pool is built.
                TimeZone.setDefault(TimeZone.getTimeZone("UTC"));

                // load JDBC driver class before connection
                Class.forName(driver.toString());
                // now configure the connection pool
                HikariConfig cfg = new HikariConfig();
                cfg.setJdbcUrl(connectString.toString());

                // Every watched value must parse as a number: with CONNECTION_TIMEOUT set to
                // "30000" the pool gets a 30000 ms timeout, while a null or blank value throws
                // NumberFormatException before any pool exists.
                Map<String, String> currentCpConfigValues = readCurrentCpConfigValues(appName, system);
                cfg.setConnectionTimeout(Long.parseLong(currentCpConfigValues.get(CONNECTION_TIMEOUT)));
                cfg.setLeakDetectionThreshold(Long.parseLong(currentCpConfigValues.get(LEAK_DETECTION_THRESHOLD)));
                cfg.setMaxLifetime(Long.parseLong(currentCpConfigValues.get(MAX_LIFETIME)));
                cfg.setMaximumPoolSize(Integer.parseInt(currentCpConfigValues.get(MAX_POOL_SIZE)));
                cfg.setValidationTimeout(Long.parseLong(currentCpConfigValues.get(VALIDATION_TIMEOUT)));
                // The snapshot holds the exact values given to this pool, so later checks compare
                // against what the pool was really built with, and the check timer restarts now.
                resetCpConfigChangeCheck(key, currentCpConfigValues);

                if (username != null && password != null) {
                    cfg.setUsername(username.toString());
                    cfg.setPassword(password.toString());
                }
                HikariDataSource pool = new HikariDataSource(cfg);
                if (getConnectionPoolMap().putIfAbsent(key, pool) != null) {
                    pool.close();
                }
            } else {
                AOM.logError(appName, "Corrupt data structure - not exactly one entry for required model");
                AOM.throwException(appName, "Corrupt data structure - not exactly one entry for required model");
            }
        } else {
            AOM.log(appName, "Key found in connection map: " + key);
            // Because of the short-circuit, settings are re-read only when the interval has
            // passed, at most once per interval per key.
            if (minTimeBetweenChecksPassed(key, appName, system) && cpConfigValueChanged(key, appName, system)) {
                HikariDataSource stalePool = getConnectionPoolMap().remove(key);
                if (stalePool != null) {
                    stalePool.close();
                }
                AOM.log(appName, "Reset connection pool because config values changed for key: " + key);
                // The key is now absent, so this call takes the build branch and returns a
                // connection from the new pool.
                return connect(appName, system, moduleName, r);
            }
        }
        // When the pool is at its maximum size with no idle connection, this blocks for up to the
        // connection timeout.
        return getConnectionPoolMap().get(key).getConnection();
    }

    private static boolean minTimeBetweenChecksPassed(ConnectionKey key, String appName, String system) {
        long now = System.currentTimeMillis();
        long msToPassBetweenChecks = Long.parseLong((String) APP_CONFIG_PROXY.getConfigValue(CHECK_CONFIG_CHANGE_INTERVAL, appName, system));
        // A key with no timestamp falls back to Long.MIN_VALUE and is due at once. With the last
        // check at 1000 and an interval of 10000, a call at 11000 gives 11000 < 11000, false; a
        // call at 11001 is due.
        boolean result = LAST_CP_CONFIG_CHECK_MS.getOrDefault(key, Long.MIN_VALUE) + msToPassBetweenChecks < now;
        // The timestamp advances only when a check is due, so calls spaced closer than the
        // interval do not push the next check further out.
        if (result) {
            LAST_CP_CONFIG_CHECK_MS.put(key, now);
        }
        return result;
    }

    // Returns true on the first watched key whose configured value differs from the pool's snapshot;
    // Objects.equals treats two nulls as equal.
    private static boolean cpConfigValueChanged(ConnectionKey key, String appName, String system) {
        // Iterates the keys stored in this pool's snapshot, which are the keys that were seeded
        // when the pool was built.
        for (Map.Entry<String, String> oldConfigEntry : CP_CONFIG_SNAPSHOTS.get(key).entrySet()) {
            String configKey = oldConfigEntry.getKey();

            String oldValue = oldConfigEntry.getValue();
            String newValue = (String) APP_CONFIG_PROXY.getConfigValue(configKey, appName, system);
            if (!Objects.equals(oldValue, newValue)) {
                return true;
            }
        }
        return false;
    }

    // Reads each seeded setting for this application and system; a missing setting is stored as
    // whatever getConfigValue returns, possibly null.
    private static Map<String, String> readCurrentCpConfigValues(String appName, String system) {
        Map<String, String> result = new HashMap<>();
        for (String key : getOldCpConfig().keySet()) {
            result.put(key, (String) APP_CONFIG_PROXY.getConfigValue(key, appName, system));
        }
        return result;
    }

    // Keeps the snapshot of this pool only, so each application, system and module compares
    // against the values its own pool was built with.
    private static void resetCpConfigChangeCheck(ConnectionKey key, Map<String, String> currentCpConfigValues) {
        // Setting the timestamp here puts the first change check one full interval after the pool
        // is built.
        LAST_CP_CONFIG_CHECK_MS.put(key, System.currentTimeMillis());
        CP_CONFIG_SNAPSHOTS.put(key, currentCpConfigValues);
    }

    @Override
    public AbstractRestResource getSpecificRestResource(UriInfo ui, HttpServletRequest request,
                                                        SecurityContext securityContext, javax.ws.rs.core.Request wr) {
        // Each call returns a new REST resource built from the given request context.
        return new RestClass(ui, request, securityContext, wr);
    }

    // The cron hooks do nothing; pools change only through connect and onUndeploy.
    @Override
    public void onCronHourly(String appName, String system) {
    }

    @Override
    public void onCronDaily(String appName, String system) {
    }

    @Override
    public void onCronWeekly(String appName, String system) {
    }

    @Override
    public void onCronMonthly(String appName, String system) {
    }

    // Each call writes the map's identity hash and contents to standard output, and connect calls
    // this several times per connection.
    public static Map<ConnectionKey, HikariDataSource> getConnectionPoolMap() {
        if (CONNECTION_POOL_MAP == null) {
            AOM.throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), "Connection pool map is null");
        }
        System.out.println("Poolmap #" + CONNECTION_POOL_MAP.hashCode() + " " + CONNECTION_POOL_MAP.toString() + " was requested");
        return CONNECTION_POOL_MAP;
    }

    // Passes the model, class, request, query and values unchanged to the shared helper and
    // returns its list.
    public <T extends AbstractClientDataModel> List<T> getDataWithStatement(
            JdbcModuleSqlTable model, Class<?> modelClass, Request r, String queryWithQuestionmarks,
            Object... values) {
        return JdbcHelper.getHelper().query(modelClass, model, r, queryWithQuestionmarks,
                values);
    }

    // Gives the seeded key set used by readCurrentCpConfigValues and filled by onDeploy.
    private static Map<String, String> getOldCpConfig() {
        if (OLD_CP_CONFIG == null) {
            AOM.throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), "Old CP config map is null");
        }
        return OLD_CP_CONFIG;
    }

}
