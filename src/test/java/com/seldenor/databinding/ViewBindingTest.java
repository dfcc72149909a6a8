/*
 * Checks generated view-binding classes. inflate with a parent and attach set to true adds the
 * root to that parent, while inflate without a parent leaves it detached. bind on a view lacking
 * the required children throws a NullPointerException naming the first missing id.
 */
package com.seldenor.databinding;

import static org.junit.Assert.*;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingTest {
    private final android.content.Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void bindsEveryViewOfTheirLayouts() {
        FrameLayout parent = new FrameLayout(context);
        MediaSelectionBinding media = MediaSelectionBinding.inflate(LayoutInflater.from(context), parent, true);
        assertSame(parent, media.getRoot().getParent());
        // The expected text is read from the same string resource the layout uses, not written as
        // a literal.
        assertEquals(context.getString(com.seldenor.R.string.take_photo), media.txtTakePhoto.getText().toString());

        MemberAlsoViewedItemBinding item = MemberAlsoViewedItemBinding.inflate(LayoutInflater.from(context));
        assertNotNull(item.memberImg);
        assertNull(item.getRoot().getParent());
    }

    @Test
    public void namesTheFirstMissingView() {
        try {
            MediaSelectionBinding.bind(new FrameLayout(context));
            fail();
        } catch (NullPointerException e) {
            // Every view is missing, yet only arrow_right is named, since the binding stops at the
            // first id it fails to find.
            assertEquals("Missing required view with ID: com.seldenor:id/arrow_right", e.getMessage());
        }
    }
}
