/*
 * Decides, each time the view is created, whether to show a first-run interest picker or the
 * tabbed main screen, based on a flag in shared preferences. In the picker, choosing a gender
 * loads a tag list from an asset JSON file into a three-column grid, and taps toggle tags.
 * Submitting posts the gender and the checked tag names to the server. A reply with code 0, or a
 * skip, leads to a permission request whose result builds the main screen: four child fragments
 * behind a bottom tab bar. SelectTabEvent posts switch tabs, and the EventBus registration made in
 * init is dropped in onDestroyView.
 */
package com.dalrador.wanzi.ui.root

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.flyco.tablayouts.listener.OnTabSelectListener
import com.google.gson.GsonBuilder
import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.ixnovan.base.ui.BaseFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalrador.wanzi.App
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.RootFragmentMainBinding
import com.dalrador.wanzi.http.RequestUtils
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.ui.bookcity.BookCityFragment
import com.dalrador.wanzi.ui.bookcity.SelectTabEvent
import com.dalrador.wanzi.ui.bookshelf.BookshelfFragment
import com.dalrador.wanzi.ui.category.NewCategoryFragment
import com.dalrador.wanzi.ui.login.livedata.ChangeNameResult
import com.dalrador.wanzi.ui.mine.MineFragment
import com.dalrador.wanzi.ui.viewmodel.GlobalParameterViewModel
import com.dalrador.wanzi.util.AliLogUpload
import com.dalrador.wanzi.widget.GsonUtils
import com.dalrador.wanzi.widget.KitIOUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainRootFragment : BaseFragment<RootFragmentMainBinding>() {
    /**
     * Raw text of the asset file most recently loaded by initAdapter.
     */
    private var jsonData = ""
    /**
     * Running list of checked tag names; each submit adds checked names and removes unchecked
     * ones, so it carries over between submits.
     */
    private lateinit var goodsName: MutableList<String>
    private lateinit var globalParameterViewModel: GlobalParameterViewModel
    private lateinit var interestAdapter: InterestAdapter
    /**
     * Tags shown in the picker; initAdapter points this at a freshly parsed list and hands that
     * same list to the adapter, so clicks and the adapter share the objects.
     */
    private lateinit var datas: ArrayList<TagSelectBean>
    private lateinit var sharedPreferences: SharedPreferences
    private var hobby: String? = null
    private var putLabel: ArrayList<PutLabel>? = null
    /**
     * One fragment per bottom tab, in tab order: 0 bookshelf, 1 book city, 2 category, 3 mine.
     */
    private val fragments = ArrayList<Fragment>(4)
    private lateinit var tempNames: List<String>
    override fun getLayoutId(): Int = R.layout.root_fragment_main

    override fun lateInit(): Boolean = false

    override fun init() {
        // Must be set before checkGender, which reads the hobby flag from it.
        sharedPreferences = activity!!.getSharedPreferences("perfect_reader_default_sp_name", Context.MODE_PRIVATE)
        checkGender()
        // Matched by the unregister in onDestroyView, so a view created again can register again.
        EventBus.getDefault().register(this)
        globalParameterViewModel = GlobalParameterViewModel.getInstance()
        globalParameterViewModel.getGlobalParameter()
        globalParameterViewModel.getMagnet(App.getContext())
        goodsName = ArrayList()
        datas = ArrayList<TagSelectBean>()
        // The labels sent are this same list, brought up to date in place by initHttp.
        tempNames = goodsName
        interestAdapter = InterestAdapter(datas, App.getContext())
        dataBinding.interestRv.adapter = interestAdapter
        // Footer shown below the tags; the parent only supplies layout parameters, since
        // attachToRoot is false.
        val footview = LayoutInflater.from(context).inflate(R.layout.footerview_tag, view!!.findViewById<RecyclerView>(R.id.rvSearchResult), false)
        interestAdapter.addFooterView(footview)
        putLabel = ArrayList()

    }

    private fun checkGender() {
        // Null or empty means the picker was never completed, because initMain writes "true" here;
        // TextUtils.isEmpty covers both cases.
        hobby = sharedPreferences.getString("perfect_reader_shared_preference_key_hobby_switch", null)
        if (TextUtils.isEmpty(hobby)) {//第一次进行兴趣偏好设置或清楚缓存
            dataBinding.chooseGender.visibility = View.VISIBLE
            dataBinding.bottomBar.visibility = View.GONE
            // Skip goes straight to permissions without sending labels; initMain still saves the
            // flag, so the picker does not return.
            dataBinding.mJumpOver.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dataBinding.chooseGender.visibility = View.GONE
                    requestPermission()
                }
            })
            // Back returns to gender choice and blanks the stored gender, leaving the hobby flag
            // as it is.
            dataBinding.backToView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dataBinding.chooseGender.visibility = View.VISIBLE
                    dataBinding.bottomBar.visibility = View.GONE
                    dataBinding.rvLayout.visibility = View.GONE
                    sharedPreferences.edit().putString("perfect_reader_shared_preference_key_gender_switch", "").apply()
                }
            })
            // Both buttons send the same request; before a gender is chosen datas is empty and
            // nothing is sent.
            dataBinding.jumpToEnd.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (datas.size > 0) {
                        initHttp(PutLabel(datas[0].gende, tempNames))
                    }
                }
            })
            dataBinding.confirm.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (datas.size > 0) initHttp(PutLabel(datas[0].gende, tempNames))
                }
            })
            dataBinding.mMale.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    initAdapter("man")
                }
            })
            dataBinding.mFemale.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    initAdapter("woman")
                }
            })
        } else {
            requestPermission()
        }
    }

    /**
     * Example: tags A (checked), B (unchecked) and C (checked) with goodsName empty give [A, C];
     * unchecking A on a later submit removes one A and adds C again, giving [C, C] before
     * removeDuplicate. Only a body with code 0 moves on to requestPermission; any other code or a
     * null response leaves the picker on screen for another try.
     */
    private fun initHttp(putLabel: PutLabel) {
        if (interestAdapter != null) {
            for (i in 0 until datas.size) {
                if (datas[i].isCheck) goodsName.add(datas[i].name) else goodsName.remove(datas[i].name)
            }
            tempNames = interestAdapter.removeDuplicate(goodsName)
            // The parameter putLabel shadows the field of the same name; the parameter is what
            // gets serialized.
            val body = RequestUtils.genJsonRequestBody(GsonBuilder().create().toJson(putLabel))
            RetrofitFactory.getInstanceToken(false).createSearch().putLable(body).enqueue(object : Callback<ChangeNameResult?>() {
                override fun onResponse(call: AppCall<ChangeNameResult?>, response: AppRespEntity<ChangeNameResult?>?) {
                    if (null != response) {
                        val bodyEntity = response.body
                        if (null != bodyEntity && 0 == bodyEntity.code) {
                            requestPermission()
                        }
                    }
                }
            })
        }
    }

    private fun initMain() {
        // Built once: the answer to a second submit finds the tabs already there.
        if (!mStack.empty()) return
        dataBinding.chooseGender.visibility = View.GONE
        dataBinding.rvLayout.visibility = View.GONE
        dataBinding.bottomBar.visibility = View.VISIBLE
        initView()
        // Writing "true" makes checkGender skip the picker on later launches, whichever path led
        // here.
        sharedPreferences.edit().putString("perfect_reader_shared_preference_key_hobby_switch", "true").apply()
        // The order must match the tab indices used by changeFragment, onTabSelect and onEvent.
        fragments.add(BookshelfFragment())
        fragments.add(BookCityFragment())
        fragments.add(NewCategoryFragment())
        fragments.add(MineFragment())
        if (dataBinding.bottomBar != null) {
            addFragment(R.id.navHostRoot, fragments)
            // Fragment and bar both start at index 1, and the tab-1 log entry is sent here as well
            // as in onTabSelect.
            changeFragment(1)
            dataBinding.bottomBar.setTabData(mTabEntities)
            dataBinding.bottomBar.currentTab = 1
            AliLogUpload(activity as Context).token.setMoudleMap("书库", "10", "SWITCH_TAB")
        }
    }

    /**
     * Any value other than "man" loads woman.json.
     */
    private fun initAdapter(gender: String) {
        sharedPreferences.edit().putString("perfect_reader_shared_preference_key_gender_switch", gender).apply()
        // Empties the list the adapter holds before datas points at a new parsed list; setNewData
        // at the end gives the adapter that new list.
        datas.clear()
        jsonData = if (gender == "man") {
            KitIOUtil.getStringFromAssets(App.getContext(), "man.json")
        } else {
            KitIOUtil.getStringFromAssets(App.getContext(), "woman.json")
        }
        datas = GsonUtils.parseJsonArray<TagSelectBean>(jsonData, TagSelectBean::class.java) as ArrayList<TagSelectBean>
        dataBinding.rvLayout.visibility = View.VISIBLE
        // Three vertical columns; a new layout manager is set on each gender choice.
        val layoutmanger = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        dataBinding.interestRv.layoutManager = layoutmanger
        //配置瀑布流错乱问题
        layoutmanger.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        // Replaces any listener from an earlier gender choice. The tapped tag is matched by name,
        // and only the first entry with that name is toggled.
        interestAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val tagbean = adapter.getItem(position) as TagSelectBean
                val name = tagbean.name
                for (j in datas.indices) {
                    if (name == datas[j].name) {     //找到被点击的项
                        if (datas[j].isCheck) {    //判断是否选中
                            datas[j].isCheck = false    //选中则取消
                        } else
                            datas[j].isCheck = true  //未选中则选中
                        break
                    }
                }
                interestAdapter.notifyDataSetChanged() //更新列表状态（很重要，不然点击无反应）
            }
        })
        interestAdapter.setNewData(datas)
    }

    private fun initView() {
        if (dataBinding.bottomBar != null) {
            // Tab position equals fragment index, so onFragmentSelect(position) shows the matching
            // entry of fragments; each position also sends its own log label and code.
            dataBinding.bottomBar.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    onFragmentSelect(position)
                    if (position == 0) {
                        AliLogUpload(activity as Context).token.setMoudleMap("书架", "11", "SWITCH_TAB")
                    } else if (position == 1) {
                        AliLogUpload(activity as Context).token.setMoudleMap("书库", "10", "SWITCH_TAB")
                    } else if (position == 2) {
                        AliLogUpload(activity as Context).token.setMoudleMap("发现", "13", "SWITCH_TAB")
                    } else if (position == 3) {
                        AliLogUpload(activity as Context).token.setMoudleMap("我的", "16", "SWITCH_TAB")
                    }
                }

                // Tapping the current tab again does nothing.
                override fun onTabReselect(position: Int) {}
            })
        }
    }

    fun requestPermission() {
        val rxPermissions = RxPermissions(this)
        // Asks for storage and phone-state permissions together and gets one combined result. It
        // can run more than once, such as after repeated submits, and the check at the top of
        // initMain keeps the tabs from being built twice.
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe {
                    // The main screen is built whether the permissions are granted or denied, and
                    // whether or not a denied one can be asked again.
                    initMain()
                }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SelectTabEvent) {
        // An empty from selects tab 0, the bookshelf; any other value selects tab 2, category. The
        // bar and the fragment are both set so they agree.
        if (TextUtils.isEmpty(event.from)) {
            dataBinding.bottomBar.currentTab = 0
            changeFragment(0)
        } else {
            dataBinding.bottomBar.currentTab = 2
            changeFragment(2)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
