/*
 * Checks a signed archive against the public key held by a ZoneData, then reflectively builds a
 * com.torvolio.njo.ZoneEntry from a thread and that ZoneData and keeps it as one static handle.
 * enter, or load directly, must run before any other static method, because every wrapper invokes
 * a Method field that stays null until load has looked it up. The wrappers then forward register,
 * unregister, request, customizer, debug, check_errors and cleanup calls to that one instance.
 * Failures inside enter or load, apart from NullPointerException, are printed to stderr and end
 * the VM with status -1.
 */
package com.torvolio.njo.zone;

import com.torvolio.jar.JarClassLoader;
import com.torvolio.jar.JarFile;
import com.torvolio.njo.sio.CodeKeySignedInputStream;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SecureZone {
	
	/**
	 * The ZoneEntry instance built by load; all Method fields below are invoked on it, and they
	 * stay null until load succeeds.
	 */
	static Object handle=null;
	static Method check_m=null;
	static Method cleanup_m=null;
	static Method debug_m=null;
	static Method request_m=null;
	static Method register_m=null;
	static Method unregister_m=null;
	static Method unregister2_m=null;
	static Method customizer_m=null;
	/**
	 * Names of the public methods load looks up on ZoneEntry; each lookup also fixes the parameter
	 * types, so a changed signature there makes load exit.
	 */
	static final String CHECK_M="check_errors";
	static final String CLEANUP_M="cleanup";
	static final String DEBUG_M="debug";
	static final String REQUEST_M="request";
	static final String REGISTER_M="register";
	static final String UNREGISTER_M="unregister";
	static final String UNREGISTER2_M="unregister2";
	static final String CUSTOMIZER_M="customizer";
	
	/**
	 * Cached Class objects, filled lazily through classForName the first time load needs each
	 * parameter type.
	 */
	static Class threadClass;
	static Class zoneDataClass;
	static Class zoneCommandClass;
	static Class objectClass;
	
	/**
	 * Failures are printed, including the underlying exception when the ZoneEntry method itself
	 * threw, but never passed on to the caller.
	 */
	public static void register(Object obj,ZoneCommand zc) {
		try {
			Object[] args={obj,zc};
			register_m.invoke(handle,args);
		} catch(Throwable t) {
			t.printStackTrace();
			if (t instanceof InvocationTargetException) {
				((InvocationTargetException)t).getTargetException().printStackTrace();
			}
		}
	}
	
	/**
	 * Any failure, including the NullPointerException from a null Method before load has run, is
	 * silently ignored.
	 */
	public static void unregister(Object obj,ZoneCommand zc) {
		try {
			Object[] args={obj,zc};
			unregister2_m.invoke(handle,args);
		} catch(Throwable t) {
		}
	}
	
	public static void unregister(Object obj) {
		try {
			Object[] args={obj};
			unregister_m.invoke(handle,args);
		} catch(Throwable t) {
		}
	}
	
	public static void request(ZoneCommand zc) {
		try {
			Object[] args={zc};
			request_m.invoke(handle,args);
		} catch(Throwable t) {
			t.printStackTrace();
			if (t instanceof InvocationTargetException) {
				((InvocationTargetException)t).getTargetException().printStackTrace();
			}
		}
	}
	
	public static void customizer() {
		try {
			Object[] args={};
			customizer_m.invoke(handle,args);
		} catch(Throwable t) {
		}
	}
	
	/**
	 * Unlike register and request, an exception thrown inside ZoneEntry.debug is unwrapped and
	 * rethrown to the caller, while reflection problems are only printed to stderr.
	 */
	public static void load_debug() throws Throwable {
		try {
			Object[] args={};
			debug_m.invoke(handle,args);
		} catch(InvocationTargetException ite) {
			throw ite.getTargetException();
		} catch(Throwable t) {
			System.err.println("debug()"+t.toString());
		}
	}
	
	/**
	 * Called before load, the null Method gives a NullPointerException that is only printed, not
	 * thrown.
	 */
	public static void check_errors() throws Throwable {
		try {
			Object[] args={};
			check_m.invoke(handle,args);
		} catch(InvocationTargetException ite) {
			throw ite.getTargetException();
		} catch(Throwable t) {
			System.err.println("check_errors()"+t.toString());
		}
	}
	
	public static void cleanup() throws Throwable {
		try {
			Object[] args={};
			cleanup_m.invoke(handle,args);
		} catch(InvocationTargetException ite) {
			throw ite.getTargetException();
		} catch(Throwable t) {
			System.err.println("cleanup()"+t.toString());
		}
	}
	
	public static void enter(Thread law, ZoneData zd) {
		try {
	
			// Setting the NAVAJODEBUG system property to any value prints a banner to stderr.
			if (System.getProperty("NAVAJODEBUG")!=null)
				System.err.println("Navajo "+"(c) "+"1997"+" Sample Works Inc.");
			// The archive is wrapped together with the public key of ZoneData's key pair, and the
			// JarFile below reads its bytes only through this wrapper.
			CodeKeySignedInputStream input=new CodeKeySignedInputStream(zd.getArchive(),zd.getKey().getPublic());
			
			// verifies the signed archive and loads its classes
			new JarFile(input,JarClassLoader.ourLoader,null);
			load(law,zd);
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable t) {
			System.err.println("Cannot authenticate "+"Visaj");
			System.err.println(t.toString());
			System.exit(-1);
		}
	}
	
	public static void load(Thread law,ZoneData zd) throws InvocationTargetException {
		try {
			Object[] args={};
			Object obj=null;
			Class c=null;
			// String comes from the bootstrap loader on standard JVMs, so cl is normally null and
			// ZoneEntry is resolved through JarClassLoader.ourLoader, the loader enter read the
			// archive into.
			ClassLoader cl=(new String()).getClass().getClassLoader();
			if (cl!=null) {
				c=cl.loadClass("com.torvolio.njo.ZoneEntry");
			} else {
				c=JarClassLoader.ourLoader.loadClass("com.torvolio.njo.ZoneEntry");
			}
			args=new Object[]{law,zd};
			
			// ZoneEntry must have a public constructor taking (Thread, ZoneData); otherwise
			// getConstructor throws and the catch below exits.
			Class[] cargs=new Class[]{(threadClass!=null?threadClass:(threadClass=classForName("java.lang.Thread"))),(zoneDataClass!=null?zoneDataClass:(zoneDataClass=classForName("com.torvolio.njo.zone.ZoneData")))};
			Constructor ctor=c.getConstructor(cargs);
			obj=ctor.newInstance(args);
			handle=obj;
			request_m=c.getMethod(REQUEST_M,new Class[]{(zoneCommandClass!=null?zoneCommandClass:(zoneCommandClass=classForName("com.torvolio.njo.zone.ZoneCommand")))});
			register_m=c.getMethod(REGISTER_M,new Class[]{(objectClass!=null?objectClass:(objectClass=classForName("java.lang.Object"))),(zoneCommandClass!=null?zoneCommandClass:(zoneCommandClass=classForName("com.torvolio.njo.zone.ZoneCommand")))});
			unregister_m=c.getMethod(UNREGISTER_M,new Class[]{(objectClass!=null?objectClass:(objectClass=classForName("java.lang.Object")))});
			unregister2_m=c.getMethod(UNREGISTER2_M,new Class[]{(objectClass!=null?objectClass:(objectClass=classForName("java.lang.Object"))),(zoneCommandClass!=null?zoneCommandClass:(zoneCommandClass=classForName("com.torvolio.njo.zone.ZoneCommand")))});
			customizer_m=c.getMethod(CUSTOMIZER_M,new Class[]{});
			debug_m=c.getMethod(DEBUG_M,new Class[]{});
			check_m=c.getMethod(CHECK_M,new Class[]{});
			cleanup_m=c.getMethod(CLEANUP_M,new Class[]{});
			// load_debug runs last, so ZoneEntry.debug sees every Method field set; an exception
			// it throws reaches the catch below and ends the VM.
			load_debug();
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable t) {
			System.err.println("Dubious interface");
			System.err.println(t.toString());
			System.exit(-1);
		}
	}
	
	/**
	 * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so callers need no
	 * throws clause; inside load that error reaches the Throwable handler and ends the VM.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
