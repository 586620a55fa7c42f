/*
 * Inflates the start screen's layout under the app theme and checks that its TCardView turned the
 * card attributes the layout sets into a colored, rounded inset background, an elevation and
 * shadow padding. All sizes are compared in pixels through the dp factor.
 */
package cn.ac.melvatec.pese.view.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import cn.ac.melvatec.pese.R;
import cn.ac.melvatec.pese.databinding.ActStartBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TCardViewTest {

    @Test
    public void drawsTheCardFromTheLCardViewAttributesTheLayoutSets() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_HuaWeiPsy);
        TCardView card = ActStartBinding.inflate(LayoutInflater.from(context)).nextTcd;
        // Pixels per dp on this display; at a density of 2, r below is 48 px and the expected
        // padding is Math.round(8) = 8.
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

        // act_start: cardBackgroundColor start_btn, cornerRadius 24dp, elevation 4dp, shadowSize 4dp
        GradientDrawable shape = (GradientDrawable) ((InsetDrawable) card.getBackground()).getDrawable();
        assertEquals(context.getColor(R.color.start_btn), shape.getColor().getDefaultColor());
        float r = 24 * dp;
        // GradientDrawable keeps an x and a y radius for each corner, hence eight equal values.
        assertArrayEquals(new float[] {r, r, r, r, r, r, r, r}, shape.getCornerRadii(), 0.01f);
        assertEquals(4 * dp, card.getElevation(), 0.01f);
        // Padding is an int, so the expectation rounds 4 dp to whole pixels.
        assertEquals(Math.round(4 * dp), card.getPaddingLeft());
        assertEquals(Math.round(4 * dp), card.getPaddingBottom());
    }
}
