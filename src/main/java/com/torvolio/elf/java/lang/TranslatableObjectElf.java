package com.torvolio.elf.java.lang;

/**
 * Base of the elves that take part in translation between toolkits. It answers the label parts of
 * com.torvolio.translate.TranslatableLabel from named properties, so that an elf only has to
 * implement that interface and, where its properties are named differently, override the
 * property name methods (MenuItemElf's label is "label"). The parts of
 * com.torvolio.translate.TranslatableText are answered the same way, from the columns, rows and
 * editable properties of the text components.
 */
public abstract class TranslatableObjectElf extends ObjectElf
{
    static final long serialVersionUID = -1620329357011306125L;

    /** The property holding the label text. */
    public String getTRLabelStringPropertyName()
    {
	return "text";
    }

    /** The property holding the horizontal alignment of the label. */
    public String getTRHorizAlignmentPropertyName()
    {
	return "horizontalAlignment";
    }

    /** The property holding the vertical alignment of the label. */
    public String getTRVertAlignmentPropertyName()
    {
	return "verticalAlignment";
    }

    public boolean hasTRLabelStringSet()
    {
	return isPropSet(getTRLabelStringPropertyName());
    }

    public void setTRLabelString(String s)
    {
	setTRStringProperty(getTRLabelStringPropertyName(), s);
    }

    public String getTRLabelString()
    {
	return getTRStringProperty(getTRLabelStringPropertyName());
    }

    public boolean hasTRLabelHorizAlignmentSet()
    {
	return isPropSet(getTRHorizAlignmentPropertyName());
    }

    public void setTRLabelHorizAlignment(int halign)
    {
	setTRIntegerProperty(getTRHorizAlignmentPropertyName(), halign);
    }

    public int getTRLabelHorizAlignment()
    {
	return getTRIntegerProperty(getTRHorizAlignmentPropertyName());
    }

    public boolean hasTRLabelVertAlignmentSet()
    {
	return isPropSet(getTRVertAlignmentPropertyName());
    }

    public void setTRLabelVertAlignment(int valign)
    {
	setTRIntegerProperty(getTRVertAlignmentPropertyName(), valign);
    }

    public int getTRLabelVertAlignment()
    {
	return getTRIntegerProperty(getTRVertAlignmentPropertyName());
    }

    public boolean hasTRTextNumColumnsSet()
    {
	return isPropSet("columns");
    }

    public void setTRTextNumColumns(int columns)
    {
	setTRIntegerProperty("columns", columns);
    }

    public int getTRTextNumColumns()
    {
	return getTRIntegerProperty("columns");
    }

    public boolean hasTRTextNumRowsSet()
    {
	return isPropSet("rows");
    }

    public void setTRTextNumRows(int rows)
    {
	setTRIntegerProperty("rows", rows);
    }

    public int getTRTextNumRows()
    {
	return getTRIntegerProperty("rows");
    }

    public boolean hasTRTextEditableSet()
    {
	return isPropSet("editable");
    }

    public void setTRTextEditable(boolean b)
    {
	setTRBooleanProperty("editable", b);
    }

    public boolean getTRTextEditable()
    {
	return getTRBooleanProperty("editable");
    }
}
