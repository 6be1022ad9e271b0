package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.WindowAnswers;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.panels.project.ProjectVersionControlPanel;
import com.eviware.soapui.model.TestProperty;
import com.eviware.soapui.plugins.vcs.SimpleVcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsUtils;
import com.eviware.soapui.plugins.vcs.actions.AbstractVcsAction;
import com.smartbear.ready.core.ApplicationEnvironment;
import com.smartbear.ready.core.module.ModuleType;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.revwalk.RevCommit;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static com.eviware.soapui.WindowAnswers.button;
import static com.eviware.soapui.WindowAnswers.find;
import static com.eviware.soapui.WindowAnswers.option;
import static org.junit.Assert.*;

public class VersionControlTest {
    private static final SimpleVcsIntegrationRegistry registry = SimpleVcsIntegrationRegistry.instance();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final WindowAnswers answers = new WindowAnswers();

    @After
    public void closeAnswers() {
        answers.close();
    }

    private WsdlProjectPro openProject(boolean underGit) throws Exception {
        File dir = folder.newFolder("demo");
        Files.writeString(dir.toPath().resolve("settings.properties"), "endpoint=first\n");
        if (underGit) {
            try (Git git = Git.init().setDirectory(dir).call()) {
                git.add().addFilepattern(".").call();
                git.commit().setMessage("first").call();
            }
        }
        WsdlProjectPro project = new WsdlProjectPro(dir.getPath());
        ApplicationEnvironment.getWorkspace().openProject(project);
        return project;
    }

    private static Consumer<Window> repository(String uri) {
        return window -> {
            find(window, JTextField.class).setText(uri);
            option(JOptionPane.OK_OPTION).accept(window);
        };
    }

