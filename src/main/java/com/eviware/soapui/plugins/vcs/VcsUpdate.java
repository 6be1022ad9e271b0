/*
 * One changed file: its path relative to the project folder, the kind of change and the diff text.
 */
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;

public record VcsUpdate(WsdlProjectPro project, String filePath, ChangeType changeType, String diff) {
    public enum ChangeType {
        ADDED,
        MODIFIED,
        DELETED
    }
}
