// Stand-in for carbon.widget.LinearLayout (the Carbon UI library, not served on Maven Central):
// the plain platform layout it extends, so layouts and bindings that name it inflate.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LinearLayout extends android.widget.LinearLayout {
    public LinearLayout(Context context) {
        super(context);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
