/*
 * Shows the category page for one gender: a horizontal row of recommended tags and a five-column
 * grid of genres, each opening CategoryActivity on click and logging that click. initView reads
 * the stored gender and wires the tag row with its exposure logging, but it loads nothing itself.
 * Data arrives only through setGender, which fetches the recommended tags and then the genre
 * parameters for the grid. The shared list feeds both the tag adapter and the scroll listener, and
 * the requestId from the first response tags later exposure logs. Until initView has built the
 * adapter, setGender only updates gender.
 */
package com.dalrador.wanzi.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixnovan.base.retrofit.call.AppCall;
import com.ixnovan.base.retrofit.call.Callback;
import com.ixnovan.base.retrofit.convert.AppRespEntity;
import com.ixnovan.base.ui.BaseLazyFragment;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.ui.category.activity.CategoryActivity;
import com.dalrador.wanzi.ui.category.adapter.HeaderItemAdapter;
import com.dalrador.wanzi.ui.category.adapter.ManTagAdapter;
import com.dalrador.wanzi.ui.category.bean.TagBean;
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.ArrayList;
import java.util.List;

public class ManFragment extends BaseLazyFragment implements OnItemClickListener {
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView2;
    private ManTagAdapter manTagAdapter;
    /**
     * This list is handed to ManTagAdapter and refilled in place by setGender, so the adapter
     * always holds the same reference.
     */
    private List<TagBean> list=new ArrayList<>();
    private String gender;
    private String requestId;
    private View  tag;
    private AppCall<List<TagBean>> parameter;
    /**
     * Highest tag position already logged as shown; initView resets it to 0 so a rebuilt view logs
     * again from the start.
     */
    private int lastPosition = 0;
    private ProgressBar loading;
    private SharedPreferences sharedPreferences;
    /**
     * Set once position 0 has been logged, so the first tag is reported only once per initView.
     */
    private boolean isFirst=false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_man;
    }

    @Override
    public void setListener() {
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {
        isFirst=false;
        lastPosition = 0;
        sharedPreferences = getActivity().getSharedPreferences("perfect_reader_default_sp_name", Activity.MODE_PRIVATE);
        // The raw stored value is mapped further down: "man" becomes MALE and anything else,
        // including the empty default, becomes FEMALE.
        gender = sharedPreferences.getString("perfect_reader_shared_preference_key_gender_switch", "");
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView2 = findViewById(R.id.mRecyclerView2);
        tag = findViewById(R.id.tag);
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(App.getContext());
        linerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView2.setLayoutManager(linerLayoutManager);

        loading = findViewById(R.id.loading);
        // The adapter gets gender before that mapping, and requestId as it stands, which is null
        // until a setGender response sets it.
        manTagAdapter =new ManTagAdapter(list, getActivity(),requestId,gender);
        mRecyclerView2.setAdapter(manTagAdapter);
        manTagAdapter.setOnItemClickListener(this);
        if(gender.equals("man")){
            gender = "MALE";

        }else {
            gender = "FEMALE";
        }
        // Logs exposure of the first tag once, then of each newly revealed tag while scrolling forward
        mRecyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager= (LinearLayoutManager) mRecyclerView2.getLayoutManager();
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // This check ignores dx, so it can fire on a scroll callback that reports no
                // horizontal movement.
                if (firstItemPosition==0&&!isFirst){
                    isFirst=true;
                    new AliLogUpload(getActivity(),requestId).getToken()
                            .setShowMap("130202","发现-分类-热门标签推荐",gender,list.get(firstItemPosition).getSubGenre());
                }
                // Example: if the last visible position jumps from 3 to 5 while dx > 0, only
                // position 5 is logged and lastPosition becomes 5, so position 4 is never
                // reported; scrolling back with dx < 0 never logs.
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (lastItemPosition>lastPosition&&dx>0){
                    new AliLogUpload(getActivity(),requestId).getToken()
                            .setShowMap("130202","发现-分类-热门标签推荐",gender,list.get(lastItemPosition).getSubGenre());
                    lastPosition = lastItemPosition;
                }
            }
        });
    }

    @Override
    public void initData() {
    }
    /**
     * Builds a fresh adapter on each call. A click passes gender, the genre as "name" and the tag
     * name as "sortName", then logs the tag name with its position. The null check covers a call
     * made before initView has found the view.
     */
    private void HeadView(final List<TagBean> rankingBean){
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            HeaderItemAdapter headerItemAdapter=new HeaderItemAdapter(rankingBean,getActivity());
            mRecyclerView.setAdapter(headerItemAdapter);
            headerItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TagBean tagBean = (TagBean) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), CategoryActivity.class);
                    intent.putExtra("gender", gender);
                    intent.putExtra("name",tagBean.getGenre());
                    intent.putExtra("sortName", tagBean.getName());
                    getActivity().startActivity(intent);
                    new AliLogUpload(getActivity()).getToken()
                            .setMoudleMap("发现-分类","130201", "GENRE_CLICK", gender, tagBean.getName(), position+"");
                }
            });
        }
    }
    /**
     * Tag-row click: unlike the grid, it sends the tag name as "name" with no "sortName", and it
     * logs subGenre instead of name.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TagBean tagBean = (TagBean) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), CategoryActivity.class);
        intent.putExtra("name", tagBean.getName());
        intent.putExtra("gender", gender);
        getActivity().startActivity(intent);
        new AliLogUpload(getActivity()).getToken()
                .setMoudleMap("发现-分类—热门标签推荐","130202", "GENRE_CLICK", gender, tagBean.getSubGenre(), position+"");

    }

    /**
     * Maps "man" to MALE and anything else to FEMALE; sex must not be null. The network chain is
     * skipped until initView has created manTagAdapter, so an earlier call only records the
     * gender.
     */
    public void setGender(String sex) {
        if(sex.equals("man")) {
            gender = "MALE";
        } else {
            gender = "FEMALE";
        }
        if(manTagAdapter==null){
            return;
        }
        RetrofitFactory.getInstance().createCategory().getRecommend(gender).enqueue(new Callback<List<TagBean>>(){
            @Override
            public void onResponse(AppCall<List<TagBean>> call, AppRespEntity<List<TagBean>> data) {
                requestId = data.getBody().getRequestId();
                List<TagBean> sort1 = data.getBody().getModel();
                list.clear();
                list .addAll(sort1);
                // The list contents are always replaced and the adapter told so. It gets the
                // request id only when one came back.
                if(requestId!=null) {
                    manTagAdapter.setRequestId(requestId);
                }
                manTagAdapter.notifyDataSetChanged();
                // The genre request starts only after the tag response arrives. A non-empty result
                // fills the grid and shows both the tag label and the tag row; a null or empty
                // result hides both.
                parameter = RetrofitFactory.getInstance().createCategory().getParameter(gender);
                parameter.enqueue(new Callback<List<TagBean>>() {
                    @Override
                    public void onResponse(AppCall<List<TagBean>> call, AppRespEntity<List<TagBean>> data) {
                        List<TagBean> tagBeans = data.getBody().getModel();
                        if(tagBeans!=null && tagBeans.size()>0){
                            HeadView(tagBeans);
                            tag.setVisibility(View.VISIBLE);
                            mRecyclerView2.setVisibility(View.VISIBLE);
                        }else{
                            tag.setVisibility(View.GONE);
                            mRecyclerView2.setVisibility(View.GONE);
                        }

                    }
                });
                // The spinner is hidden as soon as the first response arrives, without waiting for
                // the genre request.
                if(loading!=null){
                    loading.setVisibility(View.GONE);
                }
            }
        });
    }
}
