/*
 * Generates a Java source file for one class by writing the package header and imports, the class
 * header and fields, and the method bodies into three separate in-memory buffers. They are joined
 * in that order only when the file is closed. Callers set the class name, package name and root
 * directory before openFile, because the output path and class header are built from them then.
 * Imports and fields are deduplicated as they arrive. closeFile appends show() and main() methods,
 * writes the buffers out and clears all per-class state so the writer can be reused for the next
 * class.
 */
package com.torvolio.jws;

import com.torvolio.translate.Translatable;
import com.torvolio.translate.TranslatableObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Outputs the java source file
 */
class ClassFileWriter extends CodeFileWriter {
  // These objects track if we have seen the item yet
  Vector imports = null;
  /**
   * Field names already declared, compared with equals; like imports, this stays null until the
   * first addition and is reset to null on close.
   */
  Vector vars = null;

  String rootComponent = null;		// The root component to show

  String className;
  String packageName;
  String frameName = null;

  /**
   * Receives the class header first and then one field declaration per new variable, so fields
   * follow the opening brace of the class.
   */
  ByteArrayOutputStream cvar_os = null;
  PrintWriter cvarpw = null;
  ByteArrayOutputStream import_os = null;
  PrintWriter importpw = null;
  ByteArrayOutputStream body_os = null;
  PrintWriter bodypw = null;
  
  public String getSwingPackageName() {
	return swingPackageName;	
  }
  
  public void setSwingPackageName(String packName) {
	swingPackageName = packName;	
  }
    
  /**
   * Prefix that is prepended directly to "JFrame" when building the import, so it needs its
   * trailing dot.
   */
  private String swingPackageName = null;
  
  public void openFile ( ) throws IOException {
    // The parent class resolves the path through getFileName, which needs the package name and
    // class name to be set before this call.
    super.openFile();
 
    // We have to create a number of temporary objects
    // because we need to know what imports and variables are required
    // before we write the class header
    cvar_os = new ByteArrayOutputStream();
    cvarpw = new PrintWriter( cvar_os );
    import_os = new ByteArrayOutputStream();
    importpw = new PrintWriter( import_os );
    // The package line goes into the import buffer first, so it comes before every import in the
    // output.
    writePackageHeaderTo( importpw );
    body_os = new ByteArrayOutputStream();
    bodypw = new PrintWriter( body_os );

    // We actually write into a byte array for the variables
    writeClassHeaderTo( cvarpw );
    // Everything printed through println from here on, such as show() and main(), lands in the
    // body buffer.
    setPrintWriter ( bodypw );
  }
  
  public void closeFile() throws IOException {
    // show() is generated before the import buffer is flushed because it may still add the JFrame
    // import.
    writeShow();
    writeMain();

    importpw.flush();
    // File order is package and imports, then class header and fields, then method bodies.
    import_os.writeTo( getFileOutputStream() );
    import_os.reset();
    import_os = null;
    importpw = null;
    cvarpw.flush();
    cvar_os.writeTo( getFileOutputStream() );
    cvar_os.reset();
    cvar_os = null;
    cvarpw = null;
    
    // Closes the class brace opened by writeClassHeaderTo.
    bodypw.println( "}" );
    bodypw.flush();
    body_os.writeTo( getFileOutputStream() );
    body_os.reset();
    body_os = null;
    bodypw = null;
    
    // Clears the per-class state so the next openFile starts with no imports, variables, root
    // component or frame.
    imports = null;
    vars = null;
    setRootComponent( null );
    setClassName( null );
    setPackageName( null );
    frameName = null;
    super.closeFile();
  }

  void addImport ( String s ) {
    if ( imports == null ) imports = new Vector();
    // A repeated import is ignored, so each fully qualified name is printed once.
    if ( ! imports.contains( s ) ) {
      imports.addElement( s );
      importpw.println ( "import " + s + ";" );
    }
  }
    
