/*
 * REST endpoint that starts a schema crawl of a MySQL database. It checks the query parameters and
 * takes the database name from the JDBC URL. It installs the MySQL tool and configures a Crawler
 * with the database credentials and a SenderRest authenticated as the calling user. It then runs
 * the crawl and maps the outcome to an HTTP response. Missing parameters give 400, sender
 * authentication or database failures give 500, and other crawler errors use the status the
 * exception carries.
 */
package com.quavera.nativemodule.mysql;

import com.quavera.nativemodule.AbstractRestResource;
import com.quavera.nativemodule.Level;
import com.quavera.nativemodule.Status;
import com.quavera.nativemodule.crawler.Crawler;
import com.quavera.nativemodule.crawler.ISender;
import com.quavera.nativemodule.crawler.SenderRest;
import com.quavera.nativemodule.crawler.exceptions.CrawlerException;
import com.quavera.nativemodule.dbmsTools.MySQLDatabaseTool;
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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;

import schemacrawler.schemacrawler.SchemaCrawlerException;

@Api(value = "/MySQL", description = "REST Interface for module MySQL", position = 10)
@Path("/")
public class MySQLRest extends AbstractRestResource {
    public MySQLRest(UriInfo uriInfo, HttpServletRequest servletRequest, SecurityContext securityContext, Request wsRequest) {
        super(uriInfo, servletRequest, securityContext, wsRequest);
    }

    @ApiOperation(value = "Triggers a new crawling process", position = 1)
    @GET
    @Path("/crawler/")
    @Produces(MediaType.TEXT_PLAIN)
    public Response startCrawling(
            @ApiParam("DB user name") @QueryParam("userName") String userName,
            @ApiParam("DB user password") @QueryParam("password") String password,
            @ApiParam(value = "Connection URL", example = "jdbc:mysql://example.com:3306/app_db") @QueryParam("url") String url,
            @ApiParam("quaveRa Customer name") @QueryParam("customerName") String customerName,
            @DefaultValue("false") @ApiParam("TRUE to overwrite previous crawling") @QueryParam("reCrawl") Boolean reCrawl,
            @DefaultValue("false") @ApiParam("TRUE ignore errors on mandatory references") @QueryParam("ignoreMandatoryRef") Boolean ignoreMandatoryRef) {
        com.quavera.nativemodule.Request r = getAOMRequest();
        String appName = r.getApplicationName();
        // An empty message means every required parameter is present; otherwise it names the
        // missing ones.
        String errorMessage = checkCrawlingParameters(userName, password, url, customerName, appName);

        if (errorMessage.isEmpty()) {
            // Boolean.valueOf yields false for a null or any value other than "true", so
            // asynchronous logging is off unless configured.
            boolean logAsync = Boolean.valueOf((String) JDBC.APP_CONFIG_PROXY.getConfigValue(JDBC.LOG_MESSAGES_ASYNC, appName, r.getSystem()));
            String driverClass = "com.mysql.jdbc.Driver";
            String protocolFreeUrl = url.substring(url.indexOf("://") + "://".length());
            int dbNamePos = protocolFreeUrl.indexOf("/") + "/".length();
            String dbName = protocolFreeUrl.substring(dbNamePos);
            int argumentsPos = dbName.indexOf("?");
            if(argumentsPos > -1) {
                dbName = dbName.substring(0, argumentsPos);
            }
            // MySQL treats schema and database as one, matching the database tool's schema naming.
            String schemaName = dbName;

            URI baseUri = getUriInfo().getBaseUri();

            // Set before the crawler is built so this request runs with the MySQL tool, whatever
            // tool was installed before.
            JdbcHelper.getHelper().setDatabaseTool(new MySQLDatabaseTool());
            Crawler crawler = new Crawler(appName, r, ignoreMandatoryRef);
            crawler.setConnectionCredentials(userName, password, dbName, schemaName, url, driverClass);
            JDBC.AOM.log(Level.DEBUG, "url received: " + url);
            // Crawl results are sent using the calling user's own credentials and the given
            // customer name, not the database login.
            String adminEmail = r.getUserEmail();
            String adminPwd = r.getUserPassword();
            ISender sender = new SenderRest(baseUri, logAsync);

            try {
                // If the sender cannot authenticate, the request ends with 500 before any crawling
                // starts.
                sender.setAuth(adminEmail, adminPwd, customerName);
            } catch (CrawlerException e) {
                errorMessage = e.getMessage();
                JDBC.AOM.logError(appName, e, logAsync);
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).location(getUriInfo().getRequestUri()).entity(errorMessage).build();
            }
            crawler.setSendStrategy(sender);
            try {
                // reCrawl true overwrites a previous crawl; the crawler's message is returned as
                // plain text with 200.
                String resultMessage = crawler.crawl(reCrawl);
                return Response.ok(resultMessage).type(MediaType.TEXT_PLAIN).build();
            } catch (SchemaCrawlerException | SQLException e) {
                // The client gets a generic message while the exception detail goes only to the
                // log.
                errorMessage = "Something went wrong with the database!";
                MySQL.AOM.logError(appName, e, logAsync);
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).location(getUriInfo().getRequestUri()).entity(errorMessage).build();
            } catch (CrawlerException ce) {
                try {
                    // If logging itself fails, for instance because the application is unknown,
                    // the message falls back to the APPLICATION_NOT_FOUND reason phrase; the
                    // status still comes from the crawler exception.
                    MySQL.AOM.logError(appName, ce, logAsync);
                    errorMessage = ce.getMessage();
                } catch (Exception e) {
                    errorMessage = Status.APPLICATION_NOT_FOUND.getReasonPhrase() + " Maybe the application name is wrong?";
                }
                return Response.status(ce.getStatus()).location(getUriInfo().getRequestUri()).entity(errorMessage).build();
            }
        } else {
            return Response.status(Response.Status.BAD_REQUEST).location(getUriInfo().getRequestUri()).entity(errorMessage).build();
        }
    }

    /**
     * The password is only checked for null, so an empty password is allowed; the other fields
     * must not be blank. E.g. an empty user name and a null url give "Missing user name, url" once
     * the trailing separator is removed.
     */
    private static String checkCrawlingParameters(String userName, String password, String url, String customerName, String appName) {
        StringBuilder errBuilder = new StringBuilder();

        if (StringUtils.isBlank(userName)) {
            errBuilder.append("user name, ");
        }
        if (password == null) {
            errBuilder.append("password, ");
        }
        if (StringUtils.isBlank(url)) {
            errBuilder.append("url, ");
        }
        if (StringUtils.isBlank(customerName)) {
            errBuilder.append("customer name, ");
        }
        if (StringUtils.isBlank(appName)) {
            errBuilder.append("app name, ");
        }
        String errMessage = errBuilder.toString().isEmpty() ? "" : "Missing " + errBuilder.toString();
        return StringUtils.removeEnd(errMessage, ", ");
    }
}
