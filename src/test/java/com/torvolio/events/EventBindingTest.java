/*
 * Builds an event binding in a new method of a class named "Form". Its source is a Button bean's
 * actionPerformed and its destination is a Label bean's text setter, whose one parameter is fed
 * from the ActionEvent's actionCommand. The tests then check how the binding reports validity and
 * renders its two ends as coloured markup. They also check that it runs live once added to the
 * method, and that it recovers when beans leave and rejoin the collection. The setup must put both
 * beans into the method's ElfCollection before the binding is built, because every validity check
 * is made against that method. Two static helpers find listener methods and event properties by
 * their shown names.
 */
package com.torvolio.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.elf.java.lang.ObjectElf;

import java.awt.Button;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import org.junit.Before;
import org.junit.Test;

/**
 * Bindings between two beans of a method: button's actionPerformed sets label's "text" property
 * to the event's action command.
 */
public class EventBindingTest {

	/**
	 * The method the binding belongs to; checkValidity and addEventBinding are both called against
	 * it.
	 */
	MethodInfo method;
	/**
	 * The method's data; tests remove beans from it and add them back to make the binding invalid
	 * and then valid again.
	 */
	ElfCollection beans;
	ObjectElf button;
	ObjectElf label;
	/**
	 * Built again for each test; it only becomes active when a test passes it to addEventBinding.
	 */
	EventBinding binding;

	@Before
	public void bindButtonToLabel() throws Exception {
		// The ClassInfo must own the method before the beans are made, since newElf takes it as
		// the beans' class.
		ClassInfo ci = new ClassInfo();
		ci.setName("Form");
		method = new MethodInfo();
		beans = new ElfCollection();
		// The beans are held as the method's data, so checks made against the method see exactly
		// this collection.
		method.setData(beans);
		ci.addMethod(method);
		button = ObjectElf.newElf("java.awt.Button", ci);
		label = ObjectElf.newElf("java.awt.Label", ci);
		// Both beans must be in the collection for the first validity check to pass; taking the
		// label out later is what makes it fail.
		beans.addElfHierarchy(button);
		beans.addElfHierarchy(label);

		binding = new EventBinding();
		ElfWrapper source = new ElfWrapper(button);
		binding.setTRSourceObject(source);
		// The source method is found by comparing toString names, and stays null if no listener
		// type or method matches.
		binding.setTRSourceMethod(listenerMethod(source, "ActionListener", "actionPerformed"));
		ElfWrapper dest = new ElfWrapper(label);
		binding.setTRDestObject(dest);
		// Scans every callable method of the label's wrapper; the last one named "text" wins, and
		// text stays null if none matches, so getParams below would fail.
		EventDestination text = null;
		EventDestination[] dests = dest.getCallableMethods();
		for (int i = 0; i < dests.length; i++) {
			if ("text".equals(dests[i].getName())) text = dests[i];
		}
		binding.setTRDestMethod(text);
		// The parameter list is sized from the setter's own parameters, with ActionEvent given as
		// the type that parameter bindings read from.
		DestinationParams params = new DestinationParams(text.getParams(),
				text.getParamsAsStrings(), text.getParamNames(), ActionEvent.class);
		EventItselfEPB event = new EventItselfEPB(ActionEvent.class);
		// Slot 0, the setter's only parameter, reads the actionCommand property of the event
		// itself; this is what shows as "e :actionCommand" in the destination string.
		params.setBindingAt(0, new PropertyParamBinding(event, property(event, "actionCommand")));
		binding.setTRDestinationParams(params);
	}

	/**
	 * Walks every listener type the source offers. Within a type whose toString equals type, it
	 * returns the first method whose toString equals name, and it returns null if either is not
	 * found. For example, ("ActionListener", "actionPerformed") on the button's wrapper gives the
	 * binding's source method.
	 */
	static BindingAdapterMethod listenerMethod(EventBindable source, String type, String name) {
		for (Enumeration t = source.getListenerTypes(); t.hasMoreElements(); ) {
			BindingAdapterType bat = (BindingAdapterType) t.nextElement();
			if (!type.equals(bat.toString())) continue;
			for (Enumeration m = bat.getMethods(); m.hasMoreElements(); ) {
				BindingAdapterMethod bam = (BindingAdapterMethod) m.nextElement();
				if (name.equals(bam.toString())) return bam;
			}
		}
		return null;
	}

	/**
	 * Linear search of the bean's event parameter properties by user name; the first match wins,
	 * and null means no property has that name.
	 */
	static EventParamProperty property(EventParamBean bean, String name) {
		EventParamProperty[] props = bean.getEventParamProperties();
		for (int i = 0; i < props.length; i++) {
			if (name.equals(props[i].getUserName())) return props[i];
		}
		return null;
	}

