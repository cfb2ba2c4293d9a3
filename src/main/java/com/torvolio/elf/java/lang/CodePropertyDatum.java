/*
 * Holds a property value as Java source text. The same text is the initializer string and the
 * display value. It has no design-time value and returns NO_RUNTIME_VALUE. It is edited through
 * the platform String property editor inside its own editor panel, and the default datum is an
 * empty expression.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.ewt.JDImages;

import java.awt.Frame;
import java.awt.Image;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
 * Property value expressed as Java source code
 */

public class CodePropertyDatum extends PropertyDatum
{
    static final long serialVersionUID = -6475416859198311863L;
    /**
     * The logo is loaded once, when the class is initialised, with a new Frame passed to the image
     * loader.
     */
    static final Image datumLogo = JDImages.getImage( "yellow-ball.gif", new Frame() );
    private String expression;

    public CodePropertyDatum()
    {
	super();
    }

    public CodePropertyDatum(String code)
    {
	super();
	expression = code;
    }

    public PropertyDatumEditor getEditor(PropertyInfo propInfo, PropertyDatum datum, PropertyDatumContext context)
    {
	return new CodePropertyDatumEditor(propInfo, (CodePropertyDatum) datum, context);
    }

    public PropertyEditor getPropertyEditor(PropertyInfo propInfo)
    {
	// The value is source text, so the platform String editor is used.
	return PropertyEditorManager.findEditor( String.class );
    }

    public PropertyDatum getDefaultDatum(ObjectElf[] elves)
    {
	return new CodePropertyDatum("");
    }

    public boolean equals(Object newValue)
    {
	if (!(newValue instanceof CodePropertyDatum))
	    return false;
	CodePropertyDatum ps = (CodePropertyDatum)newValue;
	String newConstant = ps.getExpression();
	// A null expression equals only another null. Otherwise the strings are compared, so "" and
	// null are not equal.
	if (newConstant == null) {
	    if (expression != null)
		return false;
	    else
		return true;
	}
	return newConstant.equals(expression);
    }

    public Object getPropertyValue()
    {
	return PropertyDatum.NO_RUNTIME_VALUE;
    }

    public String getExpression()
    {
	return expression;
    }

    public Object getDisplayValue()
    {
	return expression;
    }

    public String getInitializationString(PropertyInfo propInfo)
    {
	return expression;
    }

    public Object getDatumLogo()
    {
	return datumLogo;
    }

    public String getDescription()
    {
	return "Code Expression";
    }
}
