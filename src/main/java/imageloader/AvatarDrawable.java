/*
 * Draws a letter avatar with two paints set up once in the constructor. draw sizes the circle and
 * the letter from the current bounds on every call, so the avatar scales to whatever bounds it is
 * given. Alpha applies to both paints, but a colour filter applies only to the circle.
 */
package imageloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The avatar of a user without a picture: the first letter of the name on a circle whose colour
 * follows the user id. insetPadding (px) keeps the circle off the edges.
 */
public final class AvatarDrawable extends Drawable {
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final String letter;
    public final float insetPadding;

    public AvatarDrawable(Context context, String userId, String authorName, float insetPadding) {
        this.insetPadding = insetPadding;
        // hashCode() % 360 lies in -359..359, and abs maps it to a hue of 0..359; for example, a
        // hash of -725 gives -5 and hue 5. Saturation and value are the same for every user, so
        // only the hue differs.
        float[] hsv = {Math.abs(userId.hashCode() % 360), 0.45f, 0.8f};
        circlePaint.setColor(Color.HSVToColor(hsv));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // A null or blank name leaves the letter empty, so only the circle is drawn. Leading
        // spaces are trimmed before the first character is taken.
        letter = authorName == null || authorName.trim().isEmpty() ? "" : authorName.trim().substring(0, 1).toUpperCase();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // For example, bounds of 100×80 with insetPadding 4 give a radius of 80/2 - 4 = 36.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - insetPadding;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
        textPaint.setTextSize(radius);
        // Subtracting half of (descent + ascent) places the glyphs' vertical middle on the centre.
        // Because ascent is negative, the baseline ends up below the centre.
        canvas.drawText(letter, bounds.exactCenterX(), bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
