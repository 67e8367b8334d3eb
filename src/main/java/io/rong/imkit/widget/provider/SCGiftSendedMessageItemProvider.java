/*
 * Displays a sent-gift message as a row with the gift icon, a recipient line and a name-and-count
 * line, and builds its list summary. The summary's wording depends on whether the current user,
 * read from stored configuration, is the receiver.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;

import io.rong.imkit.R;
import io.rong.imkit.message.SCGiftSendedMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;

@ProviderTag(messageContent = SCGiftSendedMessage.class)
public class SCGiftSendedMessageItemProvider extends IContainerItemProvider.MessageProvider<SCGiftSendedMessage> {


    /**
     * Built once per inflated view in newView and read back from the tag in bindView.
     */
    private static class ViewHolder {
        TextView userName;
        TextView nameCount;
        ImageView icon;
    }

    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_sended_gift_message, null);
        ViewHolder holder = new ViewHolder();

        holder.icon = (ImageView) view.findViewById(R.id.iv_gift);
        holder.nameCount = (TextView) view.findViewById(R.id.tv_gift_name_count);
        holder.userName = (TextView) view.findViewById(R.id.tv_user_name);
        view.setTag(holder);
        return view;
    }

    public void bindView(View view, int i, SCGiftSendedMessage message, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Each bind starts a new Glide load into the same ImageView, which replaces any earlier
        // load for it.
        Glide.with(view.getContext()).load(message.getIcon()).into(holder.icon);
        holder.userName.setText("赠送给 " + message.getReceiverNickname());
        // With an empty name, the count row is cleared.
        if (!TextUtils.isEmpty(message.getName())) {
            // For example, name Rose and count 3 show "Rose × 3".
            holder.nameCount.setText(message.getName() + " × " + message.getCount());
        } else {
            holder.nameCount.setText("");
        }
    }

    @Override
    public Spannable getContentSummary(SCGiftSendedMessage data) {
        // A stored user id equal to the receiver id means the gift came to this user. The config
        // entry must exist, since getValue is called on it directly.
        StringBuilder sb = ConfigDao.getInstance().getByKey(ConfigKeys.userIdKey).getValue().equals(data.getReceiverUserId())?
                new StringBuilder("[对方送给你"):new StringBuilder("[你送给对方");
        // For example, a received gift named Rose with count 2 gives [对方送给你Rose*2].
        sb.append(data.getName()).append("*").append(data.getCount());
        sb.append("]");
        return new SpannableString(sb);
    }

    @Override
    public void onItemClick(View view, int i, SCGiftSendedMessage message, UIMessage uiMessage) {

    }
}
