/*
 * Runs code generation from the command line: it loads .vcl design files and writes Java source
 * for each one without showing any windows or dialogs. init switches off startup visibility and
 * dialogs, starts the AWT class app from the repository, parses the arguments, and finally exits
 * the process with ERRORLEVEL. Arguments go through argsFirstParse, setOptions, getFilesToLoad and
 * then loadVCLandGenerate, in that order. Fatal problems end in doExit, which calls System.exit
 * with a code for each cause.
 */
package com.torvolio.codegen;

import com.torvolio.app.Document;
import com.torvolio.app.DocumentContext;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.jd.VisajClassData;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.jd.VisajGenerator;
import com.torvolio.njo.zone.SecureZone;
import com.torvolio.plugin.VisajMasterPlugin;
import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.AWTClassApp;
import com.torvolio.visaj.VisajIncarnation;
import com.torvolio.visaj.VisajRepository;

import java.io.File;
import java.util.Vector;

public class CmdLineGen extends VisajMasterPlugin {
	VisajRepository repository;
	AWTClassApp awtClassApp;
	VisajIncarnation visajIncarnation;
	/**
	 * Exit status for the normal end of init; it stays 0 unless argument checks set 1 (too few
	 * arguments) or 2 (no usable files).
	 */
	int ERRORLEVEL;
	boolean dirSpecified = false;
	boolean generatePackageDirs = false;
	boolean updateSource = false;
	String[] filesToLoad;
	/**
	 * Output root, relative to the working directory unless -d names another.
	 */
	String destinationDir = ".";
	DocumentContext dc;

	@Override
	public void init(VisajProperties vp, String[] args) {
    	System.err.println("Visaj (c)1996-2000 Example Labs.");
		VisajProperties.setVisibleOnStartup(false);
		VisajProperties.setNoDialogs(true);
		repository = VisajRepository.getVisajRepository(true,null);
		awtClassApp=repository.getAWTClassApp();
		awtClassApp.run(null);
		processArgs(args);
		DocumentContext.exitVisaj();
		// Reached after generation succeeds, so the process always ends here rather than returning
		// to the caller.
		doExit(ERRORLEVEL);		
	}

	void debug(String s) {
		System.err.println (s);
	}

	void debugarray(String[] s, String sourceMethod) {
	if (s==null){
		System.err.println(sourceMethod +" was null");
		return;
	}
		for (int i = 0; i < s.length; i++) {
			System.err.println(sourceMethod +"["+i+"]= " +s[i]);
		}
	}

	void processArgs(String args[]) {
		// Any Throwable raised while parsing or generating ends the process with code 17.
		try {
			String[] cmdArgs = argsFirstParse(args);
			// doExit never returns, so a null array never reaches setOptions.
			if (cmdArgs == null)
				doExit(ERRORLEVEL);
			String[] remaining = setOptions(cmdArgs);
			filesToLoad = getFilesToLoad(remaining);
			if (filesToLoad == null)
				doExit(ERRORLEVEL);
			loadVCLandGenerate(filesToLoad);
		} catch (Throwable t) {
			System.err.println("General error opening/processing .vcl file(s)...");
			doExit(17);
		}
	}

	public String getName() {
		return "CmdLineGen";
		//return the flag arg used on command line or menu
	}

	/**
	 * Drops the first two entries, and fewer than three arguments is an error with level 1. For
	 * example, ["a","b","X.vcl"] becomes ["X.vcl"].
	 */
	String[] argsFirstParse(String args[]) {
		if (args.length < 3) {
			System.err.println("**minimum usage: visaj -cmd Design.vcl");
			ERRORLEVEL = 1;
			return null;
		}
		String[] a = new String[args.length - 2];
		for (int i = 2; i < args.length; i++)
			a[i - 2] = args[i];
		return a;
	}

	/**
	 * One loop pass can consume -p, -u and -d, but only in that order. After them, the next word
	 * is kept as a remaining argument. Tracing ["-p","-d","out","A.vcl"]: -p sets the flag, -d
	 * takes "out" as destination, and "A.vcl" is kept. If -d is last, with no value, it only sets
	 * dirSpecified and "-d" itself is kept.
	 */
	String[] setOptions(String[] a) {
		Vector tempvec = new Vector();
		for (int i = 0; i < a.length; i++) {
			if (a[i].equals("-p")) {
				generatePackageDirs = true;
				//-p also causes generation of dirs if they dont exist
				i++;
				//skip the '-p'
			}
			if (i < a.length && a[i].equals("-u")) {
				updateSource = true;
				i++;
				//skip the '-u'
			}
			if (i < a.length && a[i].equals("-d")) {
				dirSpecified = true;
				if (i + 1 < a.length) {
					i++;
					//skip the '-d'
					destinationDir = a[i];
					checkDestination(destinationDir);
					i++;
				}
			}
			if (i < a.length)
				tempvec.addElement(a[i]);
		}
		if (tempvec.size() > 0) {
			String[] newRemaining = new String[tempvec.size()];
			tempvec.copyInto(newRemaining);
			return newRemaining;
		}
		// When nothing is kept, the original array is returned, options included; getFilesToLoad
		// then drops the options because they don't end in "vcl".
		return a;
		//no options or non-option checks failed
	}

