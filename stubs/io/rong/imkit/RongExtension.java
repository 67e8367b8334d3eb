// Stand-in for the chat kit's RongExtension: the input bar under a conversation (text box, send button
// and the row of plugin entries).
package io.rong.imkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.plugin.AExtPluginModule;
import io.rong.imkit.plugin.IPluginModule;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {

    public interface ExtensionListener {
        void onSendText(String text);

        void onPluginClicked(IPluginModule pluginModule, int index);
    }

    TableRow mTrPlugins;
    private EditText editText;
    private ExtensionListener listener;
    private final List<IPluginModule> plugins = new ArrayList<>();

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        editText = new EditText(context);
        inputRow.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (!TextUtils.isEmpty(text.trim()) && listener != null) {
                editText.setText("");
                listener.onSendText(text);
            }
        });
        inputRow.addView(send);
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TableLayout table = new TableLayout(context);
        TableRow row = new TableRow(context);
        row.setId(R.id.tr_plugins);
        table.addView(row);
        addView(table, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    public void setExtensionListener(ExtensionListener listener) {
        this.listener = listener;
    }

    public void setPlugins(List<IPluginModule> pluginModules) {
        plugins.clear();
        plugins.addAll(pluginModules);
        refreshPlugins();
    }

    /** Rebuilds the plugin row: hidden entries are left out, locked ones are dimmed. */
    public void refreshPlugins() {
        mTrPlugins.removeAllViews();
        for (int i = 0; i < plugins.size(); i++) {
            IPluginModule plugin = plugins.get(i);
            int state = AExtPluginModule.STATE_NORMAL;
            if (plugin instanceof AExtPluginModule) {
                state = ((AExtPluginModule) plugin).getPermission().getState();
            }
            if (state == AExtPluginModule.STATE_HIDDEN) {
                continue;
            }
            View entry = createEntry(plugin);
            entry.setAlpha(state == AExtPluginModule.STATE_LOCKED ? 0.4f : 1f);
            final int index = i;
            entry.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPluginClicked(plugin, index);
                }
            });
            mTrPlugins.addView(entry);
        }
    }

    private View createEntry(IPluginModule plugin) {
        Context context = getContext();
        Drawable drawable = plugin.obtainDrawable(context);
        String title = plugin.obtainTitle(context);
        LinearLayout entry = new LinearLayout(context);
        entry.setOrientation(VERTICAL);
        entry.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(drawable);
        entry.addView(icon);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            entry.addView(titleView);
        }
        return entry;
    }
}
