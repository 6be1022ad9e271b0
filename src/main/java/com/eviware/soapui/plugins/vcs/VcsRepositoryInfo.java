/*
 * Pairs the chosen version-control integration with the repository identifier the user entered, as
 * VcsUserInteractions returns them.
 */
package com.eviware.soapui.plugins.vcs;

import org.eclipse.jgit.transport.CredentialsProvider;

public record VcsRepositoryInfo(VcsIntegration vcsIntegration, String repositoryIdentifier) {
    public VcsIntegration getVcsIntegration() {
        return vcsIntegration;
    }

    public String getRepositoryIdentifier() {
        return repositoryIdentifier;
    }

    public CredentialsProvider getCredentialsProvider() {
        return null;
    }
}
