/*
 * Shows the user's book lists and lets them open, create, select and delete lists. On each resume,
 * initData fetches the lists, and its observer copies the result into list, the same collection
 * the adapter displays. Edit mode, toggled by the edit and cancel buttons, switches the header
 * bar. In edit mode, item taps toggle a check flag instead of opening BookListDetailActivity.
 * Confirming the delete popup sends a delete for each checked list, removes it locally, leaves
 * edit mode and posts a BookEvent on the EventBus.
 */
package com.dalrador.wanzi.ui.mine

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mobstat.StatService
import com.ixnovan.base.ui.BaseFragment
import com.maning.mndialoglibrary.MProgressDialog
import com.orhanobut.logger.Logger
import com.dalrador.wanzi.App
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.MineFragmentBookListEditBinding
import com.dalrador.wanzi.ui.login.livedata.BookEvent
import com.dalrador.wanzi.ui.mine.adapter.MineBookListAdapter
import com.dalrador.wanzi.ui.mine.booklist.BookListCreatePopupView
import com.dalrador.wanzi.ui.mine.livedata.CreateBookListBean
import com.dalrador.wanzi.ui.mine.viewmodel.BookListNetModel
import com.dalrador.wanzi.widget.dialog.DialogFactory
import com.zyyoona7.popup.EasyPopup

import java.util.concurrent.CopyOnWriteArrayList

import org.greenrobot.eventbus.EventBus

class BookListEditFragment : BaseFragment<MineFragmentBookListEditBinding>() {

