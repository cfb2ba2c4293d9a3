/*
 * Wraps a Swing JLabel. Binding a label whose text is empty writes a placeholder text property
 * built from the variable name, and a rename refreshes that placeholder while the text is still a
 * pseudo-default. The alignment methods convert between the translator's codes and SwingConstants
 * values, which are stored through the integer-property helpers under the names from
 * getTRHorizAlignmentPropertyName and getTRVertAlignmentPropertyName.
 */
package com.torvolio.elf.javax.swing;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JLabelElf extends JComponentElf implements com.torvolio.translate.TranslatableLabel{
    
static final long serialVersionUID = -9025728945729611740L;
/**
 * Property name that setTRIcon hands to setTRIconProperty.
 */
static final String ICON = "icon";

public void setObject(Object object) throws 
        com.torvolio.elf.java.lang.CantSerializeException{
    super.setObject(object);
    
    if (object==null){
        return;
    }
    // Only an empty string triggers the placeholder; null text does not equal "" and leaves the
    // text property alone.
    if ("".equals(((JLabel)object).getText())){
        addTextProperty();
    }
}
/**
 * Writes a PseudoDefaultPropertyDatum holding the current variable name as the "text" property;
 * any exception is printed and not rethrown.
 */
protected void addTextProperty(){
        try{
            com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum pdpd=
            new com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum(getVarName());
            
            writePropertyDatum(getPropInfo("text"),pdpd);
        }catch(Exception e){
            e.printStackTrace();
        }
}
public boolean isAutoSelectable(){
    return false;
}

public void setVarName(String varName){
    super.setVarName(varName);
    // The placeholder follows a rename, e.g. label1 to nameLabel, only while
    // propIsPseudoDefault("text") still reports true.
    if (propIsPseudoDefault("text")){
        addTextProperty();
    }
}
//The cases are the translator's alignment codes
public void setTRLabelHorizAlignment(int horizAlignment){
    // Codes other than ALIGN_RIGHT and ALIGN_CENTER map to LEFT.
    int jhoriz = SwingConstants.LEFT;
    switch(horizAlignment){
        case ALIGN_CENTER:
        jhoriz = SwingConstants.CENTER;
        break;
        case ALIGN_RIGHT:
        jhoriz = SwingConstants.RIGHT;
        break;
    }
    // Round trip example: ALIGN_CENTER is stored as SwingConstants.CENTER, and
    // getTRLabelHorizAlignment maps CENTER back to ALIGN_CENTER.
    setTRIntegerProperty(getTRHorizAlignmentPropertyName(), jhoriz);
}
public int getTRLabelHorizAlignment(){
    int jhoriz = getTRIntegerProperty(getTRHorizAlignmentPropertyName());
    // LEFT and any unlisted value read back as ALIGN_LEFT.
    int resultHoriz = ALIGN_LEFT;
    switch(jhoriz){
        case SwingConstants.CENTER:
        resultHoriz = ALIGN_CENTER;
        break;
        case SwingConstants.RIGHT:
        resultHoriz = ALIGN_RIGHT;
        break;
    }
    return resultHoriz;
}
public void setTRLabelVertAlignment(int vertAlignment){
    // Codes other than ALIGN_TOP and ALIGN_BOTTOM map to CENTER.
    int jvert = SwingConstants.CENTER;
    switch(vertAlignment){
        case ALIGN_TOP:
        jvert = SwingConstants.TOP;
        break;
        case ALIGN_BOTTOM:
        jvert = SwingConstants.BOTTOM;
        break;
    }
    setTRIntegerProperty(getTRVertAlignmentPropertyName(), jvert);
}
public int getTRLabelVertAlignment(){
    int jvert = getTRIntegerProperty(getTRVertAlignmentPropertyName());
    // Anything but TOP and BOTTOM, CENTER included, reads back as ALIGN_CENTER.
    int resultVert = ALIGN_CENTER;
    switch(jvert){
        case SwingConstants.BOTTOM:
        resultVert = ALIGN_BOTTOM;
        break;
        case SwingConstants.TOP:
        resultVert = ALIGN_TOP;
        break;
    }
    return resultVert;
}

/**
 * The same string is passed as both value arguments of setTRIconProperty.
 */
public void setTRIcon(String s){
    setTRIconProperty(ICON, s, s);
}

}
