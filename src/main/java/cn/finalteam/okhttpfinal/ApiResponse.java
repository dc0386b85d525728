/*
 * Declares an empty public class with no fields or methods.
 */
package cn.finalteam.okhttpfinal;

public class ApiResponse {
}