    /**
     * Controls both the header layout and what an item tap does; only isEditOrNoEdit flips it.
     */
    private var isEdit = false
    /**
     * Copy-on-write, so the delete loop can remove entries while iterating: its iterator walks a
     * snapshot taken when the loop starts.
     */
    private val list: CopyOnWriteArrayList<CreateBookListBean> =
            CopyOnWriteArrayList<CreateBookListBean>()
    private lateinit var bookListAdapter: MineBookListAdapter
    private lateinit var bookListViewModel: BookListNetModel
    /**
     * Confirmation popup for deleting the checked lists; it is assigned in init and shown by the
     * delete button.
     */
    lateinit var   delet_book_list: EasyPopup

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_book_list_edit
    }

    /**
     * Runs on every resume, so the lists are fetched again each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * Uses bookListViewModel and bookListAdapter, which are lateinit and assigned in initData, so
     * both must be set before this runs.
     */
    override fun init() {
        //edit book list
        requireView().findViewById<TextView>(R.id.editBookList).setOnClickListener {
            isEditOrNoEdit()
        }
        requireView().findViewById<TextView>(R.id.addBookList).setOnClickListener {
            showBookListCreateDialog()
        }
        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener {
            isEditOrNoEdit()

        }
        // Switches between checking every list and clearing all checks. The choice depends on the
        // label's current text, and the label then changes to the opposite action.
        requireView().findViewById<TextView>(R.id.allSelect)
                .setOnClickListener {
                    val tv = requireView().findViewById<TextView>(R.id.allSelect)
                    if (tv.text == "全选") {
                        setData(true)
                        requireView().findViewById<TextView>(R.id.allSelect).text = ""
                        requireView().findViewById<TextView>(R.id.allSelect)
                                .setText(getString(R.string.mine_book_list_edit_select_none))
                    } else {
                        requireView().findViewById<TextView>(R.id.allSelect)
                                .setText(getString(R.string.mine_book_list_edit_select_all))
                        setData(false)
                    }
                }
        //返回
        requireView().findViewById<ImageView>(R.id.imgBack).setOnClickListener { activity?.onBackPressed() }

        requireView().findViewById<TextView>(R.id.tvDelete).setOnClickListener { delet_book_list.showAtLocation(requireView().findViewById<TextView>(R.id.tvDelete) , Gravity.CENTER ,0,0) }
        // A value of 1 shows the progress dialog; any other value hides it.
        bookListViewModel.progressLiveData.observe(this) {
            when (it) {
                1 -> {
                    MProgressDialog.showProgress(context)
                }
                else -> {
                    MProgressDialog.dismissProgress()
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvBookList).layoutManager =
                LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvBookList).adapter = bookListAdapter

        // In edit mode, a tap flips the item's check flag and redraws only that row. Otherwise it
        // opens the detail screen, passing the list id under the same extra key that
        // BookListDetailActivity reads.
        bookListAdapter.setOnItemClickListener { adapter, view, position ->
            val createBookListBean = adapter!!.getItem(position) as CreateBookListBean
            if (isEdit) {
                if (createBookListBean.isCheck) {
                    createBookListBean.isCheck = false
                } else {
                    createBookListBean.isCheck = true
                }
                bookListAdapter.notifyItemChanged(position)
            } else {
                activity?.let {
                    it.startActivity(
                            Intent(activity, BookListDetailActivity::class.java)
                                .putExtra(
                                        "perfect_reader_book_list_id",
                                        createBookListBean.id))
                }
            }

        }

        // The popup closes when tapped outside and dims the background behind it.
        delet_book_list = EasyPopup.create()
                .setContentView(context, R.layout.delet_book_list)
                .setFocusAndOutsideEnable(true) //是否允许点击弹窗外面
                .setAnimationStyle(R.style.BottomPopAnim)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f) //弹窗昏暗背景的透明度
                .apply()
        delet_book_list.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            if (delet_book_list.isShowing) {
                delet_book_list.dismiss()

            }
        }
        // Each checked list is removed from list, and the adapter gets the updated list in the
        // same pass that issues its delete request.
        delet_book_list.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            if (delet_book_list.isShowing) {
                delet_book_list.dismiss()
                for (checkBean in list){
                    if (checkBean.isCheck){
                        bookListViewModel.deleteBookList(checkBean.id)
                        list.remove(checkBean)
                        bookListAdapter.setNewData(list)
                    }
                }
                // Switches back out of edit mode and notifies subscribers with a BookEvent. It
                // also resets the label to its select-all text, so the next edit session starts
                // from that state.
                isEditOrNoEdit()
                EventBus.getDefault().post(BookEvent())
                delet_book_list.dismiss()
                requireView().findViewById<TextView>(R.id.allSelect).setText(getString(R.string.mine_book_list_edit_select_all))


            }
        }

    }

    private fun initData() {
        // Created once, the one the list shows; later resumes keep it and its edit state.
        if (!::bookListAdapter.isInitialized) bookListAdapter = MineBookListAdapter(isEdit, null)
        // Reassigned on every resume from BookListNetModel.getInstance; getBookLists then starts
        // the fetch whose result arrives through bookListBean.
        bookListViewModel = BookListNetModel.getInstance(App.getContext())
        bookListViewModel.getBookLists()
        // A null result leaves the list empty. An empty adapter then closes the screen through the
        // back action. One observer at a time: the one an earlier resume added is dropped first.
        bookListViewModel.bookListBean.removeObservers(this)
        bookListViewModel.bookListBean.observe(this, Observer<List<CreateBookListBean>> {
            // Cleared first so a refresh replaces the lists instead of appending to them; for
            // example, 3 old lists and a result of 2 leave exactly 2.
            list.clear()
            if (it != null) {
                list.addAll(it)
                bookListAdapter.setNewData(list)
            }
            if (bookListAdapter.itemCount == 0) {
                activity?.onBackPressed()
            }

            bookListAdapter.notifyDataSetChanged()


        })
    }

    /**
     * Flips isEdit before setUpdate reads it, so the adapter receives the new mode.
     */
    private fun isEditOrNoEdit() {
        if (isEdit) {
            isEdit = false
            setUpdate(false)
        } else {
            isEdit = true
            setUpdate(true)
        }
    }

    private fun setUpdate(edit: Boolean) {
        if (edit) {
            requireView().findViewById<ConstraintLayout>(R.id.allSelectll).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.defaultll).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.allSelectll).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.defaultll).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvDelete).visibility = View.GONE

        }
        // Reads the field rather than the parameter; both agree because isEditOrNoEdit updates
        // isEdit first.
        bookListAdapter.setEdit(isEdit)
    }

    /**
     * Sets every list's check flag to isAll and redraws the whole list, since any number of rows
     * may change.
     */
    private fun setData(isAll: Boolean) {
        for (bookListBean in list) {
            if (isAll) {
                bookListBean.isCheck = true
            } else {
                bookListBean.isCheck = false
            }
        }
        bookListAdapter.notifyDataSetChanged()
    }

    private fun showBookListCreateDialog() {
        DialogFactory.showBookListCreateDialog(requireContext(), object :
                DialogFactory.OnBookListCreateListener {
            override fun onCancel(popupView: BookListCreatePopupView, view: View) {
                Logger.i("cancel")
            }

            override fun onFinish(popupView: BookListCreatePopupView,
                                  view: View,
                                  content: String) {
                // An empty name sends no create request, but the statistics event below is
                // recorded either way.
                if (!TextUtils.isEmpty(content))
                    bookListViewModel.createBookList(content)
                StatService.onEvent(getContext(), "PEASONAL_CLICK_NEW_LISTt",
                        "我的页创建书单")

            }
        })
    }


}
