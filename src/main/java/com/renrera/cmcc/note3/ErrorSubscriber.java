package com.renrera.cmcc.note3;

import com.cn.baselib.utils.ContextUtils;
import com.cn.baselib.utils.ToastUtils;

import rx.Subscriber;

/**
 * Every throwable gets a printed stack trace and the same database-error toast. onCompleted() does
 * nothing, and each value goes on to onSuccess.
 */
public abstract class ErrorSubscriber<T> extends Subscriber<T> {
    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showError(ContextUtils.getContext(), "数据库操作错误");
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);
}
