/*
 * Starts the applet through its own main and drives it from the test thread. Button clicks run on
 * the event thread, and the modal dialog that a click opens is found by polling the open windows
 * and answered on the event thread too. State is read back through the applet's private list
 * fields by reflection, and the expected lists come from the same data resources the applet reads.
 * Each test ends by disposing the frame and failing if any uncaught exception reached the default
 * handler.
 */
package privano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the applet, started by its own main, through its buttons and answers its dialogs.
 */
public class PrivaNoAppletTest {
    private JFrame frame;
    private PrivaNoApplet applet;
    /**
     * Filled by the default uncaught-exception handler set in start, from whichever thread throws,
     * and checked in close.
     */
    private final List<Throwable> thrown = new ArrayList<>();

    @Before
    public void start() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        PrivaNoApplet.main(new String[0]);
        // The showing frame is taken to be the one main opened; if several are showing, the last
        // one in the list wins.
        for (Frame f : Frame.getFrames())
            if (f.isShowing()) frame = (JFrame) f;
        applet = (PrivaNoApplet) frame.getContentPane().getComponent(0);
    }

    @After
    public void close() throws Exception {
        // Disposing through invokeAndWait lets the events already queued run first, so late
        // exceptions reach the list before it is checked.
        EventQueue.invokeAndWait(frame::dispose);
        assertEquals("exceptions on the event thread", List.of(), thrown);
    }

    @Test
    public void startListsTheCourseIndexAndTheFirstSubjectsClasses() throws Exception {
        List<String> subjects = lines("COURSEINDEX");
        assertEquals(subjects, items("subjectList"));
        assertEquals(0, list("subjectList").getSelectedIndex());
        assertEquals(classNames(subjects.get(0)), items("classList"));
    }

    @Test
    public void selectingASubjectListsItsClassesWithCleanNames() throws Exception {
        select("Science", null);
        assertEquals(classNames("Science"), items("classList"));
        // Clearing the subject selection must leave the last subject's classes in place.
        EventQueue.invokeAndWait(() -> list("subjectList").clearSelection());
        assertEquals(classNames("Science"), items("classList"));
    }

    @Test
    public void addClassAsksForTheGradeAndListsIt() throws Exception {
        // With no class selected, the button only shows this message.
        assertEquals("Please select a class.", press("Add Class", d -> {}, "OK"));
        select("Science", "Biology");
        // Pressing Cancel, even with a grade chosen, and pressing OK with no grade chosen both add
        // nothing, as the next check shows.
        press("Add Class", d -> grade(d, "A"), "Cancel");
        press("Add Class", d -> {}, "OK");
        assertEquals(List.of(), items("gradeList"));
        press("Add Class", d -> {
            assertNotNull(find(d, JLabel.class, "Biology"));
            grade(d, "B");
        }, "OK");
        assertEquals("[Grade (B) for: Biology, 1.0 credits]", items("gradeList").toString());
    }

    @Test
    public void removeClassRemovesOnlyTheSelectedGrade() throws Exception {
        addGrade("Science", "Biology", "B");
        addGrade("History", "Government", "A");
        // With no grade selected, the click must not open a dialog, since a modal one would keep
        // invokeAndWait from returning.
        EventQueue.invokeAndWait(() -> find(applet, JButton.class, "Remove Class").doClick());
        assertEquals(2, items("gradeList").size());
        EventQueue.invokeAndWait(() -> {
            list("gradeList").setSelectedIndex(0);
            find(applet, JButton.class, "Remove Class").doClick();
        });
        assertEquals("[Grade (A) for: Government, 0.5 credits]", items("gradeList").toString());
    }

    @Test
    public void clearClassesEmptiesTheGradesOnlyWhenConfirmed() throws Exception {
        addGrade("Science", "Biology", "B");
        assertEquals("Do you really want to remove all these grades?",
                press("Clear Classes", d -> {}, "No"));
        assertEquals(1, items("gradeList").size());
        press("Clear Classes", d -> {}, "Yes");
        assertEquals(List.of(), items("gradeList"));
        // Clearing an already empty list still asks for confirmation; without a dialog, press
        // would fail.
        press("Clear Classes", d -> {}, "Yes");
    }

    @Test
    public void showGPAGivesTheCreditWeightedMeanAndTheAPWeight() throws Exception {
        addGrade("Science", "AP Biology", "A");
        addGrade("History", "Government", "C");
        // This is (4*1 + 2*0.5) / 1.5 = 3.333333, with AP Biology at 1.0 and Government at 0.5
        // credits; the single AP grade raises the weighted GPA by 0.05.
        assertEquals("Unweighted GPA: 3.333333\nWeighted GPA: 3.383333",
                press("Show GPA", d -> {}, "OK"));
    }

    private void addGrade(String subject, String className, String letter) throws Exception {
        select(subject, className);
        press("Add Class", d -> grade(d, letter), "OK");
    }

    /**
     * Clicks the applet's button; in the dialog that it shows, runs prepare and presses answer.
     * Returns the dialog's message, where it is a message dialog.
     */
    private String press(String button, Consumer<JDialog> prepare, String answer) throws Exception {
        // The click uses invokeLater, not invokeAndWait, because it opens a modal dialog and
        // doClick does not return until that dialog closes.
        EventQueue.invokeLater(() -> find(applet, JButton.class, button).doClick());
        JDialog shown = null;
        // Polls every 20 ms, at most 250 times (about five seconds), for any showing JDialog.
        for (int i = 0; shown == null && i < 250; i++) {
            Thread.sleep(20);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) shown = (JDialog) w;
        }
        assertNotNull("no dialog for " + button, shown);
        JDialog dialog = shown;
        String[] message = new String[1];
        EventQueue.invokeAndWait(() -> {
            JOptionPane pane = find(dialog, JOptionPane.class, null);
            message[0] = pane == null ? null : (String) pane.getMessage();
            try {
                prepare.accept(dialog);
            } finally {
                find(dialog, JButton.class, answer).doClick();
            }
        });
        // An empty task makes the test thread wait until the event thread has worked through what
        // the answer set off, so the caller sees its effects.
        EventQueue.invokeAndWait(() -> {});
        return message[0];
    }

    private static void grade(JDialog dialog, String letter) {
        find(dialog, JComboBox.class, null).setSelectedItem(letter);
    }

    private void select(String subject, String className) throws Exception {
        EventQueue.invokeAndWait(() -> {
            // The subject is selected first, so the class list already holds that subject's
            // classes when the class is looked up in it.
            list("subjectList").setSelectedValue(subject, true);
            list("classList").setSelectedValue(className, true);
        });
    }

    /** The first component of the type in the tree, with the text where one is given. */
    private static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(
                    child instanceof JLabel ? ((JLabel) child).getText() : ((JButton) child).getText())))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private JList<?> list(String name) {
        try {
            // Reads the applet's private field of that name; a missing field fails the test as an
            // AssertionError.
            Field f = PrivaNoApplet.class.getDeclaredField(name);
            f.setAccessible(true);
            return (JList<?>) f.get(applet);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private List<Object> items(String name) {
        ListModel<?> model = list(name).getModel();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < model.getSize(); i++)
            items.add(model.getElementAt(i));
        return items;
    }

    private static List<String> lines(String resource) throws Exception {
        return Arrays.asList(new String(
                PrivaNoApplet.class.getResourceAsStream("data/" + resource).readAllBytes()).split("\n"));
    }

    private static List<String> classNames(String subject) throws Exception {
        // A class name is the line's first space-separated word with underscores turned into
        // spaces, which is how the applet is expected to list it.
        return lines(subject).stream().map(l -> l.split(" ")[0].replace('_', ' ')).collect(Collectors.toList());
    }
}
