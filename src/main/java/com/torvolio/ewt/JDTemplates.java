package com.torvolio.ewt;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The code templates, shipped as resources beside this class.
 */
public class JDTemplates {

	/**
	 * Opens the named template.
	 * @exception FileNotFoundException there is no template of that name
	 */
	public static InputStreamReader getInputStreamReader(String template) throws FileNotFoundException {
		InputStream in = JDTemplates.class.getResourceAsStream(template);
		if (in == null)
			throw new FileNotFoundException(template);
		return new InputStreamReader(in);
	}
}
