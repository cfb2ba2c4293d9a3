/*
 * Stand-in for org.openide.Places of the NetBeans 3 open API: the IDE host's well-known
 * places. Only the folders the forte/modules code uses are here. Each is the folder of that
 * name on the configuration file system of the served RELEASE90 jars (created when missing),
 * which is where a NetBeans IDE keeps templates, actions, toolbars and menus.
 */
package org.openide;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;

public class Places {

	private final Folders folders = new Folders();

	public Folders folders() {
		return folders;
	}

	/** The system folders of the IDE. */
	public static class Folders {

		public DataFolder templates() {
			return folder("Templates");
		}

		public DataFolder actions() {
			return folder("Actions");
		}

		public DataFolder toolbars() {
			return folder("Toolbars");
		}

		public DataFolder menus() {
			return folder("Menu");
		}

		private DataFolder folder(String name) {
			try {
				FileObject fo = FileUtil.createFolder(FileUtil.getConfigRoot(), name);
				return DataFolder.findFolder(fo);
			} catch (IOException e) {
				throw new IllegalStateException(e.toString());
			}
		}
	}
}
