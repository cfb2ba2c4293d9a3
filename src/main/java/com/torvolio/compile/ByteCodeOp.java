package com.torvolio.compile;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One instruction of a method's code. Instances may be shared between methods and classes, so an
 * op keeps no state about where it is written.
 */
public abstract class ByteCodeOp {

	/** Writes the instruction, operands included. */
	public abstract void write(DataOutputStream out) throws IOException;
}
