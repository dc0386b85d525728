package com.galvafen.core.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field is replicated between remote server and local server CRUD
 *
 */
 @Retention(RetentionPolicy.RUNTIME)
 @Target(ElementType.FIELD)
public @interface RemoteDatabaseField {

    /**
     * Indicate whether or not this field is an ID field
     *
     * @return ID field
     */
    boolean isID() default false;
}
