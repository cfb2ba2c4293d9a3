package com.torvolio.forte.modules;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/** A class of this type is required so that filesystems are able
 * to authomatically give a bean of a special icon.
 */
public final class VJDataLoaderBeanInfo extends SimpleBeanInfo {

    /**
     * Each image is loaded on first request and then cached. The fields are static, so all
     * instances share them.
     */
    private static Image icon;
    private static Image icon32;
    
    /** Get the icon for this loader.
     * Returns a 16x16 icon for the 16x16 types, otherwise a 32x32 icon.
     */
    public Image getIcon (int type) {
        // Colour and mono 16x16 requests share one image. Every other type, including both 32x32
        // kinds, gets the 32x32 image.
        switch(type) {
            case BeanInfo.ICON_COLOR_16x16:
            case BeanInfo.ICON_MONO_16x16:
                // If loadImage returns null, the field stays null and the load is retried on the
                // next call.
                if (icon == null)
                    icon = loadImage("/com/torvolio/forte/modules/vjObject.gif");
                return icon;
            default:
                if (icon32 == null)
                    icon32 = loadImage("/com/torvolio/forte/modules/vjObject32.gif");
                return icon32;
        }
    }

}
