package com.minonor.java.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to specify that a specific field of an entity should be used to filter http(s) request
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EntityFilter {

	/**
	 * Setter that indicates if this filter property should be placed as a value in a request and
	 * not as a separate parameter
	 * @return is not a http param
	 */
	boolean notHttpParam() default false;
}
