/*
 * A checked exception whose message is passed straight to Exception, so getMessage returns it.
 */
package com.norsalia.dispatch.exceptions;

public class InterfaceFailException extends Exception {

    public InterfaceFailException(String message) {
        super(message);
    }
}
