/*
 * Wraps the search screen's HTTP calls and exposes each result as LiveData for observers. Each
 * method builds a search service from RetrofitFactory and enqueues one request. Its response
 * callback writes the model and the server requestId into LiveData, and most callbacks upload a
 * show event through AliLogUpload. Some LiveData are shared by two calls, so whichever response
 * arrives last wins. hostLables can switch off the hot-word and recommend events, and setkeyWorld
 * reads whatever recommendRequestId last held.
 */
package com.dalrador.wanzi.ui.search.model

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.ixnovan.base.livedata.BaseViewModel
import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.dalrador.wanzi.App
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.ui.search.livedata.AuthorBrief
import com.dalrador.wanzi.ui.search.livedata.AuthorDetail
import com.dalrador.wanzi.ui.search.livedata.FedBackBookData
import com.dalrador.wanzi.ui.search.livedata.HotWordsNew
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult
import com.dalrador.wanzi.ui.search.livedata.SearchCategoreResult
import com.dalrador.wanzi.ui.search.livedata.SearchResult
import com.dalrador.wanzi.ui.search.livedata.SearchResultNew
import com.dalrador.wanzi.util.AliLogUpload

/**
 * Every callback assigns LiveData through value rather than postValue, which LiveData permits only
 * on the main thread, so these callbacks have to be delivered there.
 */
class SearchViewModel : BaseViewModel() {
    //获取热门搜索requestId
    val hotWordsRequestId = MutableLiveData<String>()
    //获取推荐的requestId
    val  recommendRequestId= MutableLiveData<String>()
    //作者栏和作者页的requestId
    val authorRequestId=MutableLiveData<String>()
    //根据分类查询书
    val categoreGenRequestId=MutableLiveData<String>()
    //根据标签查询书籍
    val categoreLableRequestId=MutableLiveData<String>()
    //搜索的requestId
    val  searchResultRequestId= MutableLiveData<String>()
    //搜索书籍列表
    val  searchBookRequestId= MutableLiveData<String>()
    //反馈
    val	fedBackRequestId = MutableLiveData<String>()

    val hotWordsLiveData: MutableLiveData<List<HotWordsNew>?> = MutableLiveData()
    val searchResultLiveData: MutableLiveData<SearchResult?> = MutableLiveData()
    val searchBookResultLiveData: MutableLiveData<SearchBookResult?> = MutableLiveData()
    val searchResultNewLiveData: MutableLiveData<List<SearchResultNew>?> = MutableLiveData()
    val  fedBackLiveData= MutableLiveData<String?>()
    val  fedBackBookData= MutableLiveData<FedBackBookData?>()
    //作者的request
    val  authorBriefLiveData= MutableLiveData<AuthorBrief?>()
    val   authorDetalieLiveData= MutableLiveData<AuthorDetail?>()
    val categoreResultLiveData: MutableLiveData<SearchCategoreResult?> = MutableLiveData()
    val recommendLiveData: MutableLiveData<SearchBookResult?> = MutableLiveData()
    /**
     * Starts empty, and while it stays empty getHotWords and both getReommedModule overloads
     * upload their show events; once hostLable stores any non-empty text, those uploads are
     * skipped.
     */
    var hostLables = ""

    fun getHotWords() {
        val service = RetrofitFactory.getInstanceToken(false).createSearch()
        service.hotWords.enqueue(object : Callback<Any>() {

            override fun onResponse(call: AppCall<Any>?, response: AppRespEntity<Any>?) {
                // The request is typed Callback<Any>, so the model is cast to a nullable list; a
                // missing response, body or model passes the cast as null and clears the observed
                // list.
                hotWordsLiveData.value = response?.body?.model as List<HotWordsNew>?
                    hotWordsRequestId.value=response?.body?.requestId ?: ""
                // Unlike the author and category calls, this show event is conditional on
                // hostLables being empty.
                if (TextUtils.isEmpty(hostLables)){
                    AliLogUpload(App.getContext(),response?.body?.requestId).token.setShowMap("1403","搜索-热门搜索","","")
                }
            }
        })
    }

