package com.torvolio.elf.java.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.events.MethodParamBinding;

import java.awt.Button;
import java.awt.Component;
import java.awt.Label;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * Writing and reading property datums, and naming a variable.
 */
public class PropertyDatumTest {

    @Test
    public void writtenLabelReachesButtonAndReadsBack() throws Exception {
	ClassInfo context = new ClassInfo();
	ObjectElf button = ObjectElf.newElf("java.awt.Button", context);
	button.allocateVariableNames();
	SimplePropertyDatum datum = new SimplePropertyDatum("Press");
	button.writePropertyDatum(button.getPropInfo("label"), datum);
	assertEquals("Press", ((Button) button.getObject()).getLabel());
	assertEquals(datum, button.readPropertyDatum("label"));

	ObjectElf other = ObjectElf.newElf("java.awt.Button", context);
	other.allocateVariableNames();
	try {
	    other.writePropertyDatum(VarNameInfo.VAR_NAME_INFO, new SimplePropertyDatum(button.getVarName()));
	    fail("duplicate name accepted");
	} catch (DuplicateVarNameWarningException e) {
	    assertEquals(button.getVarName(), other.getVarName());
	}
    }

    @Test
    public void aBindingThatFailsAtDesignTimeGivesNoValue() throws Exception {
	// the class's own method has no design-time object to run on
	MethodPropertyDatum method = new MethodPropertyDatum(new MethodParamBinding(new MethodInfo(), new ClassInfo(), null), null);
	assertNull(method.getPropertyValue());
	assertNull(new PropertyPropertyDatum().getPropertyValue());
    }

    /**
     * A property editor of the initialiser tells the New and the None editor of a new value: each
     * takes a datum from it.
     */
    @Test
    public void initialiserEditorsTakeTheValueOfTheEditorThatTellsThem() throws Exception {
	ObjectElf button = ObjectElf.newElf("java.awt.Button", new ClassInfo());
	button.allocateVariableNames();
	PropertyDatumContext target = new PropertyDatumContext() {
	    public Component getDialogParent() {
		return null;
	    }

	    public MethodInfo getMethodInfo() {
		return null;
	    }
	};
	NewInitDatumEditor newEditor = new NewInitDatumEditor(InitObjectInfo.INIT_OBJECT_INFO, new NewInitDatum(), target);
	NoInitDatumEditor noEditor = new NoInitDatumEditor(InitObjectInfo.INIT_OBJECT_INFO, null, target);
	PropertyEditorSupport editor = new PropertyEditorSupport();
	editor.addPropertyChangeListener(newEditor);
	editor.addPropertyChangeListener(noEditor);
	NewInitObject init = new NewInitObject(button);
	editor.setValue(init);
	assertSame(init, newEditor.getPropertyDatum().getPropertyValue());
	assertEquals(new NoInitDatum(), noEditor.getPropertyDatum());
    }

    /**
     * A List's item property has only indexed accessors, and so no plain type: it offers the
     * normal datum kinds. A saved property that its class no longer has offers no editor.
     */
    @Test
    public void propertiesWithoutTypeOrDescriptor() throws Exception {
	PropertyInfo[] infos = ObjectElf.getPropertiesForClass(java.awt.List.class);
	PropertyInfo item = null;
	for (int i = 0; i < infos.length; i++) {
	    if (infos[i].getName().equals("item"))
		item = infos[i];
	}
	assertSame(SimplePropertyDatum.class, item.getDatumTypes(null)[0].getClass());

	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	ObjectOutputStream out = new ObjectOutputStream(bytes);
	out.writeObject(new PropertyInfo(new PropertyDescriptor("label", Button.class), Label.class, null));
	out.close();
	PropertyInfo gone = (PropertyInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	assertNull(gone.getPropertyEditor());
    }
}
