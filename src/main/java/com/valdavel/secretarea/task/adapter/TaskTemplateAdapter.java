/*
 * Shows TaskTemplateBean.Template items in a RecyclerView, one item_task_template row each, with a
 * rounded icon, a title and a publish control. The RecyclerView callbacks hand off to createHolder
 * and bindTemplate, which read the templates list that replaceTemplates and addTemplates fill. A
 * publish click goes through TaskTemplateAdapterPublishClickListener to the listener set by
 * setOnTemplateClickListener, which receives that row's template.
 */
package com.valdavel.secretarea.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shehuan.niv.NiceImageView;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.TaskTemplateBean;
import com.valdavel.secretarea.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TaskTemplateAdapter extends RecyclerView.Adapter {

    private List<TaskTemplateBean.Template> templates = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read by TaskTemplateAdapterPublishClickListener at click time; while null, clicks do
     * nothing.
     */
    OnTemplateClickListener clickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TemplateHolder holder = createHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTemplate((TemplateHolder) holder, position);
    }

    public TaskTemplateAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public TemplateHolder createHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_task_template, parent, false);
        return new TemplateHolder(view);
    }

    public void bindTemplate(TemplateHolder holder, int position) {
        TaskTemplateBean.Template template = templates.get(position);
        // A null entry skips all binding for that row.
        if (template != null) {
            // Corners are rounded with a radius of 40 dp converted to pixels, and no margin.
            ImageLoader2
                    .builder()
                    .withTarget(holder.mIvIcon)
                    .withContext(context)
                    .withUrl(template.getIcon())
                    .withTransform(new RoundedCornersTransformation(ScreenUtil.dpToPx(40),0))
                    .build()
                    .display();
            // A null title shows as an empty string.
            holder.mTvTitle.setText(StringUtils.emptyIfNull(template.getTitle()));
            // A new listener on each bind ties the click to the template now in this row after
            // holder reuse.
            holder.mBtnPublish.setOnClickListener(new TaskTemplateAdapterPublishClickListener(this, template));
        }
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    /**
     * Clears, then refills through addTemplates, so one notifyDataSetChanged covers both steps.
     */
    public void replaceTemplates(List<TaskTemplateBean.Template> templates) {
        this.templates.clear();
        addTemplates(templates);
    }

    /**
     * templates must not be null; every row is rebound after the append.
     */
    public void addTemplates(List<TaskTemplateBean.Template> templates) {
        this.templates.addAll(templates);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself; changes made through it show only after the adapter is
     * notified.
     */
    public List<TaskTemplateBean.Template> getTemplates() {
        return templates;
    }

    class TemplateHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        NiceImageView mIvIcon;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.btn_publish)
        TextView mBtnPublish;

        public TemplateHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnTemplateClickListener(OnTemplateClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnTemplateClickListener {
        void onTemplateClick(TaskTemplateBean.Template template);
    }
}
