/*
 * Checks that CommaTextSpan measures only the text up to the first comma with its own paint. It
 * also checks that a colour given to a constructor is the one createTextPaint reports afterwards.
 */
package app.voip;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.Paint;

import com.seldenor.BmAppstate;
import com.seldenor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommaTextSpanTest {

    @Test
    public void measuresOnlyTheTextBeforeTheFirstCommaInTheSharedColour() {
        Paint paint = new Paint();
        // The range 2 to 20 of "x Chennai,Tamil Nadu" skips "x ", so only "Chennai" should be
        // measured.
        int whole = new CommaTextSpan().getSize(paint, "x Chennai,Tamil Nadu", 2, 20, null);
        assertEquals((int) CommaTextSpan.createTextPaint(paint).measureText("Chennai"), whole);
        assertEquals(Color.RED, CommaTextSpan.createTextPaint(paint).getColor());
        assertEquals(BmAppstate.getInstance().getContext().getResources().getDimension(R.dimen._5sdp),
                CommaTextSpan.createTextPaint(paint).getTextSize(), 0f);

        new CommaTextSpan(Color.BLUE);
        assertEquals(Color.BLUE, CommaTextSpan.createTextPaint(paint).getColor());
        // Constructing with no argument last lets later tests see the default red again.
        new CommaTextSpan();
    }
}
