// Test-only stand-in for RenderScript's blur, a device facility that Robolectric leaves empty:
// forEach blurs the input allocation's bitmap into the output allocation's bitmap (a box blur of
// the set radius, across and then down), so EditorActivity.blurBitmap returns a real blur here.
package shadows;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {
  @RealObject private ScriptIntrinsicBlur realBlur;
  private int radius = 5;

  @Implementation protected void setRadius(float radius) {
    this.radius = (int) radius;
  }

  @Implementation protected void forEach(Allocation aout) {
    Allocation ain = ReflectionHelpers.getField(realBlur, "mInput");
    Bitmap in = ReflectionHelpers.getField(ain, "mBitmap");
    Bitmap out = ReflectionHelpers.getField(aout, "mBitmap");
    int w = in.getWidth();
    int h = in.getHeight();
    int[] pixels = new int[w * h];
    in.getPixels(pixels, 0, w, 0, 0, w, h);
    out.setPixels(blurPass(blurPass(pixels, w, h, 1, 0), w, h, 0, 1), 0, w, 0, 0, w, h);
  }

  /** Averages each pixel with the radius pixels on either side along (dx, dy), clamped at the edges. */
  private int[] blurPass(int[] src, int w, int h, int dx, int dy) {
    int[] dst = new int[src.length];
    int n = 2 * radius + 1;
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        int a = 0, r = 0, g = 0, b = 0;
        for (int k = -radius; k <= radius; k++) {
          int c = src[Math.min(h - 1, Math.max(0, y + k * dy)) * w + Math.min(w - 1, Math.max(0, x + k * dx))];
          a += c >>> 24;
          r += (c >> 16) & 0xff;
          g += (c >> 8) & 0xff;
          b += c & 0xff;
        }
        dst[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
      }
    }
    return dst;
  }
}
