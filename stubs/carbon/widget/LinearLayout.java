// Stand-in for carbon.widget.LinearLayout (the Carbon UI library, not served): the platform LinearLayout.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain platform layout in this stub; Carbon's version adds shadows, rounded corners and
 * ripples.
 */
public class LinearLayout extends android.widget.LinearLayout {
    public LinearLayout(Context context) {
        super(context);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
