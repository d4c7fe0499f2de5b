package com.renrera.cmcc.note3;

import com.cn.baselib.utils.ContextUtils;
import com.cn.baselib.utils.ToastUtils;

import rx.i;

/**
 * Every throwable gets a printed stack trace and the same database-error toast. a() does nothing.
 */
public abstract class ErrorSubscriber<T> extends i<T> {
    @Override
    public void a(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showError(ContextUtils.getContext(), "数据库操作错误");
    }

    @Override
    public void a() {

    }
}
