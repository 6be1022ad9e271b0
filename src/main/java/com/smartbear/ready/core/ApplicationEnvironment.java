/*
 * Process-wide workspace holding the opened projects in opening order, plus the currently selected
 * one.
 */
package com.smartbear.ready.core;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;

import java.util.ArrayList;
import java.util.List;

public class ApplicationEnvironment {
    private static final Workspace workspace = new Workspace();

    public static Workspace getWorkspace() {
        return workspace;
    }

    public static class Workspace {
        private final List<WsdlProjectPro> projects = new ArrayList<>();
        private WsdlProjectPro selectedProject;

        /**
         * The newly opened project becomes the selection; opening the same project twice lists it
         * twice.
         */
        public void openProject(WsdlProjectPro project) {
            projects.add(project);
            selectedProject = project;
        }

        public int getIndexOfProject(WsdlProjectPro project) {
            // Returns -1 for a project that was never opened.
            return projects.indexOf(project);
        }

        public WsdlProjectPro getProjectAt(int index) {
            return projects.get(index);
        }

        public WsdlProjectPro getSelectedProject() {
            return selectedProject;
        }
    }
}
