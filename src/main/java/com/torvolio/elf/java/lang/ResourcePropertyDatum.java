package com.torvolio.elf.java.lang;

import com.torvolio.codegen.TemplateExpander;

import java.io.File;

/**
 * Base of the datums whose value comes from a file: at design time it is read from a file on
 * disk, at run time the generated code loads it as a resource next to the generated class.
 */
public abstract class ResourcePropertyDatum extends PropertyDatum
{
    static final long serialVersionUID = 3556281640736926164L;

    private String designTimeFile;
    private String runtimeResource;

    public ResourcePropertyDatum()
    {
    }

    public ResourcePropertyDatum(String designTimeFile, String runtimeResource)
    {
	this.designTimeFile = designTimeFile;
	this.runtimeResource = runtimeResource;
    }

    public String getDesignTimeFile()
    {
	return designTimeFile;
    }

    /**
     * Without a run-time resource, the name of the design-time file is used.
     */
    public String getRuntimeResource()
    {
	if (runtimeResource == null && designTimeFile != null)
	    return new File(designTimeFile).getName();
	return runtimeResource;
    }

    /**
     * Java code for the URL of the run-time resource, e.g. getClass().getResource( "x.gif" ).
     */
    public String getResourceURLCode()
    {
	return "getClass().getResource( " + TemplateExpander.quote(getRuntimeResource()) + " )";
    }

    /**
     * Java code for a stream on the run-time resource.
     */
    public String getResourceStreamCode()
    {
	return "getClass().getResourceAsStream( " + TemplateExpander.quote(getRuntimeResource()) + " )";
    }

    public boolean isExist(String file)
    {
	return file != null && new File(file).isFile();
    }

    public boolean equals(Object obj)
    {
	if (!(obj instanceof ResourcePropertyDatum) || obj.getClass() != getClass())
	    return false;
	ResourcePropertyDatum other = (ResourcePropertyDatum) obj;
	return same(designTimeFile, other.designTimeFile) && same(runtimeResource, other.runtimeResource);
    }

    public int hashCode()
    {
	return (designTimeFile == null ? 0 : designTimeFile.hashCode())
	    + (runtimeResource == null ? 0 : runtimeResource.hashCode());
    }

    private static boolean same(String a, String b)
    {
	return a == null ? b == null : a.equals(b);
    }
}
