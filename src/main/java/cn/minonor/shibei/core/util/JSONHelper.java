/*
 * Declares an empty class with no fields or methods.
 */
package cn.minonor.shibei.core.util;

public class JSONHelper {
}
