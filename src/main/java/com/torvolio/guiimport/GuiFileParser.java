package com.torvolio.guiimport;

import com.torvolio.app.ObjectParser;
import com.torvolio.util.VisajParseException;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Tokenizing parser for GUI description files; builds GuiFileTreeNode trees and reports lost data
 * through the displayer.
 */
public class GuiFileParser extends ObjectParser
{

  private DataLossDisplayer lossDisplayer;
  private File fromFile;

  /* little tokens in gui file */
  static final int OPEN_BRACE_CHAR = '{';
  static final int CLOSE_BRACE_CHAR = '}';
  static final int QUOTE_CHAR = '"';

  /**
   * The message is prefixed with file name and line, e.g. "main.gui:12:Expected: =".
   */
  VisajParseException parseError (String mes)
  {
    return new VisajParseException (fromFile.getName()+":"+lineno()+":"+mes);
  }

  public void setTokenizerParameters()
  {
    resetSyntax(); // this should give us a completely fresh start

    // everything up to ' ' (ascii 32) is whitespace, everything above
    // is part of a word, except for the few symbols below

    whitespaceChars(0, ' ');   // start ascii in range
    wordChars ('!', 255);
    // These come after wordChars, so the five symbols are taken out of the word range and each
    // comes back as a single-character token.
    ordinaryChar ('{');
    ordinaryChar ('}');
    ordinaryChar ('=');
    ordinaryChar (';');
    ordinaryChar (',');
    // End of line is returned as a token so one-line fields can end there; getNextToken skips it
    // where lines do not matter.
    eolIsSignificant (true);

    super.setTokenizerParameters();
  }

  String version = "";
  String encoding = "";

  /* gui file constants */

  static final String GUI_VERSION = "GUI VERSION";
  static final String GUI_ENCODING = "Encoding";
  static final char EQUALS = '=';
  static final char SEMICOLON = ';';
  static final String SEMICOLON_STRING = ";";
  static final char COMMA = ',';

  public void readHeader()
    throws IOException, VisajParseException
  {

    consumeWord ("GUI"); // GUI
    consumeWord ("DESCRIPTION"); // DESCRIPTION
    consumeWord ("VERSION");
    version = getWord(GUI_VERSION);
    // Only a 7.0 header carries the Encoding line; earlier headers are read without it after a
    // warning.
    if (!"7.0".equals (version))
      System.err.println ("Warning. GUI file is earlier than version 7.0");
    else
      {
        /* this line looks something like
           GUI VERSION = 7.0
           Encoding = US-ASCII */
        consumeWord (GUI_ENCODING);
        consumeSymbol (EQUALS);
        encoding = getWord(GUI_ENCODING);
      }
  }

  /**
   * Reads a raw line from br, bypassing the tokenizer, and returns what follows prefix; any other
   * start of line is a parse error.
   */
  protected String getAfter (String prefix)
    throws IOException, VisajParseException
  {
    String line = br.readLine();
    if (!line.startsWith(prefix))
      {
        throw parseError ("Expected:"+prefix+"\n"+"Got:"+line+"");
      }

    return line.substring(prefix.length());
  }

  /* this is our reader and tokenizer */
  BufferedReader br = null;
  void setReader (Reader r)
  {
    br = new BufferedReader (r);
  }

  String currentWord = null;
  void setCurrentWord (String s)
  {
    currentWord = s;
  }

  /**
   * Skips end-of-line tokens and returns the first token of another kind.
   */
  int getNextToken () throws IOException
  {
    int token;
    while ((token = nextToken()) == '\n')
      ;
    return token;
  }

  /**
   * Brace depth of the value being read; a close brace that brings it to zero ends the value.
   */
  int bcount = 0;

  void clearBraces ()
  {
    bcount = 0;
  }

  void pushBraces ()
  {
    bcount ++;
  }

  void popBraces ()
  {
    bcount -- ;
  }

  boolean hasBraces ()
  {
    return bcount > 0;
  }

  /**
   * Returns null at the end of a value: an end of line when oneLiner, the close brace back at
   * depth zero, or the end of the file. Nested braces come back as "{" and "}" text, and a line
   * end inside a braced value as "".
   */
  String getTokenAsString (boolean oneLiner, boolean fieldDevel)
    throws IOException
  {
    int token = nextToken();

    switch (token)
      {
      case TT_WORD:
        return sval;

      case TT_EOL:
        return oneLiner ? null : "";

      case TT_EOF:
        return null;

      case QUOTE_CHAR:
        /* quoted array values are split on commas and fed back
           as separate tokens */
        if (fieldDevel)
          {
            // The quoted text is split at commas, commas kept as tokens, and the first piece is
            // returned by reading again.
            pushTokens (sval);
            return getTokenAsString (oneLiner, fieldDevel);
          }
        return sval;

      case OPEN_BRACE_CHAR:
        pushBraces();
        break;

      case CLOSE_BRACE_CHAR:
        popBraces ();
        if (hasBraces())
          break;
        return null;

      default:
        break;
      }

    return new Character ((char)token).toString();
  }


  /* there is a thing in gui files where things have commas but we nest them. We
     need a representation for Array objects to work. However, we need to be
     able to split simple but still handle the case of Vectors where we need a
     multi pass. ugly. */

  Stack arrayStack = new Stack();

