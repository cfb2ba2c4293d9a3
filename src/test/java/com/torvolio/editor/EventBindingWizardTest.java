/*
 * Drives the event binding wizard, the event inspector and the collection view with real
 * components. Before each test, a method whose bean collection holds a button elf and a label elf
 * is added to a class. Helpers find components by type inside a container, and select, on the
 * event thread, the first table row whose column 0 data matches. The tests bind the button's
 * action to the label's text with the button's label as parameter and run it, replace a binding
 * from the inspector, and open the wizard from a control-drag gesture with both ends preselected.
 */
package com.torvolio.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvolio.diamonds.Table;
import com.torvolio.diamonds.TableModel;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.ElfCollectionInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.events.EventParamBean;
import com.torvolio.events.EventParamProperty;
import com.torvolio.ewt.CommandAWTButton;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Binding Button1's actionPerformed to a Label's text with the event binding wizard.
 */
public class EventBindingWizardTest {

	/**
	 * Owner of every wizard and inspector; it is disposed after each test.
	 */
	Frame frame = new Frame();
	ClassInfo ci = new ClassInfo();
	MethodInfo method = new MethodInfo();
	ElfCollection beans = new ElfCollection();
	ObjectElf button, label;

	@Before
	public void design() throws Exception {
		// The method holds the bean collection, and the bindings the wizard commits are stored on
		// this method.
		method.setData(beans);
		ci.addMethod(method);
		button = ObjectElf.newElf("java.awt.Button", ci);
		button.allocateVariableNames();
		label = ObjectElf.newElf("java.awt.Label", ci);
		label.allocateVariableNames();
		beans.addElfHierarchy(button);
		beans.addElfHierarchy(label);
	}

	@After
	public void close() {
		frame.dispose();
	}

	/** Runs r on the event thread, as the user's clicks are. */
	static void onEventThread(Runnable r) throws Exception {
		// invokeAndWait blocks until r has run, so the next line sees its effects. It throws if
		// called from the event thread itself.
		EventQueue.invokeAndWait(r);
	}

	/** Clicks the first row of the table whose model data matches */
	static void click(final Table t, Matcher m) throws Exception {
		// Scans column 0 from the top and selects only the first match. If no row matches, the
		// test fails.
		final TableModel model = t.getModel();
		for (int row = 0; row < model.getRows(); row++) {
			if (m.matches(model.getCellData(row, 0))) {
				final int r = row;
				onEventThread(new Runnable() {
					public void run() {
						t.setCurrent(r, 0, true);
					}
				});
				return;
			}
		}
		throw new AssertionError("no such row");
	}

	interface Matcher {
		boolean matches(Object o);
	}

	static Matcher bindableOf(final ObjectElf elf) {
		return new Matcher() {
			public boolean matches(Object o) {
				return o instanceof EventBindable && ((EventBindable) o).getElf() == elf;
			}
		};
	}

	static Matcher method(final String name) {
		return new Matcher() {
			public boolean matches(Object o) {
				return o instanceof EventDestination && name.equals(((EventDestination) o).getName());
			}
		};
	}

