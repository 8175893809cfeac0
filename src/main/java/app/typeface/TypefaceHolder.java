// Library internal that only RunnableTask kind 4 uses, declared as far as it does.
package app.typeface;

import android.content.Context;
import android.graphics.Typeface;

import app.fonts.FontInfo;

public final class TypefaceHolder {
    /**
     * One shared instance created at class load; callers reach it through impl.
     */
    public static final TypefaceHolder impl = new TypefaceHolder();

    /**
     * Takes the fonts as an array plus an int style.
     */
    public Typeface createTypeface(Context context, FontInfo[] fonts, int style) {
        return null;
    }
}
