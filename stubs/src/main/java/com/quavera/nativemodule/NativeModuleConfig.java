// Stand-in for the host back end: marks a static String field of a module as a config key; the field's
// value is the key, defaultValue is used when no value is configured.
package com.quavera.nativemodule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NativeModuleConfig {
    enum Type {
        TEXTAREA, BOOLEAN, NUMBER
    }

    Type datatype();

    String example() default "";

    String title();

    String info() default "";

    String defaultValue() default "";

    int order() default 0;
}