    fun getReommedModule(moduleName: String, page: Int) {
        val service = RetrofitFactory.getInstanceToken(false).createSearch()
        service.getRecommendNew(moduleName, page).enqueue(object : Callback<SearchBookResult>() {
            override fun onResponse(call: AppCall<SearchBookResult>?, response: AppRespEntity<SearchBookResult>?) {
                recommendLiveData.value = response?.body?.model
              // This uses toString instead of the ?: "" used elsewhere, so a response with no body
              // or requestId stores the text "null" rather than an empty string.
              recommendRequestId.value=response?.body?.requestId.toString()
                if (TextUtils.isEmpty(hostLables)){
                    // The event code depends on the module name the server returns, compared
                    // case-sensitively (ignoreCase false) against two fixed names. If the model is
                    // null, the nullable equals returns false, no branch matches, and nothing is
                    // uploaded.
                    if (recommendLiveData.value?.name.equals("好书推荐",false)){
                        AliLogUpload(App.getContext(),response?.body?.requestId.toString()).token.setShowMap("1404","搜索-好书推荐")
                    }else if (recommendLiveData.value?.name.equals("和你相同品味的人都在看",false)){
                        AliLogUpload(App.getContext(),response?.body?.requestId.toString()).token.setShowMap("1407","搜索-和你相同品味的人都在看")
                    }
                }

            }
        })
    }

    /**
     * Same handling as the two-argument overload, plus a bookId in the request; both overloads
     * write recommendLiveData and recommendRequestId, so a later response from either replaces the
     * earlier one.
     */
    fun getReommedModule(moduleName: String, bookId: String, page: Int) {
        val service = RetrofitFactory.getInstanceToken(false).createSearch()
        service.getRecommendNew(moduleName, bookId, page).enqueue(object : Callback<SearchBookResult>() {
            override fun onResponse(call: AppCall<SearchBookResult>?, response: AppRespEntity<SearchBookResult>?) {
                recommendLiveData.value = response?.body?.model
                recommendRequestId.value=response?.body?.requestId.toString()
                if (TextUtils.isEmpty(hostLables)){
                    if (recommendLiveData.value?.name.equals("好书推荐",false)){
                        AliLogUpload(App.getContext(),response?.body?.requestId.toString()).token.setShowMap("1404","搜索-好书推荐")
                    }else if (recommendLiveData.value?.name.equals("和你相同品味的人都在看",false)){
                        AliLogUpload(App.getContext(),response?.body?.requestId.toString()).token.setShowMap("1407","搜索-和你相同品味的人都在看")
                    }
                }
            }
        })
    }

    //作者栏
    fun getAuthorBrief(name:String){
        val service=RetrofitFactory.getInstanceToken(false).createSearch()
        service.getAuthorBrief(name).enqueue(object : Callback<AuthorBrief>() {
            override fun onResponse(call: AppCall<AuthorBrief>?, response: AppRespEntity<AuthorBrief>?) {
                authorBriefLiveData.value=response?.body?.model
                authorRequestId.value=response?.body?.requestId ?: ""
                // Uploaded on every response regardless of hostLables, with the queried author
                // name as the last argument.
                AliLogUpload(App.getContext(),response?.body?.requestId).token.setShowMap("140202","搜索-作者栏","",name)
            }
        })
    }

    //作者详情
    fun getAuthorDetaile(name: String?){
        val service=RetrofitFactory.getInstanceToken(false).createSearch()
        service.getAuthorDetaile(name).enqueue(object : Callback<AuthorDetail>() {
            override fun onResponse(call: AppCall<AuthorDetail>?, response: AppRespEntity<AuthorDetail>?) {
                authorDetalieLiveData.value=response?.body?.model
                // getAuthorBrief writes the same authorRequestId, so after both calls it holds
                // whichever response arrived last.
                authorRequestId.value=response?.body?.requestId ?: ""
                AliLogUpload(App.getContext(),response?.body?.requestId).token.setShowMap("140205","搜索-作者页","",name)
            }
        })
    }

