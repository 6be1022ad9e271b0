/*
 * Unchecked exception for version-control failures that keeps the underlying cause.
 */
package com.eviware.soapui.plugins.vcs;

public class VcsIntegrationException extends RuntimeException {
    public VcsIntegrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
