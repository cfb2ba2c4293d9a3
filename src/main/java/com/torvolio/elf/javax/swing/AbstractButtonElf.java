/*
 * An elf for AbstractButton objects that gives a button with empty text a placeholder text built
 * from its variable name. setObject adds that placeholder when the button's text is empty.
 * setVarName refreshes it while the text property is still pseudo-default, so renaming the
 * variable also renames the shown text. Icons are set through the icon property, icon dimensions
 * are ignored, and isAutoSelectable is false.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;

import java.awt.Dimension;

import javax.swing.AbstractButton;

public class AbstractButtonElf extends JComponentElf implements com.torvolio.translate.TranslatableLabel
  {
	  static final long serialVersionUID = -3587115025395262008L;

      static final String ICON = "icon" ;
      public void setObject(Object object) throws CantSerializeException
        {
            super.setObject(object) ;
            // For a null object, nothing is done beyond the superclass handling.
            if (object == null)
              return ;
            AbstractButton button = (AbstractButton) object ;
            // An empty text gets the variable name as pseudo-default text.
            if ("".equals(button.getText()))
                    addTextProperty() ;
        }
        /**
         * Sets the text property to a pseudo-default based on the variable name.
         */
        protected void addTextProperty()
        {
          try
          {
            // Any failure while building or writing the placeholder is printed rather than thrown,
            // leaving the text as it was.
            PseudoDefaultPropertyDatum datum = new PseudoDefaultPropertyDatum(getVarName()) ;
            writePropertyDatum(getPropInfo(AbstractButton.TEXT_CHANGED_PROPERTY), datum) ;
          }
          catch (Exception e)
          {
            e.printStackTrace() ;
          }
        }
        public void setVarName(String varName)
        {
          super.setVarName(varName);
          if (propIsPseudoDefault(AbstractButton.TEXT_CHANGED_PROPERTY))
                addTextProperty() ;
        }

        public boolean isAutoSelectable()
        {
          return false ;
        }

        public void setTRIcon(String iconPath)
        {
                // The same path is passed for both path arguments of the icon property.
                setTRIconProperty(ICON, iconPath, iconPath) ;
        }

        public void setTRIconDimensions(Dimension dim)
        {
                return ;
        }
  }
