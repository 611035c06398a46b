// Stand-in for carbon.widget.RelativeLayout (the Carbon UI library, not served on Maven Central):
// the plain platform layout it extends, so layouts and bindings that name it inflate.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain platform layout in this stub; Carbon's version adds shadows, rounded corners and
 * ripples.
 */
public class RelativeLayout extends android.widget.RelativeLayout {
    public RelativeLayout(Context context) {
        super(context);
    }

    public RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
