/*
 * Queues gifts for an activity and plays them in two ways: a full-screen SVGA view added to the
 * content area when the gift's local .svga file exists, and short animated rows stacked in a
 * vertical container inside the content area's first child. All state is static and shared by
 * every activity: two flags mark an SVGA or a row as running, and pendingGifts holds the gifts not
 * yet finished. enqueue adds a gift (twice when it has a file) and calls playGift when allowed.
 * When a row ends (removeAnimView) or an SVGA callback runs, the queue head is passed back to
 * playGift. clearAll stops both kinds of view and empties the queue, and the listener that enqueue
 * registers on the activity calls it through releaseActivity.
 */
package com.valdavel.secretarea.widget.giftanimationview;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.c;
import com.opensource.svgaplayer.e;
import com.opensource.svgaplayer.g;
import com.opensource.svgaplayer.n;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.GiftConfigBean;
import com.valdavel.secretarea.chat.ChatSvgaSync;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class GiftAnimationManager {

    /**
     * Set by playGift just before playSvga and cleared by an SVGA callback or the
     * finishing-activity branch; while it is set, playGift starts neither kind of animation.
     */
    private static boolean svgaPlaying = false;
    /**
     * Set when a row starts and cleared only when the container empties in removeAnimView, so one
     * flag covers all rows shown together; no SVGA can start while it is set.
     */
    private static boolean normalPlaying = false;

    /**
     * Gifts not yet finished: a row's gift leaves the list as its row starts, while an SVGA entry
     * stays at the head until an SVGA callback removes index 0.
     */
    private static List<GiftConfigBean.Gift> pendingGifts = new ArrayList<>();

    /**
     * Activities whose supportGiftAnim returns false drop the gift. The release listener is
     * registered only while none is set, so repeated calls do not replace it.
     */
    public static void enqueue(final BaseActivity activity, GiftConfigBean.Gift gift) {
        if (activity != null && activity.supportGiftAnim()) {
            if (activity.getListener() == null) {
                activity.setListener(() -> GiftAnimationManager.releaseActivity(activity));
            }
            // For a gift with a file the queue receives the gift itself and then a clone given the
            // SVGA flag that routes playGift to playSvga; if cloning fails, only the plain entry
            // is queued.
            boolean hasSvga = hasSvgaFile(gift);
            // 有svg动画时添加两个礼物一个是svg，一个是普通礼物动画
            if (hasSvga) {
                pendingGifts.add(gift);
                try {
                    GiftConfigBean.Gift gift1 = (GiftConfigBean.Gift) gift.clone();
                    gift1.setSvgaAnim(true);
                    pendingGifts.add(gift1);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            } else {
                pendingGifts.add(gift);
            }
            // A plain gift may start while rows are already running and joins the stack; anything
            // else starts only when both flags are clear, and otherwise waits for a finishing
            // animation to take it from the queue. Example: with one row running, a plain gift
            // starts at once, but a gift with a file waits.
            if ((normalPlaying && !hasSvgaFile(gift)) || (!svgaPlaying && !normalPlaying)) {
                playGift(activity, gift);
            }
        }
    }

    /**
     * The listener is cleared as well, so the next enqueue on this activity passes the null check
     * and registers a new one.
     */
    private static void releaseActivity(BaseActivity activity) {
        clearAll(activity);
        // 清除动画的时候同时清除监听
        activity.setListener(null);
    }

    /**
     * Both branches check the flags again, so a call made while the other kind runs does nothing
     * and the gift stays queued for a later end callback. A finishing or destroyed activity gets
     * its views and queue cleared instead.
     */
    public static void playGift(final Activity activity, GiftConfigBean.Gift gift) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            clearAll(activity);
            return;
        }

        // SVGA needs both the file and the flag, and waits until every row has ended.
        if (hasSvgaFile(gift) && gift.isSvgaAnim()) {
            if (!svgaPlaying && !normalPlaying) {
                svgaPlaying = true;
                playSvga(activity, gift);
            }
        } else if (!svgaPlaying) {

            // The SVGA view goes directly into the content view, and the row container goes into
            // the content view's first child.
            ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);

            // svga直接加在内容区域上，普通动画容器加在内容区域的第一个子布局里
            ViewGroup decorView = (ViewGroup) contentView.getChildAt(0);

            // 获取普通动画容器，没有则创建
            LinearLayout animContainer;
            // One container per content view, found again by id on later calls. Until the posted
            // attach runs, it is found through a tag on its parent.
            if (decorView.getTag(R.id.normal_anim_container) != null) {
                animContainer = (LinearLayout) decorView.getTag(R.id.normal_anim_container);
            } else if (contentView.findViewById(R.id.normal_anim_container) == null) {
                // A container is built only when there is neither a pending tag nor an attached
                // one. Its params class matches the parent's class so that gravity or the bottom
                // rule takes effect, anchoring it at the bottom with a bottom margin; height and
                // margin come from a(276) and a(200). A parent of any other type gets plain params
                // without that anchoring.
                animContainer = new LinearLayout(activity);
                animContainer.setId(R.id.normal_anim_container);
                animContainer.setOrientation(LinearLayout.VERTICAL);
                ViewGroup.LayoutParams layoutParams;
                // 制定一些布局参数，适配一些通用的容器
                if (decorView instanceof FrameLayout) {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, com.scwang.smartrefresh.layout.c.a.a(276.0F));
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                    params.bottomMargin = com.scwang.smartrefresh.layout.c.a.a(200.0F);
                    params.gravity = Gravity.BOTTOM;
                } else if (decorView instanceof RelativeLayout) {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, com.scwang.smartrefresh.layout.c.a.a(276.0F));
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.bottomMargin = com.scwang.smartrefresh.layout.c.a.a(200.0F);
                } else if (decorView instanceof LinearLayout) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, com.scwang.smartrefresh.layout.c.a.a(276.0F));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                    params.gravity = Gravity.BOTTOM;
                    params.bottomMargin = com.scwang.smartrefresh.layout.c.a.a(200.0F);
                } else {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, com.scwang.smartrefresh.layout.c.a.a(276.0F));
                }
                animContainer.setLayoutParams(layoutParams);
                LinearLayout temp = animContainer;
                decorView.setTag(R.id.normal_anim_container, temp);
                HandlerUtils.post(() -> {
                    decorView.setTag(R.id.normal_anim_container, null);
                    decorView.addView(temp);
                });

                if (animContainer.getLayoutTransition() != null) {
                    animContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                }
            } else {
                // Once the posted attach has run, the container is found by its id.
                animContainer = (LinearLayout) contentView.findViewById(R.id.normal_anim_container);
            }

            // 创建动画控件并添加进容器
            final GiftSendAnimationLayout animationLayout = new GiftSendAnimationLayout(activity);
            // A container already holding three rows stops its oldest, at index 0, and posts its
            // removal before the new row's add. Example: with rows A, B and C present, adding D
            // leaves B, C and D.
            if (animContainer.getChildCount() >= 3) {
                View child = animContainer.getChildAt(0);
                if (child instanceof GiftSendAnimationLayout) {
                    ((GiftSendAnimationLayout) child).stop();
                }
                LinearLayout temp = animContainer;
                HandlerUtils.post(() -> temp.removeViewAt(0));
            }
            LinearLayout temp = animContainer;
            HandlerUtils.post(() -> temp.addView(animationLayout));
            // List.remove(Object) drops the first element equal to this gift rather than the head,
            // because rows can start while an SVGA entry sits at index 0.
            pendingGifts.remove(gift);
            // The end callback receives the finished row, and it reaches the container through
            // temp.
            animationLayout.bindGift(gift, view -> {
                onNormalAnimEnd(temp, activity, contentView, view);
            });
            // The row itself starts later, once bindGift has loaded the icon, but the flag is set
            // now so the next enqueue sees rows as running.
            normalPlaying = true;
        }
    }

    /**
     * The removal is done in a later post, not inside the row's own fade-out end callback.
     */
    private static void onNormalAnimEnd(final LinearLayout temp, final Activity activity, final ViewGroup contentView, final GiftSendAnimationLayout animationLayout) {
        HandlerUtils.post(() -> {
            removeAnimView(temp, animationLayout, activity, contentView);
        });
    }

    /**
     * normalPlaying clears and the queue head starts only when the last row leaves, so rows
     * running together finish as a group before a waiting gift can begin.
     */
    private static void removeAnimView(LinearLayout temp, final GiftSendAnimationLayout animationLayout, final Activity activity, final ViewGroup contentView) {
        temp.removeView(animationLayout);
        if (temp.getChildCount() == 0) {
            normalPlaying = false;
            if (pendingGifts.size() > 0) {
                // The head may be the SVGA clone, which playGift now accepts because normalPlaying
                // has just been cleared.
                playGift(activity, pendingGifts.get(0));
            }
            // 移除容器
            HandlerUtils.post(() -> contentView.removeView(temp));
        }
    }

    /**
     * A null activity returns at once, before any view lookup and without emptying the queue.
     */
    public static void clearAll(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // 关闭svg显示
        SVGAImageView sivAnim = (SVGAImageView) decorView.findViewById(R.id.svga_container);
        if (sivAnim != null) {
            sivAnim.b();
            HandlerUtils.post(() -> decorView.removeView(sivAnim));
        }
        // 关闭普通动画显示
        ViewGroup linearLayout = (ViewGroup) decorView.getChildAt(0).findViewById(R.id.normal_anim_container);
        if (linearLayout != null && linearLayout.getChildCount() > 0) {
            // Removals are posted, so the loop's index and child count do not shift while it walks
            // the children; children that are not rows are not stopped and not removed one by one.
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View childAt = linearLayout.getChildAt(i);
                if (!(childAt instanceof GiftSendAnimationLayout)) {
                    continue;
                }
                ((GiftSendAnimationLayout) childAt).stop();
                HandlerUtils.post(() -> linearLayout.removeView(childAt));
            }
            HandlerUtils.post(() -> ((ViewGroup) decorView.getChildAt(0)).removeView(linearLayout));
        }
        pendingGifts.clear();
    }

    /**
     * A gift counts as having SVGA only when secret_<id>.svga exists in ChatSvgaSync.svgaDir and
     * is non-empty, so a zero-length file counts as absent. Example: id 42 looks for
     * secret_42.svga.
     */
    public static boolean hasSvgaFile(GiftConfigBean.Gift gift) {
        String name = "secret_" + gift.getId() + ".svga";
        File file = new File(ChatSvgaSync.svgaDir + File.separator + name);
        return file.exists() && file.length() > 0;
    }

    /**
     * The full-screen view is built once and found again by id, and the parser g is stored in the
     * view's tag, so later gifts reuse both.
     */
    public static void playSvga(Activity activity, GiftConfigBean.Gift gift) {
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        SVGAImageView imageView;
        g smParser;
        String name = "secret_" + gift.getId() + ".svga";
        File file = new File(ChatSvgaSync.svgaDir + File.separator + name);
        if (file.exists() && file.length() > 0) {
            if (contentView.findViewById(R.id.svga_container) == null) {
                imageView = new SVGAImageView(activity);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
                // Each gift plays one loop; further gifts come from the queue.
                imageView.setLoops(1);
                imageView.setClearsAfterStop(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setId(R.id.svga_container);
                imageView.setCallback(new c() {
                    @Override
                    public void a(int i, double v) {

                    }

                    @Override
                    public void a() {

                        svgaPlaying = false;
                        // 播放完毕后首先移除已经播放的礼物
                        if (pendingGifts.size() > 0) {
                            pendingGifts.remove(0);
                        }

                        View childView = contentView.findViewById(R.id.svga_container);
                        // 播放队列播放完毕，移除view
                        if (!activity.isFinishing() && !activity.isDestroyed() && pendingGifts.size() == 0) {
                            if (childView != null) {
                                HandlerUtils.post(() -> contentView.removeView(childView));
                            }
                        } else {
                            // 否则继续播放下一个礼物
                            if (pendingGifts.size() > 0) {
                                playGift(activity, pendingGifts.get(0));
                            }
                        }
                    }

                    @Override
                    public void b() {

                    }
                });
                // The parser is tied to this activity and reused for every later gift through the
                // view's tag.
                smParser = new g(activity);
                imageView.setTag(smParser);
            } else {
                imageView = contentView.findViewById(R.id.svga_container);
                smParser = (g) imageView.getTag();
            }
            try {
                final SVGAImageView finalImageView = imageView;
                // The file is read as a stream. The override taking n attaches the view if needed,
                // wraps the item in e and calls a() on the view; the no-arg override drops the
                // head and moves on.
                smParser.a(new FileInputStream(file), "", new g.b() {
                    @Override
                    public void a(n videoItem) {
                        try {
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                // The view is attached only the first time; a reused view already
                                // has a parent.
                                if (finalImageView.getParent() == null) {
                                    HandlerUtils.post(() -> contentView.addView(finalImageView));
                                }
                                e svgaDrawable = new e(videoItem);
                                finalImageView.setImageDrawable(svgaDrawable);
                                finalImageView.a();
                            } else {
                                // A finishing activity skips playback but clears svgaPlaying here,
                                // so the flag does not stay set.
                                svgaPlaying = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void a() {
                        svgaPlaying = false;
                        // Deleting the file makes hasSvgaFile false for this id until the file is
                        // written again, so later sends of this gift are shown only as rows.
                        file.delete();
                        if (pendingGifts.size() > 0) {
                            pendingGifts.remove(0);
                        }
                        if (pendingGifts.size() > 0) {
                            playGift(activity, pendingGifts.get(0));
                        }
                    }
                }, true);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

}
