/*
 * Realises Box palette beans, each in its own fresh context, and checks their live layouts, sizes
 * and initialiser strings. A vertical box holding the glue and a 5 by 5 filler must generate
 * source that compiles. A plain Box realises with the X axis and is initialised through a
 * constructor call with that axis.
 */
package com.torvolio.elf.com.torvolio.proxies;

import static org.junit.Assert.assertEquals;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.javax.swing.GeneratedSource;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;

import org.junit.Test;

/**
 * The Box palette beans: horizontal and vertical boxes and vertical glue through the proxies, a fixed
 * filler (the generated source of both compiles), and a plain Box.
 */
public class BoxProxiesTest {

    /**
     * Each call gets its own ClassInfo, so names are allocated separately, then the elf is
     * realised so its live object exists.
     */
    static ObjectElf realised( String className ) throws Exception {
        ObjectElf elf = ObjectElf.newElf( className, new ClassInfo() );
        elf.allocateVariableNames();
        elf.realise();
        return elf;
    }

    @Test
    public void proxiesMakeBoxesAndGlue() throws Exception {
        Box h = (Box) realised( "com.torvolio.proxies.HorizBox" ).getObject();
        assertEquals( BoxLayout.X_AXIS, ( (BoxLayout) h.getLayout() ).getAxis() );
        Box v = (Box) realised( "com.torvolio.proxies.VertBox" ).getObject();
        assertEquals( BoxLayout.Y_AXIS, ( (BoxLayout) v.getLayout() ).getAxis() );

        ObjectElf glue = realised( "com.torvolio.proxies.VGlueProxy" );
        // The glue proxy is initialised by the Box factory call rather than by a constructor.
        assertEquals( "Box.createVerticalGlue()", glue.getInitDatum().getInitializationString( null ) );
        Component c = (Component) glue.getObject();
        assertEquals( 0, c.getPreferredSize().height );
        // Vertical glue has zero preferred height and Short.MAX_VALUE as its maximum height, so it
        // takes up spare vertical space.
        assertEquals( Short.MAX_VALUE, c.getMaximumSize().height );

        ObjectElf strut = realised( "javax.swing.Box$Filler" );
        assertEquals( new Dimension( 5, 5 ), ( (Component) strut.getObject() ).getMaximumSize() );

        // A second VertBox is realised to hold the glue and the filler, so the compile checks the
        // source of both as children.
        ContainerElf vbox = (ContainerElf) realised( "com.torvolio.proxies.VertBox" );
        vbox.addChild( (ComponentElf) glue );
        vbox.addChild( (ComponentElf) strut );
        String code = GeneratedSource.generate( vbox );
        assertEquals( code, 0, GeneratedSource.compile( code, vbox ) );

        ObjectElf box = realised( "javax.swing.Box" );
        assertEquals( BoxLayout.X_AXIS, ( (BoxLayout) ( (Box) box.getObject() ).getLayout() ).getAxis() );
        // The initialiser passes the axis to the Box constructor by its qualified constant.
        assertEquals( "new Box(javax.swing.BoxLayout.X_AXIS)", box.getInitDatum().getInitializationString( null ) );
    }
}
