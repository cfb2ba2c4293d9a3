package com.torvolio.events;

import com.torvolio.compile.ByteCodeOp;
import com.torvolio.compile.ClassFileCreator;
import com.torvolio.compile.MethodElement;
import com.torvolio.compile.MethodInvokeOpcode;
import com.torvolio.compile.SimpleBytecodeOp;
import com.torvolio.compile.TrivialClassLoader;
import com.torvolio.jar.JarClassLoader;

import java.beans.EventSetDescriptor;
import java.lang.reflect.Method;

/**
 * This class provides the creation of GenericEventAdapter's that are needed
 * by the Event Bridge to 'bridge' events.  The classes are generated as
 * bytecode and loaded through a class loader on top of the jar class loader.<p>
 *
 * The method <code>getAdapterByteCode()</code> creates a byte code
 * array for a class that will implement the particular adapter defined
 * by that particular EventBinding.
 */
class EventByteCodeCompiler {
	String myClassName;
	RealBindingAdapterMethod mySourceMethod;
	SerializableEventSet sourceEventSet;
	// FINAL vars are used for pseudo constants.
	private final static ByteCodeOp[] RETURN_BYTE_CODE=
	new ByteCodeOp[] {

		//Return - Don't do anything
		new SimpleBytecodeOp((byte)-79)
	};

	/**
	 * This is a template shared by every generated adapter. The null entry at DOIT_INVOKE_OFFSET
	 * is filled per class by getDoitBytecode.
	 */
	private final static ByteCodeOp[] DOIT_BYTECODE=
	new ByteCodeOp[] {
		new SimpleBytecodeOp((byte)42),
		new SimpleBytecodeOp((byte)43),
		// Insert call to serviceEvent method here
		null,
		new SimpleBytecodeOp((byte)-79)
	};
	/**
	 * This must stay equal to the index of the null entry in DOIT_BYTECODE.
	 */
	private final static int DOIT_INVOKE_OFFSET=2;
	//Stack frame size required by the bytecodes for a doIt.
	private final static int DOIT_STACK_SIZE=2;
	private final static String ADAPTER_SUPERCLASS="com.torvolio.events.GenericEventAdapter";
	/**
	 * Constructor
	 * @param binding the event binding for which an adapter is needed.
	 */
	public EventByteCodeCompiler(EventBinding binding) {
		setClassName(binding.getClassName());
		// A null source method casts fine, as for event-set bindings. Any other non-real kind
		// throws ClassCastException.
		setSourceMethod((RealBindingAdapterMethod)binding.getTRSourceMethod());
		setSourceEventSet(binding.getTRSourceEventSet());
	}
	String getClassName() {
		return myClassName;
	}
	void setClassName(String name) {
		myClassName=name;
	}

