package com.torvolio.jd;

import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;

/**
 * What a row of the class view shows. The display object is worked out each time it is asked for,
 * so a row follows the changes of its class or method at the next repaint.
 */
public abstract class ClassViewVisual {

	/** The text (Formatter markup) or image the row shows. */
	public abstract Object getDisplayObject();

	/** A type as the view shows it: common packages such as java.lang are left out. */
	public static String typeString(String type) {
		return VisajProperties.getTypeShorthand(type);
	}

	public static String localise(String key) {
		return Repository.getLocalBundle().getString(key);
	}
}
