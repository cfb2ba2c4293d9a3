package com.torvolio.elf.java.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.events.MethodParamBinding;

import java.awt.Button;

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
}
