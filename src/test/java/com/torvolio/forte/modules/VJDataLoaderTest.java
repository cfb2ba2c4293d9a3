package com.torvolio.forte.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataLoader;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;

public class VJDataLoaderTest {

	/** A .vcl file is taken by the loader and shown as a design node whose default action edits it. */
	@Test
	public void aVclFileBecomesADesignNode() throws Exception {
		// NetBeans 3 named data nodes without their extension.
		DataNode.setShowFileExtensions(false);
		FileObject fo = FileUtil.createMemoryFileSystem().getRoot().createData("Design", "vcl");
		VJDataLoader loader = (VJDataLoader) DataLoader.getLoader(VJDataLoader.class);
		DataObject d = loader.findDataObject(fo, new HashSet());
		assertTrue(d instanceof VJDataObject);
		DataNode n = (DataNode) d.getNodeDelegate();
		assertEquals("Design", n.getDisplayName());
		assertTrue(n.getDefaultAction() instanceof VisajNodeAction);
	}
}
