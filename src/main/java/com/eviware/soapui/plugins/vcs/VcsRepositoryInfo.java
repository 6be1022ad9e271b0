package com.eviware.soapui.plugins.vcs;

import org.eclipse.jgit.transport.CredentialsProvider;

public class VcsRepositoryInfo {
    private final VcsIntegration vcsIntegration;
    private final String repositoryIdentifier;

    public VcsRepositoryInfo(VcsIntegration vcsIntegration, String repositoryIdentifier) {
        this.vcsIntegration = vcsIntegration;
        this.repositoryIdentifier = repositoryIdentifier;
    }

    public VcsIntegration getVcsIntegration() {
        return vcsIntegration;
    }

    public String getRepositoryIdentifier() {
        return repositoryIdentifier;
    }

    /**
     * No credentials are asked for: none are handed on.
     */
    public CredentialsProvider getCredentialsProvider() {
        return null;
    }
}
