// Stand-in for the host back end: the annotation that marks the main class of a native module.
package com.quavera.nativemodule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Module {
    String description();

    String[] usedModules() default {};

    String documentationURL() default "";

    String[] securityPermissions() default {};
}
