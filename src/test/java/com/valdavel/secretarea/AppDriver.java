package com.valdavel.secretarea;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.globalbroadcast.GlobalBroadCastManager;
import com.valdavel.secretarea.FriendCache;
import com.valdavel.secretarea.chat.fragment.ChatFragment;
import com.valdavel.secretarea.chat.fragment.ChatFriendsFragment;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/**
 * Starts the app the way Android does (launcher intent of the manifest, through MainApplication)
 * and follows the intents the app starts, one screen after another.
 */
public class AppDriver {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Activity> screens = new ArrayList<>();

    /**
     * Each test is a fresh start of the app's process; Robolectric keeps the app's static state
     * between tests, so the process-wide login id is cleared as a new process would have it, the
     * broadcast manager (set up once per process, 2 s after the start) is a new one, no screen or
     * call is left over, the friend cache and the file provider's roots (the test's own folders)
     * are empty, and the click guard (re-enabled by a main-looper post that a test's end may drop)
     * is on.
     */
    public AppDriver() {
        ConfigFacade.getConfig().setLoginUserId(null);
        com.valdavel.framework.ActivityStack.activities.clear();
        io.rong.calllib.RongCallClient.getInstance().hangUpCall();
        try {
            java.lang.reflect.Field manager = GlobalBroadCastManager.class.getDeclaredField("instance");
            manager.setAccessible(true);
            manager.set(null, null);
            java.lang.reflect.Field friends = Class.forName("com.valdavel.secretarea.FriendCache$SingletonHolder").getDeclaredField("INSTANCE");
            java.lang.reflect.Constructor<FriendCache> empty = FriendCache.class.getDeclaredConstructor();
            friends.setAccessible(true);
            empty.setAccessible(true);
            friends.set(null, empty.newInstance());
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user allows what the splash screen asks for (phone state and storage). */
    public AppDriver grantStartPermissions() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return this;
    }

    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Launches the app with the session of a user who logged in on an earlier run. */
    public Activity launchLoggedIn(Store store, JSONObject user) {
        storeSession(store.issueToken(user), user.getString("userId"));
        return launch();
    }

    /** The session a login leaves in the app's preferences, read by the next start. */
    public void storeSession(String token, String userId) {
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("userId", userId).commit();
    }

    /**
     * Starts the activity the intent resolves to and follows what it starts in turn. An open
     * singleTask screen takes the intent itself, as Android does: the screens above it close.
     */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent() != null
                    ? intent.getComponent().getClassName()
                    : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
            for (Activity open : screens) {
                if (open.getClass() == type && !open.isFinishing() && app.getPackageManager()
                        .getActivityInfo(open.getComponentName(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                    screens.subList(screens.indexOf(open) + 1, screens.size()).forEach(Activity::finish);
                    screens.remove(open);
                    screens.add(open);
                    new Instrumentation().callActivityOnNewIntent(open, intent);
                    return follow();
                }
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            screens.add(controller.get());
            return follow();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the main thread and the app's background work run, runs the services the app started,
     * then starts what was asked for. An intent for another app (a system picker) is not started: the
     * test answers it as that app would (its record for a result stays).
     */
    public Activity follow() {
        // Background work (network, uploads) may take a while: the screen counts as settled only
        // after three quiet rounds.
        for (int round = 0, quiet = 0; round < 50 && quiet < 3; round++) {
            idle();
            if (runStartedServices()) {
                continue;
            }
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next == null) {
                quiet++;
                continue;
            }
            if (next.getComponent() == null && app.getPackageManager().resolveActivity(next, 0) == null) {
                return current();
            }
            start(next);
            return current();
        }
        return current();
    }

    /** Runs each service the app started as Android does: an IntentService handles its intent. */
    public boolean runStartedServices() {
        Intent intent = Shadows.shadowOf(app).getNextStartedService();
        if (intent == null) {
            return false;
        }
        android.content.pm.ResolveInfo resolved = app.getPackageManager().resolveService(intent, 0);
        if (intent.getComponent() == null && resolved == null) {
            return true; // another app's service
        }
        try {
            Class<?> type = Class.forName(intent.getComponent() != null
                    ? intent.getComponent().getClassName() : resolved.serviceInfo.name);
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    public void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * A person taps once the screen has settled, a second after the last tap (the app's click
     * guards let one tap through per 500 ms).
     */
    public void tap(View view) {
        idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    /** The home screen's chat tab, then its friends page "秘友": the friends' list. */
    public RecyclerView openFriends(Activity home) {
        tap(home.findViewById(R.id.tv_tab_chat));
        Fragment chat = fragment(home, ChatFragment.class);
        tap(((CustomSlidingTabLayout) chat.getView().findViewById(R.id.sliding_tabs)).getTabView(1));
        idle();
        return fragment(chat, ChatFriendsFragment.class).getView().findViewById(R.id.rv_content);
    }

    public Activity current() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /** The shown view whose text is the given one (a parent that handles clicks when it is not clickable). */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger pulls the refresh layout: down reloads, up loads the next page. */
    public static void pull(View layout, boolean down) {
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, down ? 100 : 1500, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, down ? 1500 : 100, 0));
    }

    /** The screen's fragment of this type. */
    public static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        return find(((FragmentActivity) screen).getSupportFragmentManager().getFragments(), type);
    }

    /** The page of this type inside a fragment (a tab's pages). */
    public static <T extends Fragment> T fragment(Fragment parent, Class<T> type) {
        return find(parent.getChildFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The page the screen's web view loaded, as its server serves it. */
    public static String page(Activity web) throws java.io.IOException {
        String url = findFirst(web.getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class).getUrl();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Texts of the shown text views of the screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