	@Test
	public void bindingIsValidWhileBothBeansBelongToTheBinder() throws Exception {
		// The source string wraps the button's variable name and the method name in colour markup;
		// the destination string shows the label, the text setter and its one parameter binding.
		assertTrue(binding.checkValidity(method));
		String b = button.getVarName(), l = label.getVarName();
		assertEquals("<html><color=#0000ff>" + b + "<mark><color=#800080>: actionPerformed<br>",
				binding.getEventSourceDisplayString());
		assertEquals("<color=#0000ff> -> <color=#0000ff>" + l + "<color=#0000ff>. <color=#0000ff>text("
				+ "<color=#0000ff>e<color=#0000ff> :actionCommand)", binding.getEventDestDisplayString());

		// Once the label leaves the method's beans the binding is invalid: its name is drawn in
		// the bad colour and "[INVALID]" is appended.
		beans.removeRootElf(label);
		assertFalse(binding.checkValidity(method));
		assertEquals("<color=#0000ff> -> <color=#ff0000>" + l + "<color=#0000ff>. <color=#0000ff>text("
				+ "<color=#0000ff>e<color=#0000ff> :actionCommand) <color=#ff0000>[INVALID]",
				binding.getEventDestDisplayString());
	}

	/**
	 * Added to its binder, the binding is compiled into an adapter on the live button, and a
	 * click sets the label's text through the property's setter.
	 */
	@Test
	public void activeBindingSetsThePropertyOfTheLiveDestination() throws Exception {
		// Adding the binding to its method activates it, and the adapter it generates becomes a
		// listener on the live button object.
		method.addEventBinding(binding);
		assertTrue(binding.isActive());
		// getObject(false) gives the live component; dispatchEvent on it runs the listeners before
		// returning, so the label's text can be checked at once.
		Button b = (Button) button.getObject(false);
		// The generated adapter is the button's one action listener.
		assertArrayEquals(new Object[] { binding.getAdapter() }, b.getActionListeners());
		// The command string "pressed" reaches the label through the event's actionCommand
		// property.
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "pressed"));
		assertEquals("pressed", ((Label) label.getObject(false)).getText());
	}

	/** The bean a parameter's method is called on is deleted and comes back: the binding shows no fault again. */
	@Test
	public void parameterObjectThatComesBackIsNoLongerShownInvalid() throws Exception {
		// A second label; the value its getText returns replaces the action command as the
		// setter's argument.
		ObjectElf other = ObjectElf.newElf("java.awt.Label", method.getClassInfo());
		beans.addElfHierarchy(other);
		ElfWrapper wrapper = new ElfWrapper(other);
		EventDestination getText = null;
		EventDestination[] dests = wrapper.getCallableMethods();
		for (int i = 0; i < dests.length; i++) {
			if ("getText".equals(dests[i].getName())) getText = dests[i];
		}
		// Slot 0 now takes the result of getText on the other label, so the binding's validity
		// also depends on that bean.
		binding.getTRDestinationParams().setBindingAt(0, new MethodParamBinding(getText, wrapper, null));
		// Removing and re-adding the parameter's bean must flip validity both ways, and the
		// redrawn destination string must keep no BADCOLOR from the failed check.
		beans.removeRootElf(other);
		assertFalse(binding.checkValidity(method));
		beans.addElfHierarchy(other);
		assertTrue(binding.checkValidity(method));
		String shown = binding.getEventDestDisplayString();
		assertFalse(shown, shown.contains(EventBinding.BADCOLOR));
	}

	/** A binding checked with no binder, with and without parameters, can still be patched up. */
	@Test
	public void bindingWithNoBinderCanBePatchedUp() throws Exception {
		// Variable names are given to the beans directly, because isValid is called here with no
		// method.
		button.allocateVariableNames();
		label.allocateVariableNames();
		// With no binder, isValid is false. tryPatchingUp with the label runs once with the
		// parameter bindings and once with them set to null. After the second patch the binding
		// passes checkValidity against the method.
		assertFalse(binding.isValid());
		binding.tryPatchingUp(label);
		binding.setTRDestinationParams(null);
		assertFalse(binding.isValid());
		binding.tryPatchingUp(label);
		assertTrue(binding.checkValidity(method));
	}

	/**
	 * A binding on the button's whole ActionListener set, made while a binding on its
	 * actionPerformed method is active, is attached too: the bean that listens is added.
	 */
	@Test
	public void eventSetBindingIsAttachedBesideAMethodBinding() throws Exception {
		// The method binding is made active first, so its adapter is already on the button when
		// the event-set binding is added.
		method.addEventBinding(binding);
		// A JComboBox is itself an ActionListener, so it can be the destination of a binding on
		// the whole listener set, with no destination method.
		ObjectElf combo = ObjectElf.newElf("javax.swing.JComboBox", method.getClassInfo());
		beans.addElfHierarchy(combo);
		EventBinding whole = new EventBinding();
		ElfWrapper source = new ElfWrapper(button);
		whole.setTRSourceObject(source);
		// Picks the ActionListener set from the button's listener types and uses it as the source
		// event set.
		for (Enumeration t = source.getListenerTypes(); t.hasMoreElements(); ) {
			BindingAdapterType bat = (BindingAdapterType) t.nextElement();
			if ("ActionListener".equals(bat.toString())) whole.setTRSourceEventSet((SerializableEventSet) bat);
		}
		whole.setTRDestObject(new ElfWrapper(combo));
		method.addEventBinding(whole);
		assertTrue(whole.isActive());
		// Order matters: the earlier binding's adapter comes first, and the combo box itself is
		// registered after it.
		assertArrayEquals(new Object[] { binding.getAdapter(), combo.getObject(false) },
				((Button) button.getObject(false)).getActionListeners());
	}
}
