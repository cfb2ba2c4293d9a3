package com.torvolio.guiimport;

import java.io.IOException;

/**
 * Base of the parts of a GUI file: tests for the symbols that structure the file.
 * Each test takes the symbol when it comes next, and otherwise leaves the token
 * for the next read.
 */
public class GuiFileConstants {

  boolean isSymbol (GuiFileParser parser, char symbol) throws IOException
  {
    if (parser.getSymbol (symbol))
      return true;
    parser.pushBack ();
    return false;
  }

  boolean isOpenBrace (GuiFileParser parser) throws IOException
  {
    return isSymbol (parser, (char)GuiFileParser.OPEN_BRACE_CHAR);
  }

  boolean isCloseBrace (GuiFileParser parser) throws IOException
  {
    return isSymbol (parser, (char)GuiFileParser.CLOSE_BRACE_CHAR);
  }
}
