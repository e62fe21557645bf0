/*
 * Drives MineFragment and UserInfoActivity under Robolectric against the test server. Each test
 * signs a user in through TestUsers, hosts the fragment in a bare AppCompatActivity through
 * showMine, then acts on views and waits with TestApi.await until the server's answer shows on
 * screen. The tests check the header name after an edit, a book list with no books, removal before
 * loading ends, the cache-clearing dialog, a refused phone binding and the number of network
 * callbacks after the view is rebuilt.
 */
package com.dalrador.wanzi.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.TestUsers;
import com.dalrador.wanzi.book.novel.page.FileUtils;
import com.dalrador.wanzi.http.RetrofitFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineScreenTest {

    /**
     * Builds the host through setup, so it is resumed, and adds a new MineFragment to
     * android.R.id.content with commitNow. The fragment's views therefore exist as soon as this
     * returns, and findViewById on the host reaches them.
     */
    private static AppCompatActivity showMine() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MineFragment()).commitNow();
        return host;
    }

    /**
     * Casts the found view to TextView, so an id whose view is of another type throws
     * ClassCastException.
     */
    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theHeaderShowsTheServersNameAndEditingTheNameChangesIt() throws Exception {
        TestUsers.signIn("13800003333");
        AppCompatActivity host = showMine();
        // The header shows the server's name only after its answer arrives, so the test waits for
        // it rather than reading it at once.
        TestApi.await(() -> "用户3333".equals(text(host, R.id.tvUsername)));

        // Starts the activity with the name and phone as intent extras, and the edit field is
        // expected to show the passed name.
        Intent intent = new Intent().putExtra("name", "用户3333").putExtra("phone", "13800003333");
        UserInfoActivity userInfo = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // Waits until edtName can be found before it is read and edited.
        TestApi.await(() -> userInfo.findViewById(R.id.edtName) != null);
        EditText name = userInfo.findViewById(R.id.edtName);
        assertEquals("用户3333", name.getText().toString());
        name.setText("夜读的猫");
        userInfo.findViewById(R.id.tvSave).performClick();
        // The toast is the sign that the save request came back, and only then is the header on
        // the Mine screen checked.
        TestApi.await(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // back on the Mine tab the header reloads the name from the server
        TestApi.await(() -> "夜读的猫".equals(text(host, R.id.tvUsername)));
    }

    @Test
    public void aListWithoutBooksShowsItsName() throws Exception {
        TestUsers.signIn("13800009999");
        // Creates the empty list on the server with a synchronous execute before the fragment
        // exists, so the fragment's first load already includes it.
        RetrofitFactory.getInstance().createUserInfo().addBookList("空书单", 0).execute();
        AppCompatActivity host = showMine();
        TestApi.await(() -> "共1个书单".equals(text(host, R.id.ivBookListEdit)));
        // Advances the main looper clock by 200 ms so that posted and delayed work runs before the
        // rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView lists = host.findViewById(R.id.rvBookList);
        // Exactly one row is expected, for the one list, and its name and book count are then read
        // from that row.
        TestApi.await(() -> lists.getChildCount() == 1);
        assertEquals("空书单", ((TextView) lists.getChildAt(0).findViewById(R.id.tvBookListName)).getText().toString());
        assertEquals("共0本", ((TextView) lists.getChildAt(0).findViewById(R.id.tvTotalCount)).getText().toString());
    }

    @Test
    public void leavingBeforeTheBookListsArriveIsQuiet() throws Exception {
        TestUsers.signIn("13800009898");
        AppCompatActivity host = showMine();
        MineFragment mine = (MineFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // the user leaves while the lists are still on their way
        host.getSupportFragmentManager().beginTransaction().remove(mine).commitNow();
        // The deadline is taken after the fragment is removed, so for about one second late
        // answers can arrive while no fragment is attached. The test passes if nothing throws
        // during that time.
        long until = System.currentTimeMillis() + 1000;
        TestApi.await(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void clearCacheEmptiesTheBookCache() throws Exception {
        File bookCache = new File(FileUtils.getCachePath(), "book_cache");
        // mkdirs is called only when the folder is missing, so a folder left by an earlier run
        // still passes the assert.
        assertTrue(bookCache.isDirectory() || bookCache.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(bookCache, "chapter.txt"))) {
            out.write("第一章".getBytes("UTF-8"));
        }
        AppCompatActivity host = showMine();
        TestApi.await(() -> true);

        host.findViewById(R.id.clearCache).performClick();
        // Takes the most recently shown dialog, which is the confirmation opened by the click. The
        // cast assumes it is an androidx AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait is only on the file's absence, so the toast is read after the deletion has
        // happened.
        TestApi.await(() -> !new File(bookCache, "chapter.txt").exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindingAPhoneWithAWrongCodeIsRefused() throws Exception {
        TestUsers.signIn("13800004444");
        Intent intent = new Intent().putExtra("name", "用户4444").putExtra("phone", "13800004444");
        UserInfoActivity userInfo = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        TestApi.await(() -> userInfo.findViewById(R.id.llPhone) != null);
        userInfo.findViewById(R.id.llPhone).performClick();
        TestApi.await(() -> userInfo.findViewById(R.id.tvNext) != null);

        String code = TestUsers.smsCode("13800004444");
        ((EditText) userInfo.findViewById(R.id.edtCode)).setText(code.equals("000000") ? "111111" : "000000");
        userInfo.findViewById(R.id.tvNext).performClick();
        TestApi.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        NavHostFragment host = (NavHostFragment) userInfo.getSupportFragmentManager()
                .findFragmentById(R.id.navHostFragmentUserInfo);
        // After the refusal the nav host inside UserInfoActivity must still show
        // changeBeforFragment, so a wrong code does not move to the next step.
        assertEquals(R.id.changeBeforFragment, host.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void aRecreatedViewKeepsOneNetworkCallback() {
        AppCompatActivity host = showMine();
        TestApi.await(() -> true);
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts the callbacks registered with the shadow ConnectivityManager once the first view
        // is set up.
        int callbacks = shadowOf(connectivity).getNetworkCallbacks().size();
        Fragment mine = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detach then attach destroys and recreates the fragment's view but keeps the fragment.
        // The count stays equal only if the registration made for the old view is removed or is
        // not repeated.
        host.getSupportFragmentManager().beginTransaction().detach(mine).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(mine).commitNow();
        TestApi.await(() -> true);
        assertEquals(callbacks, shadowOf(connectivity).getNetworkCallbacks().size());
    }
}
