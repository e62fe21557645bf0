/*
 * Tests paragraph comments. One test drives the reader's comment panel on one segment: it posts,
 * likes, opens the comment's detail screen, replies to the comment and then to that reply, and
 * finally checks that a post while signed out leads to login. The other test binds
 * CommentDetailAdapter rows directly from JSON and checks which views each kind of reply shows.
 * frame() advances the main looper between steps, and every test ends signed out.
 */
package com.dalrador.wanzi.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.TestUsers;
import com.dalrador.wanzi.book.novel.ReadActivity;
import com.dalrador.wanzi.book.novel.bean.CollBookBean;
import com.dalrador.wanzi.book.novel.page.PageLoader;
import com.dalrador.wanzi.book.novel.page.PageView;
import com.dalrador.wanzi.comment.adapter.CommentDetailAdapter;
import com.dalrador.wanzi.comment.bean.CommentsBean;
import com.dalrador.wanzi.comment.bean.HotRepliesBean;
import com.dalrador.wanzi.ui.book.SegmentsBean;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.dalrador.wanzi.ui.login.LoginActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Paragraph comments from the reader: the comment panel on a segment, and the comment's detail
 * screen with its replies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentScreensTest {
    private static final String BOOK = "5d48f1e57ca71012317d0001";
    /**
     * The paragraph whose panel is opened and whose count on the page is watched.
     */
    private static final int SEGMENT = 2;

    @After
    public void signOut() {
        // Signing out after each test keeps a user from one test out of the next.
        TestUsers.signOut();
    }

    /** Runs the main looper a second on, so layout passes and delayed posts run. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns 0 when the page data has no entry for SEGMENT, so a first post still shows as before
     * + 1.
     */
    private static int count(PageView page) {
        for (SegmentsBean bean : page.getData().segmentsList) {
            if (bean.getSegment() == SEGMENT) {
                return bean.getCount();
            }
        }
        return 0;
    }

    /** Whether the list still asks for more pages (false once its last page is in). */
    private static boolean loadsMore(SmartRefreshLayout paging) {
        try {
            Field enabled = SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
            enabled.setAccessible(true);
            return enabled.getBoolean(paging);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs a frame first so the list has laid out its rows; the row at that position must be bound
     * for the lookup to find it.
     */
    private static View row(RecyclerView list, int position, int id) {
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Sends through the editor action IME_ACTION_SEND, the same path as the keyboard's send key.
     */
    private static void send(View screen, int input, String text) {
        EditText field = screen.findViewById(input);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void postLikeAndReplyFromTheReader() throws Exception {
        TestUsers.signIn("13900000061");
        CollBookBean book = CollBookBean.genBean(new Gson().fromJson(
                "{\"bookId\":\"" + BOOK + "\",\"name\":\"雾港灯塔\",\"author\":\"林川\"}", BookDetailLiveData.class));
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                        .putExtra(ReadActivity.EXTRA_COLL_BOOK, book)).setup().get();
        PageView page = reader.findViewById(R.id.read_pv_page);
        TestApi.await(() -> page.getPageLoader().getPageStatus() == PageLoader.STATUS_FINISH && page.getData() != null);
        int before = count(page);

        // the segment's comment mark opens the panel; a thought is posted with the keyboard's send key
        page.showDialog(SEGMENT);
        frame();
        SmartRefreshLayout paging = reader.findViewById(R.id.smart_refresh);
        // Waits until the panel's list has every page loaded, so the post is checked against a
        // finished list.
        TestApi.await(() -> !loadsMore(paging));
        View panel = reader.findViewById(R.id.keyBoardPannel);
        RecyclerView comments = reader.findViewById(R.id.commentRv);
        send(panel, R.id.et_live_chat_comments_input_2, "钟停在三点十七分");
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) comments.getAdapter();
        TestApi.await(() -> adapter.getData().size() == 1);
        CommentsBean posted = (CommentsBean) adapter.getData().get(0);
        assertEquals("钟停在三点十七分", posted.getContent());
        // The post must also raise this segment's count on the page by one.
        TestApi.await(() -> count(page) == before + 1);

        // The like must reach the bean and the row's text, which is read again after a frame.
        row(comments, 0, R.id.likeLayout).performClick();
        TestApi.await(() -> posted.getLikeCount() == 1);
        assertEquals("1", ((TextView) row(comments, 0, R.id.likeNum)).getText().toString());

        // the row's reply count opens the detail screen, where the comment is answered
        row(comments, 0, R.id.commentLayout).performClick();
        // The reply-count area starts CommentsDetailActivity; its intent is taken from the
        // reader's shadow and built by hand.
        Intent opened = shadowOf(reader).getNextStartedActivity();
        assertEquals(CommentsDetailActivity.class.getName(), opened.getComponent().getClassName());
        CommentsDetailActivity detail = Robolectric.buildActivity(CommentsDetailActivity.class, opened).setup().get();
        RecyclerView replies = detail.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> replyAdapter = (BaseQuickAdapter<?, ?>) replies.getAdapter();
        View head = replyAdapter.getHeaderLayout();
        // Both the header's content and a footer are filled only after the detail loads, so the
        // test waits for both.
        TestApi.await(() -> ((TextView) head.findViewById(R.id.content)).getText().length() > 0
                && replyAdapter.getFooterLayoutCount() > 0);
        // The header's comment area opens the keyboard panel for answering the comment itself.
        head.findViewById(R.id.commentLayout).performClick();
        send(detail.findViewById(R.id.keyBoardPannel), R.id.et_live_chat_comments_input, "我也看到了");
        TestApi.await(() -> replyAdapter.getData().size() == 1);
        HotRepliesBean reply = (HotRepliesBean) replyAdapter.getData().get(0);
        assertEquals("我也看到了", reply.getContent());
        // the light panel keeps its light bar after a post
        assertEquals(Color.WHITE, ((ColorDrawable) detail.findViewById(R.id.bottom_parent).getBackground()).getColor());

        // answering a reply names the reply it answers
        row(replies, 1, R.id.commentLayout).performClick();
        frame();
        send(detail.findViewById(R.id.keyBoardPannel), R.id.et_live_chat_comments_input, "+1");
        TestApi.await(() -> replyAdapter.getData().size() == 2);
        HotRepliesBean answer = (HotRepliesBean) replyAdapter.getData().get(0);
        assertNotNull(answer.getToReply());
        assertEquals(reply.getId(), answer.getToReply().getId());

        // logged out, a post opens the login screen instead
        TestUsers.signOut();
        frame();
        send(panel, R.id.et_live_chat_comments_input_2, "再来一条");
        assertEquals(LoginActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ((List<?>) adapter.getData()).size());
    }

    @Test
    public void aReplyRowShowsWhatItsReplyHas() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView replies = new RecyclerView(activity);
        replies.setLayoutManager(new LinearLayoutManager(activity));
        Gson gson = new Gson();
        // A mutable list is given because setList later replaces the rows. A sticker reply (type
        // 1) whose own user and target user both have names must show "甲@乙:".
        CommentDetailAdapter adapter = new CommentDetailAdapter(new ArrayList<>(Collections.singletonList(gson.fromJson(
                "{\"id\":2,\"type\":1,\"content\":\"笑哭\",\"user\":{\"name\":\"甲\"},\"toReply\":{\"id\":1,\"user\":{\"name\":\"乙\"}}}",
                HotRepliesBean.class))));
        replies.setAdapter(adapter);
        activity.setContentView(replies);
        assertEquals("甲@乙:", ((TextView) row(replies, 0, R.id.imgtoReply)).getText().toString());

        // the same row, bound again with a text answer to a reply that has no user
        adapter.setList(Collections.singletonList(gson.fromJson(
                "{\"id\":3,\"type\":0,\"content\":\"+1\",\"user\":{\"name\":\"甲\"},\"toReply\":{\"id\":1}}", HotRepliesBean.class)));
        assertEquals(View.GONE, row(replies, 0, R.id.imgtoReply).getVisibility());
        assertEquals("+1", ((TextView) row(replies, 0, R.id.content)).getText().toString());

        // a sticker answer without its own user
        adapter.setList(Collections.singletonList(gson.fromJson(
                "{\"id\":4,\"type\":1,\"content\":\"震惊\",\"toReply\":{\"id\":1,\"user\":{\"name\":\"乙\"}}}", HotRepliesBean.class)));
        assertEquals("震惊", ((TextView) row(replies, 0, R.id.magnetDes)).getText().toString());
        assertEquals(View.GONE, row(replies, 0, R.id.imgtoReply).getVisibility());
    }
}
