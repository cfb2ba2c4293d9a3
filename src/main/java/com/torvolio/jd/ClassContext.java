package com.torvolio.jd;

import com.torvolio.app.DocumentContext;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.translate.TranslatableComponent;

import java.util.Vector;

/**
 * The context of a class document: besides the document's window and file, its class and package
 * names, its palette, its beans and their selection.
 */
public class ClassContext extends DocumentContext {

	/** The context of a class window. */
	public ClassContext(ClassEditorFrame frame) {
		super(frame);
	}

	/** The context of a class document edited without a window (batch generation). */
	public ClassContext(VisajClassDocument doc) {
		super(doc);
	}

	protected VisajClassDocument getClassDocument() {
		return (VisajClassDocument)document;
	}

	protected ClassEditorFrame getClassFrame() {
		return (ClassEditorFrame)window;
	}

	protected ClassInfo getMainClass() {
		return getClassDocument().getVisajClassData().getMainClass();
	}

	public String getClassName() {
		return getMainClass().getName();
	}

	/** Renames the class, as the class page would. */
	public void setClassName(String name) {
		getMainClass().setName(name);
		document.getChangedObject().setValue(true);
	}

	public String getPackageName() {
		return getMainClass().getPackageName();
	}

	/** Makes the design use the named palette file, and its editor show it. */
	public void loadPalette(String paletteFileName) {
		getClassDocument().setPalette(paletteFileName);
		if (window != null) {
			getClassFrame().updateView(getClassDocument());
		}
	}

	/** Adds a component as a new root bean of the method being edited. */
	public void addNewRootComponent(TranslatableComponent tc) {
		getClassFrame().addNewRootComponent(tc);
	}

	/** The root beans of the method being edited (none without a window). */
	public SelectionContext getRootComponents() {
		if (window == null) {
			return new SelectionContext(new Vector(), this);
		}
		return getClassFrame().getRootComponents();
	}

	/** The selected beans (none without a window). */
	public SelectionContext getCurrentSelection() {
		if (window == null) {
			return new SelectionContext(new Vector(), this);
		}
		return getClassFrame().getCurrentSelection();
	}

	/**
	 * Shows the document's class again, e.g. after an import replaced it; with editPage true the
	 * class page opens too.
	 */
	public void showClassInfo(boolean editPage) {
		if (window == null) {
			return;
		}
		getClassFrame().setClass(getMainClass());
		if (editPage) {
			getClassFrame().getClassEditor().showClassPage();
		}
	}
}
