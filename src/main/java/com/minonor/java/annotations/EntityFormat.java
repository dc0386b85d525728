package com.minonor.java.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to specify the date format
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EntityFormat {

	/**
	 * Setter for date format, default value of Date Format is String
	 * @return date format
	 */
	DateFormat dateFormat() default DateFormat.String;

	/**
	 * Setter for String Date Format, default value of String Date Format is "yy-MM-dd HH:mm:ss"
	 * @return string date format
	 */
	String stringDateFormat() default "yy-MM-dd HH:mm:ss";
}
