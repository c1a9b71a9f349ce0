/*
 * Crawls one database schema with SchemaCrawler, builds a module from it through the sender, and
 * records in info models how the module maps back to the database. crawl keeps a fixed order:
 * check the app, read the catalog over a short-lived JDBC connection, create the module, create
 * table meta models and then links in parallel, send SQL functions one by one, save the info
 * models from the lookup module the sender filled, and make the module available. setSendStrategy
 * and setConnectionCredentials must run before crawl. Sender calls that collide with a parallel
 * request are repeated by retry with a growing pause.
 */
package com.quavera.nativemodule.crawler;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.Request;
import com.quavera.nativemodule.crawler.exceptions.CrawlerException;
import com.quavera.nativemodule.crawler.exceptions.FKConcAttributeRequestException;
import com.quavera.nativemodule.crawler.exceptions.FKConcCreateRequestException;
import com.quavera.nativemodule.crawler.exceptions.MMAConcCreateRequestException;
import com.quavera.nativemodule.crawler.exceptions.MMAConcMandatoryRequestException;
import com.quavera.nativemodule.crawler.exceptions.MMConcCreateRequestException;
import com.quavera.nativemodule.crawler.exceptions.MMConcParentRequestException;
import com.quavera.nativemodule.crawler.exceptions.RESTRequestException;
import com.quavera.nativemodule.dbmsTools.IDatabaseTool;
import com.quavera.nativemodule.jdbc.ForeignKeyInfo;
import com.quavera.nativemodule.jdbc.FunctionInfo;
import com.quavera.nativemodule.jdbc.JDBC;
import com.quavera.nativemodule.jdbc.JdbcHelper;
import com.quavera.nativemodule.jdbc.ReferenceColumnInfo;
import com.quavera.nativemodule.jdbc.SchemaInfo;
import com.quavera.nativemodule.jdbc.TableInfo;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import schemacrawler.schema.Catalog;
import schemacrawler.schema.Column;
import schemacrawler.schema.ForeignKey;
import schemacrawler.schema.ForeignKeyColumnReference;
import schemacrawler.schema.Function;
import schemacrawler.schema.FunctionColumn;
import schemacrawler.schema.FunctionColumnType;
import schemacrawler.schema.Routine;
import schemacrawler.schema.Schema;
import schemacrawler.schema.Table;
import schemacrawler.schemacrawler.RegularExpressionInclusionRule;
import schemacrawler.schemacrawler.SchemaCrawlerException;
import schemacrawler.schemacrawler.SchemaCrawlerOptions;
import schemacrawler.utility.SchemaCrawlerUtility;

/**
 * Crawls a database schema and turns it into a module: meta models, attributes, links and SQL functions
 * are sent through the {@link ISender}, and the info models (SchemaInfo, TableInfo, ForeignKeyInfo,
 * FunctionInfo) that map the models to the database are stored through {@link JDBC#AOM}.
 */
public class Crawler {

    /** How often a request that ran into a parallel request is sent, at most */
    private static final int MAX_TRIES = 10;

    /**
     * Application the module is built for; handed to the sender and used as the app for the config
     * lookup and for every info model call.
     */
    private final String appName;
    /**
     * Supplies the system for the sender and for the thread pool setting, and is passed on to
     * every info model call.
     */
    private final Request request;
    /**
     * Passed to setAdditionalLinkProperties for every link.
     */
    private final boolean ignoreMandatoryRef;
    /**
     * Has no default value, so setSendStrategy must run before crawl, whose first steps call it.
     * Every pool thread uses this one instance.
     */
    private ISender sender;
    /**
     * These connection settings come from setConnectionCredentials; they open the crawl connection
     * and are copied into the SchemaInfo.
     */
    private String userName;
    private String password;
    private String dbName;
    private String schemaName;
    private String url;
    private String driverClass;
    /**
     * Passed unchanged to createModule and stays null when its setter is never called.
     */
    private String proposedModuleName;
    private String noPkIdColumns;

    /** A call to the sender that is sent again when it ran into a parallel request */
    private interface SenderCall<T> {
        T send() throws CrawlerException;
    }

    /** Work on one crawled object, run on the thread pool */
    private interface Task<T> {
        void run(T item) throws CrawlerException;
    }

    public Crawler(String appName, Request request, Boolean ignoreMandatoryRef) {
        this.appName = appName;
        this.request = request;
        // Boolean.TRUE.equals turns null as well as FALSE into false, so a caller may pass no flag
        // at all.
        this.ignoreMandatoryRef = Boolean.TRUE.equals(ignoreMandatoryRef);
    }

