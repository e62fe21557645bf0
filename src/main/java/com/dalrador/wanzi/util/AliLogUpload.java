/*
 * Builds one analytics record as a map of string fields and posts it to Alibaba Cloud Log Service
 * (SLS). A constructor seeds the common fields (creation time, OS, package name, version, channel,
 * device id, and optionally request and book ids). One chained set call then adds the event fields
 * and chooses the log store. getToken fetches temporary credentials over Retrofit, and on success
 * setupSLSClient builds the LOGClient and posts the record at once. Upload results reach the
 * handler, which only logs them. Each instance holds a single record, and later setters overwrite
 * keys that are already present.
 */
package com.dalrador.wanzi.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogEntity;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.aliyun.sls.android.sdk.SLSLog;
import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.ixnovan.base.retrofit.BaseInterceptor;
import com.ixnovan.base.retrofit.call.AppCall;
import com.ixnovan.base.retrofit.convert.AppRespEntity;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.ui.search.livedata.TokenBean;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AliLogUpload {
    /**
     * Created by setupSLSClient; stays null until credentials have arrived.
     */
    public LOGClient logClient;

    /**
     * Raw map of the record's fields; asyncUploadLog reads every entry back as a String pair, so
     * every value put here must be a String.
     */
    HashMap hashMap = new HashMap();

    private String endpoint = "https://cn-beijing.log.aliyuncs.com/";      // 访问服务的SLS域名
    private String project = "";                                          // 项目名
    /**
     * Set by the set methods and used as the store name when posting and caching.
     */
    private String logStore = "";                                         // 日志库名
    /**
     * Filled only when the handler receives message 1530101; the record map never reads it.
     */
    private String source_ip = "";


    private static final int HANDLER_MESSAGE_UPLOAD_FAILED = 9;       //主线程的handler消息类型：UPLOAD FAILED
    private static final int HANDLER_MESSAGE_UPLOAD_SUCCESS = 10;

    /**
     * A Handler made with the no-arg constructor binds to the Looper of the constructing thread,
     * so an instance has to be created on a thread that has one; upload callbacks report back
     * through it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case HANDLER_MESSAGE_UPLOAD_FAILED:
                    Log.d("AliLogUp - Failed", (String) msg.obj);
                    break;
                case HANDLER_MESSAGE_UPLOAD_SUCCESS:
                    Log.d("AliLogUp - Success", "上传成功");
                    break;
                case 1530101:
                    source_ip = (String) msg.obj;
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * A null context falls back to the App context, and only the package name is read from it;
     * version, channel and udid come from a fresh BaseInterceptor.Builder.
     */
    public AliLogUpload(Context mContext) {
        if (mContext == null) {
            mContext = App.getContext();
        }
        BaseInterceptor.Builder builder = new BaseInterceptor.Builder();

        hashMap.put("create_time", String.valueOf(System.currentTimeMillis()));
        hashMap.put("os", "android");
        hashMap.put("app_id", mContext.getPackageName());
        hashMap.put("version", String.valueOf(builder.getVersion()));
        hashMap.put("channel", builder.getChannel());
        hashMap.put("udid", String.valueOf(builder.getUdid()));
    }

    /**
     * request_id is stored even when empty or null, unlike the three-argument constructor.
     */
    public AliLogUpload(Context mContext, String requestId) {
        BaseInterceptor.Builder builder = new BaseInterceptor.Builder();

        hashMap.put("create_time", String.valueOf(System.currentTimeMillis()));
        hashMap.put("os", "android");
        if (mContext == null) {
            mContext = App.getContext();
        }
        hashMap.put("app_id", mContext.getPackageName());
        hashMap.put("version", String.valueOf(builder.getVersion()));
        hashMap.put("channel", builder.getChannel());
        hashMap.put("udid", String.valueOf(builder.getUdid()));
        hashMap.put("request_id", requestId);
    }

    public AliLogUpload(Context mContext, String requestId, String book_id) {
        BaseInterceptor.Builder builder = new BaseInterceptor.Builder();

        hashMap.put("create_time", String.valueOf(System.currentTimeMillis()));
        hashMap.put("os", "android");
        if (mContext == null) {
            mContext = App.getContext();
        }
        hashMap.put("app_id", mContext.getPackageName());
        hashMap.put("version", String.valueOf(builder.getVersion()));
        hashMap.put("channel", builder.getChannel());
        hashMap.put("udid", String.valueOf(builder.getUdid()));
        // An empty requestId is left out, but book_id is always stored.
        if (!TextUtils.isEmpty(requestId)) {
            hashMap.put("request_id", requestId);
        }
        hashMap.put("book_id", book_id);
    }

    //================= 埋点Map设置区 =================


    /**
     * 顶栏点击事件
     *
     * @param module_name 模块名
     * @param module_code 模块Code
     * @param event_code  事件Code
     */
    public AliLogUpload setMoudleMap(String module_name, String module_code, String event_code) {
        // Delegates with an empty gender, which the four-argument overload then leaves out.
        return setMoudleMap(module_name, module_code, event_code, "");
    }

    /**
     * 顶栏点击埋点
     * @param module_name 模块名
     * @param module_code 模块Code
     * @param event_code   事件Code
     * @param click_id      搜索编号
     */
    public AliLogUpload setSearchMap(String module_name, String module_code, String event_code, String click_id) {
        // module_code and event_code are always stored; click_id and module_name only when
        // non-empty.
        logStore = "book-event";
        hashMap.put("event_code", event_code);
        hashMap.put("module_code", module_code);
        if (!TextUtils.isEmpty(click_id)) {
            hashMap.put("click_id", click_id);
        }
        if (!TextUtils.isEmpty(module_name)) {
            hashMap.put("module_name", module_name);
        }
        return this;
    }

    /**
     * 顶栏点击事件
     *
     * @param module_name 模块名
     * @param module_code 模块Code
     * @param event_code  事件Code
     * @param gender      用户性别
     */
    public AliLogUpload setMoudleMap(String module_name, String module_code, String event_code, String gender) {
        // event_code is always stored; module_code, gender and module_name only when non-empty.
        logStore = "book-event";
        hashMap.put("event_code", event_code);
        if (!TextUtils.isEmpty(module_code)) {
            hashMap.put("module_code", module_code);
        }
        if (!TextUtils.isEmpty(gender)) {
            hashMap.put("gender", gender);
        }
        if (!TextUtils.isEmpty(module_name)) {
            hashMap.put("module_name", module_name);
        }
        return this;
    }

    /**
     * 顶栏点击事件
     *
     * @param module_name 模块名
     * @param module_code 模块Code
     * @param event_code  事件Code
     * @param gender      性别    用户性别,0：未知、1 ：男性、2：女性
     * @param keyword     关键字 热门搜索、提示搜索时关键词，无则为空
     */
    public AliLogUpload setMoudleMap(String module_name, String module_code, String event_code, String gender, String keyword) {
        // keyword is stored even when empty or null, unlike gender and module_name.
        logStore = "book-event";
        hashMap.put("event_code", event_code);
        hashMap.put("module_code", module_code);
        if (!TextUtils.isEmpty(gender)) {
            hashMap.put("gender", gender);
        }
        if (!TextUtils.isEmpty(module_name)) {
            hashMap.put("module_name", module_name);
        }
        hashMap.put("keyword", keyword);
        return this;
    }

    /**
     * 顶栏点击事件
     *
     * @param module_name 模块名
     * @param module_code 模块Code
     * @param event_code  事件Code
     * @param gender      性别    用户性别,0：未知、1 ：男性、2：女性
     * @param keyword     关键字 热门搜索、提示搜索时关键词，无则为空
     * @param index       位置编号 榜单等带有序列信息的地方从1开始，其他默认填0
     */
    public AliLogUpload setMoudleMap(String module_name, String module_code, String event_code, String gender, String keyword, String index) {
        // Same as the five-argument overload, plus index stored exactly as given.
        logStore = "book-event";
        hashMap.put("event_code", event_code);
        hashMap.put("module_code", module_code);
        if (!TextUtils.isEmpty(gender)) {
            hashMap.put("gender", gender);
        }
        if (!TextUtils.isEmpty(module_name)) {
            hashMap.put("module_name", module_name);
        }
        hashMap.put("keyword", keyword);
        hashMap.put("index", index);
        return this;
    }

    /**
     * 点击模块名
     *
     * @param module_code 模块Code
     * @param event_code  事件Code
     */
    public AliLogUpload setDetailClick(String module_code, String event_code) {
        // Minimal click record: only module_code and event_code are added to the common fields.
        logStore = "book-event";
        hashMap.put("module_code", module_code);
        hashMap.put("event_code", event_code);
        return this;
    }


    public AliLogUpload setShowMap(String module_code, String module_name) {
        // Delegates with an empty gender, so the record carries just module_code and, when
        // non-empty, module_name.
        return setShowMap(module_code, module_name, "");
    }

    /**
     * 用于记录展示模块
     *
     * @param module_code 模块Code
     * @param module_name 模块名
     * @param keyword     关键字，空字符串
     * @param book_ids    当前页面显示的前十书籍id数组
     * @param gender      性别     用户性别,0：未知、1 ：男性、2：女性
     */
    public AliLogUpload setShowMap(String module_code, String module_name, String keyword, String book_ids, String gender) {
        // The id list is stored under the key book_id, while setBookShelfMap uses book_ids; empty
        // optional values are left out.
        logStore = "book-show";
        hashMap.put("module_code", module_code);
        if (!TextUtils.isEmpty(module_name)) {
            hashMap.put("module_name", module_name);
        }
        if (!TextUtils.isEmpty(keyword)) {
            hashMap.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(book_ids)) {
            hashMap.put("book_id", book_ids);
        }
        if (!TextUtils.isEmpty(gender)) {
            hashMap.put("gender", gender);
        }
        return this;
    }


    /**
     * 用于记录展示模块
     *
     * @param module_code 模块Code
     * @param module_name 模块名
     * @param gender      性别     用户性别,0：未知、1 ：男性、2：女性
     */
    public AliLogUpload setShowMap(String module_code, String module_name, String gender) {
        logStore = "book-show";
        hashMap.put("module_code", module_code);
        if (!TextUtils.isEmpty(module_name)) {
            hashMap.put("module_name", module_name);
        }
        if (!TextUtils.isEmpty(gender)) {
            hashMap.put("gender", gender);
        }
        return this;
    }

    /**
     * 用于记录展示模块
     *
     * @param module_code 模块Code
     * @param module_name 模块名
     * @param gender      性别     用户性别,0：未知、1 ：男性、2：女性
     * @param keyword:传空即可
     */
    public AliLogUpload setShowMap(String module_code, String module_name, String gender, String keyword) {
        // The same fields as the three-argument overload, plus keyword when it is non-empty.
        logStore = "book-show";
        hashMap.put("module_code", module_code);
        if (!TextUtils.isEmpty(module_name)) {
            hashMap.put("module_name", module_name);
        }
        if (!TextUtils.isEmpty(gender)) {
            hashMap.put("gender", gender);
        }
        if (!TextUtils.isEmpty(keyword)) {
            hashMap.put("keyword", keyword);
        }
        return this;
    }

    /**
     * 书架记录
     *
     * @param module_code 模块Code
     * @param module_name 模块名
     * @param book_ids    当前页面显示的前十书籍id数组
     * @param reads       进度数组，元素与book_ids的对应顺序一一对应。数组的值为该book元素对应的阅读百分比，不带%字符
     */
    public AliLogUpload setBookShelfMap(String module_code, String module_name, String book_ids, String reads) {
        // book_ids and reads are parallel lists, so the nth reading percentage belongs to the nth
        // book id.
        logStore = "book-shelf";
        hashMap.put("module_code", module_code);
        if (!TextUtils.isEmpty(module_name)) {
            hashMap.put("module_name", module_name);
        }
        if (!TextUtils.isEmpty(book_ids)) {
            hashMap.put("book_ids", book_ids);
        }
        if (!TextUtils.isEmpty(reads)) {
            hashMap.put("reads", reads);
        }
        return this;
    }

    //================= 埋点Map设置区 =================

    //================= 阿里云 SLS 上传区 =================
    public void setupSLSClient(String accessKeyId, String accessKeySecret, String securityToken) {
        // Wraps the temporary key pair and security token returned by getToken.
        StsTokenCredentialProvider credentialProvider = new StsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // 不使用sqlite数据库缓存日志
        conf.setCachable(false);
        // 2G/3G/WiFi下均发送请求
        conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);

        SLSLog.enableLog(); // log打印在控制台
        // The client always uses the App context, and the upload follows at once, so every set
        // call has to be made before the token response arrives.
        logClient = new LOGClient(App.getContext(), endpoint, credentialProvider, conf);

        //上传日志
        asyncUploadLog();
    }

    /**
     * 开始上传数据
     */
    public void asyncUploadLog() {
        // One LogGroup holding one Log; logStore is passed as its first argument and "App" as its
        // second.
        LogGroup logGroup = new LogGroup(logStore, "App");
        com.aliyun.sls.android.sdk.model.Log log = new com.aliyun.sls.android.sdk.model.Log();
        // Every map entry becomes one key/value content of the single Log.
        Set<Map.Entry<String, String>> set = hashMap.entrySet();
        for (Map.Entry<String, String> entry : set) {
            log.PutContent(entry.getKey(), entry.getValue());
        }
        logGroup.PutLog(log);
        try {
            // project is assigned here on every upload, before the request is built.
            project = "haodu-book";
            SLSLog.logDebug(project);
            PostLogRequest request = new PostLogRequest(project, logStore, logGroup);
            // With no client, the request is not sent and nothing is retried.
            if (logClient != null) {
                logClient.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                    @Override
                    public void onSuccess(PostLogRequest request, PostLogResult result) {
                        // SDK callbacks go through Message.obtain(handler), so the logging runs on
                        // the handler's thread.
                        Message message = Message.obtain(handler);
                        message.what = HANDLER_MESSAGE_UPLOAD_SUCCESS;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(PostLogRequest request, LogException exception) {
                        Message message = Message.obtain(handler);
                        message.what = HANDLER_MESSAGE_UPLOAD_FAILED;
                        // The exception message travels as obj, which the handler casts to String.
                        message.obj = exception.getMessage();
                        message.sendToTarget();
                    }
                });
            }
        } catch (LogException e) {
            e.printStackTrace();
        }
    }

    /**
     * 日志上传到本地数据缓存数据库
     */
    public AliLogUpload insertLogToDB() {
        // Inserts a fixed sample LogEntity, not this record's map, into the SLS local cache with
        // the current logStore and project, then lists every cached entry to the SLS log on a
        // background thread.
        SLSLog.enableLog();

        LogEntity logEntity = new LogEntity();
        logEntity.setEndPoint("cn-hangzhou.sls.aliyuncs.com");
        logEntity.setJsonString("{\"__topic__\":\"sls test\",\"__logs__\":[{\"content\":\"this is a log\",\"__time__\":1529466139,\"current time \":\"1529466139\"}],\"__source__\":\"203.0.113.10\"}");
        logEntity.setStore(logStore);
        logEntity.setProject(project);
        logEntity.setTimestamp(new Date().getTime());

        final SLSDatabaseManager slsDatabaseManager = SLSDatabaseManager.getInstance();
        // 将日志插入本地缓存数据库中
        if (slsDatabaseManager != null) {
            slsDatabaseManager.insertRecordIntoDB(logEntity);
        }

        // The query runs off the calling thread, and any exception is only printed.
        Thread queryThread = new Thread(() -> {
            try {
                for (LogEntity myEntity : SLSDatabaseManager.getInstance().queryRecordFromDB()) {
                    SLSLog.logInfo("logEntity:{\n" + "endPoint: " + myEntity.getEndPoint() + ",\n" + "logStore: " + myEntity.getStore()
                            + ",\n" + "Project: " + myEntity.getProject() + "}");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        queryThread.start();
        return this;
    }

    //================= 阿里云 SLS 上传区 =================

    /**
     * 更新 AliLogUpload Token
     */
    public AliLogUpload getToken() {
        // The request is asynchronous, so this returns before any token arrives; the upload
        // happens later inside onResponse.
        RetrofitFactory.getInstance().createSearch().getLogUploadToken().enqueue(new com.ixnovan.base.retrofit.call.Callback<TokenBean>() {
            @Override
            public void onResponse(AppCall<TokenBean> call, AppRespEntity<TokenBean> response) {
                // When the response carries no model, no client is built and the record is never
                // sent.
                if (response.getBody().getModel() != null) {
                    setupSLSClient(
                            response.getBody().getModel().getAccessKeyId(),
                            response.getBody().getModel().getAccessKeySecret(),
                            response.getBody().getModel().getSecurityToken());
                }
            }
        });
        return this;
    }
}
