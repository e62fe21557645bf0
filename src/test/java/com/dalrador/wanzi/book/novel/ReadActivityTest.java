package com.dalrador.wanzi.book.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.book.novel.bean.CollBookBean;
import com.dalrador.wanzi.book.novel.page.BookRepository;
import com.dalrador.wanzi.book.novel.page.PageLoader;
import com.dalrador.wanzi.book.novel.page.PageView;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {
    private static final String BOOK = "5d48f1e57ca71012317d0001";

    private static ActivityController<ReadActivity> launch(boolean isCollected) {
        CollBookBean book = CollBookBean.genBean(new Gson().fromJson(
                "{\"bookId\":\"" + BOOK + "\",\"name\":\"雾港灯塔\",\"author\":\"林川\"}", BookDetailLiveData.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra(ReadActivity.EXTRA_COLL_BOOK, book)
                .putExtra(ReadActivity.EXTRA_IS_COLLECTED, isCollected);
        return Robolectric.buildActivity(ReadActivity.class, intent).setup();
    }

    @Test
    public void readsAServerBookAndKeepsItsPlace() {
        TestApi.server();
        ActivityController<ReadActivity> controller = launch(false);
        ReadActivity activity = controller.get();
        PageLoader loader = ((PageView) activity.findViewById(R.id.read_pv_page)).getPageLoader();
        TestApi.await(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(0, loader.getChapterPos());
        assertEquals(0, loader.getPagePos());

        activity.findViewById(R.id.read_tv_next_chapter).performClick();
        TestApi.await(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(1, loader.getChapterPos());

        CheckBox marker = activity.findViewById(R.id.chbReaderMarker);
        marker.performClick();
        RecyclerView markers = activity.findViewById(R.id.rvMarker);
        assertEquals(1, markers.getAdapter().getItemCount());

        loader.saveRecord();
        controller.pause().stop().destroy();
        ActivityController<ReadActivity> again = launch(true);
        PageLoader reopened = ((PageView) again.get().findViewById(R.id.read_pv_page)).getPageLoader();
        TestApi.await(() -> reopened.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(1, reopened.getChapterPos());
        assertTrue(BookRepository.getInstance(activity).getBookRecord(BOOK) != null);
    }
}
