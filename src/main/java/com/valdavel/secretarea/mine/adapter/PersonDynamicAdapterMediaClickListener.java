/*
 * Handles clicks on the media thumbnail of one essay row, holding the adapter and the essay bound
 * to that row. onClick wraps the call in a join point and passes it to AntiShakeAspect. The work
 * itself is in onClick_aroundBody0, which opens GynamicMediaActivity with the essay's user id and
 * essay id, using the adapter's context.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.EssayListBean;
import com.valdavel.secretarea.home.activity.GynamicMediaActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PersonDynamicAdapterMediaClickListener implements View.OnClickListener {
    /**
     * Built once per class in the static initializer and shared by every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final EssayListBean.Essay val$essay;
    final PersonDynamicAdapter this$0;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("PersonDynamicAdapter.java", PersonDynamicAdapterMediaClickListener.class))
                .makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.mine.adapter.PersonDynamicAdapterMediaClickListener",
                                "android.view.View", "v", "", "void"), 175);
    }

    /**
     * No position is kept. Only the essay decides what opens, so reordering the list does not
     * change the target.
     */
    PersonDynamicAdapterMediaClickListener(PersonDynamicAdapter this$0, EssayListBean.Essay essay) {
        this.this$0 = this$0;
        this.val$essay = essay;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // the anti-shake aspect decides whether the click body runs
            aspect.aroundJoinPoint(new PersonDynamicAdapterMediaClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onClick_aroundBody0(PersonDynamicAdapterMediaClickListener anonymousClass2,
                                          View v, JoinPoint joinPoint) {
        GynamicMediaActivity.startDynamicActivity(anonymousClass2.this$0.context, anonymousClass2.val$essay.getUserId(), anonymousClass2.val$essay.getId());
    }

    /**
     * Lets a checked Throwable from the aspect escape onClick without wrapping, by using the
     * unchecked generic cast.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
