package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModelHooksTransient;
import com.quavera.nativemodule.Request;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extend this class to override the default transient API-O-mat JdbcModuleSqlFunction hooks.
 *
 * @param <T> the actual type when this class is extended.
 */
public class JdbcModuleSqlFunctionHooksTransient<T extends JdbcModuleSqlFunction> implements IModelHooksTransient<JdbcModuleSqlFunction> {
    /**
     * The model using these hooks.
     */
    private JdbcModuleSqlFunction model;
    /**
     * The InfoHelper to gather information (e.g. the function signature) about the function in the users Database.
     */
    private InfoHelperFunction functionHelper;

    /**
     * The model and a new InfoHelperFunction are set only here, so doCountAll and doGetAll rely on
     * this being called first. Each call replaces the helper with a fresh one.
     */
    @Override
    public void setCallingModel(JdbcModuleSqlFunction model){
        this.model = model;
        this.functionHelper = new InfoHelperFunction();
    }

    /**
     * This method will do nothing and return null.
     * @param obj is not used
     * @param r is not used
     * @return null all the time
     */
    @Override
    public String doPost(JdbcModuleSqlFunction obj, Request r) {
        // Returns null for every POST. Objects of this model are only read, through doCountAll and
        // doGetAll.
        return null;
    }

    /**
     * This method will do nothing.
     * @param obj is not used
     * @param r is not used
     */
    @Override
    public void doPut(JdbcModuleSqlFunction obj, Request r) {
    }

    /**
     * This method will do nothing and return null.
     * @param foreignId is not used
     * @param r is not used
     * @return null all the time
     */
    @Override
    public JdbcModuleSqlFunction doGet(String foreignId, Request r) {
        return null;
    }

    /**
     * This method will do nothing and return false.
     * @param foreignId is not used
     * @param r is not used
     * @return false all the time
     */
    public boolean doDelete(String foreignId, Request r) {
        return false;
    }

    /**
     * Unlike doGetAll, a null or blank query passes this check. The function is then counted with
     * an empty argument list, "f()".
     */
    public long doCountAll(String query, Request r) {
        /**
         * Parse the query for the given parameters.
         * The function parameters are passed as a JSON array in the query, e.g. if there is a qwert() function
         * in your database it needs to be called with this parameter list:
         * /models/qwert/getAll?q=[]
         */
        if (query != null && !query.trim().isEmpty() && !query.contains("[")) {
            // A non-blank query without "[" is rejected here before
            // getParameterStringFromQueryArray runs. That method would call substring(-1, ...) on
            // such a query.
            JDBC.AOM.throwException(r.getApplicationName(), "The query doesn't contain a JSON array. It needs to be called with "
                    + functionHelper.getFunctionSignatureString(model, r) + ". Add this to your query, please.");
            // Reached only if throwException returns normally.
            return 0;
        }
        String functionCallStr = functionHelper.getDbNameForModel(model,r);
        // For example, if getDbNameForModel gives f and the query is [1,"a"], this builds
        // "f(1,'a')".
        functionCallStr += "("+getParameterStringFromQueryArray(query)+")";

        // remove the parameters from the query
        query = removeParamsFromQuery(query);

        // The JSON array has been stripped, so count receives only the remaining filter part of
        // the query.
        return JdbcHelper.getHelper().count(query, functionCallStr, model, r);
    }

    /**
     * This function will get all elements from a database.
     *
     * @param query A query on which the returned elements need to match.
     * @param r     the request that called this method, needed for correct transaction handling.
     * @return All AOMO elements that match the query.
     */
    public List<JdbcModuleSqlFunction> doGetAll(String query, Request r) {
        // parse the query and call the function
        model.log("JdbcModuleSqlFunction.doGetAll(...)");
        model.log("query: "+query);


        String function = functionHelper.getDbNameForModel(model,r);
        // An empty query also fails here, because it contains no "[".
        if(!query.contains("[")){
            String functionSignatureString = functionHelper.getFunctionSignatureString(model, r);

            String errorString = "The query doesn't contain a JSON array.";
            // A signature string of "[]" marks a function without parameters.
            if("[]".equals(functionSignatureString)){
                // no arguments
                errorString += " This is a parameterless function and needs to be called with []. Add this to your query, please.";
            } else {
                errorString += " This is a function that requires parameters. It needs to be called with "+functionSignatureString+". Add this to your query, please.";
            }

            JDBC.AOM.throwException(r.getApplicationName(), errorString);
            // Reached only if throwException returns normally.
            return null;
        }

        // Call  the stored function
        String table = "(SELECT * FROM "+function+"(";
        model.log("table subquery so far: "+table);
        // This must run before removeParamsFromQuery, which deletes the array the arguments are
        // read from.
        String attributeString = getParameterStringFromQueryArray(query);
        // For example, "(SELECT * FROM f(1,'a')) AS X". SQL requires a derived table in FROM to
        // have a name, hence the alias X.
        table += attributeString+")) AS X";
        model.log("table: "+table);
        // remove the parameter list from the query
        query = removeParamsFromQuery(query);
        // The remaining query is applied as a filter on the rows of X.
        return JdbcHelper.getHelper().query(JdbcModuleSqlFunction.class, query, table, model, r);
    }

