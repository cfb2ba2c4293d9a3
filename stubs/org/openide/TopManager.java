/*
 * Stand-in for org.openide.TopManager of the NetBeans 3 open API: the IDE host's central
 * services object (places, repository, output, exception notification). The host IDE is not
 * served in that version; this is a plain stand-in that lets the forte/modules code run. It
 * hands on to the served RELEASE90 jars: folders live on the configuration file system, the
 * repository is Repository.getDefault(), exceptions go to org.openide.util.Exceptions.
 */
package org.openide;

import java.io.PrintWriter;

import org.openide.filesystems.Repository;
import org.openide.util.Exceptions;

public class TopManager {

	private static TopManager defaultManager;

	private final Places places = new Places();
	private final PrintWriter stdOut = new PrintWriter(System.out, true);

	/** The one manager of this JVM, made on first use. */
	public static synchronized TopManager getDefault() {
		if (defaultManager == null) {
			defaultManager = new TopManager();
		}
		return defaultManager;
	}

	public Places getPlaces() {
		return places;
	}

	public Repository getRepository() {
		return Repository.getDefault();
	}

	/** The IDE's standard output window; here the process's standard output. */
	public PrintWriter getStdOut() {
		return stdOut;
	}

	public void notifyException(Throwable t) {
		Exceptions.printStackTrace(t);
	}
}