	String[] getFilesToLoad(String[] remaining) {
		Vector tempvec = new Vector();
		for (int i = 0; i < remaining.length; i++) {
			// Matches case-insensitively on the ending "vcl", with no dot required.
			if (remaining[i].toLowerCase().endsWith("vcl"))
				tempvec.addElement(remaining[i]);
		}
		if (tempvec.size() > 0) {
			tempvec = checkValidity(tempvec);
		}
		// Only when none of the named files are readable is every argument tried as a directory.
		if (tempvec.size() < 1) {
			//no readable .vcl files given, so search the arguments as directories
			for (int i = 0; i < remaining.length; i++) {
				tempvec = checkForValidFiles(remaining[i], tempvec);
			}
		}
		if (tempvec.size() < 1) {
			System.err.println("No valid files specified.");
			ERRORLEVEL = 2;
			return null;
		}
		String[] files = new String[tempvec.size()];
		tempvec.copyInto(files);
		return files;
	}

	/**
	 * Removes unreadable or missing entries from v itself. The i-- makes the element shifted into
	 * slot i get checked too.
	 */
	Vector checkValidity(Vector v) {
		for (int i = 0; i < v.size(); i++) {
			File f = new File((String) v.elementAt(i));
			if (!f.exists() || !f.canRead()) {
				v.removeElementAt(i);
				i--;
				System.err.println("Warning: File " + f + " cannot be read!");
			}
		}
		return v;
	}

	/**
	 * Searches only the direct entries of dir, not subdirectories. list() returns null when dir is
	 * not a directory, and v is then returned unchanged.
	 */
	Vector checkForValidFiles(String dir, Vector v) {
		File d = new File(dir);
		if (!d.exists() || !d.canRead())
			return v;
		String[] testlist = d.list();
		if (testlist == null)
			return v;
		for (int i = 0; i < testlist.length; i++) {
			if (testlist[i].toLowerCase().endsWith("vcl")) {
				v.addElement(d.getAbsolutePath() + File.separator + testlist[i]);
			}
		}
		return v;
	}

	void loadVCLandGenerate(String[] v) throws Throwable, NullPointerException {
		String[] writtenFiles = null;
		String packageDirs = "";
		try {
			SecureZone.check_errors();
			System.err.println("Please check license or component limitations!");
			doExit(-10);
			return;
		} catch (NullPointerException ne) {
			// a NullPointerException from the licence check lets generation go ahead
		} catch (Throwable t) {
			System.err.println("Please check license or component limitations!");
			doExit(-10);
			return;
		}
		// Each file is loaded, registered and opened for editing before its class data and main
		// class are taken from the document.
		for (int i = 0; i < v.length; i++) {
			System.err.println(v[i] + ":");
			File f = new File(v[i]);
	
			Document doc = awtClassApp.loadModel(f);
			awtClassApp.registerModel(doc);
			awtClassApp.editModel(doc);
			dc = doc.getDocumentContext();
			// Without -p, packageDirs stays "" for every file.
			if (generatePackageDirs)
				packageDirs = generatePackageDirs(dc.getPackageName(), destinationDir);
			VisajClassData vcd=((VisajClassDocument)doc).getVisajClassData();
			ClassInfo ci=vcd.getMainClass();
			ci.initPalette();
			// For destinationDir "out" and package "com.x", generatePackageDirs gives "/com/x", so
			// output goes to "out/com/x".
			vcd.setDirectory(destinationDir + packageDirs); //.  unless -d is specified
			try
			{
				// Any failure inside the generator ends the process with code 99; a null list of
				// generated files ends it with 11.
				VisajGenerator visajGen=new VisajGenerator(vcd,ci);
				visajGen.setUpdate(updateSource);
				visajGen.go();
				writtenFiles=vcd.getGeneratedFiles();
			} catch (Throwable t) {
				t.printStackTrace();
				System.err.println("Error generating code: check CLASSPATH");
				doExit(99);
			}
			if (writtenFiles == null) {
				System.err.println("File(s) were not correctly generated");
				doExit(11);
			}
			for (int j = 0; j < writtenFiles.length; j++) {
			}
		}
	}

	/**
	 * Turns the package name into a path by replacing each dot with the separator and creates any
	 * missing directories under destination. It returns that path with a leading separator so it
	 * can be appended to destination, for example "com.x" gives "/com/x". A null package name
	 * gives "".
	 */
	String generatePackageDirs(String packageName, String destination) {
		if (packageName == null)
			return "";
		String packageDirs = packageName.replace('.', File.separator.charAt(0));
		if (!destination.endsWith(File.separator))
			destination += File.separator;
		File d = new File(destination + packageDirs);
		if (!d.exists())
			d.mkdirs();
		return File.separator + packageDirs;
	}

	/**
	 * Checks run in order, and the first failure exits: missing 20, a file 25, unreadable 26, not
	 * writable 27.
	 */
	void checkDestination(String s) {
		File d = new File(s);
		if (!d.exists()) {
			System.err.println("Specified destination does not exist: " + s);
			doExit(20);
		}
		if (d.isFile()) {
			System.err.println("Specified destination appears to be a file:" + s);
			doExit(25);
		}
		if (!d.canRead()) {
			System.err.println("Specified destination appears to be unreadable:" + s);
			doExit(26);
		}
		if (!d.canWrite()) {
			System.err.println("Specified destination does not have write permissions:" + s);
			doExit(27);
		}
	}

	void doExit(int level) {
		System.err.println("Exiting code :" + level);
		System.exit(level);
	}
} // (CmdLineGen)
