package com.torvolio.guiimport;

import com.torvolio.vjimport.DataLossDisplayer;
import com.torvolio.vjimport.SimpleDataLossRecord;

import java.util.Enumeration;

/**
 * Prepares the parsed tree of a GUI file for the converter. The converter takes the
 * tree as parsed; of the Root's settings it carries over only the class and package
 * to generate, so the others are listed as lost.
 */
public class GuiParseTreeRewriter
{
  private GuiFileTreeNode root;

  public GuiParseTreeRewriter (GuiFileTreeNode root)
  {
    this.root = root;
  }

  public GuiFileTreeNode rewrite (DataLossDisplayer dloss) throws CantConvertGuiException
  {
    if (!(root instanceof GuiRootNode))
      return root;
    GuiRootNode rootNode = (GuiRootNode)root;
    Enumeration fields = rootNode.getFields ();
    if (fields == null)
      return root;
    while (fields.hasMoreElements ())
      {
        String name = ((GuiField)fields.nextElement ()).getPropertyName ();
        if (!rootNode.GENCLASSNAME.equals (name) && !rootNode.GENPKGNAME.equals (name))
          dloss.addDataLossString
            (new SimpleDataLossRecord (rootNode.getName (),
                                       rootNode.localise ("root_field_dropped") + " " + name));
      }
    return root;
  }
}
