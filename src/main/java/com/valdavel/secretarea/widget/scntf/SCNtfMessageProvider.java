/*
 * Renders a chat notification message as centered text without portrait or nickname, and gives it
 * a fixed summary label. The content may be JSON with a "msg" text and a "style" array. Each style
 * entry that has clickStart and clickEnd colors that character range and makes it tappable. A tap
 * reads the current top activity and the chat's target friend from FriendCache. It then routes by
 * the entry's routerType to a gallery list, an audio call or the diamond account screen. Content
 * that is not such JSON is shown as plain text.
 */
package com.valdavel.secretarea.widget.scntf;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdavel.framework.ActivityStack;
import com.valdavel.framework.dao.dbBeans.FriendBean;
import com.valdavel.secretarea.FriendCache;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.gallery.activity.GalleryListActivity;
import com.valdavel.secretarea.mine.activity.DiamondCountActivity;

import io.rong.callkit.RongCallKit;
import io.rong.callkit.RongChatPublicImpl;
import io.rong.imkit.message.SCNtfMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = SCNtfMessage.class,showPortrait = false, centerInHorizontal = true, showNickName = false)
public class SCNtfMessageProvider extends IContainerItemProvider.MessageProvider<SCNtfMessage> {


    /**
     * newView stores this in the item view's tag, so renderMessage can reach the text view without
     * searching again.
     */
    private static class ContentHolder {
        TextView contentView;
    }


    @Override
    public void bindView(View v, int position, final SCNtfMessage scNtfMessage, final UIMessage uiMessage) {
        renderMessage(v,position,scNtfMessage,uiMessage);
    }

    @Override
    public Spannable getContentSummary(SCNtfMessage data) {
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View view, int position, SCNtfMessage scNtfMessage, final UIMessage uiMessage) {
        handleItemClick(view,position,scNtfMessage,uiMessage);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_scntf_message, null);
        ContentHolder contentHolder = new ContentHolder();
        contentHolder.contentView = (TextView) view.findViewById(android.R.id.text1);
        // renderMessage casts this tag back, so any view passed to it must come from newView.
        view.setTag(contentHolder);
        return view;
    }

    public void renderMessage(View v, int position, final SCNtfMessage scNtfMessage, final UIMessage uiMessage) {

        ContentHolder tag = (ContentHolder) v.getTag();
        String content = scNtfMessage.getContent();
        // The raw content is the fallback. If parsing fails or there is no msg key, the raw
        // content is what gets shown.
        SpannableString spannableString = new SpannableString(content);
        try{
            JSONObject jsonObject = JSONObject.parseObject(content);
            if (jsonObject.containsKey("msg")) {
                String msg = jsonObject.getString("msg");
                // From here on the displayed text is msg. An exception in the style loop therefore
                // still shows msg, with only the spans added before the failure.
                spannableString = new SpannableString(msg);
                if (jsonObject.containsKey("style")) {

                    JSONArray style = jsonObject.getJSONArray("style");
                    for (int i = 0; i < style.size(); i++) {

                        JSONObject tagObject = style.getJSONObject(i);
                        final String routerType = tagObject.getString("routerType");
                        // An entry lacking either bound adds no span, but it still reaches the
                        // movement-method line below.
                        if (tagObject.containsKey("clickStart") && tagObject.containsKey("clickEnd")) {

                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#DD1074"));
                            int start = tagObject.getInteger("clickStart");
                            // clickEnd is inclusive, so one is added to get setSpan's exclusive
                            // end; clickStart 2 and clickEnd 5 cover characters 2 through 5. A
                            // range beyond msg throws, and the catch below keeps the text with the
                            // earlier spans only.
                            int end = tagObject.getInteger("clickEnd") + 1;
                            spannableString.setSpan(foregroundColorSpan, start, end,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {

                                    // These values are looked up when the span is tapped, not when
                                    // it is bound, so the current top activity and the current
                                    // cached friend data are used.
                                    AppCompatActivity topActivity = ActivityStack.getTopActivity();
                                    String targetId = uiMessage.getMessage().getTargetId();
                                    FriendBean friend = FriendCache.getInstance().getFriend(targetId);
                                    String nickName = friend.getNickName();
                                    String headUrl = friend.getHeadUrl();
                                    if (topActivity != null) {

                                        // A null or unknown routerType matches no branch, and the
                                        // tap then does nothing. Values 1, 2 and 3 all open the
                                        // gallery list, each in a different mode.
                                        if ("1".equals(routerType)) {
                                            //跳转相册列表
                                            GalleryListActivity.startGalleryListActivity(topActivity, IntentKeys.emptyCount, targetId, nickName, headUrl);
                                        } else if ("2".equals(routerType)) {

                                            //跳转相册列表
                                            GalleryListActivity.startGalleryListActivity(topActivity, IntentKeys.modeOne, targetId, nickName, headUrl);
                                        } else if ("3".equals(routerType)) {

                                            //跳转相册列表
                                            GalleryListActivity.startGalleryListActivity(topActivity, IntentKeys.modeTwo, targetId, nickName, headUrl);
                                        } else if ("4".equals(routerType)) {
                                            //开启语音通话
                                            RongChatPublicImpl.getInstance().startCall(topActivity, targetId, "SecretChat", RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
                                        } else if ("5".equals(routerType)) {
                                            //跳转到本人的钻石账户
                                            DiamondCountActivity.startDiamondAccountActivity(topActivity, 1);
                                        }
                                    }
                                }

                                // Left empty so the default link styling is not applied. The
                                // foreground color set above stays visible, with no underline.
                                @Override
                                public void updateDrawState(TextPaint textPaint) {
                                }
                            }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        // LinkMovementMethod is what lets the ClickableSpans receive taps. It is
                        // set once per style entry, and not at all when the style array is empty.
                        tag.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }
        }catch (Exception e){
            // Parse and span errors are only logged; the method still goes on to setText.
            e.printStackTrace();
        }
        tag.contentView.setText(spannableString);

    }

    public Spannable buildSummary(SCNtfMessage data) {
        // The summary never reads data and is the same bracketed label for every message.
        SpannableString spannableString = new SpannableString("[系统消息]");
        return spannableString;
    }

    public void handleItemClick(View view, int position, SCNtfMessage scNtfMessage, final UIMessage uiMessage) {

    }
}
