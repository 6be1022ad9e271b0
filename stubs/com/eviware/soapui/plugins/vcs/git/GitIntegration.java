/*
 * Backs a version-control integration with JGit, reopening the repository in the project folder
 * for each call through withGit, which closes it afterwards and wraps any exception in a
 * VcsIntegrationException; only activateFor bypasses this, turning a failed init into a FAILED
 * status. Local updates come from git status, with untracked and added paths as ADDED, changed and
 * modified as MODIFIED, and missing and removed as DELETED, each carrying its diff against the
 * HEAD tree, or against an empty tree before the first commit. Commit stages each update with add
 * or rm and restricts the commit to those paths.
 */
package com.eviware.soapui.plugins.vcs.git;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.ActivationStatus;
import com.eviware.soapui.plugins.vcs.CommitResult;
import com.eviware.soapui.plugins.vcs.VcsBranch;
import com.eviware.soapui.plugins.vcs.VcsIntegration;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsUpdate;
import com.eviware.soapui.plugins.vcs.VcsUpdate.ChangeType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.eclipse.jgit.api.CommitCommand;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.Status;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.transport.CredentialsProvider;
import org.eclipse.jgit.transport.URIish;
import org.eclipse.jgit.treewalk.CanonicalTreeParser;
import org.eclipse.jgit.treewalk.EmptyTreeIterator;
import org.eclipse.jgit.treewalk.filter.PathFilter;

/**
 * Stand-in for the Git plug-in that the program loads: JGit on the project folder as the work
 * tree, with origin as the remote.
 */
public class GitIntegration implements VcsIntegration {
    private interface GitWork<T> {
        T run(Git git) throws Exception;
    }

    private static <T> T withGit(WsdlProjectPro project, GitWork<T> work) {
        try (Git git = Git.open(new File(project.getPath()))) {
            return work.run(git);
        } catch (Exception e) {
            throw new VcsIntegrationException("Git failed on " + project.getPath() + ": " + e.getMessage(), e);
        }
    }

    @Override
    public String getName() {
        return "Git";
    }

    @Override
    public boolean isActiveFor(WsdlProjectPro project) {
        return project.isComposite() && new File(project.getPath(), ".git").isDirectory();
    }

    @Override
    public ActivationStatus activateFor(WsdlProjectPro project) {
        try {
            Git.init().setDirectory(new File(project.getPath())).call().close();
            return ActivationStatus.SUCCESSFUL;
        } catch (Exception e) {
            return ActivationStatus.FAILED;
        }
    }

    @Override
    public boolean setupRemoteRepository(WsdlProjectPro project, String repositoryIdentifier, CredentialsProvider credentialsProvider) {
        return withGit(project, git -> git.remoteAdd().setName("origin").setUri(new URIish(repositoryIdentifier)).call() != null);
    }

    @Override
    public boolean hasRemoteRepository(WsdlProjectPro project) {
        return withGit(project, git -> !git.remoteList().call().isEmpty());
    }

    @Override
    public VcsBranch getCurrentBranch(WsdlProjectPro project) {
        return withGit(project, git -> new VcsBranch(git.getRepository().getBranch(), true));
    }

    @Override
    public List<VcsBranch> getBranchList(WsdlProjectPro project) {
        return withGit(project, git -> {
            String current = git.getRepository().getFullBranch();
            return git.branchList().call().stream()
                    .map(ref -> new VcsBranch(Repository.shortenRefName(ref.getName()), ref.getName().equals(current))).collect(Collectors.toList());
        });
    }

    @Override
    public boolean switchBranch(WsdlProjectPro project, VcsBranch branch) {
        return withGit(project, git -> !branch.getName().equals(git.getRepository().getBranch())
                && git.checkout().setName(branch.getName()).call() != null);
    }

    @Override
    public Collection<VcsUpdate> getLocalRepositoryUpdates(WsdlProjectPro project) {
        return withGit(project, git -> {
            Status status = git.status().call();
            Map<String, ChangeType> changes = new TreeMap<>();
            status.getUntracked().forEach(path -> changes.put(path, ChangeType.ADDED));
            status.getAdded().forEach(path -> changes.put(path, ChangeType.ADDED));
            status.getChanged().forEach(path -> changes.put(path, ChangeType.MODIFIED));
            status.getModified().forEach(path -> changes.put(path, ChangeType.MODIFIED));
            status.getMissing().forEach(path -> changes.put(path, ChangeType.DELETED));
            status.getRemoved().forEach(path -> changes.put(path, ChangeType.DELETED));
            List<VcsUpdate> updates = new ArrayList<>();
            ObjectId head = git.getRepository().resolve("HEAD^{tree}");
            for (Map.Entry<String, ChangeType> change : changes.entrySet()) {
                // The diff from the last commit to the work tree.
                ByteArrayOutputStream diff = new ByteArrayOutputStream();
                git.diff().setOldTree(head == null ? new EmptyTreeIterator() : new CanonicalTreeParser(null, git.getRepository().newObjectReader(), head))
                        .setPathFilter(PathFilter.create(change.getKey())).setOutputStream(diff).call();
                updates.add(new VcsUpdate(project, change.getKey(), change.getValue(), diff.toString()));
            }
            return updates;
        });
    }

    /**
     * Stages and commits just the given updates, all of one project.
     */
    @Override
    public CommitResult commit(Collection<VcsUpdate> updates, String message) {
        if (message.isBlank()) {
            return new CommitResult(CommitResult.CommitStatus.FAILED, "Aborting commit due to empty commit message.");
        }
        return withGit(updates.iterator().next().project(), git -> {
            CommitCommand commit = git.commit().setMessage(message);
            for (VcsUpdate update : updates) {
                if (update.changeType() == ChangeType.DELETED) {
                    git.rm().addFilepattern(update.filePath()).call();
                } else {
                    git.add().addFilepattern(update.filePath()).call();
                }
                commit.setOnly(update.filePath());
            }
            return new CommitResult(CommitResult.CommitStatus.SUCCESSFUL, commit.call().getName());
        });
    }
}
