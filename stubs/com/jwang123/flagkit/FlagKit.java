// Stand-in for com.jwang123.flagkit.FlagKit (a flag-icon library, not served on Maven Central;
// flags are art): a plain placeholder drawable per country code, a solid circle whose colour
// is taken from the code, so each country keeps its own placeholder.
package com.jwang123.flagkit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class FlagKit {

    private FlagKit() {
    }

    public static Drawable drawableWithFlag(Context context, String code) {
        int hash = code.toLowerCase().hashCode() * 0x9E3779B1;
        GradientDrawable flag = new GradientDrawable();
        flag.setShape(GradientDrawable.OVAL);
        flag.setColor(Color.rgb((hash >> 16) & 0xFF, (hash >> 8) & 0xFF, hash & 0xFF));
        flag.setSize(48, 48);
        return flag;
    }
}
