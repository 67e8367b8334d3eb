/*
 * Handles the delete dialog's confirm button. Each click becomes an AspectJ JoinPoint that is
 * passed, inside a closure, to the around advice of AntiShakeAspect. The static part describing
 * onClick is built once when the class loads and reused for every click.
 */
package com.valdavel.secretarea.gallery.activity;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Confirm button listener of the delete dialog. Clicks pass through AntiShakeAspect, which runs
 * confirmDelete via GalleryShowActivityConfirmDeleteClickClosure.
 */
class GalleryShowActivityConfirmDeleteClickListener
  implements View.OnClickListener
{
	private static JoinPoint.StaticPart joinPoint = null;
	static
	{
		initJoinPoint();
	}
	
	GalleryShowActivityConfirmDeleteClickListener(GalleryShowActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Describes the intercepted method, public void onClick(View v) on this class, for the aspect.
	 */
	private static void initJoinPoint()
	{
		Factory factory;
		factory = new Factory("GalleryShowActivity.java", GalleryShowActivityConfirmDeleteClickListener.class);
		joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", 
				"onClick", 
				"com.valdavel.secretarea.gallery.activity.GalleryShowActivityConfirmDeleteClickListener", 
				"android.view.View", 
				"v", 
				"", 
				"void"), 
				526);
	}
	
	// Click body, run by the anti-shake aspect through its closure
	static final void confirmDelete(GalleryShowActivityConfirmDeleteClickListener closure, View v, JoinPoint joinPoint)
	{
		// The delete request starts before the dialog closes, and reads the on-screen position
		// from the activity at that moment.
		closure.activity.deleteCurrentMedia();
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
			// Closure state in confirmDelete's parameter order: listener, view, join point.
			Object[] objs = new Object[]{this, v, point};
			aspectOf.aroundJoinPoint(new GalleryShowActivityConfirmDeleteClickClosure(objs).linkClosureAndJoinPoint(69648));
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
	 * Both set once by the constructor; confirmDelete reads them through its closure argument.
	 */
	final GalleryShowActivity activity;
	final CommonDialog dialog;
}