    //根据分类查书
    fun getCategoryGen(genre:String,page: Int,size: Int){
        val service=RetrofitFactory.getInstanceToken(false).createSearch()
        service.getCategoryGen(genre,page,size).enqueue(object : Callback<SearchCategoreResult>() {
            override fun onResponse(call: AppCall<SearchCategoreResult>?, response: AppRespEntity<SearchCategoreResult>?) {
                categoreResultLiveData.value=response?.body?.model
                categoreGenRequestId.value=response?.body?.requestId ?: ""
                // size doubles as the screen selector for the event code. A call with size 4
                // reports "140204", and any other size, for example 20, reports "140207"; genre is
                // passed along in both cases.
                if (size==4){
                    AliLogUpload(App.getContext(),response?.body?.requestId).token.setShowMap("140204","搜索-分类栏","",genre)
                }else{
                    AliLogUpload(App.getContext(),response?.body?.requestId).token.setShowMap("140207","搜索-分类列表页","",genre)
                }

            }
        })
    }

    //根据标签查询结果
    fun getCategoryLable(label: String,page: Int, size: Int){
        val service=RetrofitFactory.getInstanceToken(false).createSearch()
        service.getCategoryLable(label,page,size).enqueue(object :Callback<SearchCategoreResult>() {
            override fun onResponse(call: AppCall<SearchCategoreResult>?, response: AppRespEntity<SearchCategoreResult>?) {
                // This writes the same categoreResultLiveData as getCategoryGen, so if a genre
                // query and a label query overlap, observers see only the response that arrives
                // last.
                categoreResultLiveData.value=response?.body?.model
                categoreLableRequestId.value=response?.body?.requestId ?: ""
                // Same size rule as the genre query: size 4 reports "140203", and any other size
                // reports "140206".
                if (size==4){
                    AliLogUpload(App.getContext(),response?.body?.requestId).token.setShowMap("140203","搜索-标签栏","",label)
                }else{
                    AliLogUpload(App.getContext(),response?.body?.requestId).token.setShowMap("140206","搜索-标签列表页","",label)
                }

            }
        })
    }

    //联想搜索结果
    fun searchWordsNew(keyWords: String) {
        val service = RetrofitFactory.getInstanceToken(false).createSearch()
        service.searchWordsNew(keyWords).enqueue(object : Callback<Any>() {
            override fun onResponse(call: AppCall<Any>?, response: AppRespEntity<Any>?) {
                // Only a present body with code 0 updates anything. Any other code leaves both
                // LiveData at their previous values and sends no event, so observers are not
                // notified.
                if (response?.body != null && response?.body?.code == 0) {
                    searchResultNewLiveData.value = response?.body?.model as List<SearchResultNew>?
                    searchResultRequestId.value=response?.body?.requestId ?: ""
                    AliLogUpload(App.getContext(),response?.body?.requestId).token.setShowMap("1401","搜索-联想搜索","",keyWords)
                }
            }
        })
    }

    /**
     * Stores only the model and sets no requestId. It writes searchResultLiveData, which
     * searchBook also writes.
     */
    fun searchWords(keyWords: String) {
        val service = RetrofitFactory.getInstance().createSearch()
        service.searchWords(keyWords).enqueue(object : Callback<SearchResult>() {
            override fun onResponse(call: AppCall<SearchResult>?, response: AppRespEntity<SearchResult>?) {
                searchResultLiveData.value = response?.body?.model
            }
        })
    }

    fun searchBook(keyWords: String, page: Int, size: Int) {
        // Progress is reported as a pair under one key: 1 before the request is enqueued and 2
        // once the response callback runs.
        setProgressLiveData(1, PROGRESS_POINT_SEARCH_BOOK)
        val service = RetrofitFactory.getInstance().createSearch()
        service.searchBooks(keyWords, page, size).enqueue(object : Callback<SearchResult>() {
            override fun onResponse(call: AppCall<SearchResult>?, response: AppRespEntity<SearchResult>?) {
                // Shares searchResultLiveData with searchWords, so a pending searchWords response
                // can overwrite this result.
                searchResultLiveData.value = response?.body?.model
                setProgressLiveData(2, PROGRESS_POINT_SEARCH_BOOK)
            }
        })
    }