  /**
   * The temporary stack reverses the pieces so that popping arrayStack gives them in their
   * original order, e.g. "1,2" pops "1", ",", "2". An empty string pushes nothing.
   */
  public void pushTokens (String text)
  {
    Stack s = new Stack();
    for (StringTokenizer t = new StringTokenizer (text,",",true);
         t.hasMoreElements();)
      s.push (t.nextElement());

    while (!s.isEmpty())
      arrayStack.push (s.pop());
  }

  public int nextToken() throws IOException
  {
    // Pending split pieces are handed out as words before any more input is read.
    if (!arrayStack.isEmpty())
      {
        sval = (String)arrayStack.pop();
        return ttype = TT_WORD;
      }

    return super.nextToken();
  }

  /**
   * With eol the value ends at the line end; without it the caller has already read "{", so depth
   * starts at one. With fieldDevel the result is split into groups at commas, e.g. {a b, c} gives
   * [[a, b], [c]].
   */
  protected Vector readTo (boolean eol, boolean fieldDevel)
      throws IOException
  {

    Vector toplevel = new Vector();
    Vector mylist = null;

    if (fieldDevel)
      {
        mylist = new Vector();
        mylist.addElement (toplevel);
      }

    if (!eol) // assume we are starting at OPEN_BRACE_CHAR
      {
        pushBraces();
      }

    while (true)
      {

        String token = getTokenAsString (eol, fieldDevel);

        if (token == null)
          {
            return fieldDevel ? mylist : toplevel;
          }

        if (fieldDevel && ",".equals (token))
          {
            toplevel = new Vector();
            mylist.addElement (toplevel);
            continue;
          }

        toplevel.addElement (token);
      }
  }

  /**
   * Always one group with commas kept as plain tokens; the caller must already have read the "{".
   */
  protected Vector readOp ()
    throws IOException
  {
    // Don't accept comma mode on Ops...
    Vector toplevel = new Vector();
    Vector mylist = new Vector();
    mylist.addElement (toplevel);
    pushBraces();

    while (true)
      {
        String token = getTokenAsString (false, false);

        if (token == null)
          {
            return mylist;
          }
        else toplevel.addElement (token);
      }
  }


  void skipToEol () throws IOException
  {
    currentWord = null;
    int token;
    while ((token = nextToken()) != TT_EOL && token != TT_EOF);
  }

  /**
   * A word set with setCurrentWord is returned first; quoted strings count as words.
   */
  String getWord (String what)
    throws IOException, VisajParseException
  {
    if (currentWord != null)
      {
        String word = currentWord;
        setCurrentWord (null);
        return word;
      }

    int token = getNextToken();

    if ( token == TT_WORD || token == QUOTE_CHAR)
      return sval;
    throw parseError ("Word expected for "+what+" not "+
                      getCharAsString (token));
  }

  /**
   * On a mismatch the token is pushed back and false returned, so the next read sees it again.
   */
  boolean consumeWord (String word)
    throws IOException
  {
    if (currentWord != null)
      {
        if (currentWord.equals (word))
          {
            setCurrentWord (null);
            return true;
          }
        else
          return false;
      }

    if (getNextToken() != TT_WORD)
      {
        pushBack();
        return false;
      }

    if (!word.equals (sval))
      {
        pushBack();
        return false;
      }

    return true;
  }

  /**
   * The token is consumed even when it does not match.
   */
  boolean getSymbol (int sym) throws IOException
  {
    int token = getNextToken();
    return sym == token;
  }

  String getCharAsString (int i)
  {
    return new Character ((char)i).toString();
  }

  void consumeSymbol (int sym)
    throws IOException, VisajParseException
  {
    if (!getSymbol (sym))
      throw parseError ("Expected: "+getCharAsString (sym));
  }

  boolean getBrace (boolean open) throws IOException
  {
    int c = OPEN_BRACE_CHAR;
    if (!open)
      c = CLOSE_BRACE_CHAR;
    return getSymbol (c);
  }



  public String readObjectLHS ()
    throws IOException, VisajParseException
  {
    return null; // not used for this parse
  }

  /**
   * Type and name come first; the new node then reads its own body from this parser.
   */
  protected Object parseObject (Object parent, String lhs)
    throws IOException, VisajParseException
  {
    String type = getWord("Type");
    String name = getWord("Name");

    GuiFileTreeNode me = GuiFileTreeNode.createNode
      (type, lossDisplayer, this.fromFile);
    me.setName (name);
    me.parse (this);
    return me;
  }

  public GuiFileParser (Reader r,DataLossDisplayer lossDisplayer,
                        File fromFile)
  {
    super (r);
    this.lossDisplayer = lossDisplayer;
    this.fromFile  = fromFile;
    setReader (r);
  }

  protected Object createObject (Object parent, String objType)
    throws CantConvertGuiException
  {

    GuiFileTreeNode node =
      GuiFileTreeNode.createNode (objType, lossDisplayer,
                                  this.fromFile);

    // The new node is attached as a child only when the parent is a tree node; it is returned
    // either way.
    if ((parent != null) && parent instanceof GuiFileTreeNode)
      {
        GuiFileTreeNode parentTN = (GuiFileTreeNode)parent;
        parentTN.addChild (node);
      }
    return node;
  }

  protected void handleKeyValue (Object parent, String key, String value)
    throws VisajParseException
  {
    // Key/value pairs for any other kind of parent are dropped.
    if (parent instanceof GuiFileTreeNode)
      {
        GuiFileTreeNode parentTN = (GuiFileTreeNode)parent;
        parentTN.addKeyValue (key, value);
      }
  }
}
