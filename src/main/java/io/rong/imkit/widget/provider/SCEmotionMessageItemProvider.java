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

    private static class ViewHolder {
        ImageView imageView;
    }

    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so the root's layout_ attributes are dropped. bindView reads
        // the holder back from the tag.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_emotion_message, null);
        ViewHolder holder = new ViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.iv_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, SCEmotionMessage sCEmiteMessage, UIMessage uiMessage) {
        final String content = sCEmiteMessage.getContent();
        if (!TextUtils.isEmpty(content)) {
            // Content is expected to be a JSON object, and a parse failure is not caught here.
            final JSONObject jsonObject = JSON.parseObject(content);
            // With empty content or no "code" key, the image view is left as it was, which on a
            // reused row is the previous image.
            if (jsonObject.containsKey("code")) {
                String code = jsonObject.getString("code");
                final ViewHolder holder = (ViewHolder) view.getTag();
                // The drawable is set through the holder captured here, not through a Glide view
                // target.
                Glide.with(view.getContext())
                        .load(AndroidCustomExpression.getCustomExpressionResId(code))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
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
            // Content is parsed twice. Empty content, or content without a "desc" key, falls back
            // to the raw content as summary text.
            if (JSON.parseObject(content).containsKey("desc")) {
                return new SpannableString(JSON.parseObject(content).getString("desc"));
            }
        }
        return new SpannableString(content);
    }

    @Override
    public void onItemClick(View view, int i, SCEmotionMessage sCEmiteMessage, UIMessage uiMessage) {

    }
}
