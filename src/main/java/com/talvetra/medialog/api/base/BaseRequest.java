/*
 * Runs an HTTP call from setup to callback. The async execute methods store the callback,
 * optionally apply the per-class single-request pool, and hand doRequestSync to a High-priority
 * worker; that builds the client once, sends GET or POST, turns the reply into a RequestResponse
 * by checking status, body and the "ec" field and parsing the generic bean, and posts the outcome
 * to the main thread. A static map holds, per concrete class name, a weak reference to the latest
 * request, and endRequest removes the entry only while it still points here. mRunning marks the
 * active period; cancel clears it.
 */
package com.talvetra.medialog.api.base;


import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.talvetra.medialog.api.Constant;
import com.talvetra.medialog.api.ParamsMap;
import com.talvetra.medialog.api.http.ApiDispose;
import com.talvetra.medialog.api.http.DownLoadCallback;
import com.talvetra.medialog.api.http.FormFile;
import com.talvetra.medialog.api.http.IHttpClient;
import com.talvetra.medialog.api.http.OKHttpClient;
import com.talvetra.medialog.lifeholder.ILifeDelegateable;
import com.talvetra.medialog.lifeholder.ILifeHoldable;
import com.talvetra.medialog.thread.MainThreadExecutor;
import com.talvetra.medialog.thread.MoliveThreadUtils;
import com.talvetra.medialog.thread.ThreadType;
import com.talvetra.medialog.util.json.JsonUtil;
import com.talvetra.medialog.util.json.SafeJsonUtil;
import com.talvetra.medialog.util.log.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求基类
 */
public abstract class BaseRequest<T extends BaseApiBean> implements ILifeDelegateable {

    /**
     * Taken from the runtime class, so logs name the concrete subclass.
     */
    private String LOG_TAG = getClass().getSimpleName();
    public static final String COOKIE_KEY = "cookie";
    /**
     * 如果 ec == -1, 代表未知错误。 string = 未知错误
     */
    public static final int EC_UNKNOWN = -1;
    public static final String EM_UNKNOWN = "未知错误";

    /**
     * 如果 ec == -3, 代表服务端返回的数据，格式异常，string = 数据异常
     */
    public static final int EC_RESPONSE_RROR = -3;
    public static final String EM_RESPONSE_ERROR = "服务器数据异常";

    public static final String FIELD_DATA = "data";
    public static final String FIELD_EC = "ec";
    public static final String FIELD_EM = "em";
    /**
     * One slot per concrete class name, shared by all its instances; the weak reference lets a
     * dropped request be collected, and a slot whose referent is gone counts as free.
     */
    public static HashMap<String, WeakReference<BaseRequest>> sSingleRequestPool = new HashMap<>();
    public FormFile[] mFiles;
    public RequestCallback mCallback;
    //标记正在执行
    public volatile boolean mRunning;

    /**
     * Default method; subclasses change it by overriding getHttpMethod, which initRequest copies
     * in here.
     */
    public Constant.HttpMethod mHttpMethod = Constant.HttpMethod.POST;
    public IHttpClient mHttpClient;

    public String mUrl = "";
    public Map<String, String> mParams = new ParamsMap();
    public Map<String, String> mHeaders = new ParamsMap();
    private ApiDispose mApiDispose;

    /**
     * single instance request
     * 如果上个相同的请求没有被回收，则自己取消
     */
    public synchronized boolean applySingleFirst() {
        // A live entry means an earlier request of this class is still registered; this one then
        // reports onCancel to its own callback, is not registered, and returns false so
        // executeSingleFirst never sends it.
        WeakReference<BaseRequest> requestWeakReference = sSingleRequestPool.get(getClass().getName());
        if (requestWeakReference != null && requestWeakReference.get() != null) {
            //上一个请求未完成，取消当前
            performCancel();
            return false;
        }
        sSingleRequestPool.put(getClass().getName(), new WeakReference<>(this));
        return true;
    }

    /**
     * single instance request
     * 强制执行当前，自动取消上个请求
     */
    public synchronized boolean applySingleLast() {
        WeakReference<BaseRequest> weakReference = sSingleRequestPool.get(getClass().getName());
        if (weakReference != null && weakReference.get() != null) {
            // cancel only acts if that request is still running; the explicit remove frees the
            // slot either way before this request takes it.
            weakReference.get().cancel();
            sSingleRequestPool.remove(getClass().getName());
        }
        sSingleRequestPool.put(getClass().getName(), new WeakReference<>(this));
        return true;
    }

