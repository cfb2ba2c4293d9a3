/*
 * Writes one generated Java file into the directory held by params, either fresh from a named
 * template or by regenerating from the file generated last time. The previous file is renamed with
 * a "VJ_TMP" suffix, read back through the FileGenerator that subclasses supply in
 * getFileGenerator, and deleted after the new file is written. Events go out before and after the
 * write, using the first-generate variants when no previous file was used. Afterwards the metadata
 * records the directory and the written path, and later updates in dialog mode look the old file
 * up from that path.
 */
package com.torvolio.codegen;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;
import com.torvolio.app.FileContext;
import com.torvolio.app.VisajEvent;
import com.torvolio.app.VisajEvents;
import com.torvolio.docstruct.FileInfo;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.ewt.JDTemplates;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajBaseProperties;
import com.torvolio.util.VisajProperties;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public abstract class CodeGeneratorPageBase {
	private GenerateParams params;
	private String filename;
	private String template;

	public CodeGeneratorPageBase(GenerateParams params, String filename, String template) {
		this.params = params;
		this.filename = filename;
		this.template = template;
	}

	public void generateFile() throws IOException, FileNotFoundException, TEException, CantSerializeException {
		boolean update = params.getUpdate();
		File oldFile = null;
		int fileLength = 0;
		File tempFile = null;
		String fileName = null, directory = null;
		InputStreamReader is = null;

		String actualFileName = new StringBuffer().append(params.getDirectory().getCanonicalPath()).append(File.separator).append(
			filename).toString();
		BufferedWriter writer = null;

		// In no-dialog mode the old file is found from the directory plus the FileInfo's Java file
		// name; otherwise it is the last generated file recorded in the metadata.
		if (VisajProperties.noDialogs() && update) {
			if (params.getDirectory() != null)
				directory = params.getDirectory().getAbsolutePath();
			fileName = new StringBuffer().append(directory).append(File.separator).append(params.getFileInfo().getJavaFilename()).toString();
			oldFile = getOldFile(fileName);
			// If no old file exists, update falls back to generating from the template.
			update = update && oldFile != null;
		} else if (update) {
			fileName = params.getMetaData().getLastGeneratedFile();
			oldFile = getOldFile(fileName);
			update = update && oldFile != null;
		}

		if (update) {
			// The rename must happen before the FileWriter below opens actualFileName, which may
			// be the same path and would be truncated.
			tempFile = getRenamedFile(oldFile, fileName);
			fileLength = (int) getFileLength(tempFile);
		}

		is = getInputStreamReader(tempFile, update);

		File newFile=new File(actualFileName);
		
		FileContext fc=new FileContext(params.getDocumentWindow(),newFile);
		FileContext.setCurrentDocumentWindow(params.getDocumentWindow());
		if(update)
		{  
			VisajEvent.monitor(new VisajEvent(VisajEvents.PRE_GENERATE,fc));
		} else {
			VisajEvent.monitor(new VisajEvent(VisajEvents.PRE_FIRST_GENERATE,fc));
		}

		writer = new BufferedWriter(new FileWriter(actualFileName));

		try {
			// fromTemplate is true exactly when no old file is being read.
			FileGenerator fg = getFileGenerator(is, params.getFileInfo(), !update, fileLength);
			fg.setParams(params);
			fg.writeTo(writer);
		} finally {
			// Closed in finally so the output file is released even if generation throws.
			writer.close();
		}


		// Marks the new file with the TEXT type and the configured Java creator code for Mac OS.
		MRJFileUtils.setFileTypeAndCreator(newFile,new MRJOSType("TEXT"), new MRJOSType(VisajBaseProperties.getMacJavaFileType()));


		is.close();
		// The temporary copy is removed only once the new file has been fully written.
		if (update)
			tempFile.delete();
		if(update)
		{  VisajEvent.monitor(new VisajEvent(VisajEvents.POST_GENERATE,fc));
		} else {
			VisajEvent.monitor(new VisajEvent(VisajEvents.POST_FIRST_GENERATE,fc));
		}
		
		params.getFileInfo().generateSerializedFiles(params.getDirectory().getCanonicalPath());
		params.getMetaData().setDirectory(params.getDirectory().getCanonicalPath());
		// Stored so a later dialog-mode update finds this file through getLastGeneratedFile.
		params.getMetaData().setLastGeneratedFile(actualFileName);
	}

	/**
	 * Reads the renamed old file when updating; otherwise reads the template named in the
	 * constructor through JDTemplates.
	 */
	protected InputStreamReader getInputStreamReader(File tempFile, boolean update) throws FileNotFoundException {
		if (update && tempFile != null)
			return new FileReader(tempFile);
		else
			return JDTemplates.getInputStreamReader(template);
	}

	/**
	 * A null name or a missing file gives null, which turns update off in generateFile.
	 */
	protected File getOldFile(String fileName) {
		if (fileName == null) return null;
		File f = new File(fileName);
		if (f.exists())
			return f;
		return null;
	}
	
	protected long getFileLength(File f){
		return f.length();
	}

	/**
	 * For "A.java" the copy is "A.javaVJ_TMP". If the rename fails, it throws before the output is
	 * opened, so the old file is left as it was.
	 */
	protected File getRenamedFile(File oldFile, String fileName) throws TemporaryFileCreationException {
		File f = new File(new StringBuffer().append(fileName).append("VJ_TMP").toString());
		if (!oldFile.renameTo(f))
			throw new TemporaryFileCreationException(f.getName());
		return f;
	}

	protected abstract FileGenerator getFileGenerator(Reader is, FileInfo fi, boolean fromTemplate, int fileLength);

	public String localise(String s) {
		return Repository.getLocalBundle().getString(s);
	}

} // (CodeGeneratorPageBase)
