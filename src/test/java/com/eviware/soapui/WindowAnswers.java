/*
 * Test helper that scripts replies to dialogs by watching every window-opened event in the
 * process. Replies queued with then are used one per opened window, in order, and option and input
 * build such replies for option panes. find, button and click search a component tree depth first
 * and press buttons on the event thread.
 */
package com.eviware.soapui;

import java.awt.*;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.*;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.*;
import javax.swing.Timer;

/**
 * Test helper: answers the windows that the code opens, in turn, and keeps "title: message" of
 * each option pane. A window with no answer left is closed.
 */
public class WindowAnswers implements AWTEventListener {
    /**
     * Appended during event dispatch and read by the test thread, so it is a synchronized Vector;
     * the queue of answers is concurrent for the same reason.
     */
    public final List<String> seen = new Vector<>();
    private final Queue<Consumer<Window>> answers = new ConcurrentLinkedQueue<>();

    public WindowAnswers() {
        Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.WINDOW_EVENT_MASK);
    }

    public void close() {
        Toolkit.getDefaultToolkit().removeAWTEventListener(this);
    }

    public WindowAnswers then(Consumer<Window> answer) {
        answers.add(answer);
        return this;
    }

    public static Consumer<Window> option(Object value) {
        // Setting the value of a shown option pane closes it with that choice.
        return window -> find(window, JOptionPane.class).setValue(value);
    }

    public static Consumer<Window> input(Object value) {
        return window -> {
            find(window, JOptionPane.class).setInputValue(value);
            option(JOptionPane.OK_OPTION).accept(window);
        };
    }

    @Override
    public void eventDispatched(AWTEvent event) {
        if (event.getID() == WindowEvent.WINDOW_OPENED) {
            Window window = ((WindowEvent) event).getWindow();
            JOptionPane pane = find(window, JOptionPane.class);
            if (pane != null) {
                // Records entries such as Rename Assertion: Specify unique name of Assertion.
                seen.add(((Dialog) window).getTitle() + ": " + pane.getMessage());
            }
            // Every opened window consumes one queued reply, including windows without an option
            // pane, so replies must be queued in the order the windows open.
            Consumer<Window> answer = answers.poll();
            // Later: an option pane resets its value once shown.
            Timer timer = new Timer(50, later -> (answer != null ? answer : pane != null ? option(JOptionPane.CLOSED_OPTION)
                    : (Consumer<Window>) Window::dispose).accept(window));
            timer.setRepeats(false);
            timer.start();
        }
    }

    public static <T> T find(Component component, Class<T> type) {
        return find(component, type, found -> true);
    }

    public static JButton button(Component component, String text) {
        return find(component, JButton.class, button -> text.equals(button.getText()) || text.equals(button.getToolTipText()));
    }

    public static void click(Component component, String text) {
        try {
            // A missing button makes the method reference throw NullPointerException inside the
            // try, so it surfaces as an AssertionError like any other failed click.
            SwingUtilities.invokeAndWait(button(component, text)::doClick);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static <T> T find(Component component, Class<T> type, Predicate<T> test) {
        // Pre-order depth-first search: the component is tested before its children, and once a
        // subtree yields a match the remaining siblings are skipped, so the first match in tree
        // order wins.
        if (type.isInstance(component) && test.test(type.cast(component))) {
            return type.cast(component);
        }
        T found = null;
        for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
            found = found != null ? found : find(child, type, test);
        }
        return found;
    }
}