    /**
     * 取消此次请求
     */
    public void cancel() {
        // A request that is not running is left untouched. endRequest clears mRunning before the
        // client is cancelled, so a queued async runnable that has not started sees false and
        // never sends.
        if (isRunning()) {
            Logger.d(LOG_TAG, this + ", cancel");
            endRequest();
            if (mHttpClient != null) {
                mHttpClient.cancel();
            }
        }
    }

    /**
     * clear this request from pool
     */
    public synchronized void clearFromPool() {
        WeakReference<BaseRequest> weakReference = sSingleRequestPool.get(getClass().getName());
        // Identity check, so a newer request of the same class keeps its slot.
        if (weakReference != null && weakReference.get() == this) {
            //退出相同请求的池子
            sSingleRequestPool.remove(getClass().getName());
        }
    }

    /**
     * 创建HTTP客户端
     *
     * @return IHttpClient
     */
    public IHttpClient createHttpClient() {
        if (mHttpClient != null){
            // Guards reuse: mHttpClient is never reset, so each instance can build a client, and
            // therefore send, at most once.
            throw new AssertionError("one instance do execute more than once");
        }
        // Captures the current URL, maps, files and dispose, so initRequest has to run first, as
        // it does in doBaseRequestSync and downLoad.
        mHttpClient = new OKHttpClient(mUrl, mHeaders, mParams, mFiles, mApiDispose);
        return mHttpClient;
    }

    /**
     * 执行基本同步请求
     *
     * @return  响应Response
     */
    public IHttpClient.Response doBaseRequestSync() {
        // Set here as well because executeSync reaches this path without doRequestAsync.
        mRunning = true;
        initRequest();
        IHttpClient.Response response;
        // Any method other than POST goes out as GET.
        if (mHttpMethod == Constant.HttpMethod.POST) {
            response = createHttpClient().postSync();
        } else {
            response = createHttpClient().getSync();
        }
        // doRequestSync calls endRequest again afterwards; the repeat only sets mRunning false
        // once more, since the pool entry is removed only while it still points here.
        endRequest();
        return response;
    }

