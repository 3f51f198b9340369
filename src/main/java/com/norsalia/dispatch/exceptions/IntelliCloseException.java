/*
 * A checked exception with no message or fields; its type alone marks the case.
 */
package com.norsalia.dispatch.exceptions;

public class IntelliCloseException extends Exception {
}
