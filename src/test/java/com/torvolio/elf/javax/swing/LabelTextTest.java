/*
 * Checks that a Swing label's and button's text starts as the variable name allocateVariableNames
 * gives and follows setVarName, until a text datum is written; after that, a rename leaves the
 * text alone.
 */
package com.torvolio.elf.javax.swing;

import static org.junit.Assert.assertEquals;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.SimplePropertyDatum;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.Test;

/**
 * A label's and a button's text defaults to the variable name and follows a rename, until the
 * user sets a text.
 */
public class LabelTextTest {

    @Test
    public void textFollowsVariableNameUntilSet() throws Exception {
        ClassInfo context = new ClassInfo();
        ObjectElf label = ObjectElf.newElf( "javax.swing.JLabel", context );
        label.allocateVariableNames();
        ObjectElf button = ObjectElf.newElf( "javax.swing.JButton", context );
        button.allocateVariableNames();
        // Right after naming, the live text equals the variable name.
        assertEquals( label.getVarName(), ( (JLabel) label.getObject() ).getText() );
        assertEquals( button.getVarName(), ( (AbstractButton) button.getObject() ).getText() );

        label.setVarName( "title" );
        button.setVarName( "okButton" );
        assertEquals( "title", ( (JLabel) label.getObject() ).getText() );
        assertEquals( "okButton", ( (AbstractButton) button.getObject() ).getText() );

        // Writing the text marks it as set by the user, so the rename that follows must not
        // replace "OK".
        button.writePropertyDatum( button.getPropInfo( "text" ), new SimplePropertyDatum( "OK" ) );
        button.setVarName( "confirm" );
        assertEquals( "OK", ( (AbstractButton) button.getObject() ).getText() );
    }
}
