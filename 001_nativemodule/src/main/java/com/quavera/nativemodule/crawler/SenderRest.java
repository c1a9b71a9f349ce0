/*
 * Turns a crawled database schema into remote modules, meta models, attributes and links by
 * sending authenticated HTTP requests to a REST service rooted at baseUri. A caller first
 * configures credentials, app name, system and API key through the setters, then calls
 * createModule, which builds the in-memory LookupModule that later steps such as createMetaModel,
 * createMetaModelAttribute, createMetaModelAttributeLink and createSqlFunction read and extend.
 * Resources are created with POSTs, mostly form-encoded, and updated with JSON PUTs. The URI a
 * POST returns (the Location header on 201 Created) becomes the base path for child resources such
 * as "/attributes", "/parent" or "/logo". Names are normalized to camel case and prefixed with
 * "o_" when they start with a non-letter, hit a reserved word or collide on the server, and
 * concurrent-access failures become dedicated exceptions that carry the inputs needed to repeat
 * the step.
 */
package com.quavera.nativemodule.crawler;

import com.quavera.nativemodule.Status;
import com.quavera.nativemodule.crawler.exceptions.CrawlerException;
import com.quavera.nativemodule.crawler.exceptions.FKConcAttributeRequestException;
import com.quavera.nativemodule.crawler.exceptions.FKConcCreateRequestException;
import com.quavera.nativemodule.crawler.exceptions.MMAConcCreateRequestException;
import com.quavera.nativemodule.crawler.exceptions.MMAConcMandatoryRequestException;
import com.quavera.nativemodule.crawler.exceptions.MMConcCreateRequestException;
import com.quavera.nativemodule.crawler.exceptions.MMConcParentRequestException;
import com.quavera.nativemodule.crawler.exceptions.RESTRequestException;
import com.quavera.nativemodule.jdbc.JDBC;
import com.quavera.nativemodule.jdbc.JdbcHelper;
import com.sun.jersey.core.util.Base64;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.ws.rs.core.Response;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import schemacrawler.schema.Column;
import schemacrawler.schema.ColumnDataType;
import schemacrawler.schema.ForeignKey;
import schemacrawler.schema.ForeignKeyColumnReference;
import schemacrawler.schema.Function;
import schemacrawler.schema.FunctionColumn;
import schemacrawler.schema.Schema;
import schemacrawler.schema.Table;

/**
 * Holds per-crawl state: the credentials and headers set by the setters, plus the LookupModule
 * created by createModule. Instances are therefore not meant to be shared between crawls of
 * different modules, because each createModule call replaces the lookup.
 */
public class SenderRest implements ISender {

    /**
     * Sent as a form field on module and meta model creation and used as a path segment in the
     * customer app URLs; set only by setAuth.
     */
    private String customerName;
    private String adminUserEmail;
    private String adminUserPassword;
    /**
     * Precomputed "Basic ..." value sent on every request; stays null until setAuth succeeds.
     */
    private String authHeader;

    /**
     * Prefix added by getConflictFreeName, so "date" becomes "o_Date".
     */
    private static final String CONFLICT_PREFIX = "o_";

    /**
     * Root of every request URL; paths are appended by string concatenation, so it is expected to
     * end with a slash, as in baseUri + "modules".
     */
    private final URI baseUri;

    /**
     * Created by createModule and read by almost every later step, so those steps fail with a
     * NullPointerException if createModule has not succeeded first.
     */
    private LookupModule lookUpModule;
    
    /**
     * Appended to the default module name and used in the app URLs, so it must be set before
     * createModule when no module name is proposed.
     */
    private String appName;

    /**
     * Stored upper-cased by setSystem; sent in the system header and compared with "TEST",
     * "STAGING" and "LIVE" in makeModuleAvailable.
     */
    private String system;
    private String apiKey;
    
    /**
     * Passed through to every log call in this class so the logger can decide whether to write
     * asynchronously.
     */
    private final boolean logAsync;

    /**
     * Header names added to every request; the request helpers always send all four of these, and
     * PUTs add the full-update header set to "false".
     */
    private static final String H_AUTHORIZATION = "Authorization";
    private static final String H_APIKEY = "X-quavera-apikey";
    private static final String H_SYSTEM = "X-quavera-system";
    private static final String H_SDKVERSION = "X-quavera-sdkVersion";
    private static final String H_FULLUPDATE = "X-quavera-fullupdate";

    /**
     * Lower-case words that a generated name may not equal; getQuaveraCompatibleName compares the
     * lower-cased name against them.
     */
    private static final String[] RESERVED_WORDS =
    {
        "abstract", "acos", "add", "alias", "allowedrolesgrant", "allowedrolesread",
        "allowedroleswrite", "and", "applicationname", "array", "arraylist", "as", "asc",
        "ascending", "asin", "assert", "async", "atan", "atomic", "auto", "await", "base",
        "baseuri", "_bool", "bool", "boolean", "break", "by", "bycopy", "byref", "byte",
        "callable", "case", "catch", "char", "character", "checked", "__class__", "class",
        "classloader", "classname", "clone", "close", "compiler", "_complex",
        "concurrenthashmap", "concurrenthashset", "const", "cos", "createdat", "currentstate",
        "date", "data", "debugger", "decimal", "declare", "def", "del", "delegate", "delete",
        "desc", "descending", "die", "__dir__", "dynamic", "e", "echo", "elif", "elseif",
        "empty", "enddeclare", "endfor", "endforeach", "endif", "endswitch", "endwhile",
        "equals", "eval", "event", "except", "exec", "exit", "exp", "explicit", "fabs",
        "__file__", "fixed", "floor", "foreignid", "referencedhrefs", "__function__", "get",
        "group", "__halt_compiler", "hashmap", "hashset", "href", "_imaginery", "id", "imp",
        "implicit", "include", "include_once", "inheritablethreadlocal", "inline", "inout",
        "input", "insteadof", "integer", "internal", "into", "isset", "join", "lambda",
        "lastmodifiedat", "let", "__line__", "linkedlist", "lock", "log", "log10", "map",
        "math", "mdl", "__method__", "modelname", "modulename", "__namespace__", "native", "nil",
        "no", "nonatomic", "not", "namespace", "number", "numeric", "offline", "on", "oneway",
        "operator", "orderby", "override", "ownerusername", "oxphys", "params", "partial", "pass",
        "pi", "primarykey", "private", "process", "protected", "protocol", "public", "raise",
        "range", "readonly", "ref", "referencedhrefs", "register", "remove", "require",
        "require_once", "resourceurls", "restrict", "restrictresourceaccess",
        "restrictresourceaccesswasset", "retain", "runtime", "runtimepermission", "sbyte", "sealed",
        "securitymanager", "sel", "select", "@selector", "self", "signed", "simplename", "sin",
        "sqrt", "stackalloc", "stacktraceelement", "strictfp", "strictmath", "stringbuffer",
        "synchronized", "system", "tan", "thread", "threadgroup", "threadlocal", "throwable",
        "throws", "__trait__", "trait", "transient", "treemap", "treeset", "type", "typedef",
        "uint", "ulong", "unchecked", "union", "unsafe", "unset", "unsigned", "use", "ushort",
        "using", "value", "var", "vector", "virtual", "where", "with", "write", "xor", "yes",
        "yield", "zeros"
    };
    
