/*
 * Reads one field declaration from a GUI file, a type, a name and then its settings, and exposes
 * it as an ExternalProperty whose settings text can be converted into a requested Java class.
 * Settings are kept as a Vector of tokens, or, for array types, as a Vector of per-element token
 * Vectors split at commas; getSettingValue flattens either shape back into text. Op-typed fields
 * are read and brace-adjusted but are then signalled by throwing GuiFieldException rather than
 * being returned. Conversion tries a String constructor first, then a converter looked up by class
 * name.
 */
package com.torvolio.guiimport;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;
import com.torvolio.vjimport.BooleanConverter;
import com.torvolio.vjimport.DoubleConverter;
import com.torvolio.vjimport.IntegerConverter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.type.Converter;

class GuiField extends GuiFileConstants implements ExternalProperty
{
  String type;
  String name;

  Vector settings = null;

  public GuiField (GuiFileParser parser)
                   throws IOException, VisajParseException,
                          GuiFieldException
  {
    type = parser.getWord ("Type");
    // ';' is an ordinary character in the parser's tokenizer, so an array type's trailing
    // semicolon arrives as a separate symbol and is glued back onto the type here.
    boolean isArray = type.startsWith ("[");
    if (isArray)
      {
        boolean sc = isSymbol (parser, GuiFileParser.SEMICOLON);
        if (sc)
          type = type + ";";
      }
    name = parser.getWord ("Name");


    if (isAnOp(type))
      {
        /* Op fields are read and balanced here, then reported to the
           caller instead of being kept as an ordinary field */

        if (!isOpenBrace (parser))
          System.err.println ("Badly formed OP");

        settings = parser.readOp ();
        adjustSettings (settings);
        throw new GuiFieldException ("Op "+name);
      }

    // With no open brace, readTo stops at end of line; otherwise it reads up to the matching close
    // brace. An array type turns on comma splitting into groups.
    settings = parser.readTo (!isOpenBrace (parser), isArray);
  }

  boolean isAnOp (String type)
  {
    return type.endsWith ("Op;");
  }

  /**
   * Wraps the tokens that follow a "code" token in braces unless they already start with one. For
   * example, [code, x, =, 1] stops at index 1, gets "{" inserted there and "}" appended, and
   * becomes [code, {, x, =, 1, }]. If "code" is the last token, the result ends with "{", "}".
   */
  void adjustSettings (Vector groups)
  {

    // Only a single group is adjusted; readOp always returns exactly one group.
    if ( groups.size() != 1)
      return;

    boolean inCode = false;
    Vector tokens =(Vector)groups.firstElement();
    int i =0;
    for (i = 0; i < tokens.size(); i++)
      {
        if ("code".equals (tokens.elementAt(i)))
          {
            inCode = true;
            continue;
          }

        if (inCode)
          {
            if ("{".equals (tokens.elementAt(i)))
              return; // we already are balanced
            break;
          }
      }

    if (!inCode) // no code entry, nothing to wrap
      return ;

    tokens.insertElementAt ("{", i);
    tokens.insertElementAt ("}", tokens.size());
    return;
  }


  /**
   * A null from the String-constructor route falls through to the converter route, which can
   * itself return null.
   */
  Object convert (Class cl, String value)
  {
    Object try1 = convertDirect (cl, value);
    if (try1 != null)
      return try1;
    return convertUsingConverter (cl, value);
  }

  Object convertDirect (Class cl, String value)
  {
    /* try the simplest thing first: a constructor taking the String */

    if (value.indexOf(";") != -1)
      return null;


    Class [] pclasses = new Class [] {String.class};

    try
      {
        return cl.getConstructor (pclasses)
          .newInstance (new Object [] {value});
      }
    catch (Throwable t)
      {
        return null;
      }
  }

  String stripOuterBraces (String s)
  {
    int first = s.indexOf ("{");
    int last = s.lastIndexOf ("}");

    if (first == -1 && first == -1)
      return "";

    return s.substring (first+1, last);
  }

  Object convertUsingConverter (Class cl, String value)
  {

    // The converter is looked up by the class's full name. A parse failure is reported on stderr
    // and gives null.
    Converter cv = Converter.getConverter (cl.getName());

    if (cl.getName().endsWith("Op"))
      {
        stripOuterBraces (value);
        return null;
      }

    try
      {
        return cv.convertFromString (value);
      }
    catch (Throwable t)
      {
        System.err.println ("Parse error converting "+value+
                            " on "+cl.getName());
        Runtime.getRuntime().gc();
        return null;
      }
  }

  /**
   * Instantiates the named converter class reflectively; any failure along the way gives null.
   */
  Object doConversion (String name, String value)
  {
    try
      {
        Converter cv = (Converter) Class.forName (name).newInstance();
        return cv.convertFromString (value);
      }
    catch (Throwable t)
      {
        return null;
      }
  }

