/*
 * Stand-in for android-iconify-entypo 2.2.2's EntypoModule, which no Maven registry serves.
 * MainActivity registers it with Iconify; the app's layouts and code use no Entypo icon, so the
 * module declares no icons and Iconify never loads its font.
 */
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

public class EntypoModule implements IconFontDescriptor {

    @Override
    public String ttfFileName() {
        return "iconify/android-iconify-entypo.ttf";
    }

    @Override
    public Icon[] characters() {
        return new Icon[0];
    }
}