    private static String logged(Runnable work) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        work.run();
        System.setErr(err);
        return out.toString();
    }

    private static Git git(WsdlProjectPro project) throws Exception {
        return Git.open(new File(project.getPath()));
    }

    private static String remote(WsdlProjectPro project) throws Exception {
        try (Git git = git(project)) {
            return git.getRepository().getConfig().getString("remote", "origin", "url");
        }
    }

    private static void click(JButton button) {
        try {
            SwingUtilities.invokeAndWait(button::doClick);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void enableGitPutsTheProjectUnderGitWithItsRemote() throws Exception {
        WsdlProjectPro project = openProject(false);
        JButton enableGit = button(new ProjectVersionControlPanel(project, ModuleType.SOAPUI_NG), "Enable Git");
        answers.then(repository("https://git.example/demo.git"));

        String log = logged(() -> click(enableGit));

        assertEquals("https://git.example/demo.git", remote(project));
        assertFalse(enableGit.isVisible());
        assertTrue(log, log.contains("ENABLE_INTEGRATION_WITH_GIT_SOAPUI []"));
        assertTrue(log, log.contains("OPEN_REMOTE_REPOSITORY_SETTINGS_DIALOG [Vcs, UNKNOWN]"));
    }

    @Test
    public void refusesFileProjectsAndCancelledRepositoryDialog() throws Exception {
        WsdlProjectPro fileProject = new WsdlProjectPro(folder.newFile("demo.properties").getPath());
        assertFalse(VcsUtils.activateAnyVcsForProject(fileProject));
        assertFalse(VcsUtils.addRemoteRepositoryForVcs(fileProject));
        assertThrows(IllegalArgumentException.class, () -> new VcsBranchSelectionDialog(fileProject, registry));
        assertTrue(answers.seen.isEmpty());

        WsdlProjectPro project = openProject(false);
        answers.then(option(JOptionPane.CANCEL_OPTION));
        assertFalse(VcsUtils.activateAnyVcsForProject(project));
        assertFalse(new File(project.getPath(), ".git").exists());
    }

    @Test
    public void addsRemoteOnlyWhenNoneExists() throws Exception {
        WsdlProjectPro project = openProject(true);
        answers.then(repository("/srv/git/demo.git"));

        assertTrue(VcsUtils.addRemoteRepositoryForVcs(project));
        assertTrue(VcsUtils.addRemoteRepositoryForVcs(project));

        assertEquals(1, answers.seen.size());
        assertEquals("/srv/git/demo.git", remote(project));
    }

    private WsdlProjectPro changedProject() throws Exception {
        WsdlProjectPro project = openProject(true);
        Files.writeString(Path.of(project.getPath(), "settings.properties"), "endpoint=second\n");
        Files.writeString(Path.of(project.getPath(), "notes.txt"), "notes\n");
        return project;
    }

    private void commit(WsdlProjectPro project, String message, int... rows) {
        VcsCommitChangesDialog dialog = new VcsCommitChangesDialog(project, registry);
        answers.then(window -> {
            dialog.changesTable.clearSelection();
            for (int row : rows) {
                dialog.changesTable.addRowSelectionInterval(row, row);
            }
            dialog.textArea.setText(message);
            button(dialog, "Commit").doClick();
        });
        dialog.setVisible(true);
    }

    @Test
    public void commitsTheListedChanges() throws Exception {
        WsdlProjectPro project = changedProject();
        VcsCommitChangesDialog dialog = new VcsCommitChangesDialog(project, registry);
        String[] diff = new String[1];
        answers.then(window -> {
            Rectangle view = dialog.changesTable.getCellRect(1, 2, true);
            dialog.changesTable.dispatchEvent(new MouseEvent(dialog.changesTable, MouseEvent.MOUSE_CLICKED, 0, 0, view.x + 2, view.y + 2, 1, false));
            dialog.textArea.setText("second");
            button(dialog, "Commit").doClick();
        }).then(window -> {
            diff[0] = find(window, JTextArea.class).getText();
            option(JOptionPane.CLOSED_OPTION).accept(window);
        });

        dialog.setVisible(true);

        assertEquals(2, dialog.changesTable.getSelectedRowCount());
        assertTrue(diff[0], diff[0].contains("-endpoint=first\n+endpoint=second"));
        assertEquals("Commit Result: The changes were committed.", answers.seen.get(1));
        try (Git git = git(project)) {
            assertEquals("second", git.log().call().iterator().next().getFullMessage());
            assertTrue(git.status().call().isClean());
        }
    }

    @Test
    public void partialCommitWarnsAndEmptyMessageFails() throws Exception {
        WsdlProjectPro project = changedProject();
        commit(project, "", 0, 1);
        commit(project, "notes", 0);

        assertEquals("Commit Result: Aborting commit due to empty commit message.", answers.seen.get(0));
        assertTrue(answers.seen.get(1).startsWith("Partial Commit: Not all changes are selected"));
        assertEquals("Commit Result: The changes were committed.", answers.seen.get(2));
        try (Git git = git(project)) {
            RevCommit last = git.log().call().iterator().next();
            assertEquals("notes", last.getFullMessage());
            assertEquals("first", last.getParent(0).getShortMessage());
            assertEquals(Set.of("settings.properties"), git.status().call().getModified());
        }
    }

    private void switchTo(WsdlProjectPro project, String branch, List<Object> current) {
        answers.then(window -> {
            JList<?> list = find(window, JList.class);
            current.add(list.getSelectedValue().toString());
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (list.getModel().getElementAt(i).toString().equals(branch)) {
                    list.setSelectedIndex(i);
                }
            }
            button(window, UIManager.getString("OptionPane.okButtonText")).doClick();
        });
        new VcsBranchSelectionDialog(project, registry).setVisible(true);
    }

    @Test
    public void switchesBranchAndReloadsTheProject() throws Exception {
        WsdlProjectPro project = openProject(true);
        try (Git git = git(project)) {
            git.checkout().setCreateBranch(true).setName("feature").call();
            Files.writeString(Path.of(project.getPath(), "settings.properties"), "endpoint=feature\n");
            git.commit().setAll(true).setMessage("feature").call();
            git.checkout().setName("master").call();
        }
        List<Object> current = new ArrayList<>();

        switchTo(project, "feature", current);
        assertEquals("feature", project.getProperties().get("endpoint").getValue());

        Files.writeString(Path.of(project.getPath(), "settings.properties"), "endpoint=edited\n");
        switchTo(project, "feature", current);
        assertEquals("feature", project.getProperties().get("endpoint").getValue());
        assertEquals(List.of("master", "feature"), current);
    }

    @Test
    public void vcsActionsApplyToSelectedProjectsUnderGit() throws Exception {
        List<WsdlProjectPro> saved = new ArrayList<>();
        AbstractVcsAction action = new AbstractVcsAction("Commit", "Commits") {
            @Override
            public void perform(WsdlProjectPro target, Object param) {
                try {
                    saved.add(saveProject(target));
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            }
        };
        WsdlProjectPro project = openProject(false);
        assertNull(action.getTargetModelItem());

        Git.init().setDirectory(new File(project.getPath())).call().close();
        project.getProperties().put("saved", new TestProperty("saved", "yes"));
        action.perform(action.getTargetModelItem(), null);

        assertEquals(List.of(project), saved);
        assertEquals("endpoint=first\nsaved=yes\n", Files.readString(Path.of(project.getPath(), "settings.properties")));
        assertFalse(action.shouldBeEnabledFor(new WsdlProjectPro(folder.newFile("file.properties").getPath())));
    }

    @Test
    public void analyticsEventsAreLogged() throws Exception {
        WsdlProjectPro project = openProject(true);
        String log = logged(() -> {
            VcsUtils.sendAnalyticsAction(ReadyApiActions.OPEN_REMOTE_REPOSITORY_SETTINGS_DIALOG, project);
            VcsUtils.sendAnalyticsAction("Switch Branch");
        });

        assertTrue(log, log.contains("OPEN_REMOTE_REPOSITORY_SETTINGS_DIALOG [Vcs, Git]"));
        assertTrue(log, log.contains("GIT_ACTION [Type, Switch Branch]"));
    }

    @Test
    public void helpButtonOpensTheHelpAddress() throws Exception {
        System.setProperty("help.base.url", "nohelp:/docs");
        click(button(new ProjectVersionControlPanel(openProject(false), ModuleType.SOAPUI_NG), "Help"));

        assertEquals(List.of("Error: Cannot open the help page nohelp:/docs/testing/teamwork.html"), answers.seen);
    }

    @Test
    public void sectionsAreLaidOutInSortingOrder() throws Exception {
        VcsCommitChangesDialog dialog = new VcsCommitChangesDialog(openProject(true), registry);
        EnumMap<SortingOrder, JPanel> sections = dialog.getDialogSections();
        assertEquals(List.of(SortingOrder.CURRENT_BRANCH, SortingOrder.CHANGES_TABLE, SortingOrder.COMMIT_MESSAGE), List.copyOf(sections.keySet()));
        assertEquals("0[grow,fill]8[grow,fill]8[shrink]0", ((MigLayout) dialog.buildLayoutManager(sections)).getRowConstraints());

        VcsSimpleDialog.putPanelAccordingToOrder(sections, new JPanel());
        assertTrue(sections.containsKey(SortingOrder.END));
    }
}
