/*
 * Imports a GUI description file in four steps: doImport reads the file, parses it into a
 * GuiFileTreeNode tree, passes the tree to GuiParseTreeRewriter, and has GuiConverter build the
 * resulting documents. Conversion and parse exceptions are wrapped in GuiImportException.
 * setRepository must be called before importing or exporting, because both hand the repository to
 * GuiConverter. importFile and exportFile serve the ImportExport interface.
 */
package com.torvolio.guiimport;

import com.torvolio.app.AppRepository;
import com.torvolio.app.Document;
import com.torvolio.app.ImportExport;
import com.torvolio.debug.Debug;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajParseException;
import com.torvolio.visaj.VisajRepository;
import com.torvolio.vjimport.DataLossDisplayer;
import com.torvolio.vjimport.Importer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class GuiImporter implements Importer, ImportExport {

	public static final double GUI_FILE_VERSION = 6.0;

	private com.torvolio.visaj.VisajRepository repository;

	public void setRepository(com.torvolio.app.AppRepository r) {
		Debug.assert_(r instanceof com.torvolio.visaj.VisajRepository, "Bad repository");
		// The assertion rejects any repository that isn't a VisajRepository before the cast.
		repository = (com.torvolio.visaj.VisajRepository)r;
	}

	File myFileInfo = null;

	public Document[] doImport (File f, DataLossDisplayer displayer) throws GuiImportException, IOException {

		// The file is kept in a field because constructDocuments reads it for the converter, so
		// doImport must set it before conversion.
		myFileInfo = f;

		try {

			FileReader fileReader = new FileReader(f);
			GuiFileParser guiFileParser = new GuiFileParser(fileReader, displayer, f);
			GuiFileTreeNode parseTreeRoot = (GuiFileTreeNode)guiFileParser.parseFile();
			// A null parse or rewrite result is only printed, and processing goes on with it.
			if (parseTreeRoot == null) System.err.println("NULL parse");

			GuiFileTreeNode rewrittenRoot = rewriteTree(parseTreeRoot, displayer);
			if (rewrittenRoot == null) System.err.println("NULL rewrite");

			return constructDocuments(rewrittenRoot);

		} catch (com.torvolio.guiimport.CantConvertGuiException e) {
			// GuiImportException accepts a VisajParseException, so CantConvertGuiException has to
			// be a subclass of it. It is caught before its superclass, as Java requires.
			throw new GuiImportException(e);
		} catch (com.torvolio.util.VisajParseException e) {
			throw new GuiImportException(e);
		}
	}

	/*
		this is deliberately *not* exceptions free
	*/
	protected GuiFileTreeNode rewriteTree(GuiFileTreeNode rootNode, DataLossDisplayer dloss) throws CantConvertGuiException {
		GuiParseTreeRewriter rew = new GuiParseTreeRewriter(rootNode);
		return rew.rewrite(dloss);
	}

	/*
		construct the stuff!
	*/

	protected Document[] constructDocuments(GuiFileTreeNode rewrittenRoot) throws CantConvertGuiException {
		GuiConverter conv = new GuiConverter(rewrittenRoot, repository);
		conv.setFileInfo(myFileInfo);
		conv.setImportExport(this);
		return conv.constructDocuments();
	}

	/* ----------------------------------------------------------
       IMPORTING using the ImportExport interface
       ---------------------------------------------------------- */

	public Document importFile(File f) throws IOException {
		try {
			// The losses are collected but not shown. Only the first document is returned, or null
			// if there are none.
			Document[] toReturn = doImport(f, new DataLossDisplayer());
			if (toReturn.length > 0) {
				return toReturn[0];
			} else {
				return null;
			}
		} catch (Throwable e) {
			// Any failure, errors included, is turned into an IOException that carries only the
			// failure's text.
			throw new IOException(e.toString());
		}
	}

	public boolean canHandleFormat(ByteArrayInputStream bais) {
		// Always returns false, so this importer claims no stream by its content.
		return false;
	}

	public void exportFile(Document d) throws java.io.IOException {
		GuiConverter conv = new GuiConverter(null, repository);
		System.err.println("exporting");
		conv.exportDocument(d);
	}

	public String getMenuName() {
		return localise("GuiImpGuiFile");
	}

	public String localise(String key){
		return Repository.getLocalBundle().getString(key);
	}
}
