/*
 * Builds and checks AWTGenerator output for a design tree. generate walks the tree with collect
 * and gives each elf a VarScope(false), which is what makes the output local variables. It then
 * wraps the root in an ElfCollection, has the generator define its members and returns the text
 * line by line. compile takes that text and the same root, gathers every elf's imports once, and
 * places the code in the constructor of a class Generated. It writes the class to a fresh
 * temporary directory and returns the exit code of the system Java compiler, 0 on success.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.codegen.AWTGenerator;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.VarScope;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.tools.ToolProvider;

/**
 * Test helper: the source AWTGenerator writes for a design tree (as local variables), and
 * whether it compiles in a class that imports what the elves ask for.
 */
public class GeneratedSource {

    public static String generate( ObjectElf root ) throws Exception {
        // The scope is set on each elf in the tree, not just the root, before the generator sees
        // any of them.
        Vector elves = new Vector();
        collect( root, elves );
        for ( int i = 0; i < elves.size(); i++ ) {
            ( (ObjectElf) elves.elementAt( i ) ).setVarScope( new VarScope( false ) );
        }
        ElfCollection data = new ElfCollection();
        data.addElfHierarchy( root );
        AWTGenerator generator = new AWTGenerator();
        generator.setData( data );
        generator.setLevel( 2 );
        BufferedReader in = generator.generateDefineMembers();
        StringBuffer code = new StringBuffer();
        // readLine drops line ends, so each line gets a '\n' back.
        for ( String line; ( line = in.readLine() ) != null; ) {
            code.append( line ).append( '\n' );
        }
        return code.toString();
    }

    /**
     * Compiles the code as the body of a constructor; 0 when it compiles.
     */
    public static int compile( String body, ObjectElf root ) throws Exception {
        Vector elves = new Vector();
        collect( root, elves );
        Vector imports = new Vector();
        for ( int i = 0; i < elves.size(); i++ ) {
            for ( Enumeration e = ( (ObjectElf) elves.elementAt( i ) ).getNecessaryImports().elements(); e.hasMoreElements(); ) {
                Object o = e.nextElement();
                // Two elves of one class ask for the same import; only the first is kept, so no
                // import line repeats.
                if ( !imports.contains( o ) ) {
                    imports.addElement( o );
                }
            }
        }
        StringBuffer src = new StringBuffer();
        for ( int i = 0; i < imports.size(); i++ ) {
            src.append( "import " ).append( imports.elementAt( i ) ).append( ";\n" );
        }
        // The code becomes the body of the no-argument constructor, so it must hold only
        // statements and local declarations.
        src.append( "public class Generated {\n\tpublic Generated() {\n" ).append( body ).append( "\t}\n}\n" );
        // nanoTime in the directory name gives each call its own directory, so repeated compiles
        // do not share a Generated.java or its class file.
        File dir = new File( System.getProperty( "java.io.tmpdir" ), "swingcode" + System.nanoTime() );
        dir.mkdirs();
        File file = new File( dir, "Generated.java" );
        FileWriter w = new FileWriter( file );
        w.write( src.toString() );
        w.close();
        // The test's class path is passed so project classes in the generated code resolve; null
        // streams leave the compiler on the standard console streams.
        return ToolProvider.getSystemJavaCompiler().run( null, null, null, "--release", "8", "-nowarn", "-cp",
            System.getProperty( "java.class.path" ), "-d", dir.getPath(), file.getPath() );
    }

    /**
     * Pre-order: a parent comes before its children, and children follow getChildren order; only
     * AWTParent elves are descended into.
     */
    public static void collect( ObjectElf elf, Vector elves ) {
        elves.addElement( elf );
        if ( elf instanceof AWTParent ) {
            Vector children = ( (AWTParent) elf ).getChildren();
            for ( int i = 0; i < children.size(); i++ ) {
                collect( (ObjectElf) children.elementAt( i ), elves );
            }
        }
    }
}
