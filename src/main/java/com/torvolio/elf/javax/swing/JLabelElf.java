package com.torvolio.elf.javax.swing;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JLabelElf extends JComponentElf implements com.torvolio.translate.TranslatableLabel{
    
static final long serialVersionUID = -9025728945729611740L;
static final String ICON = "icon";

public void setObject(Object object) throws 
        com.torvolio.elf.java.lang.CantSerializeException{
    super.setObject(object);
    
    if (object==null){
        return;
    }
    // An empty text is replaced by a pseudo-default text taken from the variable name.
    if ("".equals(((JLabel)object).getText())){
        addTextProperty();
    }
}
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
    // The text follows a rename only while it is still the pseudo-default.
    if (propIsPseudoDefault("text")){
        addTextProperty();
    }
}
//The numeric cases are the translator's alignment codes
public void setTRLabelHorizAlignment(int horizAlignment){
    // Codes other than 1 and 2 map to LEFT. 2 gives CENTER and 1 gives RIGHT.
    int jhoriz = SwingConstants.LEFT;
    switch(horizAlignment){
        case 2:
        jhoriz = SwingConstants.CENTER;
        break;
        case 1:
        jhoriz = SwingConstants.RIGHT;
        break;
    }
    setTRIntegerProperty(getTRHorizAlignmentPropertyName(), jhoriz);
}
public int getTRLabelHorizAlignment(){
    int jhoriz = getTRIntegerProperty(getTRHorizAlignmentPropertyName());
    // LEFT and any unlisted value read back as 0.
    int resultHoriz = 0;
    switch(jhoriz){
        case SwingConstants.CENTER:
        resultHoriz = 2;
        break;
        case SwingConstants.RIGHT:
        resultHoriz = 1;
        break;
    }
    return resultHoriz;
}
public void setTRLabelVertAlignment(int vertAlignment){
    // Codes other than 3 and 4 map to CENTER.
    int jvert = SwingConstants.CENTER;
    switch(vertAlignment){
        case 3:
        jvert = SwingConstants.TOP;
        break;
        case 4:
        jvert = SwingConstants.BOTTOM;
        break;
    }
    setTRIntegerProperty(getTRVertAlignmentPropertyName(), jvert);
}
public int getTRLabelVertAlignment(){
    int jvert = getTRIntegerProperty(getTRVertAlignmentPropertyName());
    // TOP reads back as 3 and BOTTOM as 4. Anything else, CENTER included, reads back as 2.
    int resultVert = 2;
    switch(jvert){
        case SwingConstants.BOTTOM:
        resultVert = 4;
        break;
        case SwingConstants.TOP:
        resultVert = 3;
        break;
    }
    return resultVert;
}

public void setTRIcon(String s){
    // The icon string serves as both of the property's values.
    setTRIconProperty(ICON, s, s);
}

}
