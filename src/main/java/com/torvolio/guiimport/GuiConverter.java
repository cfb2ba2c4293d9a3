/*
 * Turns a parsed GUI file tree into one document per class. The root node is converted into class
 * data, and each class is then wrapped in its own container and document. All the documents share
 * this converter's repository application, the shadow palette, and the file and import/export
 * values. Those two values are read while the documents are built, so they must be set before
 * constructDocuments is called.
 */
package com.torvolio.guiimport;

import com.torvolio.app.Document;
import com.torvolio.app.ImportExport;
import com.torvolio.docstruct.ClassContainer;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.jd.VisajClassData;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.palette.PaletteFile;
import com.torvolio.visaj.VisajRepository;
import com.torvolio.vjimport.ConversionState;

import java.io.File;
import java.io.IOException;

public class GuiConverter
{
  private GuiFileTreeNode root;
  private VisajRepository repository;

  public GuiConverter(GuiFileTreeNode root, VisajRepository repository)
  {
    this.root = root;
    this.repository = repository;
  }

  public Document [] constructDocuments() throws CantConvertGuiException
  {

    ConversionState cs = new ConversionState ();

    // The root is converted with no parent and a fresh conversion state, and any result other than
    // class data is rejected.
    Object converted = root.getVisajEquivalent (null, cs);

    if (!(converted instanceof VisajClassData))
      throw new CantConvertGuiException ("bad_converted_doctype");

    try
      {
        ClassInfo classes [] =
          ((VisajClassData)converted).getClasses();
        VisajClassDocument res[] = new VisajClassDocument[classes.length];

        for (int i = 0; i < res.length; i++)
          {

            // A separate container per class means a file holding two classes yields two
            // independent documents rather than one.
            ClassContainer classContainer = new VisajClassData();

            classContainer.addClass (classes[i]);
            VisajClassDocument cdoc = new VisajClassDocument
              (repository.getAWTClassApp());
            cdoc.setPalette (PaletteFile.getShadowPaletteFileName());
            res[i] = cdoc;
            res[i].setData (classContainer);
            res[i].setFileInfo (getFileInfo());
            res[i].setImportExport (getImportExport());
          }

        return res;

      }
    catch (IOException io)
      {
        // An IOException while building documents is printed, and an empty array is returned
        // instead of the exception.
        System.err.println (io);
        io.printStackTrace ();
        return new Document [0];
      }
  }

  public void exportDocument (Document doc)
    throws IOException
  {
  }

  ImportExport ie = null;
  public void setImportExport (ImportExport ie) {this.ie = ie;}
  ImportExport getImportExport() {return this.ie;}

  File myFileInfo = null;

  public void setFileInfo (File fi)
  {
    myFileInfo = fi;
  }

  public File getFileInfo()
  {
    return myFileInfo;
  }

}
