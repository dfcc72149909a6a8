/*
 * Replaces a run of text with only the part before its first comma, drawn in a smaller paint.
 * getSize and draw split and measure the same substring with the same paint, so the width reserved
 * in the line matches what is painted.
 */
package app.voip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.seldenor.BmAppstate;
import com.seldenor.R;

public class CommaTextSpan extends ReplacementSpan {
    /**
     * Static, so each constructor call changes the color that every instance draws with; 0 means
     * fall back to red.
     */
    public static int textColor = 0;
    public CommaTextSpan(int textColor){

        CommaTextSpan.textColor = textColor;
    }
    public CommaTextSpan(){

        textColor = 0;
    }
    public static TextPaint createTextPaint(Paint paint) {
        TextPaint tp = new TextPaint(paint);
        tp.setTextSize(BmAppstate.getInstance().getContext().getResources().getDimension(R.dimen._5sdp));
        tp.setColor(textColor == 0 ?  Color.RED : textColor);

        return tp;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        final String s = text.subSequence(start, end).toString();
        String[] parts = s.split(",");
        Paint p = createTextPaint(paint);

        p.measureText(parts[0]);
        // The baseline is raised by a third of the line height, e.g. top 0, bottom 30 and y 24
        // draw at 14.
        canvas.drawText(parts[0], x, (y - (bottom-top)/3.0F), p);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        final String s = text.subSequence(start, end).toString();
        String[] parts = s.split(",");
        // The float width is truncated, so 12.7 px reserves 12.
        return (int) Math.max(createTextPaint(paint).measureText(parts[0]), 0);
    }
}
