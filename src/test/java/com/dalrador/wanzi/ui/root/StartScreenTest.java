/*
 * Starts MainRootActivity under Robolectric with native graphics, after TestApi.server() runs and
 * storage and phone-state permissions are granted, and reads MainRootFragment through its data
 * binding. Helpers find the shown tab, count tab fragments by type, mark the interest choice as
 * done in shared preferences, and tap interest tags after forcing a layout. The tests cover the
 * first-run interest flow and the labels the server stores, a double confirm, denied permissions,
 * a saved night mode, and the screenshot written by a later start.
 */
package com.dalrador.wanzi.ui.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.databinding.RootFragmentMainBinding;
import com.dalrador.wanzi.ui.bookcity.BookCityFragment;
import com.dalrador.wanzi.ui.bookshelf.BookshelfFragment;
import com.dalrador.wanzi.Constants;
import com.dalrador.wanzi.ui.mine.MineFragment;
import com.ixnovan.base.BaseConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: MainRootActivity's nav host shows MainRootFragment; the first run goes through the
 * interest chooser (labels sent to the server) to the four tabs, a later start goes straight there.
 * Also the README's start command: it saves a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {

    /**
     * Calls TestApi.server() before any activity is built; the same call is later used to read the
     * server's store. It then grants the three permissions, which the denied-permissions test
     * overrides with denyPermissions.
     */
    @Before
    public void grantPermissions() {
        TestApi.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Builds the activity through setup, idles the main looper so posted work runs, and then looks
     * MainRootFragment up through the activity's getFragment.
     */
    private MainRootFragment start() {
        MainRootActivity activity = Robolectric.buildActivity(MainRootActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragment(activity, MainRootFragment.class);
    }

    /**
     * Returns the first child fragment that is added and not hidden, or null if there is none.
     */
    private static Fragment shownTab(MainRootFragment root) {
        for (Fragment f : root.getChildFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Counts child fragments that are instances of the type, subclasses included. A count above
     * one means that type was built more than once.
     */
    private static int tabsOf(MainRootFragment root, Class<?> type) {
        int n = 0;
        for (Fragment f : root.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Commits the string "true" synchronously under the hobby-switch key in the app's default
     * preferences file. With it set, the start skips the interest chooser, as the later-start test
     * checks.
     */
    private static void laterStart() {
        RuntimeEnvironment.getApplication().getSharedPreferences("perfect_reader_default_sp_name", Context.MODE_PRIVATE)
                .edit().putString("perfect_reader_shared_preference_key_hobby_switch", "true").commit();
    }

    /**
     * Measures the list at exactly 1080 by 1920 and lays it out so its rows exist as child views.
     * With the list unscrolled, child index equals adapter position, so position picks which tag
     * is clicked.
     */
    private static void tapTag(RecyclerView tags, int position) {
        tags.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 1080, 1920);
        tags.getChildAt(position).performClick();
    }

    @Test
    public void firstRunChoosesInterestsThenShowsTheTabs() throws Exception {
        MainRootFragment root = start();
        RootFragmentMainBinding binding = root.dataBinding;
        // Before any choice the chooser is visible and the tab bar is hidden.
        assertEquals(View.VISIBLE, binding.chooseGender.getVisibility());
        assertEquals(View.GONE, binding.bottomBar.getVisibility());

        binding.mMale.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a gender shows the interest list once the looper has run.
        assertEquals(View.VISIBLE, binding.rvLayout.getVisibility());
        tapTag(binding.interestRv, 0);
        tapTag(binding.interestRv, 2);
        binding.confirm.performClick();

        // Waits for the tab bar, which appears only after confirm's answer. The server's
        // deviceLabels map then holds an entry keyed by the app's unique code.
        TestApi.await(() -> binding.bottomBar.getVisibility() == View.VISIBLE);
        Map<String, Object> tastes = TestApi.server().store().bucket("deviceLabels", HashMap::new);
        Object taste = tastes.get(Constants.App.UNIQUE_CODE);
        // Reads the labels field by reflection; setAccessible allows reading a non-public field.
        // Tapping tags 0 and 2 is expected to give these two labels, in that order.
        Field labels = taste.getClass().getDeclaredField("labels");
        labels.setAccessible(true);
        assertEquals(Arrays.asList("玄幻", "仙侠"), labels.get(taste));
        // After confirm the tab bar is on index 1, which shows BookCityFragment; clicking child 0
        // of the bar then shows BookshelfFragment.
        assertEquals(1, binding.bottomBar.getCurrentTab());
        assertTrue(shownTab(root) instanceof BookCityFragment);

        binding.bottomBar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(root) instanceof BookshelfFragment);
    }

    @Test
    public void confirmingTwiceBuildsTheTabsOnce() throws Exception {
        MainRootFragment root = start();
        RootFragmentMainBinding binding = root.dataBinding;
        binding.mMale.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapTag(binding.interestRv, 0);
        // a second tap before the first answer is in
        binding.confirm.performClick();
        binding.confirm.performClick();

        TestApi.await(() -> binding.bottomBar.getVisibility() == View.VISIBLE);
        TestApi.await(() -> true);
        // Each tab type is found exactly once, so the second confirm did not add a second set of
        // tabs.
        assertEquals(1, tabsOf(root, BookCityFragment.class));
        assertEquals(1, tabsOf(root, MineFragment.class));
        assertTrue(shownTab(root) instanceof BookCityFragment);
    }

    @Test
    public void permissionsDeniedForGoodStillShowTheTabs() {
        laterStart();
        // Denies the three permissions before the start; laterStart has already removed the
        // chooser from the path.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MainRootActivity activity = Robolectric.buildActivity(MainRootActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainRootFragment root = activity.getFragment(activity, MainRootFragment.class);

        // the user answers "deny, don't ask again" (no rationale is offered afterwards)
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Builds a result array the same length as the request, with every entry
        // PERMISSION_DENIED, and passes it back with the request's code.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();

        // Even after the denial, each tab type is built once.
        assertEquals(1, tabsOf(root, BookCityFragment.class));
        assertEquals(1, tabsOf(root, MineFragment.class));
    }

    @Test
    public void aSavedNightModeIsShownWithoutCountingATap() {
        laterStart();
        // Saves night mode before the start, so the switch state has to come from the stored
        // setting.
        BaseConfig.setNightMode(RuntimeEnvironment.getApplication(), true);
        MainRootFragment root = start();
        TestApi.await(() -> tabsOf(root, MineFragment.class) == 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Keeps the last MineFragment among the children; the wait above makes sure one exists
        // before requireView is called on it.
        MineFragment mine = null;
        for (Fragment f : root.getChildFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
        assertTrue(((SwitchCompat) mine.requireView().findViewById(R.id.swcNightMode)).isChecked());
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("StatService");
        // Setting the switch from the stored value must not log the night-mode click event under
        // the StatService tag.
        assertTrue(events.stream().noneMatch(e -> e.msg.contains("PEASONAL_CLICK_NIGHTMODE")));
    }

    @Test
    public void laterStartSkipsTheChooserAndSavesAPicture() throws Exception {
        laterStart();
        MainRootFragment root = start();
        assertEquals(View.GONE, root.dataBinding.chooseGender.getVisibility());
        assertEquals(View.VISIBLE, root.dataBinding.bottomBar.getVisibility());
        TestApi.await(() -> true);

        View decor = root.requireActivity().getWindow().getDecorView();
        // Sizes the bitmap to the decor view. createBitmap throws on a zero width or height, so
        // the view must already be laid out.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The relative path resolves against the test run's working directory, and the parent
        // folders are made first.
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // compress returns false on failure, which the assert catches; PNG is lossless, so the
            // quality of 100 has no effect.
            assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
    }
}
