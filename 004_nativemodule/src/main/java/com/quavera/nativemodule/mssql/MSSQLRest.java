/*
 * Exposes a GET endpoint that crawls an SQL Server schema and sends the result through a REST
 * sender. After the required parameters are checked, a Crawler gets a JDBC URL, the database
 * credentials, an optional module name and optional no-PK ID columns. It also gets a SenderRest
 * authenticated with the caller's login and the customer name. Each failure maps to its own
 * response: 400 for missing input, 500 for sender login or database errors, and the exception's
 * own status for crawler errors.
 */
package com.quavera.nativemodule.mssql;

import com.quavera.nativemodule.AbstractRestResource;
import com.quavera.nativemodule.crawler.Crawler;
import com.quavera.nativemodule.crawler.ISender;
import com.quavera.nativemodule.crawler.SenderRest;
import com.quavera.nativemodule.crawler.exceptions.CrawlerException;
import com.quavera.nativemodule.dbmsTools.MSSQLDatabaseTool;
import com.quavera.nativemodule.jdbc.JDBC;
import com.quavera.nativemodule.jdbc.JdbcHelper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.net.URI;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

import schemacrawler.schemacrawler.SchemaCrawlerException;

/**
 * The REST class of module MSSQL
 */
@Api(value = "/MSSQL", description = "REST Interface for module MSSQL", position = 10)
@Path("/")
public class MSSQLRest extends AbstractRestResource
{
    /**
     * Constructor.
     * @param uriInfo information about the URI
     * @param servletRequest the original Servlet request data
     * @param securityContext the security context data
     * @param wsRequest the original WebService request data
     */
    public MSSQLRest(UriInfo uriInfo, HttpServletRequest servletRequest, SecurityContext securityContext,
            Request wsRequest)
    {
        super(uriInfo, servletRequest, securityContext, wsRequest);
    }

    /**
     * Triggers a new crawling process
     * @param dbHost IP address or hostname
     * @param dbPort database port
     * @param dbName name of the database
     * @param schemaName the database schema to derive
     * @param userName database user name
     * @param password database password
     * @param customerName name of the customer
     * @param proposedModuleName name of the crawled module
     * @param reCrawl TRUE to overwrite previous generated module
     * @param noPkIdColumns ID columns of tables without primary key
     * @param ignoreMandatoryRef TRUE if crawling should continue on missing mandatory reference
     * @return the crawling result as plain text
     */
    @ApiOperation(value = "Triggers a new crawling process", position = 1)
    @GET
    @Path("/crawler/")
    @Produces("text/plain")
    public Response startCrawling(
            @ApiParam(value = "DB IP address or hostname") @QueryParam("dbHost") String dbHost,
            @ApiParam(value = "DB port") @QueryParam("dbPort") String dbPort,
            @ApiParam(value = "DB name") @QueryParam("dbName") String dbName,
            @ApiParam(value = "DB schema name") @QueryParam("schemaName") String schemaName,
            @ApiParam(value = "DB user name") @QueryParam("userName") String userName,
            @ApiParam(value = "DB user password") @QueryParam("password") String password,
            @ApiParam(value = "quaveRa Customer name") @QueryParam("customerName") String customerName,
            @ApiParam(value = "crawled Module name") @QueryParam("proposedModuleName") String proposedModuleName,
            @ApiParam(value = "TRUE to overwrite previous crawling") @DefaultValue("false") @QueryParam(
                    "reCrawl") Boolean reCrawl,
            @ApiParam(value = "ID columns of tables without PK (optional)") @QueryParam(
                    "noPkIdColumns") String noPkIdColumns,
            @ApiParam(value = "TRUE ignore errors on mandatory references") @DefaultValue(
                    "false") @QueryParam("ignoreMandatoryRef") Boolean ignoreMandatoryRef)
    {

        // The platform request supplies the application name, the system and the caller's login
        // used below.
        com.quavera.nativemodule.Request r = getAOMRequest();
        String appName = r.getApplicationName();

        // All eight values are required, including the application name taken from the request;
        // isEmpty does not trim, so a string of spaces passes this check.
        if (isEmpty(dbHost) || isEmpty(dbPort) || isEmpty(dbName) || isEmpty(schemaName) || isEmpty(userName)
                || isEmpty(password) || isEmpty(customerName) || isEmpty(appName)) {
            String entity = "Missing parameter(s)";
            return Response.status(Response.Status.BAD_REQUEST).location(getUriInfo().getRequestUri())
                    .entity(entity).build();
        }

        // Reads the JDBC module's async-logging setting for this app and system. Boolean.valueOf
        // gives true only for "true" in any letter case, and false for null or any other text.
        boolean logAsync = Boolean.valueOf((String) JDBC.APP_CONFIG_PROXY.getConfigValue(JDBC.LOG_MESSAGES_ASYNC, appName,
                r.getSystem()));

        final String driverClass = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
        // Puts the SQL Server tool on the JDBC helper before the crawler is created and run.
        JdbcHelper.getHelper().setDatabaseTool(new MSSQLDatabaseTool());
        Crawler crawler = new Crawler(appName, r, ignoreMandatoryRef);
        final String url = "jdbc:sqlserver://" + dbHost + ":" + dbPort + ";databaseName=" + dbName;
        crawler.setConnectionCredentials(userName, password, dbName, schemaName, url, driverClass);
        // A null or empty name leaves the proposed module name unset on the crawler.
        if (null != proposedModuleName && !proposedModuleName.isEmpty()) {
            crawler.setProposedModuleName(proposedModuleName);
        }
        URI baseUri = getUriInfo().getBaseUri();
        ISender sender = new SenderRest(baseUri, logAsync);
        // The sender logs in with the calling user's email and password, not the database
        // credentials. If that fails, the exception text is returned with status 500.
        String adminEmail = r.getUserEmail();
        String adminPwd = r.getUserPassword();
        try {
            sender.setAuth(adminEmail, adminPwd, customerName);
        } catch (CrawlerException e1) {
            String entity = e1.getMessage();
            JDBC.AOM.logError(appName, e1);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).location(getUriInfo().getRequestUri())
                    .entity(entity).build();
        }
        crawler.setSendStrategy(sender);
        // Null, empty or whitespace-only ID columns are ignored; otherwise the trimmed text is
        // passed on.
        if (noPkIdColumns != null && noPkIdColumns.trim().length() > 0) {
            crawler.setNoPkIdColumns(noPkIdColumns.trim());
        }
        String entity = null;
        try {
            // reCrawl is false when the query omits it, and the text the crawl returns becomes the
            // response body.
            entity = crawler.crawl(reCrawl);
        } catch (SchemaCrawlerException | SQLException e) {
            entity = "Something went wrong with the database!";
            MSSQL.AOM.logError(appName, e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).location(getUriInfo().getRequestUri())
                    .entity(entity).build();
        } catch (CrawlerException ce) {
            MSSQL.AOM.logError(appName, ce);
            return Response.status(ce.getStatus()).location(getUriInfo().getRequestUri()).entity(ce
                    .getMessage()).build();
        }

        return Response.ok(entity).type("text/plain").build();
    }

    /**
     * True only for null or zero length; whitespace counts as content.
     */
    private static boolean isEmpty(String text)
    {
        return text == null || text.length() == 0;
    }

}
