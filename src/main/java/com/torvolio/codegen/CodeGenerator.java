package com.torvolio.codegen;

import com.torvolio.docstruct.FileInfo;
import com.torvolio.elf.java.lang.CantSerializeException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;

/**
 * Generates the Java file of the designed class from the class template, or as an update of the
 * file generated before.
 */
public class CodeGenerator extends CodeGeneratorPageBase {
	static final String CLASS_TEMPLATE = "ClassFile.template";

	CodeGenerator(GenerateParams params) {
		super(params, params.getFileInfo().getJavaFilename(), CLASS_TEMPLATE);
	}

	public static CodeGenerator newCodeGenerator(GenerateParams params) {
		return new CodeGenerator(params);
	}

	/**
	 * Writes the class's file; the design records it as its last generated file.
	 */
	public void generateFiles() throws IOException, FileNotFoundException, TEException, CantSerializeException {
		generateFile();
	}

	/**
	 * The template and an old file are expanded alike, so neither the mode nor the length of the
	 * input is needed.
	 */
	protected FileGenerator getFileGenerator(Reader is, FileInfo fi, boolean fromTemplate, int fileLength) {
		return new FileGenerator(is, fi);
	}
} // (CodeGenerator)
