package testutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows from tests: runs code on the event thread, answers file dialogs
 * and option panes, finds windows and components and clicks menu items.
 */
public class Gui {
	/** Runs r on the event thread and waits for it. */
	public static void edt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
		}
	}

	/** Starts r on the event thread without waiting, for handlers that open a modal dialog. */
	public static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/** Waits until the events queued so far, and what they started, are done. */
	public static void idle() {
		edt(() -> {});
	}

	public static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the shown file dialog and approves it with the files; none cancels it. */
	public static void chooseFiles(File... files) {
		JFileChooser fc = waitForShown(JFileChooser.class);
		edt(() -> {
			if (files.length == 0) {
				fc.cancelSelection();
				return;
			}
			if (fc.isMultiSelectionEnabled()) fc.setSelectedFiles(files);
			else fc.setSelectedFile(files[0]);
			fc.approveSelection();
		});
		idle();
	}

	/** Waits for the shown option pane (message, question or input) and answers it. */
	public static String answerOption(Object value) {
		JOptionPane p = waitForShown(JOptionPane.class);
		String[] message = new String[1];
		edt(() -> {
			message[0] = String.valueOf(p.getMessage());
			if (p.getWantsInput()) p.setInputValue(value);
			p.setValue(value instanceof Integer ? value : JOptionPane.OK_OPTION);
		});
		idle();
		return message[0];
	}

	private static <T extends Component> T waitForShown(Class<T> type) {
		Object[] found = new Object[1];
		waitFor("a shown " + type.getSimpleName(), () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && (found[0] = find(w, type, null)) != null) return true;
			return false;
		});
		return type.cast(found[0]);
	}

	/** The shown frame of that type whose title starts with title (any title when null). */
	public static <T extends Frame> T frame(Class<T> type, String title) {
		Object[] found = new Object[1];
		waitFor("frame " + title, () -> {
			for (Frame f : Frame.getFrames())
				if (type.isInstance(f) && f.isShowing() && (title == null || String.valueOf(f.getTitle()).startsWith(title))) {
					found[0] = f;
					return true;
				}
			return false;
		});
		return type.cast(found[0]);
	}

	/** The first component of that type inside c whose text (a button's or a label's) is text (any text when null). */
	public static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
			if (type.isInstance(child) && (text == null || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
					|| (child instanceof JLabel && text.equals(((JLabel) child).getText()))))
				return type.cast(child);
			if (child instanceof Container) {
				T t = find((Container) child, type, text);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** Clicks the menu item reached by the texts of its menus, on the event thread, without waiting. */
	public static void menu(JFrame f, String... path) {
		JMenuItem item = null;
		Container c = f.getJMenuBar();
		for (String text : path) {
			item = find(c, JMenuItem.class, text);
			if (item == null) throw new AssertionError("no menu item " + text);
			c = item;
		}
		JMenuItem target = item;
		later(() -> target.doClick(0));
	}

	/** Closes every window the test opened. */
	public static void disposeAll() {
		edt(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
	}
}
