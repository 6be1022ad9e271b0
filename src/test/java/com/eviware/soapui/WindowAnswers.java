package com.eviware.soapui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Test helper: answers the windows that the code opens, in turn, and keeps "title: message" of
 * each option pane. A window with no answer left is closed.
 */
public class WindowAnswers implements AWTEventListener {
    public final List<String> seen = Collections.synchronizedList(new ArrayList<>());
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
        return window -> find(window, JOptionPane.class).setValue(value);
    }

    @Override
    public void eventDispatched(AWTEvent event) {
        if (event.getID() == WindowEvent.WINDOW_OPENED) {
            Window window = ((WindowEvent) event).getWindow();
            JOptionPane pane = find(window, JOptionPane.class);
            if (pane != null) {
                seen.add(((Dialog) window).getTitle() + ": " + pane.getMessage());
            }
            Consumer<Window> answer = answers.poll();
            // Answered a little later: the option pane resets its value once it is shown.
            Timer timer = new Timer(50, later -> {
                if (answer != null) {
                    answer.accept(window);
                } else if (pane != null) {
                    pane.setValue(JOptionPane.CLOSED_OPTION);
                } else {
                    window.dispose();
                }
            });
            timer.setRepeats(false);
            timer.start();
        }
    }

    public static <T> T find(Component component, Class<T> type) {
        return find(component, type, found -> true);
    }

    public static JButton button(Component component, String text) {
        return find(component, JButton.class, button -> text.equals(button.getText()));
    }

    public static <T> T find(Component component, Class<T> type, Predicate<T> test) {
        if (type.isInstance(component) && test.test(type.cast(component))) {
            return type.cast(component);
        }
        for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
            T found = find(child, type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
