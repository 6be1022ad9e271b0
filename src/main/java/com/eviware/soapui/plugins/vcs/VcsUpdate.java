package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;

/**
 * A local change of a file in the project's folder, its path relative to that folder.
 */
public class VcsUpdate {
    public enum ChangeType {
        ADDED,
        MODIFIED,
        DELETED
    }

    private final WsdlProjectPro project;
    private final String filePath;
    private final ChangeType changeType;
    private final String diff;

    public VcsUpdate(WsdlProjectPro project, String filePath, ChangeType changeType, String diff) {
        this.project = project;
        this.filePath = filePath;
        this.changeType = changeType;
        this.diff = diff;
    }

    public WsdlProjectPro getProject() {
        return project;
    }

    public String getFilePath() {
        return filePath;
    }

    public ChangeType getChangeType() {
        return changeType;
    }

    public String getDiff() {
        return diff;
    }
}
