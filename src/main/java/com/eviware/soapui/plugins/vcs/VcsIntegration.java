/*
 * Operations a version-control plugin offers per project. These cover detecting and activating
 * itself, connecting a remote repository with JGit credentials, and reading and switching
 * branches. They also cover listing local file changes as VcsUpdate objects and committing a
 * chosen set of them with a message.
 */
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;

import java.util.Collection;
import java.util.List;

import org.eclipse.jgit.transport.CredentialsProvider;

public interface VcsIntegration {
    String getName();

    boolean isActiveFor(WsdlProjectPro project);

    ActivationStatus activateFor(WsdlProjectPro project);

    boolean setupRemoteRepository(WsdlProjectPro project, String repositoryIdentifier, CredentialsProvider credentialsProvider);

    boolean hasRemoteRepository(WsdlProjectPro project);

    VcsBranch getCurrentBranch(WsdlProjectPro project);

    List<VcsBranch> getBranchList(WsdlProjectPro project);

    boolean switchBranch(WsdlProjectPro project, VcsBranch branch);

    Collection<VcsUpdate> getLocalRepositoryUpdates(WsdlProjectPro project);

    CommitResult commit(Collection<VcsUpdate> updates, String message);
}
