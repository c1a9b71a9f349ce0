// Stand-in for the host back end: code of a module that the host runs outside the module itself.
package com.quavera.backend.model.core.external;

public interface IExternalCodebase {
}
