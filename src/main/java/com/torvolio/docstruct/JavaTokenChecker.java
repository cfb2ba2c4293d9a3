package com.torvolio.docstruct;

/**
 * Checks that a string is a Java identifier, or with dots allowed a dotted name such as
 * "java.awt.Color". An empty string is OK but reported as empty. The first offending character is
 * kept, with whether it stands where a name part starts.
 */
public class JavaTokenChecker {

	private boolean empty;
	private String badChar;
	private boolean atStart;

	public JavaTokenChecker(String token) {
		this(token, false);
	}

	public JavaTokenChecker(String token, boolean dotsAllowed) {
		empty = token.length() == 0;
		boolean partStart = true;
		for (int i = 0; i < token.length(); i++) {
			char c = token.charAt(i);
			// A dot must end a non-empty part, so "a..b", ".a" and "a." are rejected.
			boolean ok;
			if (c == '.' && dotsAllowed) {
				ok = !partStart && i != token.length() - 1;
			} else if (partStart) {
				ok = Character.isJavaIdentifierStart(c);
			} else {
				ok = Character.isJavaIdentifierPart(c);
			}
			if (!ok) {
				badChar = String.valueOf(c);
				atStart = partStart;
				return;
			}
			partStart = c == '.';
		}
	}

	/** True when no character is wrong; an empty token is OK. */
	public boolean isOK() {
		return badChar == null;
	}

	public boolean isEmpty() {
		return empty;
	}

	/** True when the offending character stands where a name (or a dotted part) starts. */
	public boolean problemAtStart() {
		return atStart;
	}

	/** The first offending character as a string, or null when the token is OK. */
	public String getBadChar() {
		return badChar;
	}
}
