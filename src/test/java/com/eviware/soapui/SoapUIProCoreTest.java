/*
 * End-to-end check that starting the application on a project folder opens a window titled after
 * the folder. The window must have a version-control panel and the assertion step as its first
 * tab. It must also have a commit menu item that turns enabled once the folder becomes a Git
 * repository.
 */
package com.eviware.soapui;

import com.eviware.soapui.impl.wsdl.panels.project.ProjectVersionControlPanel;

import java.awt.Frame;
import java.nio.file.*;
import java.util.Arrays;
import java.util.List;

import javax.swing.*;

import org.eclipse.jgit.api.Git;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import static com.eviware.soapui.WindowAnswers.find;
import static org.junit.Assert.*;

public class SoapUIProCoreTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private static boolean commitEnabled(JMenu menu) throws Exception {
        // Deselecting and then reselecting the menu on the event thread fires its selection events
        // again, so any state recomputed on selection is fresh before the item is read.
        SwingUtilities.invokeAndWait(() -> {
            menu.setSelected(false);
            menu.setSelected(true);
        });
        return menu.getItem(0).isEnabled();
    }

    @Test
    public void opensTheProjectInTheMainWindow() throws Exception {
        Path project = Files.createDirectories(folder.getRoot().toPath().resolve("start/Suite/Case/Check"));
        Files.writeString(project.resolve("assertion"), "");

        SoapUIProCore.main(new String[] {folder.getRoot() + "/start"});
        // An empty task run on the event thread returns only after the work already queued there,
        // such as building the window, has run.
        SwingUtilities.invokeAndWait(() -> { });
        JFrame frame = (JFrame) Arrays.stream(Frame.getFrames()).filter(window -> window.getTitle().equals("start")).findFirst().orElseThrow();

        assertNotNull(find(frame, ProjectVersionControlPanel.class));
        assertEquals("Check", find(frame, JTabbedPane.class).getTitleAt(0));
        JMenu menu = frame.getJMenuBar().getMenu(0);
        assertEquals("[Version control, Commit changes]", List.of(menu.getText(), menu.getItem(0).getText()).toString());
        assertFalse(commitEnabled(menu));
        Git.init().setDirectory(new java.io.File(folder.getRoot(), "start")).call().close();
        assertTrue(commitEnabled(menu));
        frame.dispose();
    }
}
