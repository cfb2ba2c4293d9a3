/*
 * An event that carries the new and old superclass names given to the constructor, and returns
 * them unchanged.
 */
package com.torvolio.elf.java.lang;

import java.util.EventObject;

public class SuperclassEvent extends EventObject
  {
      static final long serialVersionUID = 1920912452057524624L;
		private String newSuperclass ;
		private String oldSuperclass ;

		/**
		 * The new name comes before the old one in the argument list.
		 */
		public SuperclassEvent(Object source, String newSuperclass, String oldSuperclass)
			{
				super(source) ;
				this.newSuperclass = newSuperclass ;
				this.oldSuperclass = oldSuperclass ;
			}

		public String getNewSuperclass()
			{
				return newSuperclass ;
			}

		public String getOldSuperclass()
			{
				return oldSuperclass ;
			}



  }
