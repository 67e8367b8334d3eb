/*
 * Click handler for the reject button of a friend-application row, which routes each click through
 * AntiShakeAspect before reporting it. onClick packs itself, the clicked view and a JoinPoint
 * built from the static pointcut into a closure and passes it to the aspect's around advice.
 * handleClick takes those same three values and forwards the stored bean to
 * OnApplyActionListener.onReject on the adapter. The static initializer builds the pointcut once,
 * before any instance exists.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.FriendApplyBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FriendApplyAdapterRejectClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart clickPointcut = null;
  /**
   * Reads adapter.listener when it runs, so a listener set after binding still receives the click.
   * A null listener makes the click do nothing.
   */
  static final void handleClick(FriendApplyAdapterRejectClickListener clickListener, View view, JoinPoint joinPoint) {
    if (clickListener.adapter.listener != null) {
      clickListener.adapter.listener.onReject(clickListener.bean);
    }
  }

  final FriendApplyAdapter adapter;

  FriendApplyAdapterRejectClickListener(FriendApplyAdapter adapter, FriendApplyBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  @Override
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
      (AntiShakeAspect.aspectOf()).aroundJoinPoint(
            new FriendApplyAdapterRejectClickClosure(new Object[]{this, view, joinPoint
            }).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      // Checked throwables from the aspect are rethrown as they are rather than wrapped, because
      // onClick cannot declare them.
      throw rethrowUnchecked(throwable);
    }
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }

  final FriendApplyBean bean;

  private static void initPointcuts() {
    Factory factory = new Factory("FriendApplyAdapter.java", FriendApplyAdapterRejectClickListener.class);
    clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1",
          "onClick",
          "com.valdavel.secretarea.mine.adapter.FriendApplyAdapterRejectClickListener",
          "android.view.View", "v", "", "void"), 99);
  }

  static {
    initPointcuts();
  }
}