  /**
   * The empty separator makes plain tokens run together, so tokens a and b give "ab".
   */
  String  getSettingValue (Vector v)
  {
    return getSettingValue (v, "");
  }

  /**
   * The first element gets no separator and each later one is prefixed by sep. For example, [[a,
   * b], [c]] gives "a b" for the first group (inner tokens joined by spaces) and then ",c", so the
   * result is "a b,c".
   */
  String getSettingValue (Vector v, String sep)
  {
    Enumeration e = v.elements();
    String val = "";
    if (!e.hasMoreElements())
      return val;

    val += getSV (e.nextElement(), null);
    while (e.hasMoreElements())
      val += getSV (e.nextElement(), sep);

    return val;
  }

  String getSV (Object o, String sep)
  {
    String value = null;

    if (o instanceof Vector)
      {
        // A nested Vector after the first position is prefixed by ',' whatever separator was
        // passed in, so array groups stay comma-separated.
        value = getSettingValue ((Vector)o, " ");
        if (sep != null)
          sep="," ; // array seperator
      }
    else
      value = (String)o;

    if (sep == null)
      return value;
    return sep+value;
  }


  /**
   * Array types get one element per comma-separated settings group: each group is joined with
   * spaces and converted on its own. Non-array types convert e's whole property value instead.
   */
  public Object convertToWhatever (Class t, ExternalProperty e)
      throws VisajParseException
  {

    if (t.isArray ())
      {
        // With settings [[1], [2], [3]] and target int[], three elements are made and the result
        // is {1, 2, 3}.
        int nelements = settings.size ();

        Class tc = t.getComponentType ();
        Object res = Array.newInstance (tc, nelements);

        Enumeration evals = settings.elements ();

        String val = "";
        
        for (int i = 0; evals.hasMoreElements () && i < nelements; i++)
          {
            val = getSettingValue ((Vector) evals.nextElement (), " ");

            if (!convertAndStoreBaseType (tc, res, i, val, e))
              Array.set (res, i, convertToWhatever (tc, val, e));
          }


        return res;
      }
    else return convertToWhatever (t, e.getPropertyValue (), e);
  }

  /**
   * Handles the boolean, int and double component types through the shared primitive converters
   * and returns true; it returns false for any other type so the caller falls back to convert.
   */
  boolean convertAndStoreBaseType
      (Class t, Object array, int index, String val, ExternalProperty e)
      throws VisajParseException
  {
    if (boolean.class.equals (t))
      {
        Array.setBoolean
            (array, index, BooleanConverter.convertType (val, e));
        return true;
      }

    if (int.class.equals (t))
      {
        Array.setInt (array, index, IntegerConverter.convertToInt (val, e));
        return true;
      }

    if (double.class.equals (t))
      {
        Array.setDouble (array, index, DoubleConverter.convertType (val, e));
        return true;
      }

    return false;
  }

  /**
   * e is not consulted here; the result comes from convert and is null when both of its routes
   * fail.
   */
  public Object convertToWhatever (Class t, String value, ExternalProperty e)
      throws VisajParseException
  {
    return convert (t, value);
  }

  public int convertToInt (String value)
      throws VisajParseException
  {
    return IntegerConverter.convertToInt (getSettingValue(settings), this);
  }

  public String getPropertyImageFile (String propertyName)
      throws VisajParseException
  {
    return null;
  }

  /**
   * Each of these overloads returns a CantConvertGuiException, so parse errors raised from this
   * property resolve their keys against the GUI import bundle.
   */
  public VisajParseException getParseException
      (String key, String attr)
  {
    return new CantConvertGuiException (key, attr);
  }
  public VisajParseException getParseException
      (String key, String attr, String val)
  {
    return new CantConvertGuiException (key, attr, val);
  }

  public VisajParseException getParseException
      (String key, String attr, String val, String param1, String param2)
  {
    return new CantConvertGuiException (key, attr, val, param1, param2);
  }

  public boolean ignoreProperty (String node)
  {
    return false;
  }

  public Object convertToConstraint (String value) throws VisajParseException
  {
    return null;
  }

  public int convertToConstant (String value) throws VisajParseException
  {
    return 0;
  }

  public String getPropertyName ()
  {
    return name;
  }

  public String getPropertyType ()
  {
    return "property";
  }

  /**
   * For array fields this yields comma-separated groups such as "a b,c", and for plain fields the
   * tokens are joined with no separator.
   */
  public String getPropertyValue ()
  {
    return getSettingValue (settings);
  }

  public Enumeration getPropertyItems ()
  {
    return null;
  }

  static final String CBASE = "sunsoft.jws.visual.rt.type";
  static final String CVT = "convertFromString";
}
