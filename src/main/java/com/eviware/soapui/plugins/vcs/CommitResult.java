/*
 * Result of a commit: a success or failure status plus a message, with bean-style getters beside
 * the record accessors.
 */
package com.eviware.soapui.plugins.vcs;

public record CommitResult(CommitStatus commitStatus, String resultMessage) {
    public enum CommitStatus {
        SUCCESSFUL,
        FAILED
    }

    public CommitStatus getCommitStatus() {
        return commitStatus;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
