// Stand-in for the host back end: calls a record's methods in external code; the stand-in only keeps
// what it is given.
package com.quavera.backend.model.core;

import com.quavera.backend.model.core.external.IExternalCodebase;
import com.quavera.backend.rest.QuaveraRequest;

public class DynamicWrapper {
    private final Object model;
    private final IExternalCodebase codebase;
    private final QuaveraRequest request;

    public DynamicWrapper(Object model, IExternalCodebase codebase, QuaveraRequest request) {
        this.model = model;
        this.codebase = codebase;
        this.request = request;
    }
}
