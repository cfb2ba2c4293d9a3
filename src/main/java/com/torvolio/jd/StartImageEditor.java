/*
 * On its own thread, loads a class by name through JarClassLoader.ourLoader, creates it, and calls
 * setExitOnQuit(false) on it by reflection. Any failure is printed to standard error.
 */
package com.torvolio.jd;

import com.torvolio.jar.JarClassLoader;

import java.lang.reflect.Method;

class StartImageEditor extends Thread{
	public void run(){
		try{
			Class cls = JarClassLoader.ourLoader.loadClass("com.jhlabs.ie.ImageApplication");
			Method m = cls.getMethod("setExitOnQuit", new Class[]{Boolean.TYPE});
			Object o = cls.newInstance();
			Object[] args = {Boolean.FALSE};
			m.invoke(o,args);
		}catch(Throwable ex){
			System.err.println("Image Editor Failed:");
			ex.printStackTrace();
		}
	}
}
