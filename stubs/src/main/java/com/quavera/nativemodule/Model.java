// Stand-in for the host back end: the annotation that marks a model class of a native module.
package com.quavera.nativemodule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Model {
    String moduleName();

    String hooksClassNameTransient() default "";

    String hooksClassNameNonTransient() default "";

    boolean isTransient() default false;

    UserRole requiredUserRoleCreate() default UserRole.User;

    UserRole requiredUserRoleRead() default UserRole.User;

    UserRole requiredUserRoleWrite() default UserRole.Owner;

    boolean restrictResourceAccess() default false;

    String[] allowedRolesCreate() default {};

    String[] allowedRolesRead() default {};

    String[] allowedRolesWrite() default {};

    String[] allowedRolesGrant() default {};

    String[] roleClassesMap() default {};

    AuthState useOwnAuth() default AuthState.NO;
}
