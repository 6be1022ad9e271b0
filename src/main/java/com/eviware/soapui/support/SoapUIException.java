/*
 * Checked exception whose only content is the cause it wraps.
 */
package com.eviware.soapui.support;

public class SoapUIException extends Exception {
    public SoapUIException(Throwable cause) {
        super(cause);
    }
}
