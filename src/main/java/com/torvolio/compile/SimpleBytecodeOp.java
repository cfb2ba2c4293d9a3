package com.torvolio.compile;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An instruction made of its opcode alone, such as aload_0 (42) or return (-79).
 */
public class SimpleBytecodeOp extends ByteCodeOp {

	private byte opcode;

	public SimpleBytecodeOp(byte opcode) {
		this.opcode = opcode;
	}

	public void write(DataOutputStream out) throws IOException {
		out.writeByte(opcode);
	}
}
