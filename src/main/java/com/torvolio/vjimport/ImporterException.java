package com.torvolio.vjimport;

/**
 * Exception thrown by Importers when there is a problem importing
 * a class.
 */
public class ImporterException extends java.lang.Exception {

  static final long serialVersionUID = 7099840487120432263L;

  /**
   * Constructor for ImporterException
   */
  public ImporterException() {
    // Carries no message or cause.
    super();
    
  }


}