    fun searchBookNew(keyWords: String, page: Int, size: Int) {
        setProgressLiveData(1, PROGRESS_POINT_SEARCH_BOOK)
        val service = RetrofitFactory.getInstanceToken(false).createSearch()
        service.searchBooksNew(keyWords, page, size).enqueue(object : Callback<SearchBookResult>() {
            override fun onResponse(call: AppCall<SearchBookResult>?, response: AppRespEntity<SearchBookResult>?) {
                // The requestId is set before the model, so an observer reacting to
                // searchBookResultLiveData already finds the matching id in searchBookRequestId.
                searchBookRequestId.value=response?.body?.requestId ?: ""
                searchBookResultLiveData.value = response?.body?.model
                setProgressLiveData(2, PROGRESS_POINT_SEARCH_BOOK)
                AliLogUpload(App.getContext(),response?.body?.requestId).token.setShowMap("140201","搜索-主动搜索列表","", keyWords)
            }
        })
    }

    /**
     * Unlike the three-argument overload, this one sends no progress 1 before the request and
     * uploads no show event. On response it only stores the requestId and model and reports
     * progress 2.
     */
    fun searchBookNew(keyWords: String, page: Int, size: Int, isLoad: Boolean) {
        val service = RetrofitFactory.getInstanceToken(false).createSearch()
        service.searchBooksNew(keyWords, page, size).enqueue(object : Callback<SearchBookResult>() {
            override fun onResponse(call: AppCall<SearchBookResult>?, response: AppRespEntity<SearchBookResult>?) {
                searchBookRequestId.value=response?.body?.requestId ?: ""
                searchBookResultLiveData.value = response?.body?.model
                setProgressLiveData(2, PROGRESS_POINT_SEARCH_BOOK)
            }
        })
    }

    fun fedBack(bookName: String, author: String) {
        // The progress pair uses the PROGRESS_POINT_SEARCH_BOOK key, the same key the search calls
        // use.
        setProgressLiveData(1, PROGRESS_POINT_SEARCH_BOOK)
        val service = RetrofitFactory.getInstance().createSearch()
        service.fedBack(bookName, author).enqueue(object : Callback<String>() {
            override fun onResponse(call: AppCall<String>?, response: AppRespEntity<String>?) {
                // fedBack and getFedBackData both write fedBackRequestId, so it holds the id of
                // whichever feedback response came last.
                fedBackRequestId.value=response?.body?.requestId ?: ""
                fedBackLiveData.value = response?.body?.model
                setProgressLiveData(2, PROGRESS_POINT_SEARCH_BOOK)
            }
        })
    }


    fun getFedBackData() {
        setProgressLiveData(1, PROGRESS_POINT_SEARCH_BOOK)
        val service = RetrofitFactory.getInstance().createSearch()
        service.getFedBackData().enqueue(object : Callback<FedBackBookData>() {
            override fun onResponse(call: AppCall<FedBackBookData>?, response: AppRespEntity<FedBackBookData>?) {
                // The model goes to fedBackBookData, while fedBack's string result goes to the
                // separate fedBackLiveData.
                fedBackRequestId.value=response?.body?.requestId ?: ""
                fedBackBookData.value = response?.body?.model
                setProgressLiveData(2, PROGRESS_POINT_SEARCH_BOOK)
            }
        })
    }
    /**
     * Storing any non-empty value suppresses the show events that are gated on hostLables; storing
     * an empty string turns them back on.
     */
    fun hostLable(hostLable :String){
        hostLables=hostLable
    }
    //猜你想搜
    fun setkeyWorld(keyWords:String,name:String?){
        // No request is made here; the event reuses the last recommend requestId. Before any
        // recommend response the value is null, and toString turns it into the text "null".
        // keyWords and name are passed as extra fields, followed by a trailing null.
        AliLogUpload(App.getContext(),recommendRequestId.value.toString()).token.setShowMap("1405","搜索-猜你想搜",keyWords,name,null)
    }

    /**
     * Keys passed to setProgressLiveData so observers can tell which operation a progress value
     * belongs to.
     */
    companion object {
        const val PROGRESS_POINT_RECOMMEND = "PROGRESS_POINT_RECOMMEND"
        const val PROGRESS_POINT_SEARCH_BOOK = "PROGRESS_POINT_SEARCH_BOOK"
        const val PROGRESS_POINT_FED_BACK = "PROGRESS_POINT_FED_BACK"
    }
}