    public void doPostRef(Object referencedObject, String referenceName, Request r) {
    }

    public void doDeleteRef(String refName, String refForeignId, Request r) {
    }

    public <Z extends AbstractClientDataModel> List<Z> doGetRef(String refName, String query, Request r) {
        return null;
    }

    // removes parameters as JSONArray from query and returns it as String
    private static String removeParamsFromQuery(String query) {
        // The greedy match spans from the first "[" to the last "]" on a line. This is the same
        // span getParameterStringFromQueryArray reads the arguments from.
        return query.replaceAll("\\[(.*)\\]", "").trim();
    }

    /**
     * Get a String with all attributes comma separated.
     * E.g. if function_name(x,y,z) should be called the query string
     * ..../functionname?q=[23,"testing",2.3] will return the string
     * "23,'testing',2.3" which will be the content of the function brackets.
     *
     * @param query the query string
     * @return the attributes as comma separated string
     */
    private String getParameterStringFromQueryArray(String query){
        // A null or blank query yields "", so the function gets called with no arguments.
        String args = "";
        if (query != null && !query.trim().isEmpty()) {
            //get the string with the function parameters as JSON array
            String paramJsonArrayString = query.substring(query.indexOf("["), query.lastIndexOf("]")+1);// because we need the brackets in our JSONArray string
            query = query.replace(paramJsonArrayString,"").trim();
            model.log("parameter json array: "+paramJsonArrayString);

            // parse the Json array for its parameters
            try {
                JSONArray paramJsonArray = new JSONArray(paramJsonArrayString);
                for(int i = 0 ; i < paramJsonArray.length() ; i++){

                    // org.json returns JSONObject.NULL for a JSON null, so getClass() below always
                    // has an object.
                    Object param = paramJsonArray.get(i);
                    Class<?> paramClass = param.getClass();
                    model.log("param: "+param.toString()+"; class: "+paramClass.getSimpleName());

                    // For example, [23,"it's",2.3] becomes "23,'it''s',2.3".
                    switch(paramClass.getSimpleName()){// convert the parameters to the correct type for our arg list
                        case "String":
                            // escape single quotes so the value stays a string literal
                            args += "'"+param.toString().replace("'", "''")+"'";
                            break;
                        default:// keep numbers, booleans and null as is
                            // Here other parameters can be converted if necessary
                            if (param instanceof Number || param instanceof Boolean || JSONObject.NULL.equals(param)) {
                                // JSONObject.NULL prints as null, which SQL reads as NULL.
                                args += param.toString();
                            } else {
                                // nested JSON values are passed as string literals
                                args += "'"+param.toString().replace("'", "''")+"'";
                            }
                            break;
                    }// end switch
                    // Every argument is followed by a comma. The trailing one is removed after the
                    // loop.
                    args += ",";
                }//end for
            } catch (JSONException e) {
                model.log("Error: Parameter JSON couldn't be parsed. JSONException: " + e.getMessage());
                JDBC.AOM.throwException(model.getApplicationName(), "Parameter JSON couldn't be parsed: " + e.getMessage());
                // The error is reported under the model's application name, not the request's.
                return null;
            }

            // remove last comma (if we have at least one parameter) because we call it comma separated
            if(args.endsWith(",")){
                // For "[]" no comma was added, so args stays "".
                args = args.substring(0, args.length()-1);
            }
        }// end if query = "" ...
        return args;
    }// end method
}// end class
