// Stand-in for carbon.widget.ConstraintLayout (the Carbon UI library, not served on Maven Central):
// the plain AndroidX ConstraintLayout it extends, so layouts and bindings that name it inflate.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain AndroidX layout in this stub; Carbon's version adds shadows, rounded corners and
 * ripples.
 */
public class ConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
