/*
 * Exposes an image label shadow as a translatable label. Its icon is the file name from the
 * "image" property, and its icon size is read from that property's text form.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow;

import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadowElf;
import com.torvolio.translate.TranslatableLabel;

import java.awt.Dimension;

import sunsoft.jws.visual.rt.type.ImageRef;

public
class ImageLabelShadowElf extends ComponentShadowElf
                       implements TranslatableLabel
{
static final long serialVersionUID = -8335079694323792887L;
static final String IMAGE="image";




public
ImageLabelShadowElf()
{
System.err.println("new image label");
}


public
String getTRIcon()
{
System.err.println("Image get Icon");
    // Null when the label has no image set.
    ImageRef ir = (ImageRef) getTRProperty(IMAGE);
    if (ir == null) {
System.err.println("NO");
        return null;
    }
    return ir.getFileName();
}


public
void setTRIcon(String s)
{
}


public
Dimension getTRIconDimensions()
{
    ImageRef ir = (ImageRef) getTRProperty(IMAGE);
    if (ir == null) {
        return null;
    }
    // The size comes from the text after the last ';', split at the last 'x' into width and
    // height. For example, a text ending in ";32x16" gives width 32 and height 16. A missing ';'
    // or 'x', or a part that is not a number, gives null.
    String irString = ir.toString();
    int semi = irString.lastIndexOf(";");
    if (semi == -1) {
        return null;
    }
    irString = irString.substring(semi+1);
    int x = irString.lastIndexOf("x");
    if (x == -1) {
        return null;
    }
    int width,height;
    try {
        width = Integer.parseInt(irString.substring(0, x));
        height = Integer.parseInt(irString.substring(x+1));
    }
    catch (Throwable t) {
        return null;
    }
    return new Dimension(width, height);
}


public
void setTRIconDimensions(Dimension d)
{
}


}
