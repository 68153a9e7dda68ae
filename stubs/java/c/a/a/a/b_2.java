/*
 * Stand-in for the glide-transformations library's rounded-corner transformation for Glide 3,
 * under the names the app calls it by (b_2, its corner type b_2.a_2): the picture is drawn with
 * corners of the given radius, inset by the margin on every side.
 */
package c.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class b_2 extends BitmapTransformation {

    /**
     * Which corners are rounded.
     */
    public enum a_2 {
        ALL
    }

    private final int radius;
    private final int margin;
    private final a_2 cornerType;

    public b_2(Context context, int radius, int margin, a_2 cornerType) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin),
                radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        return "RoundedCorners(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
    }
}
