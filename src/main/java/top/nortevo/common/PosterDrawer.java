package top.nortevo.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PosterDrawer {
    private static final int WIDTH = 600;
    private static final int HEIGHT = 760;

    /**
     * A white poster with the QR code at the top (when there is one) and the text below it.
     */
    public static Bitmap createPoster(Bitmap qr, String text) {
        Bitmap poster = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawColor(Color.WHITE);
        if (qr != null) {
            // Centred, 60 px from the top. A 400 px code sits at x 100 and ends at y 460; a code
            // wider than 600 is cut.
            canvas.drawBitmap(qr, (WIDTH - qr.getWidth()) / 2f, 60, null);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text is not wrapped, so long text runs off both edges. Null text throws.
        canvas.drawText(text, WIDTH / 2f, HEIGHT - 120, paint);
        return poster;
    }
}
