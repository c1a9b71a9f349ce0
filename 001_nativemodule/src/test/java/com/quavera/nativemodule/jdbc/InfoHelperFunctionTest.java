/*
 * Checks InfoHelperFunction against a deployed JDBC module: a function whose FunctionInfo lists no
 * parameters yields the signature [], and the database name falls back to the model name.
 */
package com.quavera.nativemodule.jdbc;

import static org.junit.Assert.assertEquals;

import com.quavera.backend.standin.StandIn;
import com.quavera.nativemodule.Request;

import org.junit.Test;

public class InfoHelperFunctionTest {
    @Test
    public void signatureOfAFunctionWithoutParametersIsEmpty() throws Exception {
        StandIn.deploy(JDBC.class.getName());
        Request r = new Request("App1", "LIVE", "admin@localhost", "admin");
        // The FunctionInfo is tied to the function model only through the module and meta model
        // names set below.
        FunctionInfo info = (FunctionInfo) JDBC.AOM.createObject("App1", "JDBC", "FunctionInfo", r);
        info.setModuleAOMName(JdbcModuleSqlFunction.MODULE_NAME);
        info.setMetaModelAOMName(JdbcModuleSqlFunction.MODEL_NAME);
        info.save();
        JdbcModuleSqlFunction function = (JdbcModuleSqlFunction) JDBC.AOM.createObject("App1", "JDBC",
                "JdbcModuleSqlFunction", r);

        assertEquals("[]", new InfoHelperFunction().getFunctionSignatureString(function, r));

        // without a mapping in the SchemaInfo, the function has the model's name
        SchemaInfo schemaInfo = (SchemaInfo) JDBC.AOM.createObject("App1", "JDBC", "SchemaInfo", r);
        schemaInfo.setModuleAOMName(JdbcModuleSqlFunction.MODULE_NAME);
        schemaInfo.save();
        assertEquals("JdbcModuleSqlFunction", new InfoHelperFunction().getDbNameForModel(function, r));
    }
}