	RealBindingAdapterMethod getSourceMethod() {
		return mySourceMethod;
	}
	void setSourceMethod(RealBindingAdapterMethod method) {
		mySourceMethod=method;
	}
	/**
	 * Get the event set associated with the method defined on this byte code
	 * compiler.
	 * @return Event set that this compiler will produce an implementation for.
	 */
	EventSetDescriptor getEventSet() {
		SerializableEventSet s=getSourceEventSet();
		if(s==null)
			s=(SerializableEventSet)getSourceMethod().getAdapterType();
		return s.getEventSet();
	}
	public void setSourceEventSet(SerializableEventSet sourceEventSet){
		this.sourceEventSet=sourceEventSet;
	}
	SerializableEventSet getSourceEventSet() {
		return sourceEventSet;
	}
	Method getMethod() {
		if(getSourceEventSet()!=null){
			// For event-set bindings no listener method equals null, so every generated method
			// just returns.
			return null;
		}else{
			return getSourceMethod().getListenerMethod();
		}
	}
	/**
	 * Create an instance of the <code>GenericEventAdapter</code> that will
	 * implement the listener method(s) of the event set and delegate service
	 * for the source method.
	 * @return the <code>GenericEventAdapter</code> that performs this event's
	 * linking operations, or <code>null</code> if it cannot be created.
	 */
	public GenericEventAdapter  getInstance() {
		String name=getClassName();
		// The generated class is loaded on top of the jar class loader.
		// A fresh loader per instance lets the same class name be defined again.
		TrivialClassLoader loader=new TrivialClassLoader(JarClassLoader.ourLoader);
		loader.addDefinition(name,getAdapterByteCode());
		Class adapterClass;
		try {
			adapterClass=loader.loadClass(name, true);
		}catch(ClassNotFoundException exc) {
			// Only a missing class maps to null. Other failures while defining the bytes
			// propagate.
			return null;
		}
		try {
			GenericEventAdapter adapter=(GenericEventAdapter)adapterClass.newInstance();
			adapter.setSourceMethod(getSourceMethod());
			adapter.setSourceEventSet(getSourceEventSet());
			return adapter;
		} catch(InstantiationException exc) {
			exc.printStackTrace();
		} catch(IllegalAccessException exc) {
			exc.printStackTrace();
		}
		return null;
	}
	/**
	 * Return the listener methods defined by the event set we're going to be
	 * implementing.<p>
	 */
	protected Method[] getListenerMethods(){
		return getEventSet().getListenerMethods();
	}
	protected String getListenerTypeName(){
		return getEventSet().getListenerType().getName();
	}
	/**
	 * Returns a byte array representing a class with the compiler's class name
	 * that extends GenericEventAdapter and implements the listener interface
	 * of the event set.<p>
	 *
	 * NB: The adapter implements every listener method defined by the event
	 * set.  Only the method matching the source method calls
	 * <code>serviceEvent</code>; the others simply return.
	 * @return a valid byte code array.
	 */

	protected byte[] getAdapterByteCode() {
		ClassFileCreator c=new ClassFileCreator();
		// Set up class.
		c.setClassName(getClassName());
		c.setSuperclass(ADAPTER_SUPERCLASS);
		c.addInterface(getListenerTypeName());
		//Add code for the default constructor.
		c.addDefaultCtor(true);
		// Add method.
		c.getClassAccess().setPublic(true);
		addMethodsBytecode(c,getListenerMethods(),getMethod());
		return c.getBytes();
	}
	public Class getEventClass(Method method){
		Class[] params=method.getParameterTypes();
		return params[0]; //Should be EventObject
	}
	protected void addMethodsBytecode(ClassFileCreator c,Method[] listenerMethods,Method sourceMethod) {
		for(int i=0;i<listenerMethods.length;i++) {
			MethodElement referenceMethod = c.newMethod();
			referenceMethod.setPublic(true);
			referenceMethod.setName(listenerMethods[i].getName());
			// Only the first parameter type is declared, so listener methods are treated as taking
			// a single event.
			referenceMethod.addParameter(getEventClass(listenerMethods[i]));

			if(listenerMethods[i].equals(sourceMethod)) {
				referenceMethod.setCode(getDoitBytecode(c));
				referenceMethod.getCodeAttribute().setMaxStack(DOIT_STACK_SIZE);
			}else{
				referenceMethod.setCode(RETURN_BYTE_CODE);
			}
		}
	}
	/**
	 * Implementation of method which calls the "serviceEvent" method on
	 * GenericEventAdapter.
	 */
	protected ByteCodeOp[] getDoitBytecode(ClassFileCreator c) {
		// Copy the template so that the shared array's null slot is never overwritten.
		ByteCodeOp[] code=new ByteCodeOp[DOIT_BYTECODE.length];
		for(int i=0;i<code.length;i++) {
			code[i]=DOIT_BYTECODE[i];
		}
		MethodInvokeOpcode serviceEventCall=
			new MethodInvokeOpcode(c.getConstantPool(),(byte)-73,ADAPTER_SUPERCLASS);
		serviceEventCall.setName("serviceEvent");
		serviceEventCall.setReturnType(void.class);
		// serviceEvent takes an Object.
		serviceEventCall.addParameter(Object.class);
		code[DOIT_INVOKE_OFFSET]=serviceEventCall;
		return code;
	}
}