	/**
	 * Walks depth-first in component order, collecting descendants of type, not c itself.
	 */
	static void collect(Container c, Class type, Vector found) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (type.isInstance(child))
				found.addElement(child);
			if (child instanceof Container)
				collect((Container) child, type, found);
		}
	}

	static Component find(Container c, Class type) {
		Vector v = new Vector();
		collect(c, type, v);
		// Returns the first match in that walk, or null.
		return v.isEmpty() ? null : (Component) v.elementAt(0);
	}

	/** On the first page: Button1 actionPerformed -> Label1 text (its setter) */
	void chooseButtonToLabelText(EventBindingPage page) throws Exception {
		click(page.sourceTree, bindableOf(button));
		// Choosing the source also selects its event, and the current row must read
		// actionPerformed.
		assertEquals("actionPerformed", page.sourceEventTree.getModel().getCellData(
			page.sourceEventTree.getModel().getCurrent().y, 0).toString());
		click(page.destTree, bindableOf(label));
		// The label's text setter appears among the destination methods under the name "text".
		click(page.destMethodTree, method("text"));
	}

	@Test
	public void bindsButtonActionToLabelTextWithAStringParameter() throws Exception {
		((Button) button.getObject()).setLabel("Go");
		final EventBindingWizard wizard = new EventBindingWizard(frame, method);
		onEventThread(new Runnable() {
			public void run() {
				wizard.first(true);
			}
		});
		EventBindingPage page = (EventBindingPage) find(wizard, EventBindingPage.class);
		chooseButtonToLabelText(page);
		assertFalse(wizard.canFinish());	// the parameter is not bound yet
		onEventThread(new Runnable() {
			public void run() {
				wizard.forward();
			}
		});

		// the parameter's type and name columns stand apart
		Table params = (Table) find((Container) find(wizard, MethodParamsPage.class), Table.class);
		assertTrue(params.getCellRect(0, 1).width > params.getCellDefaultSize(0, 1).width);

		// the parameter takes Button1's label property
		PropertyValueEditor pve = (PropertyValueEditor) find(wizard, PropertyValueEditor.class);
		Vector tables = new Vector();
		collect(pve, Table.class, tables);
		click((Table) tables.elementAt(0), new Matcher() {
			public boolean matches(Object o) {
				return o instanceof EventParamBean && ((EventParamBean) o).getElf() == button;
			}
		});
		click((Table) tables.elementAt(1), new Matcher() {
			public boolean matches(Object o) {
				return o instanceof EventParamProperty && "label".equals(((EventParamProperty) o).getUserName());
			}
		});
		assertTrue(wizard.canFinish());

		// "Another" commits the binding and starts a fresh one, which Cancel drops
		final CommandAWTButton another = (CommandAWTButton) find(wizard, CommandAWTButton.class);
		onEventThread(new Runnable() {
			public void run() {
				another.doCommand();
			}
		});
		Enumeration bindings = method.getEventBindings();
		EventBinding eb = (EventBinding) bindings.nextElement();
		// After Another there is exactly one binding, so the fresh binding is not stored yet.
		assertFalse(bindings.hasMoreElements());
		assertSame(label, eb.getTRDestObject().getElf());
		assertTrue(page.forwardOK());	// the fresh binding takes the choices still shown
		onEventThread(new Runnable() {
			public void run() {
				wizard.doCancel();
			}
		});
		// After Cancel there is still only one binding.
		bindings = method.getEventBindings();
		bindings.nextElement();
		assertFalse(bindings.hasMoreElements());

		// at design time the binding runs
		final Button b = (Button) button.getObject();
		onEventThread(new Runnable() {
			public void run() {
				// Firing the action on the event thread runs the committed binding, which copies
				// the button's label "Go" into the label.
				b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "Go"));
			}
		});
		assertEquals("Go", ((Label) label.getObject()).getText());
	}

	/** Binds Button1's actionPerformed to the bean's method through the wizard. */
	void bind(ObjectElf dest, String name) throws Exception {
		final EventBindingWizard wizard = new EventBindingWizard(frame, method);
		onEventThread(new Runnable() {
			public void run() {
				wizard.first(true);
			}
		});
		EventBindingPage page = (EventBindingPage) find(wizard, EventBindingPage.class);
		click(page.sourceTree, bindableOf(button));
		click(page.destTree, bindableOf(dest));
		click(page.destMethodTree, method(name));
		onEventThread(new Runnable() {
			public void run() {
				wizard.finish();
			}
		});
	}

	/** The inspector lists two bindings; a double click on one replaces it through the wizard. */
	@Test
	public void inspectorReplacesABindingThroughTheWizard() throws Exception {
		// Row 0 binds the action to disabling the label, and row 1 to disabling the button. Row 1
		// is the one replaced.
		bind(label, "disable");
		bind(button, "disable");
		final EventInspector inspector = new EventInspector(frame, method, null);
		assertEquals(2, inspector.getModel().getRows());
		assertTrue(inspector.getCellData(1, 1).toString().contains("disable"));
		// Column 0 holds the binding object itself, kept so the test can show later that a new
		// object replaced it.
		EventBinding old = (EventBinding) inspector.getModel().getCellData(1, 0);
		final java.awt.Rectangle row = inspector.getCellRect(1, 0);
		// The double click is dispatched from its own thread. The test does not wait for it and
		// polls for the wizard window instead.
		new Thread(new Runnable() {
			public void run() {
				inspector.dispatchEvent(new MouseEvent(inspector, MouseEvent.MOUSE_PRESSED, 0, 0, row.x + 1, row.y + 1, 2, false));
			}
		}).start();
		Window wizard = null;
		// Polls up to 100 times, 100 ms apart (about 10 seconds), until the frame's last owned
		// window is visible.
		for (int n = 0; n < 100 && wizard == null; n++) {
			Thread.sleep(100);
			Window[] w = frame.getOwnedWindows();
			wizard = w[w.length - 1].isVisible() ? w[w.length - 1] : null;
		}
		final EventBindingWizard shown = (EventBindingWizard) wizard;
		EventBindingPage page = (EventBindingPage) find(shown, EventBindingPage.class);
		click(page.destTree, bindableOf(label));
		click(page.destMethodTree, method("hide"));
		onEventThread(new Runnable() {
			public void run() {
				shown.finish();
			}
		});

		Enumeration bindings = method.getEventBindings();
		bindings.nextElement();
		EventBinding eb = (EventBinding) bindings.nextElement();
		// The second binding is a new object whose destination method is hide, and there are still
		// two bindings in all.
		assertTrue(eb != old && "hide".equals(eb.getDestMethodName()));
		assertFalse(bindings.hasMoreElements());
		assertTrue(inspector.getCellData(1, 1).toString().contains("hide"));
		final Button b = (Button) button.getObject();
		onEventThread(new Runnable() {
			public void run() {
				b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
			}
		});
		// The action now disables and hides the label. The button stays enabled because its
		// disable binding was replaced.
		assertFalse(((Label) label.getObject()).isVisible());
		assertTrue(b.isEnabled());
	}

	@Test
	public void controlDragBetweenBeansOpensTheWizardWithBothEnds() throws Exception {
		ElfCollectionView view = new ElfCollectionView(new ElfCollectionInfo(beans));
		final EventBindingGestureEvent[] made = new EventBindingGestureEvent[1];
		view.addEventBindingGestureListener(new EventBindingGestureListener() {
			public void eventBindingGestureMade(EventBindingGestureEvent e) {
				made[0] = e;
			}
		});
		com.torvolio.tree.Icon from = view.findIcon(button), to = view.findIcon(label);
		// Aims at the top middle of each icon: half its width across and 2 pixels below its top.
		int x0 = from.getSize().width / 2 + view.getIconX(from), y0 = view.getIconY(from) + 2;
		int x1 = to.getSize().width / 2 + view.getIconX(to), y1 = view.getIconY(to) + 2;
		// The view's mouse handlers are called directly with the control mask set: press on the
		// button's icon, then drag to and release on the label's icon.
		view.mousePressed(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.CTRL_MASK, x0, y0, 1, false));
		view.mouseDragged(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.CTRL_MASK, x1, y1, 0, false));
		view.mouseReleased(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, InputEvent.CTRL_MASK, x1, y1, 1, false));
		assertSame(button, made[0].getFromElf());
		assertSame(label, made[0].getToElf());

		// as AWTEditor opens it for the gesture
		final EventBindingWizard wizard = new EventBindingWizard(frame, method);
		wizard.setSuggestedSourceElf(made[0].getFromElf());
		wizard.setSuggestedDestElf(made[0].getToElf());
		onEventThread(new Runnable() {
			public void run() {
				wizard.first(true);
			}
		});
		EventBindingPage page = (EventBindingPage) find(wizard, EventBindingPage.class);
		// After first(true), the first page already has the suggested source and destination
		// selected in its trees.
		assertSame(button, page.sourceTree.getSelectedBindable().getElf());
		assertSame(label, page.destTree.getSelectedBindable().getElf());
		// Neither finish nor cancel ran, so the wizard is disposed directly.
		wizard.dispose();
	}
}
