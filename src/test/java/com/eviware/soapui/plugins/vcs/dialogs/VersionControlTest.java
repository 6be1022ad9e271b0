/*
 * Exercises the project version-control features against a real JGit repository in a temporary
 * folder: enabling Git, adding a remote, committing chosen changes, switching branches, analytics
 * logging and the help button. openProject writes a one-line settings.properties into a fresh demo
 * folder, can commit it as the first Git commit, and opens that folder as a workspace project.
 * Windows opened by the code under test are answered by handlers queued in order with
 * answers.then, and the tests read answers.seen afterwards to check which messages appeared.
 * logged captures standard error to find the analytics lines, and git and remote reopen the
 * repository to check its real state.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.WindowAnswers;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.panels.project.ProjectVersionControlPanel;
import com.eviware.soapui.plugins.vcs.SimpleVcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsUtils;
import com.smartbear.ready.core.ApplicationEnvironment;
import com.smartbear.ready.core.module.ModuleType;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.*;

import org.eclipse.jgit.api.Git;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import static com.eviware.soapui.WindowAnswers.*;
import static org.junit.Assert.*;

public class VersionControlTest {
    /**
     * One registry is shared by every test and passed to the commit and branch dialogs.
     */
    private static final SimpleVcsIntegrationRegistry registry = SimpleVcsIntegrationRegistry.instance();
    /**
     * Each test gets a new empty folder, so newFolder("demo") in openProject cannot clash with an
     * earlier test; within one test, openProject must still run at most once.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final WindowAnswers answers = new WindowAnswers();
    private WsdlProjectPro project;
    /**
     * Left null until openProject runs; git() and remote() use its parent folder as the work tree.
     */
    private Path settings;
    /**
     * Set by the second handler in commit; each commit call overwrites it, so tests see only the
     * last diff viewed.
     */
    private String diff;

    @After
    public void closeAnswers() {
        answers.close();
    }

    private void openProject(boolean underGit) throws Exception {
        settings = folder.newFolder("demo").toPath().resolve("settings.properties");
        // Later tests diff against this first content and assert on its "endpoint" value.
        Files.writeString(settings, "endpoint=first\n");
        if (underGit) {
            // The initial commit gives HEAD a tree and a branch;
            // switchesBranchAndReloadsTheProject later checks out master, so it expects the first
            // branch to be named master.
            try (Git git = Git.init().setDirectory(settings.getParent().toFile()).call()) {
                git.add().addFilepattern(".").call();
                git.commit().setMessage("first").call();
            }
        }
        // The project is opened on the folder, not the file, so the folder is what GitIntegration
        // opens as the repository.
        project = new WsdlProjectPro(settings.getParent().toString());
        ApplicationEnvironment.getWorkspace().openProject(project);
    }

    private static Consumer<Window> repository(String uri) {
        return window -> {
            // Types the URI into the first text field found in the window, then confirms with OK.
            find(window, JTextField.class).setText(uri);
            option(JOptionPane.OK_OPTION).accept(window);
        };
    }

    private static String logged(Runnable work) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once, so nothing is still pending when
        // out is read.
        System.setErr(new PrintStream(out, true));
        work.run();
        System.setErr(err);
        return out.toString();
    }

    private Git git() throws IOException {
        // Returns a new handle on every call; callers close it with try-with-resources.
        return Git.open(settings.getParent().toFile());
    }

    private String remote() throws IOException {
        try (Git git = git()) {
            // Reads origin's url from the repository config, or null when no origin is set.
            return git.getRepository().getConfig().getString("remote", "origin", "url");
        }
    }

    @Test
    public void enableGitPutsTheProjectUnderGitWithItsRemote() throws Exception {
        openProject(false);
        ProjectVersionControlPanel panel = new ProjectVersionControlPanel(project, ModuleType.SOAPUI_NG);
        answers.then(repository("https://git.example/demo.git"));

        String log = logged(() -> click(panel, "Enable Git"));

        assertEquals("https://git.example/demo.git", remote());
        assertFalse(button(panel, "Enable Git").isVisible());
        // The Analytics stub logs an action followed by Arrays.toString of its parameters, so "[]"
        // means the action was sent with no parameters.
        assertTrue(log, log.contains("ENABLE_INTEGRATION_WITH_GIT_SOAPUI []"));
    }

    @Test
    public void refusesFileProjectsAndCancelledRepositoryDialog() throws Exception {
        WsdlProjectPro fileProject = new WsdlProjectPro(folder.newFile("demo.properties").getPath());
        assertFalse(VcsUtils.activateAnyVcsForProject(fileProject));
        assertFalse(VcsUtils.addRemoteRepositoryForVcs(fileProject));
        assertThrows(IllegalArgumentException.class, () -> new VcsBranchSelectionDialog(fileProject, registry));
        // None of the three rejected calls may open a window, since no answer was queued yet.
        assertTrue(answers.seen.isEmpty());

        openProject(false);
        answers.then(option(JOptionPane.CANCEL_OPTION));
        assertFalse(VcsUtils.activateAnyVcsForProject(project));
        // Cancelling the dialog must leave the folder without a .git directory.
        assertFalse(Files.exists(settings.resolveSibling(".git")));
    }

    @Test
    public void addsRemoteOnlyWhenNoneExists() throws Exception {
        openProject(true);
        answers.then(repository("/srv/git/demo.git"));

        assertTrue(VcsUtils.addRemoteRepositoryForVcs(project));
        // The second call sees that origin already exists and returns true without asking, so only
        // one window is recorded.
        assertTrue(VcsUtils.addRemoteRepositoryForVcs(project));
        assertEquals(1, answers.seen.size());
        assertEquals("/srv/git/demo.git", remote());
    }

    // Views the diff of row 0, then commits the rows with the message.
    private void commit(String message, int... rows) {
        VcsCommitChangesDialog dialog = new VcsCommitChangesDialog(project, registry);
        answers.then(window -> {
            dialog.changesTable.clearSelection();
            for (int row : rows) {
                dialog.changesTable.addRowSelectionInterval(row, row);
            }
            // Row 0 and column 2 give the cell whose click opens the diff; the event lands 2
            // pixels inside its top-left corner so it stays within that cell.
            Rectangle view = dialog.changesTable.getCellRect(0, 2, true);
            dialog.changesTable.dispatchEvent(new MouseEvent(dialog.changesTable, MouseEvent.MOUSE_CLICKED, 0, 0, view.x + 2, view.y + 2, 1, false));
            dialog.textArea.setText(message);
            button(dialog, "Commit").doClick();
        }).then(window -> {
            diff = find(window, JTextArea.class).getText();
            option(JOptionPane.CLOSED_OPTION).accept(window);
        });
        // Both handlers are queued before the dialog is shown, because showing it is what opens
        // the windows they answer.
        dialog.setVisible(true);
    }

    @Test
    public void commitsTheSelectedChanges() throws Exception {
        openProject(true);
        Files.writeString(settings, "endpoint=second\n");
        Files.writeString(settings.resolveSibling("notes.txt"), "notes\n");

        // answers.seen, traced: commit one adds the diff window (0) and the empty-message result
        // (1); commit two adds its diff (2), the partial-commit warning (3) and its result (4);
        // commit three adds its diff (5) and the success result (6).
        commit("", 0, 1);
        commit("notes", 0);
        try (Git git = git()) {
            // Rows follow path order, so row 0 was notes.txt; only the unselected
            // settings.properties stays modified after the "notes" commit.
            assertEquals(Set.of("settings.properties"), git.status().call().getModified());
            commit("second", 0);
            assertEquals("second", git.log().call().iterator().next().getFullMessage());
            assertTrue(git.status().call().isClean());
        }
        // This is the diff of settings.properties viewed during the third commit, the last one to
        // set diff.
        assertTrue(diff, diff.contains("-endpoint=first\n+endpoint=second"));
        assertEquals("Commit Result: Aborting commit due to empty commit message.", answers.seen.get(1));
        assertTrue(answers.seen.get(3).startsWith("Partial Commit: Not all changes are selected"));
        assertEquals("Commit Result: The changes were committed.", answers.seen.get(6));
    }

    private void switchTo(String branch, List<Object> current) {
        answers.then(window -> {
            JList<?> list = find(window, JList.class);
            // Stores the branch that is selected when the dialog opens, which is taken as the
            // current one.
            current.add(list.getSelectedValue());
            list.setSelectedIndex(list.getNextMatch(branch, 0, null));
            // Clicks the OK button by the look-and-feel's own label, so the test does not depend
            // on the locale.
            button(window, UIManager.getString("OptionPane.okButtonText")).doClick();
        });
        new VcsBranchSelectionDialog(project, registry).setVisible(true);
    }

    @Test
    public void switchesBranchAndReloadsTheProject() throws Exception {
        openProject(true);
        try (Git git = git()) {
            git.checkout().setCreateBranch(true).setName("feature").call();
            Files.writeString(settings, "endpoint=feature\n");
            git.commit().setAll(true).setMessage("feature").call();
            git.checkout().setName("master").call();
        }
        List<Object> current = new ArrayList<>();

        switchTo("feature", current);
        // Switching reloads the project from the checked-out file, which changes endpoint from
        // "first" to "feature".
        assertEquals("feature", project.getProperties().get("endpoint").getValue());
        Files.writeString(settings, "endpoint=edited\n");
        // The file now holds "edited", but the project is already on feature, so the switch does
        // nothing and the next assertion expects the value not to have been reloaded.
        switchTo("feature", current);

        assertEquals("feature", project.getProperties().get("endpoint").getValue());
        // The first dialog opened on master and the second on feature.
        assertEquals("[master, feature]", current.toString());
    }

    @Test
    public void analyticsEventsAreLogged() throws Exception {
        openProject(true);
        String log = logged(() -> {
            VcsUtils.sendAnalyticsAction(ReadyApiActions.OPEN_REMOTE_REPOSITORY_SETTINGS_DIALOG, project);
            // The overload with the project adds the Vcs and Git parameters; the one with a plain
            // name sends GIT_ACTION with a Type parameter.
            VcsUtils.sendAnalyticsAction("Switch Branch");
        });

        assertTrue(log, log.contains("OPEN_REMOTE_REPOSITORY_SETTINGS_DIALOG [Vcs, Git]"));
        assertTrue(log, log.contains("GIT_ACTION [Type, Switch Branch]"));
    }

    @Test
    public void helpButtonOpensTheHelpAddress() throws Exception {
        openProject(false);
        // An unknown URI scheme makes opening the page fail, so the error message shows the full
        // address: the base followed by /testing/teamwork.html.
        System.setProperty("help.base.url", "nohelp:/docs");
        click(new ProjectVersionControlPanel(project, ModuleType.SOAPUI_NG), "Help");

        assertEquals("[Error: Cannot open the help page nohelp:/docs/testing/teamwork.html]", answers.seen.toString());
    }
}
