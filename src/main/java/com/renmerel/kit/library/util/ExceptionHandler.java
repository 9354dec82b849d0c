/*
 * Both handlers have empty bodies, so reported exceptions are discarded.
 */
package com.renmerel.kit.library.util;

public class ExceptionHandler
{

    public static void handleException(Exception exception) {
    }

    public static void handleError(Error error) {
    }

}