    public void setConnectionCredentials(String userName, String password, String dbName, String schemaName,
            String url, String driverClass) {
        this.userName = userName;
        this.password = password;
        this.dbName = dbName;
        this.schemaName = schemaName;
        this.url = url;
        this.driverClass = driverClass;
    }

    public void setProposedModuleName(String proposedModuleName) {
        this.proposedModuleName = proposedModuleName;
    }

    public void setSendStrategy(ISender sender) {
        this.sender = sender;
    }

    /**
     * @param noPkIdColumns comma separated names of the columns that identify a row of a table without
     *        primary key
     */
    public void setNoPkIdColumns(String noPkIdColumns) {
        this.noPkIdColumns = noPkIdColumns;
    }

    /**
     * Removes the quotation marks that the crawler library may put around a name.
     */
    public static String removeQuotationMarks(String name) {
        // Strips every double quote and backtick anywhere in the name, not only at the ends; for
        // example "Order" in double quotes and `Order` both become Order, and null stays null.
        return name == null ? null : name.replace("\"", "").replace("`", "");
    }

    /**
     * Crawls the schema and creates the module from it.
     *
     * @param reCrawl true to replace a module made by an earlier crawl
     * @return a short text naming the module and what was created
     */
    public String crawl(boolean reCrawl) throws SchemaCrawlerException, SQLException, CrawlerException {
        // The database tool supplies the crawler options, the two schema names and the column type
        // conversion for the crawled database.
        IDatabaseTool tool = JdbcHelper.getHelper().getDatabaseTool();
        sender.setAppName(appName);
        sender.setSystem(request.getSystem());
        // The same number sizes the thread pool and both HTTP connection limits, so each worker
        // thread can hold its own HTTP connection.
        int threads = getThreadPoolSize();
        try (CloseableHttpClient httpClient = HttpClients.custom().setMaxConnPerRoute(threads)
                .setMaxConnTotal(threads).build()) {
            // This runs before the driver is loaded or the database is read.
            sender.checkAppAndSetActive(httpClient);

            Catalog catalog;
            try {
                // Loads the configured driver class so DriverManager can find it; an unknown class
                // becomes a CrawlerException with status 500.
                Class.forName(driverClass);
            } catch (ClassNotFoundException e) {
                throw new CrawlerException(e, Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            }
            // The connection serves only to read the catalog and is closed right after; every
            // later step works on the catalog in memory.
            try (Connection conn = DriverManager.getConnection(url, userName, password)) {
                SchemaCrawlerOptions options = tool.getCrawlerOptions();
                // Pattern.quote makes the inclusion rule match the schema name literally, so
                // characters such as '.' or '$' in the name are not read as regular expression
                // syntax.
                options.setSchemaInclusionRule(new RegularExpressionInclusionRule(
                        Pattern.quote(tool.getInclusionSchemaName(dbName, schemaName, driverClass, appName))));
                catalog = SchemaCrawlerUtility.getCatalog(conn, options);
            }
            // The name used to look the schema up may differ from the inclusion name, and both
            // come from the tool; when the catalog has no such schema the crawl stops with 404.
            String displaySchemaName = tool.getDisplaySchemaName(dbName, schemaName, driverClass, appName);
            Schema schema = catalog.lookupSchema(displaySchemaName).orElseThrow(() -> new CrawlerException(
                    "Schema " + displaySchemaName + " not found", Response.Status.NOT_FOUND.getStatusCode()));

            // createModule fills the sender's lookup module, which the rest of the crawl reads for
            // names, URIs and mappings.
            sender.createModule(schema, displaySchemaName, reCrawl, httpClient, proposedModuleName);
            LookupModule lookupModule = sender.getLookupModule();
            // Old info models are removed only after createModule, because their module name is
            // read from the lookup module it filled.
            if (reCrawl) {
                removeInfoModels(lookupModule.getAomName());
            }

            Collection<Table> tables = catalog.getTables(schema);
            List<ForeignKey> links = new ArrayList<>();
            for (Table table : tables) {
                for (ForeignKey foreignKey : table.getImportedForeignKeys()) {
                    // Only the first column reference is checked for the whole key: the key is
                    // kept as a link when its foreign key column belongs to this table and the
                    // referenced table is one of the crawled tables, so a key into a table outside
                    // the schema becomes no link.
                    ForeignKeyColumnReference reference = foreignKey.getColumnReferences().get(0);
                    if (reference.getForeignKeyColumn().getParent().equals(table)
                            && tables.contains(reference.getPrimaryKeyColumn().getParent())) {
                        links.add(foreignKey);
                    }
                }
            }
            // Every foreign key column of every kept key, across all tables; createTable skips
            // these columns, so they are represented by links and not by plain attributes.
            List<Column> linkColumns = links.stream().flatMap(fk -> fk.getColumnReferences().stream())
                    .map(ForeignKeyColumnReference::getForeignKeyColumn).collect(Collectors.toList());

            // A fixed pool of the configured size runs first the table tasks and then the link
            // tasks, and is shut down whether they succeed or fail.
            ExecutorService pool = Executors.newFixedThreadPool(threads);
            try {
                String tableParentId = sender.getTableParentMetaModelId(httpClient);
                // runAll returns only after every table task has finished, so all meta models and
                // their attributes exist before any link task starts.
                runAll(pool, tables, table -> createTable(table, tableParentId, linkColumns, tool, httpClient));
                runAll(pool, links, foreignKey -> {
                    // The URI returned by the first call identifies the link for the second; each
                    // call is retried on its own, so a collision in the second call does not send
                    // the link again.
                    String linkUri = retry(() -> sender.createMetaModelAttributeLink(foreignKey, httpClient));
                    retry(() -> sender.setAdditionalLinkProperties(linkUri, foreignKey, httpClient,
                            ignoreMandatoryRef));
                });
            } finally {
                // shutdownNow also interrupts tasks that are still running when runAll throws on
                // an earlier failure.
                pool.shutdownNow();
            }

            List<Function> functions = new ArrayList<>();
            // Only routines that are functions are collected; every other routine is skipped.
            for (Routine routine : catalog.getRoutines(schema)) {
                if (routine instanceof Function) {
                    functions.add((Function) routine);
                }
            }
            // The function parent is fetched only when there is at least one function. Functions
            // are sent one by one on the calling thread, and none of these calls is retried.
            if (!functions.isEmpty()) {
                String functionParentId = sender.getFunctionParentMetaModelId(httpClient);
                for (Function function : functions) {
                    String functionUri = sender.createSqlFunction(function, functionParentId, httpClient);
                    for (FunctionColumn column : function.getColumns()) {
                        // Result columns become attributes, in and inOut columns become
                        // parameters, and columns of any other type are skipped.
                        if (column.getColumnType() == FunctionColumnType.result) {
                            sender.createSqlFunctionAttribute(functionUri, column.getName(),
                                    column.getColumnDataType(), httpClient);
                        } else if (column.getColumnType() == FunctionColumnType.in
                                || column.getColumnType() == FunctionColumnType.inOut) {
                            sender.createSqlFunctionParameter(functionUri, column);
                        }
                    }
                }
            }

            // Info models are saved after every send, so they reflect the lookup module as the
            // sender completed it, and the module is made available only after that.
            saveInfoModels(lookupModule);
            sender.makeModuleAvailable(httpClient);
            // The counts are of crawled items: for 12 tables, 5 kept keys and 2 functions the text
            // ends with 12 meta models, 5 links, 2 functions.
            return "Module " + lookupModule.getAomName() + " created from schema " + displaySchemaName + ": "
                    + tables.size() + " meta models, " + links.size() + " links, " + functions.size()
                    + " functions.";
        } catch (IOException e) {
            // Any IOException from the try block, including one from closing the HTTP client,
            // becomes a CrawlerException with status 500.
            throw new CrawlerException(e, Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }
    }

    /**
     * Reads the pool size from the app config; an absent value, or one of zero or less, falls back
     * to the number of available processors. For example " 8 " gives 8 and "0" gives the processor
     * count; a value that is not an integer throws NumberFormatException.
     */
    private int getThreadPoolSize() {
        Object configured = JDBC.APP_CONFIG_PROXY.getConfigValue(JDBC.THREAD_POOL_SIZE, appName, request.getSystem());
        int size = configured == null ? 0 : Integer.parseInt(configured.toString().trim());
        return size > 0 ? size : Runtime.getRuntime().availableProcessors();
    }

    /**
     * Creates the meta model of a table with one attribute per column, except the columns that become
     * links, and makes the attributes of non-nullable columns mandatory.
     */
    private void createTable(Table table, String parentId, List<Column> linkColumns, IDatabaseTool tool,
            CloseableHttpClient httpClient) throws CrawlerException {
        // The name from createMetaModel is the key for every later call on this table.
        String metaModelName = retry(() -> sender.createMetaModel(table, parentId, httpClient));
        // The lambda returns null so that a void sender call fits SenderCall.
        retry(() -> {
            sender.setMetaModelParent(metaModelName, parentId, httpClient);
            return null;
        });
        // The mandatory step reads each attribute's URI from this lookup table, so it relies on
        // createMetaModelAttribute having recorded the attribute there.
        LookupTableMetaModel lookupTable = sender.getLookupModule().getLookupTableMetaModelByName(metaModelName);
        for (Column column : table.getColumns()) {
            // List.contains compares with equals, so a column is skipped when it is a foreign key
            // column of any kept link.
            if (!linkColumns.contains(column)) {
                String attributeName = retry(() -> sender.createMetaModelAttribute(column, metaModelName, httpClient));
                // Only non-nullable columns get the mandatory property, together with the type the
                // tool converts the column to.
                if (!column.isNullable()) {
                    String attributeUri = lookupTable.getLookupAttribute(attributeName).getUri();
                    String quaveraType = tool.convertCrawledColumnToQuaveraType(column);
                    retry(() -> sender.setMandatoryProperty(attributeUri, column, attributeName, quaveraType,
                            httpClient));
                }
            }
        }
    }

    /**
     * Sends the call again while it runs into a parallel request, at most {@link #MAX_TRIES} times.
     */
    private static <T> T retry(SenderCall<T> call) throws CrawlerException {
        // tries counts attempts from 1. A colliding call pauses 50, 100 and so on up to 450 ms
        // after attempts one to nine, about 2.25 s in all, and the tenth collision is thrown; any
        // other CrawlerException is not caught and ends the call at once.
        for (int tries = 1;; tries++) {
            try {
                return call.send();
            } catch (MMConcCreateRequestException | MMConcParentRequestException | MMAConcCreateRequestException
                    | MMAConcMandatoryRequestException | FKConcCreateRequestException
                    | FKConcAttributeRequestException e) {
                if (tries == MAX_TRIES) {
                    throw e;
                }
                pause(tries, e);
            }
        }
    }

    /**
     * Sleeps 50 ms times the attempt count. When interrupted it restores the interrupt flag and
     * throws the collision that caused the pause, which ends the retry loop.
     */
    private static void pause(int tries, RESTRequestException cause) throws CrawlerException {
        try {
            Thread.sleep(50L * tries);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw cause;
        }
    }

    /**
     * Runs the task for every item on the pool and waits for all; the first failure is thrown.
     */
    private static <T> void runAll(ExecutorService pool, Collection<T> items, Task<T> task) throws CrawlerException {
        // Each task is wrapped as a Callable returning null, which lets it throw the checked
        // CrawlerException into its Future.
        List<Future<?>> futures = new ArrayList<>();
        for (T item : items) {
            futures.add(pool.submit(() -> {
                task.run(item);
                return null;
            }));
        }
        // Futures are awaited in submission order, so the failure thrown is that of the earliest
        // submitted failing item, not the one that failed first in time; tasks still running are
        // left to the caller's shutdownNow. An empty collection returns at once.
        for (Future<?> future : futures) {
            try {
                future.get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new CrawlerException(e, Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            } catch (ExecutionException e) {
                // CrawlerException and RuntimeException causes are rethrown unchanged so their
                // status survives; any other cause, such as an Error, is wrapped with status 500.
                if (e.getCause() instanceof CrawlerException) {
                    throw (CrawlerException) e.getCause();
                }
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new CrawlerException(e.getCause(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            }
        }
    }

    /**
     * Removes the info models that an earlier crawl stored for the module.
     */
    private void removeInfoModels(String moduleName) {
        // ForeignKeyInfo is not in this list: foreign key infos are deleted through their
        // TableInfo, before the TableInfo itself.
        for (String modelName : Arrays.asList(SchemaInfo.MODEL_NAME, TableInfo.MODEL_NAME, FunctionInfo.MODEL_NAME)) {
            for (IModel<?> info : JDBC.AOM.findByNames(appName, JDBC.class.getSimpleName(), modelName,
                    "moduleAOMName==\"" + moduleName + "\"", request)) {
                if (info instanceof TableInfo) {
                    ((TableInfo) info).getForeignKey().forEach(ForeignKeyInfo::delete);
                }
                ((AbstractClientDataModel) info).delete();
            }
        }
    }

    /**
     * Model name is the class's simple name in the JDBC module; the cast throws ClassCastException
     * if the store returns another type.
     */
    private <T> T createInfoModel(Class<T> modelClass) {
        return modelClass.cast(JDBC.AOM.createObject(appName, JDBC.class.getSimpleName(), modelClass.getSimpleName(),
                request));
    }

    /**
     * Stores how the module's models map to the database, from the lookup that the sender filled.
     */
    private void saveInfoModels(LookupModule lookupModule) {
        // One SchemaInfo per crawl holds the connection settings and the name mappings of the
        // whole module.
        String moduleName = lookupModule.getAomName();
        SchemaInfo schemaInfo = createInfoModel(SchemaInfo.class);
        schemaInfo.setModuleAOMName(moduleName);
        schemaInfo.setDbURL(url);
        schemaInfo.setDbUserName(userName);
        schemaInfo.setDbPassword(password);
        schemaInfo.setDbSchemaName(schemaName);
        schemaInfo.setJdbcDriverClass(driverClass);
        schemaInfo.setTableMetaModelMapping(lookupModule.getTableMapping());
        schemaInfo.setFunctionMetaModelMapping(lookupModule.getFunctionMapping());
        schemaInfo.save();

        for (LookupTableMetaModel lookupTable : lookupModule.getLookupTableMetaModels()) {
            TableInfo tableInfo = createInfoModel(TableInfo.class);
            tableInfo.setModuleAOMName(moduleName);
            tableInfo.setMetaModelAOMName(lookupTable.getAomName());
            tableInfo.setAttributeMapping(lookupTable.getAttributeMapping());
            tableInfo.setPrimaryKeyTypes(lookupTable.getPrimaryKeyColumnNamesPlusTypes());
            tableInfo.setColumnJdbcTypes(lookupTable.getColumnNamesPlusJdbcTypeNames());
            tableInfo.setColumnLengths(lookupTable.getColumnNamesPlusLengths());
            // Identifying columns are set only for a table without a primary key and only when the
            // setting was given. For " id , code,x" and columns id (in double quotes), name and
            // code the list becomes [id, code]: names are trimmed, compared after quotation marks
            // are removed, kept in the setting's order, and names that match no column are
            // dropped.
            if (lookupTable.getPrimaryKey() == null && noPkIdColumns != null) {
                List<String> tableColumns = lookupTable.getTable().getColumns().stream()
                        .map(column -> removeQuotationMarks(column.getName())).collect(Collectors.toList());
                tableInfo.setNoPkIdColumns(Arrays.stream(noPkIdColumns.split(",")).map(String::trim)
                        .filter(tableColumns::contains).collect(Collectors.toList()));
            }
            tableInfo.save();

            // The TableInfo is already saved, and each foreign key info is saved with all its
            // reference columns before it is posted to it.
            for (LookupForeignKey lookupForeignKey : lookupTable.getForeignKeys()) {
                ForeignKeyInfo foreignKeyInfo = createInfoModel(ForeignKeyInfo.class);
                foreignKeyInfo.setForeignKeyName(lookupForeignKey.getAomName());
                for (String columnName : lookupForeignKey.getColumnNames()) {
                    ReferenceColumnInfo column = createInfoModel(ReferenceColumnInfo.class);
                    column.setColumnName(columnName);
                    // Each reference column records the referenced column's database name and the
                    // JDBC type name that the lookup foreign key holds for it.
                    column.setReferenceColumnName(lookupForeignKey.getReferencedColumnDbName(columnName));
                    column.setColumnJdbcType(lookupForeignKey.getType(columnName).getName());
                    foreignKeyInfo.getColumns().add(column);
                }
                foreignKeyInfo.save();
                tableInfo.postForeignKey(foreignKeyInfo);
            }
        }

        // One FunctionInfo for each function meta model the sender recorded, carrying its
        // attribute mapping and parameter types.
        for (LookupFunctionMetaModel lookupFunction : lookupModule.getLookupFunctionMetaModels()) {
            FunctionInfo functionInfo = createInfoModel(FunctionInfo.class);
            functionInfo.setModuleAOMName(moduleName);
            functionInfo.setMetaModelAOMName(lookupFunction.getAomName());
            functionInfo.setAttributeMapping(lookupFunction.getAttributeMapping());
            functionInfo.setParameterTypes(lookupFunction.getParameterNamesPlusTypes());
            functionInfo.setPrimaryKeyTypes(lookupFunction.getPrimaryKeyColumnNamesPlusTypes());
            functionInfo.save();
        }
    }
}
