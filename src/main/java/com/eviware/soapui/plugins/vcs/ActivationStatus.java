/*
 * Outcome of activating version control for a project: it either succeeded or failed.
 */
package com.eviware.soapui.plugins.vcs;

public enum ActivationStatus {
    SUCCESSFUL,
    FAILED
}
