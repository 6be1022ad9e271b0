/*
 * Starts a desktop window for one project given on the command line. The project is loaded from
 * its path and opened in the workspace, and the clone action is registered. The window is then
 * built on the Swing event thread. It shows a version-control panel above one tab per assertion
 * test step, plus a menu of version-control actions. Every action run from that menu is followed
 * by rebuilding the tabs from the project's current steps, and each menu item is enabled only
 * while its action has a target.
 */
package com.eviware.soapui;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.panels.assertions.RequestAssertionsPanel;
import com.eviware.soapui.impl.wsdl.panels.project.ProjectVersionControlPanel;
import com.eviware.soapui.impl.wsdl.teststeps.actions.CloneAssertionsAction;
import com.eviware.soapui.plugins.vcs.SimpleVcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsUtils;
import com.eviware.soapui.plugins.vcs.actions.AbstractVcsAction;
import com.eviware.soapui.plugins.vcs.dialogs.VcsBranchSelectionDialog;
import com.eviware.soapui.plugins.vcs.dialogs.VcsCommitChangesDialog;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.action.swing.SwingActionDelegate;
import com.smartbear.ready.core.ApplicationEnvironment;
import com.smartbear.ready.core.module.ModuleType;

import java.awt.BorderLayout;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class SoapUIProCore {
    private static final MessageSupport messages = MessageSupport.getMessages(SoapUIProCore.class);

    public static void main(String[] args) throws Exception {
        // Only one argument, the project path, is accepted. Any other count prints the usage text
        // and exits with status 1 before anything is loaded.
        if (args.length != 1) {
            System.err.println(messages.get("SoapUIProCore.Usage"));
            System.exit(1);
        }
        // The constructor loads the project at once, so a path that cannot be read fails here,
        // before the workspace or any window is touched.
        WsdlProjectPro project = new WsdlProjectPro(args[0]);
        ApplicationEnvironment.getWorkspace().openProject(project);
        registerActions();
        // Swing components are created only on the event thread. By this point the project is
        // already loaded and opened.
        SwingUtilities.invokeLater(() -> showMainWindow(project));
    }

    public static void registerActions() {
        SwingActionDelegate.registerAction("CloneAssertionsAction", new CloneAssertionsAction());
    }

    private static void showMainWindow(WsdlProjectPro project) {
        JFrame frame = new JFrame(project.getName());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(new ProjectVersionControlPanel(project, ModuleType.SOAPUI_NG), BorderLayout.NORTH);
        JTabbedPane tabs = new JTabbedPane();
        addAssertionTabs(project, tabs);
        frame.add(tabs);
        // The menu items are added in the order of this list, and the enable loop below relies on
        // item i belonging to action i.
        List<AbstractVcsAction> actions = List.of(
                vcsAction("SoapUIProCore.Commit", target -> new VcsCommitChangesDialog(target, SimpleVcsIntegrationRegistry.instance()).setVisible(true)),
                vcsAction("SoapUIProCore.SwitchBranch", target -> new VcsBranchSelectionDialog(target, SimpleVcsIntegrationRegistry.instance()).setVisible(true)),
                vcsAction("SoapUIProCore.AddRemote", VcsUtils::addRemoteRepositoryForVcs));
        JMenu menu = new JMenu(messages.get("SoapUIProCore.Menu"));
        for (AbstractVcsAction action : actions) {
            // Each click reports the action's name to analytics and runs the action on its current
            // target with no parameter. It then discards and recreates every tab, whichever action
            // ran.
            menu.add(action.getName()).addActionListener(event -> {
                VcsUtils.sendAnalyticsAction(action.getName());
                action.perform(action.getTargetModelItem(), null);
                // A switched branch reloads the project with new steps.
                tabs.removeAll();
                addAssertionTabs(project, tabs);
            });
        }
        // Item states are recomputed each time the menu opens, so an item is enabled only while
        // its action has a target model item. The loop does nothing while the menu is not
        // selected.
        menu.addChangeListener(event -> {
            for (int i = 0; menu.isSelected() && i < actions.size(); i++) {
                menu.getItem(i).setEnabled(actions.get(i).getTargetModelItem() != null);
            }
        });
        frame.setJMenuBar(new JMenuBar());
        frame.getJMenuBar().add(menu);
        frame.setSize(800, 600);
        frame.setVisible(true);
    }

    private static void addAssertionTabs(WsdlProjectPro project, JTabbedPane tabs) {
        project.getAssertionTestSteps().forEach(testStep -> tabs.addTab(testStep.getName(), new RequestAssertionsPanel(testStep)));
    }

    /**
     * Wraps a plain callback as a version-control action named by the message key. The parameter
     * passed to perform is ignored, and only the target reaches the callback.
     */
    private static AbstractVcsAction vcsAction(String key, Consumer<WsdlProjectPro> work) {
        return new AbstractVcsAction(messages.get(key), null) {
            @Override
            public void perform(WsdlProjectPro target, Object param) {
                work.accept(target);
            }
        };
    }
}
