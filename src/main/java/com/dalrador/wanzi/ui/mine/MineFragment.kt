/*
 * Builds the personal page: the profile header, the bookshelf count, a preview of up to three of
 * the user's book lists, a night-mode switch, the cache size and links to feedback, the app
 * market, web pages and version checks. init sets up the click handlers and observes singleton
 * view models for the profile, the bookshelf and login-status codes. Book lists are fetched over
 * Retrofit by getBookList, which runs from init, from onResume and on each BookEvent or
 * BookChange. The EventBus subscription made in onViewCreated is removed in onDestroyView. The
 * preferences opened in onViewCreated supply the stored background image URI, which is shown again
 * in onStart and on ChangeEvent.
 */
package com.dalrador.wanzi.ui.mine

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.baidu.mobstat.StatService
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.ixnovan.base.BaseConfig
import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.ixnovan.base.ui.BaseActivity
import com.ixnovan.base.ui.BaseFragment
import com.dalrador.wanzi.App
import com.dalrador.wanzi.Configuration
import com.dalrador.wanzi.R
import com.dalrador.wanzi.book.novel.page.FileUtils
import com.dalrador.wanzi.databinding.MineFragmentBinding
import com.dalrador.wanzi.glide.Transformations
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.ui.WebViewActivity
import com.dalrador.wanzi.ui.WebViewFragment
import com.dalrador.wanzi.ui.bookcity.SelectTabEvent
import com.dalrador.wanzi.ui.bookshelf.dao.BookshelfDB
import com.dalrador.wanzi.ui.bookshelf.viewmodel.BookshelfViewModel
import com.dalrador.wanzi.ui.login.LoginActivity
import com.dalrador.wanzi.ui.login.livedata.BookEvent
import com.dalrador.wanzi.ui.login.livedata.ChangeEvent
import com.dalrador.wanzi.ui.mine.adapter.BookListAdapter
import com.dalrador.wanzi.ui.mine.livedata.BookChange
import com.dalrador.wanzi.ui.mine.livedata.CreateBookListBean
import com.dalrador.wanzi.ui.mine.livedata.UserInfoModel
import com.dalrador.wanzi.ui.mine.pop.NewbooklistPop
import com.dalrador.wanzi.ui.mine.viewmodel.BookListNetModel
import com.dalrador.wanzi.ui.mine.viewmodel.UserInfoViewModel
import com.dalrador.wanzi.ui.viewmodel.GlobalParameterViewModel
import com.dalrador.wanzi.util.MarketUtils

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment<MineFragmentBinding>(), View.OnClickListener {
    /**
     * Byte total of the whole cache directory; checkCacheSize recomputes it and shows it in
     * tvCacheSize.
     */
    private var dirSize = 0L
    /**
     * Opened in onViewCreated. onStart, onEvenst and clearCache read it, so it must be assigned
     * before any of them runs.
     */
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var userInfoViewModel: UserInfoViewModel
    /**
     * Filled by the profile observer with name, avatar and, when present, phone. Only a tap on the
     * avatar passes it on as extras. The same bundle is reused across updates, so a phone from an
     * earlier answer stays when a later answer has none.
     */
    lateinit var userInfoBundle: Bundle
    private lateinit var bookshelfViewModel: BookshelfViewModel
    /**
     * Time of the last isFastClick call in epoch milliseconds; set on every call, including
     * rejected ones.
     */
    private var lastClickTime: Long = 0
    private val MIN_CLICK_DELAY_TIME: Int = 1000
    /**
     * Holds the single placeholder row shown when the server returns no book lists. It is cleared
     * before each reuse, so it holds one entry at most.
     */
    private lateinit var noDataBookList: ArrayList<CreateBookListBean>
    private lateinit var bookListAdapter: BookListAdapter
    private lateinit var bookListNetModel: BookListNetModel
    var update=0



    override fun getLayoutId() = R.layout.mine_fragment

    override fun lateInit() = false

    override fun showInitProgress() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //注册事件订阅者
        EventBus.getDefault().register(this)
        sharedPreferences = activity?.getSharedPreferences("perfect_reader_default_sp_name", Context.MODE_PRIVATE)!!
        val string = sharedPreferences.getString("imageBackground", "")
        // Shows the user-chosen background stored as a URI string. onStart and onEvenst repeat
        // this so that a change made elsewhere appears here.
        view.findViewById<ImageView>(R.id.ivBackground).setImageURI(Uri.parse(string))
    }

    override fun init() {
        noDataBookList= ArrayList()

        val bar = ImmersionBar.with(this)
        bar.fitsSystemWindows(false)
        bar.transparentStatusBar()
        bar.statusBarDarkFont(true)
        bar.init()

        // The drawable picked by API level sits as the background layer under the image set from
        // the stored URI.
        if (Build.VERSION.SDK_INT>=26){
            dataBinding.ivBackground.setBackgroundResource(R.drawable.img_14)
        }else{
            dataBinding.ivBackground.setBackgroundResource(R.drawable.new_img_14)
        }

        dataBinding.ivBookListAdd.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.ivBookListEdit).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.score).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.clearCache).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.editImg).setOnClickListener(this)
        dataBinding.handler = this
        dataBinding.tvUsername.setOnClickListener(this)
        // These are shared singleton view models, so data loaded by other screens shows up here as
        // well.
        userInfoViewModel = UserInfoViewModel.getInstance()
        // The profile is requested only when logged in; the logout path of the login-status
        // observer below fills in the default header.
        if (Configuration.LoginStatus) {
            userInfoViewModel.getUserInfo()
        }
        userInfoBundle = Bundle()

        bookshelfViewModel = BookshelfViewModel.getInstance(BookshelfDB.getInstance(requireContext()))

        bookListNetModel= BookListNetModel.getInstance(App.getContext())

        getBookList()

        bookshelfViewModel.getBookshelf()
        // Only the size of the emitted list is shown. A null emission leaves the previous count in
        // place.
        bookshelfViewModel.bookshelfLiveData.observe(this, Observer {
            if (it != null) {
                val books = it.toMutableList()
                requireView().findViewById<TextView>(R.id.tvBookshelfCount).text = books.size.toString()
            }
        })

        // getBookList was started above but touches bookListAdapter only in its response callback,
        // so the adapter must be assigned here before that answer arrives.
        bookListAdapter=BookListAdapter(null)
        requireView().findViewById<RecyclerView>(R.id.rvBookList).layoutManager=LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvBookList).adapter=bookListAdapter

        bookListAdapter.setOnItemClickListener(object :
            com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {

                // type 0 marks the placeholder row that getBookList adds when no lists exist, so
                // tapping it opens the create dialog. Any other row opens its detail screen by id.
                val createBookListBean = adapter.getItem(position) as CreateBookListBean
                if (createBookListBean.type == 0) {
                    showBookListCreateDialog()
                } else {

                    val activity = activity
                    if (activity != null) {
                        activity.startActivity(
                            Intent(activity, BookListDetailActivity::class.java)
                                .putExtra("perfect_reader_book_list_id", createBookListBean.id)
                        )
                    }

                }
            }
        })



        // The saved state is restored before the listener is attached, so only a user's tap runs
        // the listener and sends the stat event.
        requireView().findViewById<SwitchCompat>(R.id.swcNightMode)
            .setChecked(BaseConfig.getNightMode(context))
        requireView().findViewById<SwitchCompat>(R.id.swcNightMode)
            .setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    // The choice is saved first, and then the host, cast to BaseActivity, is asked
                    // to apply it.
                    BaseConfig.setNightMode(context, isChecked)

                    (activity as BaseActivity<*>).changeNightMode()
                    StatService.onEvent(
                        context,
                        "PEASONAL_CLICK_NIGHTMODE",
                        "我的页点击夜间模式"
                    )
                }

            })
        userInfoViewModel.userInfoModel.observe(this, Observer<UserInfoModel?> {
            // A null profile is ignored here; the logged-out reset is driven by
            // loginStatusLiveData instead.
            if (it != null) {
                requireView().findViewById<ImageView>(R.id.editImg).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvUsername)
                    .setTextColor(resources.getColor(R.color.color_mine_user_name))
                requireView().findViewById<TextView>(R.id.tvUsername).text = it.name
                requireView().findViewById<TextView>(R.id.tvFootstepsCount).text =
                    it.historyBookCount.toString()
                // The avatar is loaded only for a non-empty URL; otherwise whatever image is
                // already shown stays.
                if (it.avatar != null && !"".equals(it.avatar)) {
                    Glide.with(this@MineFragment)
                        .load(it.avatar)
                        .transform(
                            *Transformations.getRoundedCornersTransformation(
                                resources.getDimensionPixelSize(
                                    R.dimen.bookshelf_book_cover_radius
                                )
                            )
                        )
                        .into(requireView().findViewById<CircleImageView>(R.id.tvAvatar))
                }
                userInfoBundle.putString("name", it.name)
                userInfoBundle.putString("avatar", it.avatar)
                if (it.phone != null) {
                    userInfoBundle.putString("phone", it.phone)
                }
            }
        })
        // Works as a one-shot signal. The login, phone-change, WeChat/QQ and profile-edit codes
        // each trigger a fresh getUserInfo. The logout code restores the default name, text
        // colour, footprint placeholder and avatar.
        userInfoViewModel.loginStatusLiveData.observe(this, Observer<String> {
            if (it != null) {
                if (it.equals("is_logincallback")) {//刷新网络请求头像
                    userInfoViewModel.getUserInfo()
                    Log.e("ttt", "init: 刷新网络请求更新头像和名字")
                } else if (it.equals("is_outcallback")) {//恢复默认头像和名字
                    Log.e("ttt", "init: 恢复默认设置")
                    requireView().findViewById<TextView>(R.id.tvUsername).text = resources.getString(R.string.base_login_now)
                    requireView().findViewById<ImageView>(R.id.editImg).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvUsername).setTextColor(resources.getColor(R.color.black))
                    requireView().findViewById<TextView>(R.id.tvFootstepsCount).text = "- -"
                    Glide.with(this@MineFragment).load(resources.getDrawable(R.drawable.default_icon_user)).transform(*Transformations.getRoundedCornersTransformation(resources.getDimensionPixelSize(R.dimen.bookshelf_book_cover_radius))).into(requireView().findViewById<CircleImageView>(R.id.tvAvatar))
                } else if (it.equals("is_changephonecallback")) {//刷新网络请求头像
                    Log.e("ttt", "init: 更换手机号")
                    userInfoViewModel.getUserInfo()
                } else if (it.equals("is_weixincallback") || it.equals("is_qqcallback")) {
                    //刷新数据
                    Log.e("ttt", "init: 三方登录")
                    userInfoViewModel.getUserInfo()
                } else if (it.equals("is_edituserinfo")) {
                    //修改个人信息
                    userInfoViewModel.getUserInfo()
                }

                //使用完清空livedata
                userInfoViewModel.loginStatusLiveData.value = null
            }
        })
    }

    override fun onClick(view: View) {
        // Routes taps by view id. The avatar, name/edit and footprint entries send the user to
        // LoginActivity first whenever Configuration.LoginStatus is false.
        when (view.id) {

            //新建书单
            R.id.ivBookListAdd -> {
                showBookListCreateDialog()
                StatService.onEvent(
                    context,
                    "PEASONAL_CLICK_ADD_LISTt",
                    "我的页点击添加书单"
                )
            }

            // 编辑书单
            R.id.ivBookListEdit -> {
                // isFastClick returns true only when at least MIN_CLICK_DELAY_TIME ms have passed
                // since its previous call, so a quick second tap does not open BookListsActivity
                // twice. The stat event is still sent on every tap.
                if (isFastClick()) {
                    activity?.startActivity(Intent(activity, BookListsActivity::class.java))
                }
                StatService.onEvent(
                    context,
                    "PEASONAL_CLICK_EDIT_LISTt",
                    "我的页点击编辑书单"
                )
            }

            //用户信息
            R.id.tvAvatar -> {
                if (!Configuration.LoginStatus) {
                    activity?.startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    // Only this path forwards userInfoBundle; editImg and tvUsername open the same
                    // screen without extras.
                    val userInfoActivity = Intent(activity, UserInfoActivity::class.java)
                    userInfoActivity.putExtras(userInfoBundle)
                    activity?.startActivity(userInfoActivity)
                }
            }

            R.id.editImg, R.id.tvUsername -> {
                if (!Configuration.LoginStatus) {
                    activity?.startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    activity?.startActivity(Intent(activity, UserInfoActivity::class.java))
                }
            }

            // 访问书架
            R.id.tvBookshelf -> {
                // The switch to the bookshelf tab is left to whatever subscriber handles
                // SelectTabEvent.
                EventBus.getDefault().post(SelectTabEvent(""))
            }

            // 访问足迹
            R.id.tvFootsteps -> {
                if (!Configuration.LoginStatus) {
                    activity?.startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    activity?.startActivity(Intent(activity, FootstepActivity::class.java))
                    StatService.onEvent(
                        context,
                        "PEASONAL_CLICK_HISTORY",
                        "我的页点击足迹"
                    )
                }
            }
            //我要评价
            R.id.tvRateUs -> rateUs()
            // tvRateUs, tvRateDesc and tvRateUsEnter all lead to rateUs, which opens the feedback
            // screen.
            R.id.tvRateDesc -> rateUs()

            // 清除缓存
            R.id.clearCache -> clearCache()

            // 去评分
            R.id.score -> MarketUtils.JumpToAppMarket(activity)

            // 检查版本
            R.id.newVersion -> checkVersion()

            // 去评价
            R.id.tvRateUsEnter -> rateUs()

            // 用户协议
            R.id.userAgreement -> toUserAgreement()
            // 隐私政策
            R.id.privacyPolicy -> toPrivacyPolicy()

            // 加入QQ群
            R.id.joinGroup -> {
                MarketUtils.joinQQGroup(
                    "YOUR_QQ_GROUP_KEY",
                    App.getContext()
                )

            }
        }
    }

    private fun rateUs() {
        FeedbackAPI.openFeedbackActivity()
    }

    private fun showBookListCreateDialog() {
        val newbooklistPop = NewbooklistPop(context, object : NewbooklistPop.OnSendCallBack {
            override fun onSend(comment: String?) {
                // A blank or null name sends no request, but the stat event below is sent either
                // way.
                if (!TextUtils.isEmpty(comment)) {
                    bookListNetModel.createBookList(comment!!)
                }
                StatService.onEvent(
                    context,
                    "PEASONAL_CLICK_NEW_LISTt",
                    "我的页创建书单"
                )
            }
        })
        // The popup is anchored to the bottom of the fragment's root view, and that same view is
        // then passed to showComment.
        newbooklistPop.showAtLocation(
            requireView(), Gravity.BOTTOM, 0, 0
        )
        newbooklistPop.showComment(requireView())
    }


    override fun onStart() {
        super.onStart()
        // Re-reads the stored background each time the fragment starts, so a URI saved while it
        // was hidden is picked up.
        val string = sharedPreferences.getString("imageBackground", "")
        requireView().findViewById<ImageView>(R.id.ivBackground).setImageURI(Uri.parse(string))
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume so that files written to the cache while the page was away
        // are counted.
        checkCacheSize()

        // The profile and bookshelf refresh only when logged in, while the book list is fetched
        // regardless.
        if (Configuration.LoginStatus) {
            userInfoViewModel.getUserInfo()
            bookshelfViewModel.getBookshelf()

        }
        getBookList()

    }

    private fun toPrivacyPolicy() {
        val globalParameterViewModel = GlobalParameterViewModel.getInstance()
        // The address is h5_HOST followed by h5_INDEX and the page name, taken from whatever
        // global parameters are loaded at this moment. No request for them is made here.
        val url = "${globalParameterViewModel.globalParameterLiveData.value?.properties?.h5_HOST}${globalParameterViewModel.globalParameterLiveData.value?.properties?.h5_INDEX}privacyPolicy"
        val title = getString(R.string.mine_setting_privacy_policy)
        var bundle = WebViewFragment.newInstance(title, url)
        var intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun toUserAgreement() {
        val globalParameterViewModel = GlobalParameterViewModel.getInstance()
        // Same construction as the privacy page, with the useAgreement page name.
        val url = "${globalParameterViewModel.globalParameterLiveData.value?.properties?.h5_HOST}${globalParameterViewModel.globalParameterLiveData.value?.properties?.h5_INDEX}useAgreement"
        val title = getString(R.string.mine_setting_user_agreement)
        var bundle = WebViewFragment.newInstance(title, url)
        var intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun clearCache() {
        // Asks for confirmation first; cancel only dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.mine_setting_clear_cache_confirm_message))
            .setNegativeButton(
                R.string.base_cancel
            ) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(
                R.string.base_confirm
            ) { dialog, _ ->
                sharedPreferences.edit().let {
                    // Drops the stored cacheBookId entry together with the book_cache directory
                    // deleted below.
                    it.remove("cacheBookId")
                    SharedPreferencesCompat.apply(it)
                }
                // Only the book_cache subdirectory is deleted, while checkCacheSize measures the
                // whole cache path, so the size shown afterwards can stay above zero.
                FileUtils.deleteFile(File(FileUtils.getCachePath(), "book_cache").absolutePath)
                dialog.dismiss()
                showToast(
                    getString(R.string.mine_setting_clear_cache_success)
                )
                // Refreshes tvCacheSize so the reduced total shows at once.
                checkCacheSize()
            }
            .show()

    }

    private fun checkVersion() {
        val globalParameterViewModel = GlobalParameterViewModel.getInstance()
        globalParameterViewModel.checkVersion(true, this.requireContext())
    }

    object SharedPreferencesCompat {
        /**
         * Looked up once, when the object is first used; null means the method could not be found.
         */
        private val sApplyMethod: Method? = findApplyMethod()

        /**
         * 反射查找apply的方法
         */
        private fun findApplyMethod(): Method? {
            return try {
                val clz = Editor::class.java
                // getMethod finds public methods, including those declared on an interface such as
                // Editor.
                clz.getMethod("apply")
            } catch (e: NoSuchMethodException) {
                null
            }

        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        fun apply(editor: Editor) {
            // Uses apply, which writes asynchronously, when the method was found. If it is
            // missing, or the reflective call throws one of the exceptions caught below, control
            // falls through to commit, which writes synchronously.
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor)
                    return
                }
            } catch (e: IllegalArgumentException) {
                // ignore
            } catch (e: IllegalAccessException) {
                // ignore
            } catch (e: InvocationTargetException) {
                // ignore
            }
            editor.commit()
        }
    }

    fun checkCacheSize() {
        dirSize = 0L
        dirSize =
            FileUtils.getDirSize(File(FileUtils.getCachePath()))
        requireView().findViewById<TextView>(R.id.tvCacheSize).text =
            FileUtils.getFileSize(dirSize)
        // The version label is blanked on every check.
        requireView().findViewById<TextView>(R.id.tvVersionCode).text = ""
    }

    //配置事件订阅的线程，刷新ui
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenst(event: ChangeEvent) {
        // A ChangeEvent makes the page reload the background URI from preferences, in the same way
        // as onStart.
        val string = sharedPreferences.getString("imageBackground", "")
        requireView().findViewById<ImageView>(R.id.ivBackground).setImageURI(Uri.parse(string))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onbookEvent(event: BookEvent) {
        // Both BookEvent and BookChange simply refetch the book lists.
        getBookList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookChange(event: BookChange) {
        getBookList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the register call in onViewCreated, so a recreated view registers again
        // without a duplicate subscription.
        EventBus.getDefault().unregister(this)
    }

    fun isFastClick(): Boolean {
        var flag = true
        val currentClickTime = System.currentTimeMillis()
        // Example: taps at t, t+600 and t+1200 ms. The second sees 600 < 1000 and returns false.
        // The third is measured from t+600, because the rejected tap also updated lastClickTime,
        // so it gives 600 and returns false again.
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true
        } else {
            flag = false
        }
        lastClickTime = currentClickTime
        return flag
    }

    fun getBookList() {

        // Asks for book lists with arguments 1 and 20. The answer fills rvBookList and the count
        // label, or puts up the placeholder row when nothing comes back.
        RetrofitFactory.getInstance().createUserInfo().getBookList(1, 20).enqueue(object : Callback<Any?>() {

            override fun onResponse(call: AppCall<Any?>?, response: AppRespEntity<Any?>?) {
                // An answer that comes after the view is gone has nothing to show.
                if (view == null) return
                val body = response!!.body
                // The model is cast without a check to a nullable list of CreateBookListBean. A
                // null or empty list takes the placeholder branch.
                val rows = body.model as List<CreateBookListBean>?
                //请求网络加载数据
                if (rows != null && rows.isNotEmpty()) {
                    // The adapter is filled after a 200 ms delay, while the count label below
                    // changes at once.
                    requireView().findViewById<RecyclerView>(R.id.rvBookList).postDelayed({
                        val subList= ArrayList<CreateBookListBean>()

                        val reversedRow= rows.toMutableList()
                        reversedRow.reverse()
                        // The server order is reversed and at most the first three rows are kept.
                        // Example: rows A to E become E, D, C, B, A, and E, D, C are shown. Two
                        // rows A, B are shown as B, A.
                        if (reversedRow.size<3){
                        bookListAdapter.setNewData(reversedRow)
                        }else{
                            subList.add(reversedRow[0])
                            subList.add(reversedRow[1])
                            subList.add(reversedRow[2])
                            bookListAdapter.setNewData(subList)
                        }
                    }, 200)
                    requireView().findViewById<TextView>(R.id.ivBookListEdit).visibility = View.VISIBLE
                    // The label counts every list returned, not just the three shown; five rows
                    // give 共5个书单.
                    requireView().findViewById<TextView>(R.id.ivBookListEdit).text = "共${rows.toMutableList().size}个书单"
                } else {
                    //如果网络请求未加载数据
                    noDataBookList.clear()
                    // This type 0 row is the one the item click listener turns into the create
                    // dialog. The edit label is hidden while the placeholder is shown.
                    val bookListBean = CreateBookListBean()
                    bookListBean.type = 0
                    noDataBookList.add(bookListBean)
                    bookListAdapter.setNewData(noDataBookList)
                    requireView().findViewById<TextView>(R.id.ivBookListEdit).visibility =
                        View.GONE
                }
            }
        })
    }
}