    /**
     * 做异步请求
     */
    public void doRequestAsync() {
        mRunning = true;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Skips the network call when cancel ran between queueing and start; no callback
                // is delivered in that case.
                if (!mRunning) {
                    return;
                }
                doRequestSync();
            }
        };
        MoliveThreadUtils.execute(ThreadType.High, runnable);
    }

    /**
     * 进行同步请求
     *
     * @return 返回RequestResponse.class
     */
    public RequestResponse<T> doRequestSync() {
        // performResponse only posts the callbacks to the main thread, so they can run after this
        // method has returned.
        RequestResponse<T> response = handleResponse(doBaseRequestSync());
        performResponse(response);
        endRequest();
        return response;
    }

    /**
     * 下载
     *
     * @param callback 回调
     */
    public void downLoad(DownLoadCallback callback) {
        initRequest();
        try {
            // An IOException while starting is passed to callback.onFailure with a null first
            // argument instead of propagating.
            createHttpClient().downLoad(callback);
        } catch (IOException e) {
            callback.onFailure(null, e);
        }
    }

    /**
     * 注销请求
     */
    public void endRequest() {
        WeakReference<BaseRequest> weakReference1 = sSingleRequestPool.get(getClass().getName());
        if (weakReference1 != null && weakReference1.get() == this) {
            //退出相同请求的池子
            clearFromPool();
        }
        mRunning = false;
    }

    /**
     * 请求接口
     *
     * @param callback 请求回调
     */
    @SuppressWarnings("unchecked")
    public void execute(RequestCallback<T> callback) {
        // Plain async run with no pool check, so several requests of one class may overlap.
        mCallback = callback;
        doRequestAsync();
    }

    /**
     * 请求接口,as long as not executing the call
     *
     * @param callback 请求回调
     */
    @SuppressWarnings("unchecked")
    public void executeSingleFirst(RequestCallback<T> callback) {
        mCallback = callback;
        // Nothing is sent when an earlier live request of this class holds the slot; the callback
        // already got onCancel.
        if (!applySingleFirst()) {
            return;
        }
        doRequestAsync();
    }

    /**
     * 取消上一个相同请求后执行
     *
     * @param callback 请求回调
     */
    @SuppressWarnings("unchecked")
    public void executeSingleLast(RequestCallback<T> callback) {
        mCallback = callback;
        // Always returns true: the earlier request is cancelled and this one registered before
        // sending.
        applySingleLast();
        doRequestAsync();
    }

    /**
     * 处理响应结果
     *
     * @param response 响应
     */
    @SuppressWarnings("unchecked")
    public RequestResponse<T> handleResponse(IHttpClient.Response response) {
        RequestResponse<T> requestResponse = new RequestResponse<>();
        // Outcome by case: a failed HTTP reply keeps the client's code and message; an empty body
        // gives -3; {"ec":0,"em":"ok"} gives ec 0, em "ok" and a parsed bean; {"data":1} gives -3;
        // unparseable JSON or a bean-parse exception is caught and also gives -3.
        if (!response.isSuccessful()) {
            requestResponse.setEc(response.getCode());
            requestResponse.setEm(response.getMsg());
            return requestResponse;
        }
        if (TextUtils.isEmpty(response.getBody())) {
            requestResponse.setEc(EC_RESPONSE_RROR);
            requestResponse.setEm(EM_RESPONSE_ERROR);
            return requestResponse;
        }
        try {
            // Stored before parsing, so error callbacks still receive the raw body.
            requestResponse.setBody(response.getBody());
            JSONObject result = new JSONObject(response.getBody());
            // Whether the "ec" field exists decides the outcome. A missing "em" becomes "", and the
            // bean is parsed from the body.
            if (result.has(FIELD_EC)) {
                requestResponse.setEc(result.optInt(FIELD_EC));
                requestResponse.setEm(result.optString(FIELD_EM, ""));
                requestResponse.setBean(parseResponseBean(response.getBody()));
            } else {
                requestResponse.setEc(EC_RESPONSE_RROR);
                requestResponse.setEm(EM_RESPONSE_ERROR);
            }
        } catch (Exception e) {
            requestResponse.setEc(EC_RESPONSE_RROR);
            requestResponse.setEm(EM_RESPONSE_ERROR);
            Logger.e(LOG_TAG, e.getMessage());
        }
        return requestResponse;
    }

    /**
     * 这个Request生命周期绑定
     *
     * @param holdable 可绑定接口
     * @return 网络请求基类
     */
    public BaseRequest<T> holdBy(ILifeHoldable holdable) {
        if (holdable != null && holdable.getLifeHolder() != null) {
            // Registers this request with the holder; onLifeEnd in this class cancels the request.
            // A null holdable or holder leaves it unbound.
            holdable.getLifeHolder().attachToHolder(this);
        }
        return this;
    }

    /**
     * 初始化请求
     * 在请求前获取URL
     * 在请求前获取方法
     */
    public void initRequest() {
        // Reads the overridable getters at send time, so a subclass can build its URL or choose
        // its method late.
        mUrl = getUrl();
        mHttpMethod = getHttpMethod();
    }

    /**
     * parse json response
     *
     * @param bodyStr 响应Body
     * @return 返回解析出的bean
     */
    @SuppressWarnings("unchecked")
    public T parseResponseBean(String bodyStr) throws Exception {
        try {
            if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
                // Takes the type argument of the direct generic superclass: for
                // SimpleBaseApiRequest that is BaseApiRequest<BaseApiBean>, giving BaseApiBean. A
                // subclass of a non-generic request has a plain superclass and falls to the else
                // branch.
                ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
                T t ;
                Type type1 = type.getActualTypeArguments()[0];
                try {
                    // On a JsonSyntaxException the same body is retried with SafeJsonUtil; any
                    // other failure goes to the outer catch.
                    t = (T) JsonUtil.getInstance().fromJson(bodyStr, type1);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    t = (T) SafeJsonUtil.getInstance().fromJson(bodyStr, type1);
                }
                return t;
            } else {
                return (T) JsonUtil.getInstance().fromJson(bodyStr, BaseApiBean.class);
            }

        } catch (Exception e) {
            // Logs class, URL, error and body, then rethrows for handleResponse to turn into -3.
            String errorMsg = "Json 解析错误:" + getClass().getSimpleName() + "\n url:" + mUrl + "\nerror:" + e.toString() + "\nresponse:" + bodyStr;
            Logger.e(LOG_TAG, errorMsg);
            throw e;
        }
    }

    /**
     * 执行取消
     */
    public void performCancel() {
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    /**
     * 执行错误
     */
    public void performError(int ec, String em, String body) {
        if (mCallback != null) {
            mCallback.onError(ec, em, body);
        }
    }

    /**
     * 执行完成
     */
    public void performFinish() {
        if (mCallback != null) {
            mCallback.onFinish();
        }
    }

    /**
     * 执行响应
     */
    public void performResponse(final RequestResponse<T> requestResponse) {
        Logger.d(LOG_TAG, this + ", perform response, ec:" + requestResponse.getEc());
        // Without a callback nothing is posted, though the log line above is still written.
        if (mCallback == null) {
            return;
        }
        MainThreadExecutor.execute(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                // Exactly one of onError, onCancel or onSuccess runs, and onFinish always follows
                // it on the main thread.
                if (requestResponse == null) {
                    performError(EC_UNKNOWN, EM_UNKNOWN, EM_UNKNOWN);
                } else if (requestResponse.getEc() == OKHttpClient.CODE_CANCELED) {
                    // cancelled while running (a replaced single-last request, an ended holder)
                    performCancel();
                } else if (requestResponse.isSuccess()) {
                    //success
                    performSuccess(requestResponse.getEc(), (T) requestResponse.getBean(), requestResponse.getBody());
                } else {
                    //business error
                    performError(requestResponse.getEc(), requestResponse.getEm(), requestResponse.getBody());
                }
                performFinish();
            }
        });
    }

    /**
     * 执行成功
     */
    public void performSuccess(int ec, T responseBean, String body) {
        if (mCallback != null) {
            mCallback.onSuccess(ec, responseBean, body);
        }
    }

    @Override
    public String toString() {
        // Gives Http<hash>, url:<mUrl>; mUrl starts as an empty string unless a subclass sets it.
        return new StringBuilder("Http<")
                .append(hashCode()).append(">, url:")
                .append(mUrl)
                .toString();
    }

    /**
     * 尝试绑定生命周期
     *
     * @param object 对象
     * @return 同步请求基类
     * @see #holdBy(ILifeHoldable)
     */
    public BaseRequest<T> tryHoldBy(Object object) {
        // Objects that are not ILifeHoldable are ignored, returning this for chaining.
        if (object != null && object instanceof ILifeHoldable) {
            return holdBy((ILifeHoldable) object);
        }
        return this;
    }

    /**
     * judge response success
     * if ec == 200 or 0 , return success
     */
    public static boolean isSuccess(int ec) {
        // Static code check: 200 and 0 succeed, so 404 or -3 do not.
        return ec == 200 || ec == 0;
    }

    /**
     * execute sync
     * @return 同步bean
     */
    public RequestResponse<T> executeSync() {
        // Runs on the calling thread; callbacks, if any, are still posted to the main thread.
        return doRequestSync();
    }

    /**
     * 获取HTTP方法
     *
     * @return 默认 POST
     */
    public Constant.HttpMethod getHttpMethod() {
        return mHttpMethod;
    }

    /**
     * 获取URL
     *
     * @return 返回URL
     */
    public abstract String getUrl();

    /**
     * 是否执行中
     *
     * @return 执行中状态
     */
    public boolean isRunning() {
        return mRunning;
    }

    /**
     * 生命周期结束时回调
     */
    @Override
    public void onLifeEnd() {
        // Lifecycle end only cancels; cancel itself sends no callback.
        cancel();
    }

    /**
     * 设置请求的请求和响应处理，方便对请求和响应进行处理
     * @param apiDispose 请求和响应处理
     */
    public void setApiDispose(ApiDispose apiDispose) {
        // Used when the client is built, so it must be set before executing; BaseApiRequest sets
        // it in its constructor.
        mApiDispose = apiDispose;
    }
}
