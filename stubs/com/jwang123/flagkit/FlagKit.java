// Stand-in for com.jwang123.flagkit.FlagKit (flag art library, not served): a plain placeholder
// drawable per country code, one solid colour taken from the code.
package com.jwang123.flagkit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class FlagKit {
    public static Drawable drawableWithFlag(Context context, String countryCode) {
        return new ColorDrawable(0xFF000000 | (countryCode.hashCode() & 0xFFFFFF));
    }
}