  void addVariable ( Translatable t, String s ) {
    if ( vars == null ) vars = new Vector();
    // Deduplication is by name only, so if a name is declared twice the type given first is kept.
    if ( ! vars.contains( s ) ) {
      vars.addElement( s );
      cvarpw.println( "\tpublic " + getShortClassName(t) + " "+s+";" );
    }
  }
    
  void writeMain() {
    // Now write the main() method
    println("public static void main( String[] args)" );
    pushBrace();

    println ( "new " + getClassName() + "().show();" );

    popBrace();
  }
  
  void writeShow() {
    println("public void show()" );
    pushBrace();

    String frame = null;
    // With no root component the generated show() has an empty body.
    if ( getRootComponent() != null ) {
      frame = getFrame();
      // If no frame name is set, a JFrame titled with the class name is created, and the root
      // component is added to its center.
      if ( frame == null ) {
        // Here is the only place we add JFrame
	      addImport ( getSwingPackageName() + "JFrame" );
        println( "JFrame f = new JFrame( \"" + getClassName() + "\" );" );
        println( "f.getContentPane().add( " + getRootComponent() + ", \"Center\" );" );
        frame = "f";            
      }
      // frame is either the stored frame name or the local "f" declared just above.
      println( frame + ".pack();" );
      println( frame + ".show();" );
    }
    
    popBrace();
  }
    
  
  void initialize(String name, Translatable t) {
    addVariable ( t, name );

    // Only TranslatableObject instances are accepted; any other Translatable fails this cast with
    // a ClassCastException.
    TranslatableObject to = (TranslatableObject) t;
    String className = to.getTRClassName();
    addImport ( className );
  }
  
  // Return the short class name for this translatable object
  protected String getShortClassName( Translatable t) {
    TranslatableObject to = (TranslatableObject) t;
    String className = to.getTRClassName();

    // For "javax.swing.JButton" the last dot is at index 11, so "JButton" is returned; a name
    // without a dot is returned unchanged.
    int i = className.lastIndexOf( "." );
    if (i == -1) return className;
    return className.substring( i+1 );
  }
  
  public void setRootComponent ( String root ) {
    this.rootComponent = root;
  }
  
  public String getRootComponent () {
    return rootComponent;
  }
  

  public String getFrame() {
    return frameName;        
  }

  public String getClassName () {
    return className;
  }
  
  public void setClassName ( String n ) {
    className = n;
  }
  

  public void setPackageName(String pack) {
    packageName = pack;
  }

  public void writePackageHeaderTo( PrintWriter pw ) {
    pw.println("// Source file automatically generated by Visaj");
    pw.println("// using JWS2.0 Gui SwingBridge conversion");
    pw.println("");
    
    if (packageName != null) {
      pw.println("package " + packageName + ";" );
    }
  }  

  public void writeClassHeaderTo( PrintWriter pw ) {
    pw.println("");
    pw.println("public class " + getClassName() );
    pw.println("{");
  }
  
  public void writeFooterTo( PrintWriter pw ) {
    pw.println("}");
  }


  String getPackageDir ( String p ) {
    if (p == null) return null;
    if (p == "" ) return null;
    StringTokenizer pst = new StringTokenizer( p, ".", false );

    // A name made only of dots, such as "..", yields no tokens and maps to the current directory.
    if ( ! pst.hasMoreElements() ) return ".";

    String dirs = (String) pst.nextElement();
    // "com.torvolio.jws" becomes "com/torvolio/jws" on systems using '/'.
    while ( pst.hasMoreElements() ) {
      dirs = dirs + File.separator + pst.nextElement();
    }
    return dirs;
  }
  
  public File getFileName() {
    String dir = getPackageDir ( packageName );
    if ( dir == null ) dir = ".";
    // With root "out" and package "a.b", the result is out/a/b/<className>.java; with no package
    // it is out/./<className>.java.
    dir = getRootDirectory() + File.separator + dir;
    return new File( dir, getClassName()+".java" );
  }
  
}
