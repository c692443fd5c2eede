/*
 * Exposes the wallpaperSection field of a WallpapersFragment as a readable and writable property
 * reference bound to one receiver. get reads the field and fails if it is still null, set writes
 * it, and the remaining overrides report the property name, its owning class and its getter
 * signature.
 */
package com.norrivio.wallpapers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Property reference to WallpapersFragment.wallpaperSection.
final class WallpaperSectionReference extends MutablePropertyReference0 {
    WallpaperSectionReference( WallpapersFragment receiver) {
        super( receiver);
    }

    @Override
    public Object get()
    {
        // A null field means no section has been assigned yet, so reading raises the
        // uninitialized-property error instead of returning null.
        String section = ( (WallpapersFragment) this.receiver).wallpaperSection;
        if( section == null) {
            Intrinsics.throwUninitializedPropertyAccessException( "wallpaperSection" );
        }

        return section;
    }

    @Override
    public String getName()
    {
        return "wallpaperSection";
    }

    @Override
    public KDeclarationContainer getOwner()
    {
        return Reflection.getOrCreateKotlinClass(WallpapersFragment.class);
    }

    @Override
    public String getSignature()
    {
        return "getWallpaperSection()Ljava/lang/String;";
    }

    public void set(Object value)
    {
        ( (WallpapersFragment) this.receiver).wallpaperSection = (String) value;
    }
}
