/*
 * Routes voice-button clicks through AntiShakeAspect. onClick packs the listener, view and a join
 * point built from ajc$tjp_0 into a VoiceClickClosure. The click work in onClick_aroundBody0
 * toggles the fragment's mute flag, swaps the button icon and silences any playing prompt.
 */
package com.lorritor.ui;

import android.view.View;

import com.lorritor.res.DrawableRes;
import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LivenessFragment$9 implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LivenessFragment this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LivenessFragment.java", LivenessFragment$9.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.lorritor.ui.LivenessFragment$4", "android.view.View", "v", "", "void"), 429);
    }

    static final void onClick_aroundBody0(LivenessFragment$9 livenessFragment$9, View v, JoinPoint joinPoint) {
        // The toggle writes the fragment's package-private voiceMuted field, which the SoundPool
        // load listener checks before playing each prompt.
        livenessFragment$9.this$0.voiceMuted = !livenessFragment$9.this$0.voiceMuted;
        // Picks the icon from the new value, so a muted state shows the disabled drawable.
        livenessFragment$9.this$0.voiceButton.setImageResource(livenessFragment$9.this$0.voiceMuted ? DrawableRes.udcredit_voice_disable : DrawableRes.udcredit_voice_enable);
        // Stops sound only when muting, while the pool is still alive (onDestroy nulls it) and
        // after at least one prompt has played (loadedSoundId stays 0 until then).
        if (livenessFragment$9.this$0.soundPool != null && livenessFragment$9.this$0.voiceMuted && livenessFragment$9.this$0.loadedSoundId != 0) {
            livenessFragment$9.this$0.stopSound();
        }
    }

    LivenessFragment$9(LivenessFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        try {
            VoiceClickClosure click;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            click = new VoiceClickClosure(new Object[]{this, v, joinPoint});
            aspect.aroundJoinPoint(click.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows whatever the aspect call raised, unwrapped, through an unchecked cast.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
