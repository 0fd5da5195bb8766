/*
 * Implements a scratch card in which a black layer over a hidden image is erased along the
 * finger's path by a CLEAR-mode stroke. setScratchBitmap loads the image and reads the delay
 * setting. initBitmaps builds the black layer and the fitted image rectangle, and runs from
 * setScratchBitmap or onSizeChanged, whichever happens once both an image and a size exist.
 * onTouchEvent erases into topCanvas, and onDraw paints the image and then the layer over it.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.MotionEvent;
import android.view.View;

import net.aldeto.mystiscratch.RevelationActivity;

public final class ScratchView extends View {
  /**
   * Draws into topBitmap, and is replaced whenever initBitmaps builds a new layer.
   */
  public Canvas topCanvas;
  public Bitmap topBitmap,
    bottomBitmap;
  public final Path scratchPath = new Path();
  public Rect srcRect,
    destRect;
  public final Paint scratchPaint;
  /**
   * A value of -1 marks that no stroke is in progress.
   */
  public float lastX = -1f,
    lastY = -1f;
  public final int moveThreshold = 10;
  /**
   * Zero means the view has not been touched yet. The value is set once and never reset, so the
   * delay counts from the first touch.
   */
  public long startTime = 0L;
  public boolean delayEnabled,
    vibrated;
  public boolean hasScratched;

  public ScratchView(RevelationActivity activity) {
    super(activity, null, 0);
    this.scratchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.scratchPaint.setStyle(Paint.Style.STROKE);
    // A 120 px stroke with round caps and joins clears a wide, smooth band.
    this.scratchPaint.setStrokeWidth(120f);
    this.scratchPaint.setStrokeCap(Paint.Cap.ROUND);
    this.scratchPaint.setStrokeJoin(Paint.Join.ROUND);
    this.scratchPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    setLayerType(LAYER_TYPE_HARDWARE, null);
  }

  public void initBitmaps() {
    if (bottomBitmap == null || getWidth() == 0 || getHeight() == 0) return;
    // A resize replaces the layer with a fresh black one, so earlier scratches are lost.
    if (topBitmap != null && !topBitmap.isRecycled()) topBitmap.recycle();
    topBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    topCanvas = new Canvas(topBitmap);
    topCanvas.drawColor(Color.BLACK);
    srcRect = new Rect(0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight());
    // Fit the hidden image into the view, keeping its aspect ratio, centred.
    float viewWidth = getWidth(),
      viewHeight = getHeight(),
      imageWidth = bottomBitmap.getWidth(),
      imageHeight = bottomBitmap.getHeight();
    // For example, a 1080x1920 view with a 500x1000 image gives scale = min(2.16, 1.92) = 1.92 and
    // a 960x1920 image, so left = 60 and top = 0.
    float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
    int scaledWidth = (int) (imageWidth * scale),
      scaledHeight = (int) (imageHeight * scale);
    int left = (int) ((viewWidth - scaledWidth) / 2),
      top = (int) ((viewHeight - scaledHeight) / 2);
    this.destRect = new Rect(left, top, left + scaledWidth, top + scaledHeight);
  }

  public void vibrate() {
    // Vibrates at most once per view. A missing preference counts as enabled.
    if (!getContext().getSharedPreferences("MystiScratchSettings", Context.MODE_PRIVATE).getBoolean("vibrate", true) || vibrated)
      return;
    vibrated = true;
    // From API 31 the vibrator comes from VibratorManager. Older systems use the Vibrator service,
    // and versions below API 26 use the plain millisecond call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      Object service = getContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
      VibratorManager manager = service instanceof VibratorManager ? (VibratorManager) service : null;
      if (manager != null) {
        Vibrator vibrator = manager.getDefaultVibrator();
        if (vibrator != null) vibrator.vibrate(VibrationEffect.createOneShot(80L, VibrationEffect.DEFAULT_AMPLITUDE));
      }
    } else {
      Object service = getContext().getSystemService(Context.VIBRATOR_SERVICE);
      Vibrator vibrator = service instanceof Vibrator ? (Vibrator) service : null;
      if (vibrator != null && vibrator.hasVibrator())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator.vibrate(VibrationEffect.createOneShot(80L, VibrationEffect.DEFAULT_AMPLITUDE));
        else vibrator.vibrate(80);
    }
  }

  public boolean getHasScratched() {
    return hasScratched;
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (topBitmap != null && !topBitmap.isRecycled()) topBitmap.recycle();
    if (bottomBitmap != null && !bottomBitmap.isRecycled()) bottomBitmap.recycle();
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (bottomBitmap == null || topBitmap == null || destRect == null) return;
    canvas.drawBitmap(bottomBitmap, srcRect, destRect, null);
    // Drawn at the view origin at full size, so the cleared pixels let the image show through.
    canvas.drawBitmap(topBitmap, 0f, 0f, null);
  }

  @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (w > 0 && h > 0) initBitmaps();
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX(),
      y = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastX = x;
        lastY = y;
        scratchPath.reset();
        scratchPath.moveTo(x, y);
        if (startTime == 0L) {
          startTime = System.currentTimeMillis();
          vibrate();
        }
        return true;
      case MotionEvent.ACTION_MOVE:
        // A move with no stroke in progress, such as one after ACTION_UP, starts a stroke just as
        // a press would.
        if (lastX == -1f) {
          lastX = x;
          lastY = y;
          scratchPath.reset();
          scratchPath.moveTo(x, y);
          if (startTime == 0L) {
            startTime = System.currentTimeMillis();
            vibrate();
          }
          return true;
        }
        float dx = Math.abs(x - lastX),
          dy = Math.abs(y - lastY);
        // A 6 px by 8 px step is ignored. lastX is left unchanged, so small steps add up until one
        // axis reaches 10 px.
        if (dx < moveThreshold && dy < moveThreshold) return true;
        // Nothing is erased until the delay after the first touch has passed.
        long delay = delayEnabled ? 15000L : 1000L;
        // While the 15 s (or 1 s) delay runs, the path restarts at each point, so nothing is
        // erased once the delay ends.
        if (System.currentTimeMillis() - startTime < delay) {
          lastX = x;
          lastY = y;
          scratchPath.reset();
          scratchPath.moveTo(x, y);
          return true;
        }
        hasScratched = true;
        // Curves to the midpoint, using the last point as the control, to smooth the line. The
        // path is not reset between moves, so earlier segments are cleared again.
        scratchPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        topCanvas.drawPath(scratchPath, scratchPaint);
        lastX = x;
        lastY = y;
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
        lastX = -1f;
        lastY = -1f;
        return true;
    }
    // Other actions go to the default View handling.
    return super.onTouchEvent(event);
  }

  public void setScratchBitmap(int resId) {
    if (bottomBitmap != null && !bottomBitmap.isRecycled()) bottomBitmap.recycle();
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
    // Keeps a mutable ARGB_8888 copy and frees the decoded original.
    bottomBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    bitmap.recycle();
    // If the view has no size yet, onSizeChanged builds the layer later.
    if (getWidth() > 0 && getHeight() > 0) initBitmaps();
    // Defaults to off, which gives the 1 s delay.
    delayEnabled = getContext().getSharedPreferences("MystiScratchSettings", Context.MODE_PRIVATE).getBoolean("delay", false);
    invalidate();
  }
}
