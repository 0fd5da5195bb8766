package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The plain View that ScratchView draws on. */
public class BaseCanvasView extends View {
  public BaseCanvasView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
