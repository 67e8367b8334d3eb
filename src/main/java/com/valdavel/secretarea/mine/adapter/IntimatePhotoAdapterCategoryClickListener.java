/*
 * Click handler for an album tile, which routes each click through AntiShakeAspect before
 * reporting the tile's category. onClick packs itself, the clicked view and a JoinPoint built from
 * the static pointcut into a closure and passes it to the aspect's around advice. handleClick
 * takes those same three values and passes the stored CategoryBean to onCategoryClick on the
 * adapter's listener. The static initializer builds the pointcut once, before the first instance
 * is created.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.CategoryBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class IntimatePhotoAdapterCategoryClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart clickPointcut = null;


  /**
   * Reads adapter.listener when it runs, so a listener set after binding still receives the click.
   * While it is null, the click is dropped.
   */
  static final void handleClick(IntimatePhotoAdapterCategoryClickListener clickListener, View view, JoinPoint joinPoint) {
    if (clickListener.adapter.listener != null) {
      clickListener.adapter.listener.onCategoryClick(
            clickListener.bean);
    }
  }

  @Override
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);

      (AntiShakeAspect.aspectOf()).aroundJoinPoint(
            new IntimatePhotoAdapterCategoryClickClosure(new Object[]{this,
                  view, joinPoint}).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      // Checked throwables from the aspect are rethrown unchanged rather than wrapped, because
      // onClick cannot declare them.
      throw rethrowUnchecked(throwable);
    }
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }

  final IntimatePhotoAdapter adapter;
  final CategoryBean bean;

  IntimatePhotoAdapterCategoryClickListener(IntimatePhotoAdapter adapter, CategoryBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  private static void initPointcuts() {
    Factory factory = new Factory("IntimatePhotoAdapter.java", IntimatePhotoAdapterCategoryClickListener.class);
    clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1",
          "onClick",
          "com.valdavel.secretarea.mine.adapter.IntimatePhotoAdapterCategoryClickListener",
          "android.view.View", "v", "", "void"), 97);
  }

  static {
    initPointcuts();
  }
}
