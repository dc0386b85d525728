package com.galvafen.core.anotation;

import com.galvafen.core.sync.SyncPolicy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only the table annotated with this table will be sync
 *
 */
 @Retention(RetentionPolicy.RUNTIME)
 @Target(ElementType.TYPE)
public @interface RemoteTable {

    /**
     * Exclude Fields list, splitted by "|"
     * @return the excluded fields
     */
    String excludeFeilds() default "";


    /**
     * Include all fields of the table
     * @return whether all fields are included
     */
    boolean includeAllFeilds() default false;


    /**
     * Include fields list, splitted by "|"
     * @return the included fields
     */
    String includeFeilds() default "";

    /**
     * Whether the local table name is same as the remote table name
     *
     * @return same as local table or not
     */
    boolean sameAsLocalTableName() default false;

    /**
     * Direction in which this table is synchronized
     *
     * @return the sync policy
     */
    SyncPolicy syncPolicy() default SyncPolicy.Both;

    /**
     * Remote Table name of this table
     *
     * @return the table name
     */
    String tableName() default "";
}
