/*
 * Static helpers that link a composite project to a version control integration and record VCS
 * analytics. activateAnyVcsForProject asks the user for repository details, activates the chosen
 * integration on the project and then sets up the remote. addRemoteRepositoryForVcs uses the
 * integration already registered for the project and prompts only when no remote exists yet. Both
 * paths send an analytics action before opening the repository dialog, and both return false as
 * soon as a step yields nothing.
 */
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.support.UISupport;

public class VcsUtils {
    /**
     * Returns false for a null or non-composite project, when the prompt returns no repository
     * info, or when activation is not SUCCESSFUL; otherwise it returns the result of the remote
     * setup.
     */
    public static boolean activateAnyVcsForProject(WsdlProjectPro project) {
        if (project == null || !project.isComposite()) {
            return false;
        }

        sendAnalyticsAction(ReadyApiActions.OPEN_REMOTE_REPOSITORY_SETTINGS_DIALOG, project);
        VcsRepositoryInfo vcsRepositoryInfo = VcsUserInteractions.getRepositoryInfoFromUser(project);
        if (vcsRepositoryInfo == null) {
            return false;
        }

        VcsIntegration vcsIntegration = vcsRepositoryInfo.getVcsIntegration();
        ActivationStatus status = vcsIntegration.activateFor(project);
        if (status == ActivationStatus.SUCCESSFUL) {
            // The menu is refreshed once activation succeeds, even if the remote setup that
            // follows returns false.
            UISupport.refreshMenu();
            return vcsIntegration.setupRemoteRepository(project, vcsRepositoryInfo.getRepositoryIdentifier(), vcsRepositoryInfo.getCredentialsProvider());
        }
        return false;
    }


    public static boolean addRemoteRepositoryForVcs(WsdlProjectPro project) {
        if (project == null || !project.isComposite()) {
            return false;
        }
        VcsIntegration vcsIntegration = SimpleVcsIntegrationRegistry.instance().getVcsIntegrationByProject(project);
        if (vcsIntegration == null) {
            return false;
        }

        // An existing remote counts as success without showing the dialog or sending analytics.
        if (vcsIntegration.hasRemoteRepository(project)) {
            return true;
        }
        sendAnalyticsAction(ReadyApiActions.OPEN_REMOTE_REPOSITORY_SETTINGS_DIALOG, project);
        VcsRepositoryInfo vcsRepositoryInfo = VcsUserInteractions.getRepositoryInfoFromUser(project, vcsIntegration);
        if (vcsRepositoryInfo == null) {
            return false;
        } else {
            return vcsIntegration.setupRemoteRepository(project, vcsRepositoryInfo.getRepositoryIdentifier(), vcsRepositoryInfo.getCredentialsProvider());
        }
    }

    public static void sendAnalyticsAction(ReadyApiActions action, WsdlProjectPro project) {
        // Stays "UNKNOWN" when the project is null or the registry has no integration for it, as
        // is the case before activation.
        String vcsName = "UNKNOWN";
        if (project != null) {
            VcsIntegration vcsIntegration = SimpleVcsIntegrationRegistry.instance().getVcsIntegrationByProject(project);
            vcsName = vcsIntegration != null ? vcsIntegration.getName() : vcsName;
        }
        Analytics.trackAction(action, "Vcs", vcsName);
    }

    public static void sendAnalyticsAction(String actionName){
        Analytics.trackAction(ReadyApiActions.GIT_ACTION, "Type", actionName);
    }
}
