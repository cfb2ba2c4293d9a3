/*
 * Checks shadow elves, whose objects are shadow runtime Shadows wrapping live AWT bodies. Elves
 * are made from short class names in one shared context. The first test fills border, flow and
 * grid-bag panel shadows, realises each panel and reads layout constraints, Choice items and flow
 * alignment both from the live bodies and back through the TR accessors. It then translates the
 * border and flow panels through the Swing palette's component factory. The results must keep
 * layout, constraints, texts, items and alignment, and the user-given name, but drop default names
 * and unset colours. The second test adds a child to an already realised frame and expects the
 * frame to grow to fit it.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadowElf;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadowElf;
import com.torvolio.palette.PaletteFile;
import com.torvolio.translate.TranslatableComponent;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.Test;

import sunsoft.jws.visual.rt.base.Shadow;

/**
 * Shadow components in border, flow and grid-bag panels: they realise as AWT components through
 * the shadow runtime, keep their layout constraints, and translate to Swing.
 */
public class ShadowLayoutTest {

    /**
     * One context per test instance; JUnit makes a new instance for each test method, so each test
     * numbers its names from the start.
     */
    ClassInfo context = new ClassInfo();

    /**
     * The prefix is put in front, so "java.awt.ButtonShadow" names
     * sunsoft.jws.visual.rt.shadow.java.awt.ButtonShadow.
     */
    ObjectElf elf( String className ) throws Exception {
        ObjectElf elf = ObjectElf.newElf( "sunsoft.jws.visual.rt.shadow." + className, context );
        elf.allocateVariableNames();
        return elf;
    }

    /**
     * The elf's object is the Shadow; layout and parent checks must look at its body, the AWT
     * component it wraps.
     */
    static Component body( ObjectElf elf ) throws Exception {
        return (Component) ( (Shadow) elf.getObject() ).getBody();
    }

    @Test
    public void shadowsRealiseKeepConstraintsAndTranslate() throws Exception {
        BorderPanelShadowElf border = (BorderPanelShadowElf) elf( "BorderPanelShadow" );
        ObjectElf button = elf( "java.awt.ButtonShadow" );
        ObjectElf label = elf( "java.awt.LabelShadow" );
        // changePropDirect takes the value first and the property name second.
        button.changePropDirect( "OK", "text" );
        // layoutName "North" becomes the button's BorderLayout constraint once realised.
        button.changePropDirect( "North", "layoutName" );
        label.changePropDirect( "Name", "text" );
        border.addChild( (ComponentShadowElf) button );
        border.addChild( (ComponentShadowElf) label );
        border.realise();
        Panel panel = (Panel) body( border );
        assertSame( panel, body( button ).getParent() );
        assertEquals( "North", ( (BorderLayout) panel.getLayout() ).getConstraints( body( button ) ) );
        // The label was given no layoutName, so its constraint reads as "Center".
        assertEquals( "Center", ( (ComponentShadowElf) label ).getTRLayoutConstraints() );

        FlowPanelShadowElf flow = (FlowPanelShadowElf) elf( "FlowPanelShadow" );
        ObjectElf choice = elf( "java.awt.ChoiceShadow" );
        ObjectElf check = elf( "java.awt.CheckboxShadow" );
        flow.addChild( (ComponentShadowElf) choice );
        flow.addChild( (ComponentShadowElf) check );
        flow.realise();
        ( (com.torvolio.translate.TranslatableChoice) choice ).setTRChoiceItems( new String[] { "x", "y" } );
        // Alignment 1 reaches the live FlowLayout as FlowLayout.RIGHT and still reads back as 1
        // from the elf.
        flow.setTRFlowAlignment( 1 );
        // Items set after realise must reach the live Choice body.
        assertEquals( 2, ( (Choice) body( choice ) ).getItemCount() );
        assertEquals( FlowLayout.RIGHT, ( (FlowLayout) ( (Panel) body( flow ) ).getLayout() ).getAlignment() );
        assertEquals( 1, flow.getTRFlowAlignment() );

        GBPanelShadowElf grid = (GBPanelShadowElf) elf( "GBPanelShadow" );
        ObjectElf cell = elf( "java.awt.ButtonShadow" );
        ObjectElf loose = elf( "java.awt.ButtonShadow" );
        grid.addChild( (ComponentShadowElf) cell );
        grid.addChild( (ComponentShadowElf) loose );
        grid.realise();
        // a child given no constraints is placed by the defaults
        assertEquals( GridBagConstraints.RELATIVE, ( (GridBagConstraints) ( (ComponentShadowElf) loose ).getTRLayoutConstraints() ).gridx );
        // gridx 1 and gridy 2 go to the live GridBagLayout, checked through gridy, and read back
        // from the elf, checked through gridx.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 2;
        ( (ComponentShadowElf) cell ).setTRLayoutConstraints( c );
        assertEquals( 2, ( (GridBagLayout) ( (Panel) body( grid ) ).getLayout() ).getConstraints( body( cell ) ).gridy );
        assertEquals( 1, ( (GridBagConstraints) ( (ComponentShadowElf) cell ).getTRLayoutConstraints() ).gridx );

        // Renaming before translation makes this a name the user gave, which translation has to
        // keep.
        label.setVarName( "nameLabel" );
        // translate builds a new Swing elf tree for the shadow panel; children keep their order,
        // so index 0 is the button and 1 the label.
        ContainerElf swing = (ContainerElf) PaletteFile.getSwingPaletteFile().getComponentFactory().translate( border );
        assertTrue( swing.isBorderLayout() );
        TranslatableComponent jButton = (TranslatableComponent) swing.getChildren().elementAt( 0 );
        // a name the user gave is kept, a default one and unset colours are not
        assertEquals( "nameLabel", ( (ObjectElf) swing.getChildren().elementAt( 1 ) ).getVarName() );
        assertFalse( button.getVarName().equals( ( (ObjectElf) jButton ).getVarName() ) );
        assertFalse( ( (ObjectElf) jButton ).isPropSet( "background" ) );
        assertEquals( "North", jButton.getTRLayoutConstraints() );
        assertEquals( "OK", ( (AbstractButton) ( (ObjectElf) jButton ).getObject() ).getText() );
        assertEquals( "Name", ( (JLabel) ( (ObjectElf) swing.getChildren().elementAt( 1 ) ).getObject() ).getText() );
        // The flow panel's alignment and its Choice items carry over to a Swing container and a
        // JComboBox.
        ContainerElf swingFlow = (ContainerElf) PaletteFile.getSwingPaletteFile().getComponentFactory().translate( flow );
        assertEquals( 1, swingFlow.getTRFlowAlignment() );
        assertEquals( "y", ( (JComboBox) ( (ObjectElf) swingFlow.getChildren().elementAt( 0 ) ).getObject() ).getItemAt( 1 ) );
    }

    @Test
    public void aRealisedShadowFrameIsPackedAroundAChildAddedLater() throws Exception {
        // The frame is realised while empty, so its first size cannot account for the button.
        ContainerShadowElf frame = (ContainerShadowElf) elf( "java.awt.FrameShadow" );
        frame.realise();
        ObjectElf button = elf( "java.awt.ButtonShadow" );
        button.changePropDirect( "A long button label", "text" );
        try {
            frame.addChild( (ComponentShadowElf) button );
            // Adding the child to the realised frame must repack it: the frame is at least as wide
            // as the long-labelled button wants to be.
            assertTrue( body( frame ).getWidth() >= body( button ).getPreferredSize().width );
        } finally {
            frame.unrealise();
        }
    }
}
