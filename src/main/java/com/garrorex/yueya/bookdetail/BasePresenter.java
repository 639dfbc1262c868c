/*
 * Presenter base that forwards loading, error and message calls to the book page view while that
 * view is attached. Once detachView sets the view to null, every forward is skipped. onCreate must
 * run before finishWithDelay, because it creates the handler that method posts to.
 */
package com.garrorex.yueya.bookdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

public class BasePresenter {
	public BookPageView view;
	private Handler handler;
	long startTime;

	public BasePresenter(BookPageView bookPageView) {
		this.view = bookPageView;
	}

	public void onCreate(Bundle arguments) {
		handler = new Handler();
	}
	
	public void detachView(){
		this.view = null;
	}

	/**
	 * 发送消息
	 */
	public final void sendEvent(int what, Object... msgData) {
		if (this.view != null) {
			this.view.showMessageWithArgs(what, msgData);
		}
	}

	/**
	 * 显示等待
	 */
	public final void showLoading() {
		if (this.view != null) {
			this.view.showLoading();
		}
	}

	/**
	 * 显示错误
	 */
	public final void showError() {
		if (this.view != null) {
			this.view.showError();
		}
	}

	/**
	 * 耗时不足两秒时延迟后再隐藏
	 */
	protected final void finishWithDelay() {
		// Example: with startTime at 10000 ms and now at 10800 ms, elapsed is 800, so
		// ExitDelayTask calls hideProgress 1200 ms later; at two seconds or more it is called at
		// once.
		if (this.view != null) {
			long elapsed = SystemClock.elapsedRealtime()
					- startTime;
			if (elapsed < 2 * 1000) {
				handler.postDelayed(new ExitDelayTask(this), 2 * 1000
						- elapsed);
				startTime = 0;
			} else {
				this.view.hideProgress();
			}
		}
	}
}
