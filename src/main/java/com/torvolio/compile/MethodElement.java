package com.torvolio.compile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * One method of a generated class: access, name, parameter types and the code attribute. Its
 * return type is void.
 */
public class MethodElement {

	private ClassFileCreator.AccessFlags access = new ClassFileCreator.AccessFlags();
	private String name;
	private Vector parameters = new Vector();
	private CodeAttribute code = new CodeAttribute();

	public void setPublic(boolean isPublic) {
		access.setPublic(isPublic);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addParameter(Class parameter) {
		parameters.addElement(parameter);
	}

	public void setCode(ByteCodeOp[] ops) {
		code.setCode(ops);
	}

	public CodeAttribute getCodeAttribute() {
		return code;
	}

	/**
	 * The local variable slots the parameters take: one for "this" and one per parameter, two for
	 * long and double.
	 */
	int getParameterSlots() {
		int slots = 1;
		for (int i = 0; i < parameters.size(); i++) {
			Class c = (Class) parameters.elementAt(i);
			slots += (c == long.class || c == double.class) ? 2 : 1;
		}
		return slots;
	}

	void write(DataOutputStream out, ClassFileCreator.ConstantPool pool) throws IOException {
		Class[] params = new Class[parameters.size()];
		parameters.copyInto(params);
		out.writeShort(access.getFlags());
		out.writeShort(pool.addUtf8(name));
		out.writeShort(pool.addUtf8(ClassFileCreator.getMethodDescriptor(params, void.class)));
		out.writeShort(1);		// the Code attribute only
		code.write(out, pool, getParameterSlots());
	}

	/**
	 * The Code attribute: stack size and instructions; max_locals comes from the parameters. No exception table and no nested
	 * attributes are written.
	 */
	public static class CodeAttribute {
		private int maxStack;
		private ByteCodeOp[] ops = new ByteCodeOp[0];

		public void setMaxStack(int maxStack) {
			this.maxStack = maxStack;
		}

		void setCode(ByteCodeOp[] ops) {
			this.ops = ops;
		}

		void write(DataOutputStream out, ClassFileCreator.ConstantPool pool, int parameterSlots)
				throws IOException {
			ByteArrayOutputStream codeBytes = new ByteArrayOutputStream();
			DataOutputStream cout = new DataOutputStream(codeBytes);
			for (int i = 0; i < ops.length; i++) {
				ops[i].write(cout);
			}
			cout.flush();
			int nameIndex = pool.addUtf8("Code");
			out.writeShort(nameIndex);
			out.writeInt(12 + codeBytes.size());
			out.writeShort(maxStack);
			out.writeShort(parameterSlots);		// max_locals: the code uses no other locals
			out.writeInt(codeBytes.size());
			codeBytes.writeTo(out);
			out.writeShort(0);		// no exception table
			out.writeShort(0);		// no attributes
		}
	}
}
