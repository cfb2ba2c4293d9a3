/*
 * Prepares and runs code generation for one class. The constructor settles the output directory,
 * the .java file name, and a FileInfo holding the class with its imports and package. It also
 * turns update on when the last generated file still exists. verifyTheChoices lets the user change
 * the directory and the update flag in a dialog, and go passes the settled values to
 * CodeGenerator.
 */
package com.torvolio.jd;

import com.torvolio.app.DirectorySelector;
import com.torvolio.app.DocumentWindow;
import com.torvolio.codegen.CodeGenerator;
import com.torvolio.codegen.GenerateParams;
import com.torvolio.codegen.TEException;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.FileInfo;
import com.torvolio.docstruct.ImportInfo;
import com.torvolio.docstruct.PackageInfo;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandCheckbox;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
	This class describes the generation parameters of a Visual .java file.
	The parameters prompted for in the UI are directory and update.
	Directory is the directory to use (after checking).
	Update indicates whether or not partial update of files is to
	be attempted.
	<p>This class also contains a "go" method which does the actual generation.
*/
public class VisajGenerator{	
	/**
	 * Keeps the update checkbox enabled when update was already on, or when the target file exists
	 * in the selector's current directory. doCommand does nothing because the checkbox state
	 * itself carries the choice.
	 */
	private class UpdateCommand extends Command{
	DirectorySelector myds;
	String file;
	boolean updateAnyway = false;
		public UpdateCommand(DirectorySelector ds,String file,boolean updateAnyway){
			myds = ds;
			this.file = file;
			this.updateAnyway = updateAnyway;
		}
		public void doCommand(){}
		public boolean canDo(){
			if(updateAnyway){
				return true;
			}
			File clsfile = new File(myds.getCurrentDir(),file);
			return 	clsfile.exists();
		}
	}
	private String directory;
	private FileInfo fileInfo;
	private String filename;
	private boolean update;
	private VisajClassData metadata;
	public VisajGenerator(VisajClassData vcd,ClassInfo classInfo) throws CantGenerateException{
		metadata = vcd;
		calculateDirectory(vcd);
		calculateFile(classInfo);
		findIfUpdatePossible();
	}
	/**
	 * A stored directory that no longer exists is dropped, so the working directory is used both
	 * when none is stored and when it has gone.
	 */
	protected void calculateDirectory(VisajClassData vcd){
		directory = vcd.getDirectory();
		if(directory != null && new File(directory).exists() == false){
			directory = null;
		}
		if(directory == null){
			directory = VisajProperties.getWorkingDirectory();
		}
	}
	/**
	 * Class Foo gives Foo.java. A null or empty name throws CantGenerateException with the
	 * no_class_name key before any FileInfo is built.
	 */
	protected void calculateFile(ClassInfo classInfo) throws CantGenerateException{
		String cName = classInfo.getName();
		if(cName != null && !"".equals(cName)){
			filename = cName+".java";
		}else{
			throw new CantGenerateException("no_class_name");
		}
		fileInfo = new FileInfo();
		fileInfo.setImports(getClassImports(classInfo));
		fileInfo.setPackage(getPackageInfo(classInfo));
		fileInfo.addClass(classInfo);
		fileInfo.setJavaFilename(filename);
	}
	/**
	 * Update starts on only when the metadata records a last generated file and that path still
	 * exists.
	 */
	protected void findIfUpdatePossible(){
		String css = metadata.getLastGeneratedFile();
		if(css == null)update = false;
		else{
			File f = new File(css);
			if(f.exists())update = true;
			else update = false;
		}
	}
	/**
	 * Makes one ImportInfo per import string, in the same order.
	 */
	protected ImportInfo[] getClassImports(ClassInfo classInfo){
		String[] cls = classInfo.getImportStrings();
		ImportInfo[] imports = new ImportInfo[cls.length];
		for(int i=0;i<imports.length;i++){
			ImportInfo ii = new ImportInfo();
			ii.setPackageName(cls[i]);
			imports[i] = ii;
		}
		return imports;
	}	
	protected PackageInfo getPackageInfo(ClassInfo classInfo){
		PackageInfo pi = new PackageInfo();
		pi.setPackageName(classInfo.getPackageName());
		return pi;
	}
	/**
		This method shows a dialog and asks the user if the parameters are satisfactory.
		If they are, "true" is returned, otherwise "false".
	*/
	public boolean verifyTheChoices(Frame parent){
		// Shows a directory dialog with an added update checkbox, whose sensitivity comes from
		// UpdateCommand, then reads back both choices.
		DirectorySelector dsc = new DirectorySelector(parent,localise("AWTClassGenGenJava"));
		dsc.setDirectory(directory);		
		CommandCheckbox cfu = new CommandCheckbox(new UpdateCommand(dsc,fileInfo.getJavaFilename(),update),localise("AWTClassGenUpdateFiles"),update);
		cfu.setState(update);
		Container panel = new Panel();
		panel.add(cfu);
		dsc.addWorkArea(panel);			
		dsc.addSensitiveComponent(cfu);
		dsc.setSensitivity();	
		dsc.pack();
		dsc.show();
		// A null directory is taken as the user declining; directory and update are then left
		// unchanged.
		String nd = dsc.getDirectory();
		if(nd == null)return false;
		directory = nd;
		update    = cfu.getState();
		return true;
	}
	public void setUpdate(boolean b){
		update = b;
	}
	public boolean getUpdate(){
		return update;
	}
	public String getDirectory(){
		return directory;
	}
	/**
		This method does the code generation.
	*/
	public void go() throws FileNotFoundException,IOException,TEException,CantSerializeException{
		go(null);
	}
	/**
	 * Checks the directory again, since it may have gone after it was chosen. dw may be null, as
	 * go() passes.
	 */
	public void go(DocumentWindow dw) throws FileNotFoundException,IOException,TEException,CantSerializeException{
		File f = new File(directory);		
		if(!f.exists())throw new FileNotFoundException(directory);
		GenerateParams params = new GenerateParams();
		params.setDirectory(f);
		params.setUpdate(update);
		params.setMetaData(metadata);
		params.setFileInfo(fileInfo);
		params.setDocumentWindow(dw);
		CodeGenerator.newCodeGenerator(params).generateFiles();
	}
	public String localise(String key){
		return Repository.getLocalBundle().getString(key);
	}
}
