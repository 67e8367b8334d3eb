/*
 * Renders custom emotion messages as an image and a summary. The message content is a JSON object.
 * Its "code" key picks a drawable that Glide loads into the item's image view, and its "desc" key
 * gives the summary text. newView creates the holder that bindView reuses. Each bind first cancels
 * the holder's earlier load so a recycled view does not show an older image.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.rong.imkit.R;
import io.rong.imkit.emoticon.AndroidCustomExpression;
import io.rong.imkit.message.SCEmotionMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;

@ProviderTag(messageContent = SCEmotionMessage.class)
public class SCEmotionMessageItemProvider extends IContainerItemProvider.MessageProvider<SCEmotionMessage> {

    /**
     * Kept in the view's tag; target remembers the pending Glide load so the next bind on this
     * view can clear it.
     */
    private static class ViewHolder {
        ImageView imageView;
        SimpleTarget<Drawable> target;
    }

    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_emotion_message, null);
        ViewHolder holder = new ViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.iv_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, SCEmotionMessage sCEmiteMessage, UIMessage uiMessage) {
        final String content = sCEmiteMessage.getContent();
        final ViewHolder holder = (ViewHolder) view.getTag();
        // Clearing the earlier target first stops a late result from a previous message landing in
        // this reused view.
        Glide.with(view.getContext()).clear(holder.target);
        // Blanks the image at once, so nothing stale shows while the new load runs or when no
        // image applies.
        holder.imageView.setImageDrawable(null);
        if (!TextUtils.isEmpty(content)) {
            // Content is expected to be a JSON object; content that does not parse to one shows no image.
            JSONObject jsonObject;
            try {
                jsonObject = JSON.parseObject(content);
            } catch (RuntimeException e) {
                jsonObject = null;
            }
            // With empty content or no "code" key, the image view is left empty.
            if (jsonObject != null && jsonObject.containsKey("code")) {
                // AndroidCustomExpression turns the code into the resource id that Glide loads.
                String code = jsonObject.getString("code");
                // The returned target is stored so the next bind can cancel it.
                holder.target = Glide.with(view.getContext())
                        .load(AndroidCustomExpression.getCustomExpressionResId(code))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Runs only when Glide delivers the drawable, after bindView has
                                // returned.
                                holder.imageView.setImageDrawable(resource);
                            }
                        });
            }
        }
    }

    @Override
    public Spannable getContentSummary(SCEmotionMessage sCEmiteMessage) {
        final String content = sCEmiteMessage.getContent();
        if (!TextUtils.isEmpty(content)) {
            // Empty content, content that does not parse to a JSON object, or content without a
            // "desc" key, falls back to the raw content as summary text.
            JSONObject jsonObject;
            try {
                jsonObject = JSON.parseObject(content);
            } catch (RuntimeException e) {
                jsonObject = null;
            }
            if (jsonObject != null && jsonObject.containsKey("desc")) {
                // For example, content {"code":"x","desc":"[smile]"} gives the summary [smile].
                return new SpannableString(jsonObject.getString("desc"));
            }
        }
        return new SpannableString(content);
    }

    @Override
    public void onItemClick(View view, int i, SCEmotionMessage sCEmiteMessage, UIMessage uiMessage) {

    }
}
