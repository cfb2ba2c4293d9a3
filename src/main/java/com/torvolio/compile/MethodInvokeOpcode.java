package com.torvolio.compile;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A three byte method call (invokevirtual, invokespecial or invokestatic): the opcode and the
 * constant pool index of a Methodref. The Methodref is added to the pool when the op is written,
 * so the name, return type and parameters may be set after construction.
 */
public class MethodInvokeOpcode extends ByteCodeOp {

	private ClassFileCreator.ConstantPool pool;
	private byte opcode;
	private String owner;
	private String name;
	private Class returnType = void.class;
	private Vector parameters = new Vector();

	/**
	 * @param pool the constant pool of the class the code goes into
	 * @param opcode the invoke instruction, e.g. (byte)-73 for invokespecial
	 * @param ownerClass the fully qualified name of the class declaring the method
	 */
	public MethodInvokeOpcode(ClassFileCreator.ConstantPool pool, byte opcode, String ownerClass) {
		this.pool = pool;
		this.opcode = opcode;
		this.owner = ownerClass;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReturnType(Class returnType) {
		this.returnType = returnType;
	}

	public void addParameter(Class parameter) {
		parameters.addElement(parameter);
	}

	public void write(DataOutputStream out) throws IOException {
		Class[] params = new Class[parameters.size()];
		parameters.copyInto(params);
		int index = pool.addMethodref(owner, name,
				ClassFileCreator.getMethodDescriptor(params, returnType));
		out.writeByte(opcode);
		out.writeShort(index);
	}
}
