package com.torvolio.codegen;

import com.torvolio.app.DocumentWindow;
import com.torvolio.docstruct.FileInfo;
import com.torvolio.jd.VisajClassData;

import java.io.File;

/**
 * What one generation needs: where to write, whether to update the file written before, the
 * design and the file to write, and the window it was asked from (null without a window).
 */
public class GenerateParams {
	private File directory;
	private boolean update;
	private VisajClassData metaData;
	private FileInfo fileInfo;
	private DocumentWindow documentWindow;

	public File getDirectory() {
		return directory;
	}

	public void setDirectory(File directory) {
		this.directory = directory;
	}

	public boolean getUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public VisajClassData getMetaData() {
		return metaData;
	}

	public void setMetaData(VisajClassData metaData) {
		this.metaData = metaData;
	}

	public FileInfo getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(FileInfo fileInfo) {
		this.fileInfo = fileInfo;
	}

	public DocumentWindow getDocumentWindow() {
		return documentWindow;
	}

	public void setDocumentWindow(DocumentWindow documentWindow) {
		this.documentWindow = documentWindow;
	}
}
