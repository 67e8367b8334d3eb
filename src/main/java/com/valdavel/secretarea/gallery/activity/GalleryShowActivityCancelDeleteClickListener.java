/*
 * Handles the delete dialog's cancel button. Each click becomes an AspectJ JoinPoint that is
 * passed, inside a closure, to the around advice of AntiShakeAspect. The static part describing
 * onClick is created once when the class loads and reused for every click.
 */
package com.valdavel.secretarea.gallery.activity;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancel button listener of the delete dialog. Clicks pass through AntiShakeAspect, which runs
 * dismissDialog via GalleryShowActivityCancelDeleteClickClosure.
 */
class GalleryShowActivityCancelDeleteClickListener
  implements View.OnClickListener
{
	private static JoinPoint.StaticPart joinPoint = null;
	static
	{
		initJoinPoint();
	}
	
	GalleryShowActivityCancelDeleteClickListener(GalleryShowActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Describes the intercepted method, public void onClick(View v) on this class, for the aspect.
	 */
	private static void initJoinPoint()
	{
		Factory factory;
		factory = new Factory("GalleryShowActivity.java", GalleryShowActivityCancelDeleteClickListener.class);
		joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", 
				"onClick", 
				"com.valdavel.secretarea.gallery.activity.GalleryShowActivityCancelDeleteClickListener", 
				"android.view.View", 
				"v", 
				"", 
				"void"), 
				517);
	}
	
	// Click body, run by the anti-shake aspect through its closure
	static final void dismissDialog(GalleryShowActivityCancelDeleteClickListener closure, View v, JoinPoint joinPoint)
	{
		// A listener built with a null dialog accepts clicks and does nothing.
		if (closure.dialog != null) {
			closure.dialog.dismiss();
		}
	}

	
	@Override
	public void onClick(View v)
	{
		try
		{
			JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
			AntiShakeAspect aspectOf = AntiShakeAspect.aspectOf();
			// Closure state in dismissDialog's parameter order: listener, view, join point.
			Object[] objs = new Object[]{this, v, point};
			aspectOf.aroundJoinPoint(new GalleryShowActivityCancelDeleteClickClosure(objs).linkClosureAndJoinPoint(69648));
		}
		catch (Throwable throwable)
		{
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
	
	/**
	 * Both set once by the constructor; dismissDialog reaches them through its closure argument.
	 */
	final GalleryShowActivity activity;
	final CommonDialog dialog;
}
