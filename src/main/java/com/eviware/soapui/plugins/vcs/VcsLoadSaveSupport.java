/*
 * Process-wide flags for project share and update operations. The fields are volatile, so a flag
 * written on one thread is seen by reads on any other thread.
 */
package com.eviware.soapui.plugins.vcs;

public class VcsLoadSaveSupport {
    private static volatile boolean shareProjectInProgress;
    private static volatile boolean updateProjectInProgress;

    public static boolean isShareProjectInProgress() {
        return shareProjectInProgress;
    }

    public static void startUpdateProject() {
        updateProjectInProgress = true;
    }

    public static void stopUpdateProject() {
        updateProjectInProgress = false;
    }
}
