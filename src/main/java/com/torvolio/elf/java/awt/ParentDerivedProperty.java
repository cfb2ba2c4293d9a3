package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;

/**
 * A property that a child has because of its parent, such as the title of a tab. The parent hands
 * each child its own instances; each one holds the child's datum for it. Subclasses say how the
 * value reaches the component and the code.
 */
public abstract class ParentDerivedProperty extends PropertyInfo
{
    static final long serialVersionUID = 6907367914305541528L;

    private String name;
    private PropertyDatum datum;

    public ParentDerivedProperty(String name)
    {
	this.name = name;
    }

    public String getName()
    {
	return name;
    }

    public PropertyDatum getDatum()
    {
	return datum;
    }

    public void setDatum(PropertyDatum datum)
    {
	this.datum = datum;
    }

    public boolean isSet()
    {
	return datum != null;
    }

    /**
     * Applies the datum to the child's live component.
     */
    public abstract void apply(AWTComponentElf child);

    /**
     * The value to show for a child that has no datum.
     */
    public abstract Object getDisplayValue(AWTComponentElf child);

    /**
     * The statement that sets the value in generated code, e.g. tabs.setTitleAt( 0, "One" );
     */
    public abstract String getInitialisationString(AWTComponentElf child);
}
