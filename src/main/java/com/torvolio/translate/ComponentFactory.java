package com.torvolio.translate;

import com.torvolio.elf.java.lang.ElfContext;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.jar.JarClassLoader;

import java.util.Enumeration;

/**
 * Builds the components of one toolkit (the one its palette lists) that stand for components of
 * another. The palette maps each class of this toolkit to the classes it translates:
 * palette.put(className, Vector of translated class names), so getImplementationsOf(other)
 * answers the classes that can stand for it. A class with no entry is looked up by its
 * superclasses.
 */
public class ComponentFactory {
	TranslatablePalette palette;

	public ComponentFactory(TranslatablePalette palette) {
		this.palette=palette;
	}

	/**
	 * A component of this toolkit equivalent to tc, with tc's facets, layout and children, or null
	 * when tc's class has no counterpart here.
	 */
	public TranslatableComponent translate(TranslatableComponent tc) {
		TranslatableComponent result=TranslatableComponent.converter.translateTo(tc,this);
		if (result==null) return null;
		TranslatableComponent.converter.convert(tc,result,this);
		if (tc instanceof TranslatableContainer && result instanceof TranslatableContainer)
			TranslatableContainer.converter.convert(tc,result,this);
		return result;
	}

	/**
	 * A new, named component of the class that stands for tc's class, in tc's elf context; null
	 * when there is none or it cannot be made.
	 */
	public TranslatableComponent newInstance(TranslatableComponent tc) {
		String className=getTranslatedClassName(tc.getTRClassName());
		if (className==null) return null;
		ElfContext context=null;
		if (tc instanceof ObjectElf) context=((ObjectElf) tc).getElfContext();
		try {
			ObjectElf elf=ObjectElf.newElf(className,context);
			elf.allocateVariableNames();
			return (TranslatableComponent) elf;
		} catch (ElfException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			System.err.println(tc.getTRClassName()+" cannot be translated to "+className);
		}
		return null;
	}

	/**
	 * The class of this toolkit that stands for the named class or its nearest superclass that
	 * has one.
	 */
	public String getTranslatedClassName(String className) {
		Class c=null;
		while (className!=null) {
			Enumeration e=palette.getImplementationsOf(className);
			if (e.hasMoreElements()) return (String) e.nextElement();
			try {
				if (c==null) c=JarClassLoader.ourLoader.loadClass(className);
				c=c.getSuperclass();
			} catch (ClassNotFoundException cnfe) {
				return null;
			}
			className=(c==null) ? null : c.getName();
		}
		return null;
	}
}
