package com.garrorex.yueya.sign.up;

import com.a.a.aa;
import com.a.a.u;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

final class RegisterErrorListener implements u {

    final RegisterApi api;
    final ResultCallback callback;

    RegisterErrorListener(RegisterApi api, ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void a(aa error) {
        callback.onError(ErrorResponseParser.parse(error).code);
    }
}