    /**
     * Set view of RESERVED_WORDS for constant-time lookups; duplicates in the array collapse
     * harmlessly.
     */
    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList(RESERVED_WORDS));
    
    /**
     * Any character outside ASCII letters and digits, replaced by an underscore, so "order-date 2"
     * becomes "order_date_2".
     */
    private static final Pattern PTTRN_NON_ALPHANUM     = Pattern.compile("[^A-Za-z0-9]");
    /**
     * Runs of underscores collapse to one, so "a__b" becomes "a_b" before splitting.
     */
    private static final Pattern PTTRN_MULTI_UNDERSCR   = Pattern.compile("_+");
    /**
     * Matches a single underscore at either end; applied after the collapse, so at most one
     * remains at each end and both are removed.
     */
    private static final Pattern PTTRN_UNDRSCR_START_END= Pattern.compile("_$|^_");

    /**
     * Only the base URI and log mode are fixed here; everything else comes from the setters and
     * must be supplied before any request is sent.
     */
    public SenderRest(final URI baseUri, final boolean logAsync)
    {
        this.baseUri = baseUri;
        this.logAsync = logAsync;
    }

    @Override
    public String createModule(final Schema schema, final String qualifiedDatabaseName, final boolean reCrawl, final CloseableHttpClient httpClient) throws CrawlerException
    {
        // Delegates with no proposed name, so the module name is derived from the database name.
        return createModule(schema, qualifiedDatabaseName, reCrawl, httpClient, null);
    }
    
    @Override
    public String createModule(final Schema schema, final String qualifiedDatabaseName, final boolean reCrawl, final CloseableHttpClient httpClient, final String proposedModuleName) throws CrawlerException
    {
        String description = "";
        final SimpleDateFormat descriptionDateFormat = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
        final Date creationTime = new Date(System.currentTimeMillis());
        
        URIBuilder builder = new URIBuilder(baseUri);

        String moduleName;
        
        // Generate default AOM module name only if none was provided
        if(null != proposedModuleName && false == proposedModuleName.isEmpty())
        {
            // A proposed name is used as given apart from its first letter being upper-cased; it
            // is not normalized, so non-alphanumeric characters pass through unchanged.
            moduleName = toCapitalFirstLetter(proposedModuleName);
        }
        else
        {
            // Derives the name from the database: "shop.main" becomes "shop_main", then
            // "shopMain", then "ShopMain". The parent module name is prepended, and the
            // capitalized app name is appended, so an app named "demo" ends the name with "Demo".
            moduleName = getQuaveraCompatibleName(qualifiedDatabaseName);
            moduleName = toCapitalFirstLetter(moduleName);
            moduleName = JdbcHelper.getHelper().getDatabaseTool().getParentModuleName() + moduleName;
            moduleName = moduleName + toCapitalFirstLetter(this.appName);
        }

        if(schema.hasRemarks())
        {
            // Schema remarks open the description, and the generated sentence is appended directly
            // after them with no separator.
            description = schema.getRemarks();
        }

        description += "Automatically created from schema '";
        description += qualifiedDatabaseName + "' at ";
        description += descriptionDateFormat.format(creationTime);
        description += " using the " + JdbcHelper.getHelper().getDatabaseTool().getParentModuleName();
        description += " module";
        
        // Module creation posts to the collection "modules" under the base path.
        builder.setPath(baseUri.getPath() + "modules");

        // Create a new list to hold the nameValuePairs.
        final ArrayList<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("customerName", this.customerName));
        params.add(new BasicNameValuePair("moduleName", moduleName));
        params.add(new BasicNameValuePair("description", description));

        String moduleURI;
        try
        {
            // On 201 Created this is the Location header of the new module, which every later meta
            // model URI is built from.
            moduleURI = postRequest(params, builder.build(), httpClient);
        }
        catch (final RESTRequestException re)
        {
            // Any failed create is treated as "module already exists". Without reCrawl this is
            // fatal. With reCrawl the old module is deleted and the module is posted again.
            if(!reCrawl)
            {
                throw new CrawlerException("Could not create module. There probably already is" 
                        + " a module which you can override by using reCrawl=true. Initial errormessage:"
                        + re.getMessage(), javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            }
            
            // A module that is not found is tolerated by deletePreviousModule, so this step
            // succeeds whether or not the earlier create failed because of a duplicate.
            deletePreviousModule(moduleName, httpClient);

            try
            {
                // The second attempt is not guarded for a REST failure, so a RESTRequestException
                // here propagates to the caller.
                moduleURI = postRequest(params, builder.build(), httpClient);
            }
            catch (final URISyntaxException e)
            {
                throw new CrawlerException("Could not create module. Path syntax error. Initial message: "
                        + re.getMessage(), javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            }
            
        }
        catch(URISyntaxException e)
        {
            throw new CrawlerException(e, javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }
        
        // Next, add a logo to the module
        try
        {
            // The logo is a sub-resource of the module, so its URI is the module URI plus "/logo".
            builder = new URIBuilder(moduleURI);
            builder.setPath(builder.getPath() + "/logo");
            
            InputStream imageFromClassloader = null;
            
            try
            {
                // The image is read from the classpath of the table parent class, so "logo.png"
                // must be packaged with that class.
                imageFromClassloader = JdbcHelper.getHelper().getDatabaseTool().getTableParent().getClassLoader().getResourceAsStream("logo.png");
                byte[] imageData = IOUtils.toByteArray(imageFromClassloader);
                HttpEntity body = new ByteArrayEntity(imageData);
                // The raw image bytes are posted as the body; a missing file
                // (FileNotFoundException) leaves the module without a logo, while any other
                // IOException aborts creation.
                postRequest(body, builder.build(), httpClient);
            }
            catch (final FileNotFoundException e)
            {
                // ignored
            }
            catch (final IOException e)
            {
                throw new CrawlerException(e, javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            }
            finally
            {
                // Closing happens in finally so the stream is released on success and on failure
                // alike.
                if (imageFromClassloader != null)
                {
                    try
                    {
                        imageFromClassloader.close();
                    }
                    catch (final IOException e)
                    {
                        throw new CrawlerException(e, javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
                    }
                }
            }
        }
        catch(final URISyntaxException e)
        {
            throw new CrawlerException("Could not deploy new module. Perhaps it hasn't been created in the first place. " + e.getMessage(), javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }

        // Replaces any previous lookup; only after this point can meta models, attributes and
        // links be registered.
        this.lookUpModule = new LookupModule(moduleName, moduleURI, schema);

        // Callers receive the server's module URI, not the generated module name.
        return moduleURI;
    }

    @Override
    public String createMetaModel(final Table table, final String parentTableModelId, final CloseableHttpClient httpClient) throws CrawlerException
    {
        // Table names go through the same normalization as attributes and are then capitalized, so
        // "order_items" becomes "OrderItems".
        String metaModelName = getQuaveraCompatibleName(table.getName());
        metaModelName = toCapitalFirstLetter(metaModelName);
        
        try
        {
            // Meta models are posted under the module URI stored in the lookup.
            final URI uri = new URIBuilder(this.lookUpModule.getUri() + "/metamodels/").build();
    
            final ArrayList<NameValuePair> postParameters = new ArrayList<>();
    
            postParameters.add(new BasicNameValuePair("customerName", this.customerName));
            postParameters.add(new BasicNameValuePair("metaModelName", metaModelName));
    
            String modelURI;
            
            try
            {
                // parentTableModelId is not sent here; the parent link is posted separately by
                // setMetaModelParent.
                modelURI = postRequest(postParameters, uri, httpClient);
            }
            catch (RESTRequestException e)
            {
                // The concurrency case is detected by comparing the exception message with the
                // reason phrase produced by getReasonForCode for the concurrent-access status.
                if(e.getMessage().equals(Status.CONCURRENT_ACCESS.getReasonPhrase()))
                {
                    JDBC.AOM.log(appName, "ConcAccessException for model: " + metaModelName, this.logAsync);
                    // The exception carries the table and parent id so the caller has what it
                    // needs to repeat the creation.
                    throw new MMConcCreateRequestException(table, parentTableModelId);
                }
                else
                {
                    throw e;
                }
            }
            
            // A follow-up PUT renames the model to the same name and marks it transient before it
            // is recorded in the lookup.
            if(modelURI != null)
            {
                final Map<String, Object> attributesToUpdate = new HashMap<>();
                attributesToUpdate.put("isTransient", true);
                updateMetaModel(modelURI, metaModelName, httpClient, attributesToUpdate);
                // Registered under the capitalized compatible name, which later methods use as the
                // lookup key.
                this.lookUpModule.addTableMetaModel(metaModelName, modelURI, table);
            }
    
            // Returns the meta model name, which createMetaModelAttribute and setMetaModelParent
            // expect, not the model URI.
            return metaModelName;
        }
        catch(URISyntaxException e)
        {
            throw new CrawlerException("Faulty URI during MetaModel creation: " + e.getMessage(), javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }
        
    }

    @Override
    public void setMetaModelParent(String modelName, final String parentTableModelId, final CloseableHttpClient httpClient)
            throws CrawlerException
    {
        try
        {
            // The model must have been registered by createMetaModel under the same name; the log
            // line records whether the lookup found it before its URI is read.
            LookupTableMetaModel ltmm = lookUpModule.getLookupTableMetaModelByName(modelName);
            JDBC.AOM.log(appName, "modelName: " + modelName + " isnull:" + (ltmm == null), this.logAsync);
            String modelURI = ltmm.getUri();
            final URI uri = new URIBuilder(modelURI + "/parent").build();
    
            final ArrayList<NameValuePair> postParameters = new ArrayList<>();
            // The parent is referenced by id, as returned by getTableParentMetaModelId.
            postParameters.add(new BasicNameValuePair("parentMetaModelId", parentTableModelId));
            try
            {
                postRequest(postParameters, uri, httpClient);
            }
            catch(RESTRequestException e)
            {
                // Here the concurrency case is detected by status code; other REST failures are
                // rethrown unchanged.
                if(e.getStatus() == Status.CONCURRENT_ACCESS.getStatusCode())
                {
                    JDBC.AOM.log(appName, "ConcAccessException on setting mmparent for model: " + modelName, this.logAsync);
                    throw new MMConcParentRequestException(modelName, parentTableModelId);
                }
                else
                {
                    throw e;
                }
            }
        }
        catch(URISyntaxException e)
        {
            throw new CrawlerException("Faulty URI during MetaModel creation: " + e.getMessage(), javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }
    }

    @Override
    public String createMetaModelAttribute(final Column column, final String metaModelName, final CloseableHttpClient httpClient) throws CrawlerException
    {
        // Requires that createMetaModel registered metaModelName; the attribute is posted under
        // that model's URI.
        final String metaModelURI = this.lookUpModule.getLookupTableMetaModelByName(metaModelName).getUri();

        String returnedUri;

        final ArrayList<NameValuePair> postParameters = new ArrayList<>();

        // The database tool maps the crawled column type to the service's attribute type, and the
        // same value is reused on the retry.
        String mappedQuaveraType = JdbcHelper.getHelper().getDatabaseTool().convertCrawledColumnToQuaveraType(column);
        
        final NameValuePair attrType = new BasicNameValuePair("attributeType", mappedQuaveraType);

        // Column "Order-Date" becomes "orderDate"; a column named "date" becomes "o_Date" because
        // it is reserved.
        String compatibleName = getQuaveraCompatibleName(column.getName());

        try
        {
            final URI uri = new URIBuilder(metaModelURI + "/attributes").build();
    
            postParameters.add(new BasicNameValuePair("attributeName", compatibleName));
            postParameters.add(attrType);
    
            JDBC.AOM.log(appName, "Column: " + column + " (" + column.getColumnDataType() + " jtype:" + column.getColumnDataType().getJavaSqlType() + ")", this.logAsync);

            try
            {
                returnedUri = postRequest(postParameters, uri, httpClient);
                JDBC.AOM.log(appName, "Column " + column.getName() + ": " + mappedQuaveraType + " URI:" + uri, this.logAsync);
            }
            catch (final RESTRequestException re)
            {
                // Concurrent access is not treated as a name clash; it aborts with an exception
                // naming the column and model.
                if (re.getStatus() == Status.CONCURRENT_ACCESS.getStatusCode())
                {
                    throw new MMAConcCreateRequestException(column, metaModelName);
                }
    
                // log the error and retry once with a conflict-free attribute name
                JDBC.AOM.log(appName, re.toString(), this.logAsync);
                // Any other failure is assumed to be a name collision, so "status" is retried once
                // as "o_Status".
                compatibleName = getConflictFreeName(compatibleName);

                // The list is rebuilt so the retry sends only the new name and the unchanged type.
                postParameters.clear();

                postParameters.add(new BasicNameValuePair("attributeName", compatibleName));
                postParameters.add(attrType);
    
                try
                {
                    returnedUri = postRequest(postParameters, uri, httpClient);
                }
                catch (final RESTRequestException e)
                {
                    if (e.getStatus() == Status.CONCURRENT_ACCESS.getStatusCode())
                    {
                        throw new MMAConcCreateRequestException(column, metaModelName);
                    }
    
                    // A second non-concurrency failure gives up with a generic message but keeps
                    // the server's status code.
                    throw new CrawlerException("Schema/Database could not be parsed, please contact the quavera-support!", e.getStatus());
                }
    
                JDBC.AOM.log(appName, "ConflictedColumn " + column.getName() + ": " + mappedQuaveraType + " URI:" + uri
                        + "\n", this.logAsync);
            }
    
            if(returnedUri != null)
            {
                final LookupTableMetaModel parent = this.lookUpModule.getLookupTableMetaModelByName(metaModelName);
                // Stored under the name actually accepted, which may carry the conflict prefix.
                parent.addAttribute(compatibleName, returnedUri, column);
            }
    
            // Returns the accepted attribute name; the attribute URI is kept only in the lookup.
            return compatibleName;
        }
        catch(URISyntaxException e)
        {
            throw new CrawlerException(e, javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }
    }

    @Override
    public String getTableParentMetaModelId(final CloseableHttpClient httpClient) throws CrawlerException
    {
        // The parent meta model is located by the simple class name of the table parent class
        // inside the parent module; the result is null if no meta model of that name exists.
        final Class<?> parentClass = JdbcHelper.getHelper().getDatabaseTool().getTableParent();
        final String parentName = parentClass.getSimpleName();
        final String parentModuleName = JdbcHelper.getHelper().getDatabaseTool().getParentModuleName();

        return getMetaModelId(parentModuleName, parentName, httpClient);
    }

    @Override
    public String getFunctionParentMetaModelId(final CloseableHttpClient httpClient) throws CrawlerException
    {
        // Same lookup as for tables, using the function parent class instead.
        final Class<?> parentClass = JdbcHelper.getHelper().getDatabaseTool().getFunctionParent();
        final String parentName = parentClass.getSimpleName();
        final String parentModuleName = JdbcHelper.getHelper().getDatabaseTool().getParentModuleName();

        return getMetaModelId(parentModuleName, parentName, httpClient);
    }
    
    /************************************************************************************************/
    // attributelinks

    @Override
    public String createMetaModelAttributeLink(final ForeignKey fk, final CloseableHttpClient httpClient)
            throws CrawlerException
    {
        // only the first column reference of the foreign key is used
        final Iterator<ForeignKeyColumnReference> colIt = fk.getColumnReferences().iterator();
        // next() throws NoSuchElementException if the foreign key has no column references.
        final ForeignKeyColumnReference colRef = colIt.next();
        // The link is created on the referencing table's meta model and points at the referenced
        // table's meta model.
        final Table table = colRef.getForeignKeyColumn().getParent();
        final Table refTable = colRef.getPrimaryKeyColumn().getParent();
        // Both tables must already be registered in the lookup; a missing one causes a
        // NullPointerException here.
        final String metaModelURI = this.lookUpModule.getLookupTableMetaModelByTable(table).getUri();
        final String refModelId = this.lookUpModule.getLookupTableMetaModelByTable(refTable).getId();

        // Sending refModelId instead of attributeType makes this attribute a link; the same pair
        // is reused on the retry.
        final BasicNameValuePair refModIdBnvp = new BasicNameValuePair("refModelId", refModelId);
        // The attribute is named after the foreign key, normalized like column names.
        String linkName = getQuaveraCompatibleName(fk.getName());
        String returnedUri;
        try
        {
            final URI uri = new URIBuilder(metaModelURI + "/attributes").build();
    
    
            final ArrayList<NameValuePair> postParameters = new ArrayList<>();
            postParameters.add(new BasicNameValuePair("attributeName", linkName));
            postParameters.add(refModIdBnvp);
            
            try
            {
                returnedUri = postRequest(postParameters, uri, httpClient);
                JDBC.AOM.log(appName, "Link " + table.getName() + " -> " + refTable.getName(), this.logAsync);
            }
            catch(final RESTRequestException re)
            {
                if(re.getStatus() == Status.CONCURRENT_ACCESS.getStatusCode())
                {
                    throw new FKConcCreateRequestException(fk);
                }
                
                // Any non-concurrency failure is retried once with the prefixed name, "fkOrder"
                // becoming "o_FkOrder".
                linkName = getConflictFreeName(linkName);

                postParameters.clear();
                postParameters.add(new BasicNameValuePair("attributeName", linkName));
                postParameters.add(refModIdBnvp);
    
                try
                {
                    returnedUri = postRequest(postParameters, uri, httpClient);
                }
                catch (final RESTRequestException re1)
                {
                    if (re1.getStatus() == Status.CONCURRENT_ACCESS.getStatusCode())
                    {
                        throw new FKConcCreateRequestException(fk);
                    }
                    
                    // The second REST failure propagates unchanged with its original status.
                    throw re1;
                }

                JDBC.AOM.log(appName, "ConflictedLink " + table.getName() + " -> " + refTable.getName(), this.logAsync);
            }
    
            if(returnedUri != null)
            {
                final LookupTableMetaModel parent = this.lookUpModule.getLookupTableMetaModelByTable(table);
                // Recorded under the accepted link name together with the foreign key, on the
                // referencing table's lookup entry.
                parent.addLookupForeignKey(linkName, returnedUri, fk);
            }
    
            // Unlike createMetaModelAttribute, this returns the created link's URI rather than its
            // name.
            return returnedUri;
        }
        catch(URISyntaxException e)
        {
            throw new CrawlerException(e, javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }
    }

    /************************************************************************************************/
    // SQLFunction

    @Override
    public String createSqlFunction(final Function function, final String functionParentModelId, final CloseableHttpClient httpClient)
            throws CrawlerException
    {
        // Function name may be contain character which is removed by schemacrawler
        // so we need to remove character(s) from the name of the MetaModel.
        final String functionName = JdbcHelper.getHelper().removeMysteriousSchemaCrawlerCharacters(function.getName());

        // "get_totals" becomes "getTotals" and then "GetTotals" after capitalization.
        String metaModelName = getQuaveraCompatibleName(functionName);
        metaModelName = toCapitalFirstLetter(metaModelName);

        String modelURI;
        try
        {
            URI uri = new URIBuilder(this.lookUpModule.getUri() + "/metamodels/").build();
    
            final ArrayList<NameValuePair> postParameters = new ArrayList<>();
    
            postParameters.add(new BasicNameValuePair("customerName", this.customerName));
            postParameters.add(new BasicNameValuePair("metaModelName", metaModelName));
    
            // Function meta models have no concurrency handling; any REST failure propagates
            // directly.
            modelURI = postRequest(postParameters, uri, httpClient);
    
            // Set the function parent meta model
            uri = new URIBuilder(modelURI + "/parent").build();
    
            postParameters.clear();
            postParameters.add(new BasicNameValuePair("parentMetaModelId", functionParentModelId));
            
            // The parent POST must follow creation because it needs the new model's URI.
            postRequest(postParameters, uri, httpClient);
        }
        catch(URISyntaxException e)
        {
            throw new CrawlerException(e, javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }
        
        if(modelURI != null)
        {
            // Registered by its URI, which createSqlFunctionAttribute and
            // createSqlFunctionParameter use to find it again.
            this.lookUpModule.addFunctionMetaModel(metaModelName, modelURI, function);
        }

        return modelURI;
    }

    @Override
    public String createSqlFunctionAttribute(final String metaModelURI, final String columnName, final ColumnDataType columnDataType, final CloseableHttpClient httpClient)
            throws CrawlerException
    {
        String returnedUri;

        final ArrayList<NameValuePair> postParameters = new ArrayList<>();

        // Uses the type-only overload because function result columns arrive as a name plus a data
        // type.
        String mappedQuaveraType = JdbcHelper.getHelper().getDatabaseTool().convertCrawledColumnToQuaveraType(columnDataType);
        
        final BasicNameValuePair mappedBnvp = new BasicNameValuePair("attributeType", mappedQuaveraType);

        String compatibleName = getQuaveraCompatibleName(columnName);

        try
        {
            URIBuilder builder = new URIBuilder(metaModelURI + "/attributes");
            
            final URI uri = builder.build();
    
            postParameters.add(new BasicNameValuePair("attributeName", compatibleName));
            postParameters.add(mappedBnvp);
    
            try
            {
                // Every failure, concurrent access included, leads to one retry with a prefixed
                // name.
                returnedUri = postRequest(postParameters, uri, httpClient);
                JDBC.AOM.log(appName, "Column " + columnName + ": " + mappedQuaveraType + " URI:" + uri, this.logAsync);
            }
            catch (final RESTRequestException re)
            {
                // retry once with a conflict-free attribute name
                compatibleName = getConflictFreeName(compatibleName);
                
                postParameters.clear();
                postParameters.add(new BasicNameValuePair("attributeName", compatibleName));
                postParameters.add(mappedBnvp);
    
                // A second failure here propagates without being wrapped.
                returnedUri = postRequest(postParameters, uri, httpClient);
    
                JDBC.AOM.log(appName, "ConflictedColumn " + columnName + ": " + mappedQuaveraType + " URI:" + uri + "\n",
                        this.logAsync);
            }
        }
        catch(URISyntaxException e)
        {
            throw new CrawlerException(e, javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }
        
        if (returnedUri != null)
        {
            // The function must have been registered by createSqlFunction under exactly this URI
            // string.
            final LookupFunctionMetaModel parent = this.lookUpModule.getLookupFunctionMetaModelByUri(metaModelURI);
            parent.addAttribute(compatibleName, returnedUri, columnName);
        }

        // Returns the attribute URI, or null if the server gave none.
        return returnedUri;
    }

    @Override
    public void createSqlFunctionParameter(final String functionUri, final FunctionColumn functionColumn)
    {
        // No request is sent; parameters are only recorded in the lookup.
        final LookupFunctionMetaModel parent = this.lookUpModule.getLookupFunctionMetaModelByUri(functionUri);
        parent.addParameter(functionColumn);
    }

    @Override
    public String deletePreviousModule(String moduleAOMName, final CloseableHttpClient httpClient) throws CrawlerException
    {
        URIBuilder builder = new URIBuilder(this.baseUri);
        // The module name is appended as a path segment, so it must already be a valid path
        // component.
        builder.setPath(this.baseUri.getPath() + "modules/" + moduleAOMName);
        String resp = null;
        
        try
        {
            // No extra headers are passed, so only the standard ones are sent.
            resp = deleteRequest(null, builder, httpClient);
        }
        catch(final RESTRequestException ex)
        {
            // Both the standard 404 and the service's own module-not-found status count as nothing
            // to delete; any other status is rethrown.
            if(ex.getStatus() != Response.Status.NOT_FOUND.getStatusCode() && ex.getStatus() != Status.MODULE_NOT_FOUND.getStatusCode())
            {
                throw ex;
            }
            
            resp = "Module was not found, so not deleted. ";
        }
     
        // Returns the request URI on success or the not-found message; callers get no response
        // body.
        return resp;
    }

    @Override
    public void setAuth(final String adminEmail, final String adminPwd, final String customerName) throws CrawlerException
    {
        this.customerName = customerName;
        this.adminUserEmail = adminEmail;
        this.adminUserPassword = adminPwd;

        try
        {
            // Builds the Basic header once here; requests sent before this call carry no usable
            // authorization value.
            this.authHeader = getAuthenticationHeader(this.adminUserEmail, this.adminUserPassword);
        }
        catch(final UnsupportedEncodingException e)
        {
            throw new CrawlerException("Error on getting the credentials" + e.getMessage(), javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }

    }
    
    @Override
    public void setAppName(final String appName)
    {
        this.appName = appName;
    }

    @Override
    public void setSystem(final String system)
    {
        // Upper-casing lets "live" match "LIVE" in the comparisons of makeModuleAvailable; a null
        // argument throws a NullPointerException.
        this.system = system.toUpperCase();
    }
    
    @Override
    public void setApiKey(final String apiKey)
    {
        this.apiKey = apiKey;
    }

    @Override
    public LookupModule getLookupModule()
    {
        return this.lookUpModule;
    }
    
    @Override
    public void makeModuleAvailable(final CloseableHttpClient httpClient) throws CrawlerException
    {
        String uri = this.lookUpModule.getUri();
        
        try
        {
            //first check if JDBC and parent module releaseState are already RELEASED - in this case we'll set the releaseState
            JSONObject jdbc = getModule(JDBC.class.getSimpleName(), httpClient);
            // getString throws a JSONException if the module has no releaseState field.
            String jdbcReleaseState = jdbc.getString("releaseState");

            JSONObject parent = getModule(JdbcHelper.getHelper().getDatabaseTool().getParentModuleName(), httpClient);
            String parentReleaseState = parent.getString("releaseState");
            
            URIBuilder builder = new URIBuilder(uri);
            JSONObject bodyJSON = new JSONObject();
            
            // The module is released only if both the JDBC module and the parent module are
            // already released; otherwise it is marked unreleased.
            if ("RELEASED".equals(jdbcReleaseState) && "RELEASED".equals(parentReleaseState))
            {
                bodyJSON.put("releaseState", "RELEASED");
            } else {
                bodyJSON.put("releaseState", "UNRELEASED");
            }
            
            JSONObject moduleStatus = new JSONObject();
            
            // Only the current system is marked deployed; for any system value other than these
            // three the status object is sent empty.
            if("TEST".equals(this.system))
            {
                moduleStatus.put("TEST", "DEPLOYED");
            }
            else if("STAGING".equals(this.system))
            {
                moduleStatus.put("STAGING", "DEPLOYED");
            }
            else if("LIVE".equals(this.system))
            {
                moduleStatus.put("LIVE", "DEPLOYED");
            }
            
            bodyJSON.put("moduleStatus", moduleStatus);
            
            final HttpEntity body = new StringEntity(bodyJSON.toString(), ContentType.APPLICATION_JSON);
            
            // Updates the module in place; the full-update header sent by putRequest is "false".
            putRequest(body, builder.build(), httpClient);
            
            // Registers the module as used by the configured app, which requires customerName and
            // appName to be set.
            uri = this.baseUri.toString() + "customers/" + this.customerName + "/apps/" + this.appName + "/usedmodules";
            builder = new URIBuilder(uri);
            
            final ArrayList<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("customerName", this.customerName));
            params.add(new BasicNameValuePair("appName", this.appName));
            // The lookup's name for the module is sent as moduleName.
            params.add(new BasicNameValuePair("moduleName", this.lookUpModule.getAomName()));
            
            postRequest(params, builder.build(), httpClient);
        }
        catch(URISyntaxException e)
        {
            throw new CrawlerException("Could not make module available. " + e.getMessage(), javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }
    }

    @Override
    public void checkAppAndSetActive(final CloseableHttpClient httpClient) throws CrawlerException
    {
        // getApp throws if the app cannot be read, so an unknown app never reaches the update
        // below.
        final JSONObject appJson = getApp(httpClient);
        JSONObject appStatus;
        boolean updateApp = false;

        // An update is needed when the status map is missing, lacks this system, or holds anything
        // other than "ACTIVE" for it.
        if (appJson.has("applicationStatus"))
        {
            appStatus = appJson.getJSONObject("applicationStatus");

            if (appStatus.has(this.system))
            {
                final String sysAppStatus = appStatus.getString(this.system);

                if (!"ACTIVE".equals(sysAppStatus))
                {
                    updateApp = true;
                }
            }
            else
            {
                updateApp = true;
            }
        }
        else
        {
            appStatus = new JSONObject();
            updateApp = true;
        }

        if (updateApp)
        {
            // The existing map is modified and sent back whole, so
            // {"TEST":"ACTIVE","LIVE":"INACTIVE"} with system LIVE becomes two ACTIVE entries and
            // other systems keep their values.
            appStatus.put(this.system, "ACTIVE");

            final String uri = this.baseUri.toString() + "customers/" + this.customerName + "/apps/" + this.appName;
            final JSONObject bodyJSON = new JSONObject();
            bodyJSON.put("applicationStatus", appStatus);

            try
            {
                final URIBuilder builder = new URIBuilder(uri);

                final HttpEntity body = new StringEntity(bodyJSON.toString(), ContentType.APPLICATION_JSON);

                putRequest(body, builder.build(), httpClient);
            }
            catch (final URISyntaxException e)
            {
                // A malformed app URI is only printed; the method then returns without updating
                // the app.
                e.printStackTrace();
            }
        }
    }
    
    private JSONObject getModule(final String moduleName, final CloseableHttpClient httpClient) throws CrawlerException
    {
        // The module name is concatenated into the path unescaped.
        final String uri = this.baseUri.toString() + "modules/" + moduleName;

        try
        {
            final URIBuilder builder = new URIBuilder(uri);
            final String result = getRequest(builder, httpClient);

            // The response body is parsed as one JSON object; a non-object body throws a
            // JSONException.
            return new JSONObject(result);
        }
        catch (final URISyntaxException e)
        {
            e.printStackTrace();

            return null;
        }
    }

    private JSONObject getApp(final CloseableHttpClient httpClient) throws CrawlerException
    {
        final String uri = this.baseUri.toString() + "customers/" + this.customerName + "/apps/" + this.appName;

        try
        {
            final URIBuilder builder = new URIBuilder(uri);
            final String result = getRequest(builder, httpClient);
            
            // A null body is reported as application-not-found with the service's own status.
            if(result == null)
            {
                int status = Status.APPLICATION_NOT_FOUND.getStatusCode();
                
                throw new CrawlerException(getReasonForCode(status), status);
            }
            
            return new JSONObject(result);
        }
        catch (final URISyntaxException e)
        {
            e.printStackTrace();

            return null;
        }
    }

    protected String deleteRequest(final Header[] headers, final URIBuilder builder, final CloseableHttpClient httpClient) throws CrawlerException
    {
        try
        {
            final HttpDelete httpDelete = new HttpDelete(builder.build());
            // Every request carries authorization, API key, system and SDK version headers.
            httpDelete.addHeader(H_AUTHORIZATION, authHeader);
            httpDelete.addHeader(H_APIKEY, this.apiKey);
            httpDelete.addHeader(H_SYSTEM, this.system);
            httpDelete.addHeader(H_SDKVERSION, "2.0.8");

            if (headers != null && headers.length > 0)
            {
                // setHeaders replaces all headers added above, so a non-empty array must include
                // its own authorization and service headers.
                httpDelete.setHeaders(headers);
            }

            final CloseableHttpResponse response = httpClient.execute(httpDelete);

            final Integer statusCode = response.getStatusLine().getStatusCode();

            // Any status outside 200 to 299 becomes a RESTRequestException with the reason phrase
            // and code; errors while closing are ignored.
            if (statusCode < 200 || statusCode > 299)
            {
                try
                {
                    response.close();
                }
                catch (final IOException e)
                {
                }

                throw new RESTRequestException(getReasonForCode(statusCode), statusCode);
            }

            // The DELETE result is the request URI itself, not a response body.
            final String result = builder.toString();

            try
            {
                response.close();
            }
            catch (final IOException e)
            {
            }

            httpDelete.releaseConnection();

            return result;
        }
        catch (final URISyntaxException | IOException e)
        {
            throw new CrawlerException("Error during delete request. " + e.getMessage(), javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }

    }

    protected String getRequest(final URIBuilder builder, final CloseableHttpClient httpClient) throws CrawlerException
    {
        HttpGet httpGet = null;
        CloseableHttpResponse response = null;
        String result;

        try
        {
            httpGet = new HttpGet(builder.build());
            httpGet.addHeader(H_AUTHORIZATION, this.authHeader);
            httpGet.addHeader(H_APIKEY, this.apiKey);
            httpGet.addHeader(H_SYSTEM, this.system);
            httpGet.addHeader(H_SDKVERSION, "2.0.8");

            response = httpClient.execute(httpGet);

            final Integer statusCode = response.getStatusLine().getStatusCode();
            // Non-2xx responses release the connection and close the response before throwing, so
            // the status reaches the caller as a RESTRequestException.
            if (statusCode < 200 || statusCode > 299)
            {
                httpGet.releaseConnection();
                try
                {
                    response.close();
                }
                catch (final IOException e)
                {
                    throw new CrawlerException("Could not close response. " + e.getMessage(), javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
                }
                throw new RESTRequestException(getReasonForCode(statusCode), statusCode);
            }
            // The full response body is read as a string while the response is still open.
            result = EntityUtils.toString(response.getEntity());
        }
        catch (final URISyntaxException | IOException e)
        {
            throw new CrawlerException("Error during GET request. " + e.getMessage(), javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }
        finally
        {
            // The finally block releases the connection and closes the response on every path,
            // including after a successful read.
            if (httpGet != null)
            {
                httpGet.releaseConnection();
            }
            if (response != null)
            {
                try
                {
                    response.close();
                }
                catch (final IOException e)
                {
                    throw new CrawlerException("Could not close response. " + e.getMessage(), javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
                }
            }
        }
        return result;
    }

    protected String postRequest(final ArrayList<NameValuePair> postParameters, final URI builder, final CloseableHttpClient httpClient) throws CrawlerException
    {
        String result = null;

        try
        {
            // Wraps the pairs in a form-encoded body and delegates to the entity overload.
            result = postRequest(new UrlEncodedFormEntity(postParameters), builder, httpClient);
        }
        catch (final UnsupportedEncodingException e)
        {
            throw new CrawlerException("Unsupported encoding. " + e.getMessage(), javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }

        return result;
    }

    protected String postRequest(final HttpEntity body, final URI builder, final CloseableHttpClient httpClient) throws CrawlerException
    {
        HttpPost httpPost = null;
        CloseableHttpResponse response = null;
        String result;

        try
        {
            httpPost = new HttpPost(builder);
            httpPost.addHeader(H_AUTHORIZATION, this.authHeader);
            httpPost.addHeader(H_APIKEY, this.apiKey);
            httpPost.addHeader(H_SYSTEM, this.system);
            httpPost.addHeader(H_SDKVERSION, "2.0.8");

            // Set the request body.
            httpPost.setEntity(body);

            // Execute the httpPost.
            response = httpClient.execute(httpPost);

            Integer statusCode = response.getStatusLine().getStatusCode();
            // 201 Created yields the Location header, which is how callers learn the new
            // resource's URI; a 201 without that header throws a NullPointerException here.
            if (statusCode == Response.Status.CREATED.getStatusCode())
            {
                final Header locationHeader = response.getFirstHeader("location");
                result = locationHeader.getValue();
            }
            else if (statusCode < 200 || statusCode > 299)
            {
                httpPost.releaseConnection();
                try
                {
                    response.close();
                }
                catch (final IOException e)
                {
                }
                // Non-2xx responses become RESTRequestException so callers can branch on the
                // status, for example concurrent access.
                throw new RESTRequestException(getReasonForCode(statusCode), statusCode);
            }
            else
            {
                // Any other 2xx status returns the request URI, since no new resource location was
                // given.
                result = builder.toString();
            }
            try
            {
                httpPost.releaseConnection();
                response.close();
            }
            catch (final IOException e)
            {
            }

        }
        catch (final IOException e)
        {
            // The IOException's message is not kept; callers only see the generic text and status
            // 500.
            throw new CrawlerException("Error during POST request", javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }

        return result;
    }

    protected String putRequest(final HttpEntity body, final URI builder, final CloseableHttpClient httpClient) throws CrawlerException
    {
        String result = null;

        try
        {
            final HttpPut httpPut = new HttpPut(builder);
            httpPut.addHeader(H_AUTHORIZATION, this.authHeader);
            httpPut.addHeader(H_APIKEY, this.apiKey);
            httpPut.addHeader(H_SYSTEM, this.system);
            httpPut.addHeader(H_SDKVERSION, "2.0.8");
            // Unlike the other helpers, PUTs declare a partial update so unspecified fields stay
            // as they are on the server.
            httpPut.addHeader(H_FULLUPDATE, "false");

            httpPut.setEntity(body);

            final CloseableHttpResponse response = httpClient.execute(httpPut);

            // Every PUT logs its status line, successful or not.
            JDBC.AOM.log(this.appName, response.getStatusLine().toString());

            final Integer statusCode = response.getStatusLine().getStatusCode();
            if (statusCode < 200 || statusCode > 299)
            {
                try
                {
                    httpPut.releaseConnection();
                    response.close();
                }
                catch (final IOException e)
                {
                }
                throw new RESTRequestException(getReasonForCode(statusCode), statusCode);
            }
            // The result is always the request URI; the response body is not read.
            result = builder.toString();
            try
            {
                httpPut.releaseConnection();
                response.close();
            }
            catch (final IOException e)
            {
            }
        }
        catch (final IOException e)
        {
            throw new CrawlerException("IO exception. " + e.getMessage(), javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }

        return result;
    }

    private static String getReasonForCode(final int statusCode)
    {
        // Standard HTTP codes resolve through JAX-RS first, so 404 gives "Not Found".
        Response.Status status = Response.Status.fromStatusCode(statusCode);

        if (status == null)
        {
            // Codes unknown to JAX-RS fall back to the service's own status table, and codes
            // unknown to both yield an empty string.
            final Status aomStatus = Status.getStatusForCode(statusCode);

            if (aomStatus == null)
            {
                return "";
            }

            return aomStatus.getReasonPhrase();
        }

        return status.getReasonPhrase();
    }

    // Updates the meta model name and the given attributes
    @Override
    public String updateMetaModel(final String uri, final String metaModelName, final CloseableHttpClient httpClient, final Map<String, Object> attributesToUpdate) throws CrawlerException
    {
        String returnUri = "";
        
        try
        {
            final URIBuilder builder = new URIBuilder(uri);
            final JSONObject jsonModel = new JSONObject();
            
            // The name is always sent, and map entries are added after it, so an entry keyed
            // "name" overrides it.
            jsonModel.put("name", metaModelName);
            
            attributesToUpdate.entrySet().forEach((final Map.Entry<String, Object> entry) ->
            {
                jsonModel.put(entry.getKey(), entry.getValue());
            });
            
            final HttpEntity body = new StringEntity(jsonModel.toString(), ContentType.APPLICATION_JSON);

            returnUri = putRequest(body, builder.build(), httpClient);
        }
        catch(final URISyntaxException e)
        {
            throw new CrawlerException(e, javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }

        return returnUri;
    }

    @Override
    public String setMandatoryProperty(final String uri, final Column column, final String name, final String mappedQuaveraType, final CloseableHttpClient httpClient)
            throws CrawlerException
    {
        // Nullable columns need no request; the given URI is returned unchanged.
        if (column.isNullable())
        {
            return uri;
        }

        String returnUri = "";

        try
        {
            final URIBuilder builder = new URIBuilder(uri);

            final JSONObject jsonBody = new JSONObject();

            jsonBody.put("name", name);
            // Name and type are resent with the flag, since the attribute is updated through the
            // same PUT that carries them.
            jsonBody.put("type", mappedQuaveraType);
            jsonBody.put("isMandatory", true);

            final HttpEntity body = new StringEntity(jsonBody.toString(), ContentType.APPLICATION_JSON);

            try
            {
                returnUri = putRequest(body, builder.build(), httpClient);
            }
            catch (final RESTRequestException e)
            {
                if (e.getStatus() == Status.CONCURRENT_ACCESS.getStatusCode())
                {
                    // The exception keeps column, name, URI and type so the same PUT can be
                    // repeated later.
                    throw new MMAConcMandatoryRequestException(column, name, uri, mappedQuaveraType);
                }

                throw new CrawlerException("Schema/Database could not be parsed, please contact the quavera-support!", e.getStatus());

            }
        }
        catch(final URISyntaxException e)
        {
            throw new CrawlerException(e, javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }

        return returnUri;
    }

    // Copies the attribute's properties and sets its mandatory flag
    private String setAdditionalAttributeProperties(final String uri, final Column column, final CloseableHttpClient httpClient, final boolean forceNoMandatory)
            throws CrawlerException
    {
        String returnUri = "";

        try
        {
            final URIBuilder builder = new URIBuilder(uri);

            final Boolean isMandatory = Boolean.valueOf(!column.isNullable());

            // The current attribute is fetched first so its properties can be written back
            // unchanged alongside the mandatory flag.
            final String attributeString = getRequest(builder, httpClient);
            final JSONObject jsonAttribute = new JSONObject(attributeString);

            final JSONObject jsonBody = new JSONObject();

            // Only these fields are copied into the PUT body; fields absent from the fetched
            // attribute are skipped.
            final List<String> transferedAttributes = new ArrayList<>();
            transferedAttributes.add("id");
            transferedAttributes.add("deprecated");
            transferedAttributes.add("isCollection");
            transferedAttributes.add("readOnly");
            transferedAttributes.add("type");
            transferedAttributes.add("addedFromOtherModule");
            transferedAttributes.add("name");
            transferedAttributes.add("isReference");
            transferedAttributes.add("isEmbeddedObject");
            transferedAttributes.add("isIndexed");

            for (final String fieldName : transferedAttributes)
            {
                if (jsonAttribute.has(fieldName))
                {
                    jsonBody.put(fieldName, jsonAttribute.get(fieldName));
                }
            }

            // For links the copied type is replaced by the referenced model's id, taken as the
            // last path segment of refModelHref, so ".../metamodels/abc" yields "abc".
            if ("Link".equals(jsonAttribute.get("type")))
            {
                final String refModelHref = jsonAttribute.get("refModelHref").toString();
                final String refModelId = refModelHref.substring(refModelHref.lastIndexOf('/') + 1);

                jsonBody.put("type", refModelId);
            }

            // forceNoMandatory wins over the column, so a NOT NULL column is still written as
            // optional when it is set.
            jsonBody.put("isMandatory", forceNoMandatory ? false : isMandatory.booleanValue());

            final HttpEntity body = new StringEntity(jsonBody.toString(), ContentType.APPLICATION_JSON);

            returnUri = putRequest(body, builder.build(), httpClient);
        }
        catch(final URISyntaxException e)
        {
            throw new CrawlerException(e, javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }

        return returnUri;
    }

    // simple detail link
    @Override
    public String setAdditionalLinkProperties(final String uri, final ForeignKey fk, final CloseableHttpClient httpClient,
            boolean forceNoMandatory) throws CrawlerException
    {
        // Only the first column of a composite key decides whether the link is mandatory.
        final Column firstColumn = fk.getColumnReferences().get(0).getForeignKeyColumn();

        try
        {
            // The first attempt always keeps the column's nullability, even if the caller allows
            // forcing.
            return setAdditionalAttributeProperties(uri, firstColumn, httpClient, false);
        }
        catch (final RESTRequestException e)
        {
            if (e.getStatus() == Status.CONCURRENT_ACCESS.getStatusCode())
            {
                throw new FKConcAttributeRequestException(fk, uri);
            }
            
            // Only when the server rejects the attribute type and the caller allowed it is the PUT
            // repeated with the mandatory flag off.
            if(e.getStatus() == Status.INVALID_ATTRIBUTE_TYPE.getStatusCode() && forceNoMandatory)
            {
                return setAdditionalAttributeProperties(uri, firstColumn, httpClient, true);
            }
            
            throw new CrawlerException("Schema/Database could not be parsed, please contact the quavera-support!", e.getStatus());
        }
    }

    private String getMetaModelId(final String moduleName, final String metaModelName, final CloseableHttpClient httpClient)
            throws JSONException, CrawlerException
    {
        String id = null;

        URIBuilder builder = new URIBuilder(this.baseUri);
        builder.setPath(this.baseUri.getPath() + "modules/" + moduleName + "/metamodels");
        // The response must be a JSON array of meta models, each with a name and an id.
        JSONArray jsonArray = new JSONArray(getRequest(builder, httpClient));

        for (int n = 0; n < jsonArray.length(); n++)
        {
            JSONObject object = jsonArray.getJSONObject(n);

            // Returns the id of the first meta model whose name matches exactly, or null when none
            // matches.
            if (object.get("name").equals(metaModelName))
            {
                id = object.getString("id");
                break;
            }
        }
        return id;
    }
    
    private static String getQuaveraCompatibleName(final String name)
    {
        // Replaces every non-alphanumeric character, so "Order Date#2" becomes "Order_Date_2" and
        // then "orderDate2" after toCamelCase.
        String returnName = PTTRN_NON_ALPHANUM.matcher(name).replaceAll("_");
        
        // format and check before adding reserved name prefix
        returnName = toCamelCase(returnName);
        
        // A name starting with a digit is prefixed: "2ndValue" becomes "o_2ndValue". An input with
        // no letters or digits becomes empty and charAt throws StringIndexOutOfBoundsException.
        if(!Character.isLetter(returnName.charAt(0)))
        {
            returnName = getConflictFreeName(returnName);
        }
        
        // The reserved check runs on the lower-cased, already formatted name, so "DATE" becomes
        // "date" and then "o_Date".
        if(RESERVED.contains(returnName.toLowerCase()))
        {
            returnName = getConflictFreeName(returnName);
        }
        
        return returnName;
    }
    
    /**
     * Prepends CONFLICT_PREFIX and upper-cases the first character, e.g. "date" -> "o_Date". The
     * name must not be empty. Every call adds another prefix, so a name is prefixed at most twice
     * by getQuaveraCompatibleName (digit start, then reserved word).
     */
    private static String getConflictFreeName(final String name)
    {
        return new StringBuilder(name.length() + CONFLICT_PREFIX.length())
                .append(CONFLICT_PREFIX)
                .append(Character.toUpperCase(name.charAt(0)))
                .append(name.substring(1)).toString();
    }
    
    private static String toCamelCase(final String s)
    {
        // Hyphens count as word separators like underscores.
        String camelCaseString = s.replace("-", "_");

        // replace multiple underscores by one
        camelCaseString = PTTRN_MULTI_UNDERSCR.matcher(camelCaseString).replaceAll("_");
        
        // remove leading and trailing underscores
        camelCaseString = PTTRN_UNDRSCR_START_END.matcher(camelCaseString).replaceAll("");

        // Each part after the first starts upper-case and the rest of every part is lower-cased:
        // "ORDER_ITEM_ID" becomes "orderItemId".
        if (camelCaseString.contains("_"))
        {
            // After collapsing and trimming underscores, every part is non-empty, so charAt(0) is
            // always valid here.
            final String[] parts = camelCaseString.split("_");
            
            final StringBuilder sb = new StringBuilder(camelCaseString.length());
            
            for (int i = 0; i < parts.length; i++)
            {
                if (i == 0)
                {
                    sb.append(Character.toLowerCase(parts[i].charAt(0)));
                }
                else
                {
                    sb.append(Character.toUpperCase(parts[i].charAt(0)));
                }
                sb.append(parts[i].substring(1).toLowerCase());
            }
            
            camelCaseString = sb.toString();
        }
        else
        {
            // Without underscores the whole name is lower-cased, so "OrderDate" becomes
            // "orderdate" and existing camel case is lost.
            camelCaseString = camelCaseString.toLowerCase();
        }
        
        return camelCaseString;
    }
    
    private static String toCapitalFirstLetter(final String s)
    {
        // Only the first character changes, so "shopMain" becomes "ShopMain"; an empty string
        // throws StringIndexOutOfBoundsException.
        return new StringBuilder(s.length())
                .append(Character.toUpperCase(s.charAt(0)))
                .append(s.substring(1)).toString();
    }

    private static String getAuthenticationHeader(final String userName, final String password)
            throws UnsupportedEncodingException
    {
        // Credentials are joined with a colon, encoded as UTF-8 and Base64-encoded, following the
        // HTTP Basic authentication scheme.
        final String credentials = userName + ":" + password;
        return "Basic " + new String(Base64.encode(credentials.getBytes("UTF-8")));
    }
}
