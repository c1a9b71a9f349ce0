// Stand-in for the host back end: hands out the external code of native modules; the stand-in has none.
package com.quavera.backend.model.core.external;

public class ExternalCodebaseFactory {
    public static IExternalCodebase createNativeModuleGitCodebase() {
        return new IExternalCodebase() {
        };
    }
}
