/*
 * Declares the operations a crawler uses to turn SchemaCrawler schema objects (schema, tables,
 * columns, foreign keys, functions and function columns) into module, meta-model and attribute
 * records through HTTP calls. Most operations take a CloseableHttpClient from the caller instead
 * of holding one, so the caller owns the client and must keep it open across calls. Most create,
 * update and lookup calls return a String and report problems as CrawlerException;
 * createSqlFunctionParameter takes no client and declares no checked exception.
 */
package com.quavera.nativemodule.crawler;

import com.quavera.nativemodule.crawler.exceptions.CrawlerException;

import java.util.Map;

import org.apache.http.impl.client.CloseableHttpClient;

import schemacrawler.schema.Column;
import schemacrawler.schema.ColumnDataType;
import schemacrawler.schema.ForeignKey;
import schemacrawler.schema.Function;
import schemacrawler.schema.FunctionColumn;
import schemacrawler.schema.Schema;
import schemacrawler.schema.Table;

public interface ISender {

	String createModule(final Schema schema, final String moduleName, final boolean isPublic, final CloseableHttpClient httpClient)
			throws CrawlerException;
	
	/**
	 * Same as the four-argument createModule, but also takes an icon URI for the module.
	 */
	String createModule(final Schema schema, final String moduleName, final boolean isPublic, final CloseableHttpClient httpClient, final String iconUri)
			throws CrawlerException;
	
	String createMetaModel(final Table table, final String moduleUri, final CloseableHttpClient httpClient) throws CrawlerException;
	
	String createMetaModelAttribute(final Column column, final String uri, final CloseableHttpClient httpClient)
			throws CrawlerException;
	
	String createMetaModelAttributeLink(final ForeignKey foreignKey, final CloseableHttpClient httpClient)
			throws CrawlerException;
	
	/**
	 * Takes a login, a password and a system name, and unlike the other setters may fail with
	 * CrawlerException.
	 */
	void setAuth(final String login, final String password, final String system) throws CrawlerException;
	
	void setAppName(final String appName);
	
	void setSystem(final String system);
	
	void setApiKey(final String apiKey);
	
	/**
	 * Gives access to the LookupModule tree, whose elements pair database names with their AOM
	 * names and URIs.
	 */
	LookupModule getLookupModule();
	
	String deletePreviousModule(final String moduleId, final CloseableHttpClient httpClient) throws CrawlerException;
	
	String createSqlFunctionAttribute(final String functionUri, final String functionName, final ColumnDataType returnType,
			final CloseableHttpClient httpClient) throws CrawlerException;
	
	String createSqlFunction(final Function function, final String moduleUri, final CloseableHttpClient httpClient)
			throws CrawlerException;
	
	void makeModuleAvailable(final CloseableHttpClient httpClient) throws CrawlerException;
	
	void createSqlFunctionParameter(final String uriFunctionMetaModel, final FunctionColumn functionColumns);
	
	String getTableParentMetaModelId(final CloseableHttpClient httpClient) throws CrawlerException;
	
	String getFunctionParentMetaModelId(final CloseableHttpClient httpClient) throws CrawlerException;
	
	void setMetaModelParent(final String metaModelId, final String parentMetaModelId, final CloseableHttpClient httpClient)
			throws CrawlerException;
	
	/**
	 * Needs both the meta-model id and the attribute id together with the column and its AOM name.
	 */
	String setMandatoryProperty(final String metaModelId, final Column column, final String attributeId, final String aomName, final CloseableHttpClient httpClient)
			throws CrawlerException;
	
	String setAdditionalLinkProperties(String uriMetaModelFrom, ForeignKey fk, CloseableHttpClient httpClient, boolean view)
			throws CrawlerException;
	
	void checkAppAndSetActive(final CloseableHttpClient httpClient) throws CrawlerException;
	
	String updateMetaModel(final String id, final String parentId, final CloseableHttpClient httpClient,
			final Map<String, Object> attributeJsonMap) throws CrawlerException;
}
