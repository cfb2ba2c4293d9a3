/*
 * Opens an output file after making sure its directory exists and can be written to. Indented
 * lines are printed through a PrintWriter that the caller supplies, and pushBrace and popBrace
 * track the nesting depth. Subclasses override getFileName to choose the path.
 */
package com.torvolio.jws;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Outputs the java source file
 */
class CodeFileWriter {
  PrintWriter pw = null;
  
  String rootDir = ".";
  
  public void setRootDirectory ( String d ) throws IOException {
    rootDir = d;
  }
  
  public String getRootDirectory () {
    return rootDir;
  }
  
  FileOutputStream fos = null;
  FileOutputStream getFileOutputStream() {
    return fos;
  }
  
  void setFileOutputStream( FileOutputStream fos) {
    this.fos = fos;
  }

  /**
   * Default path used when a subclass does not override this method.
   */
  public File getFileName() {
    return new File("foo.java");
  }
  
  public void openFile() throws IOException {
    File fn = getFileName();
    // getAbsoluteFile ensures a parent directory exists even for a bare relative name.
    File dir = fn.getAbsoluteFile().getParentFile();

    // Check for directory creation  
    if ( ! dir.exists()) {
      if (! dir.mkdirs() ) {
        throw new IOException( "Cannot create directories" );
      }
    } else {		// Dir exists, check if we can write
      // An existing read-only file is rejected before opening the stream would fail on it.
      if ((fn.exists()) && ! fn.canWrite() ) {
        throw new IOException( "Cannot write to file" );
      }
      if ( !dir.canWrite() ) {
        throw new IOException( "Cannot write to directory" );
      }
    }
  
    // The stream truncates any existing file at this path.
    setFileOutputStream ( new FileOutputStream (fn ) );
  }
  
  public void closeFile() throws IOException {
    FileOutputStream fos = getFileOutputStream();
    fos.flush();
    fos.close();
    setFileOutputStream( null );
  }
  
  public void setPrintWriter ( PrintWriter pw ) {
    this.pw = pw;
  }
  
  /**
   * Starts at one so that generated members sit one tab inside the class body.
   */
  int blevel = 1;
  
  void pushBrace() {
    println("{");
    blevel++;
  }
  
  void popBrace() {
    // The level is decremented first, so the closing brace lines up with its opening brace.
    blevel--;
    println("}");
  }
  
  String tabchar = "\t";
  void indent() {
    for ( int i = 0; i < blevel; i++ ) {
      pw.print( tabchar );
    }
  }
  
  void println(String s) {
    indent();
    pw.println(s);
  }
  
  void print(String s) {
    pw.print(s);
  }
  
}
