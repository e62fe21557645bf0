/*
 * Builds FeedBackBookActivity against the test server and fills its form through the data binding.
 * A submit with a book name must end with the activity finishing and FAGRESULTCODE set as its
 * result; a submit without one must show a toast and leave the activity open.
 */
package com.dalrador.wanzi.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.dalrador.wanzi.Constants;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.databinding.FeedbackBookActivityBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Asking for a missing book (POST user/v1/feedback): a sent request closes the page (and with it
 * the search); without a book name nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackBookActivityTest {

    private FeedBackBookActivity activity;
    private FeedbackBookActivityBinding binding;

    @Before
    public void setUp() {
        TestApi.server();
        activity = Robolectric.buildActivity(FeedBackBookActivity.class).setup().get();
        // Takes the binding from the activity after setup, so the tests type into the same views
        // the screen shows.
        binding = activity.getViewDataBinding(FeedbackBookActivityBinding.class);
    }

    @Test
    public void aMissingBookIsAskedForAndClosesTheSearch() {
        binding.etBookName.setText("不在书库的书");
        binding.etAuthorName.setText("某作者");
        binding.tvSubmit.performClick();
        // Finishing marks that the request's answer came back, and the result code set before it
        // is then compared.
        TestApi.await(() -> activity.isFinishing());
        assertEquals(Constants.App.FAGRESULTCODE, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutABookNameNothingIsSent() {
        binding.etAuthorName.setText("某作者");
        binding.tvSubmit.performClick();
        TestApi.await(() -> "请填写书名".equals(ShadowToast.getTextOfLatestToast()));
        // Checked right after the toast, so the page did not close over the missing name.
        assertFalse(activity.isFinishing());
    }
}
