/*
 * Shows AnchorTaskBean tasks in a RecyclerView, one item_task row each, with an icon, title,
 * diamond amount, a button and a diamond icon. The RecyclerView callbacks hand off to createHolder
 * and bindTask, and bindTask reads the tasks list that replaceTasks and addTasks fill. The mode
 * given to the constructor sets the button label, while the diamond icon URL from the latest
 * addTasks call is shared by all rows. A button click goes through a
 * TaskAdapterFinishClickListener, which hands that row's bean to the listener set by
 * setOnTaskClickListener.
 */
package com.valdavel.secretarea.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.AnchorTaskBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.utils.NumberUtils;
import com.valdavel.secretarea.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * description:任务列表
 */
public class TaskAdapter extends RecyclerView.Adapter {

    private List<AnchorTaskBean> tasks = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * URL drawn in every row's diamond icon; null until addTasks or replaceTasks runs.
     */
    private String diamondIcon;
    /**
     * Picks the button label in bindTask; the constructor always overwrites this default with its
     * argument.
     */
    private int mode = IntentKeys.phaseThree;
    /**
     * Package-private so TaskAdapterFinishClickListener can read it on each click; while null,
     * clicks do nothing.
     */
    OnTaskClickListener clickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TaskViewHolder holder = createHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTask((TaskViewHolder) holder, position);
    }

    public TaskAdapter(Context context, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    public TaskViewHolder createHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed so
        // the row's layout params resolve against it.
        View view = inflater.inflate(R.layout.item_task, parent, false);

        return new TaskViewHolder(view);
    }

    public void bindTask(TaskViewHolder holder, int position) {
        AnchorTaskBean bean = tasks.get(position);
        // Null entries are allowed; for them only the bottom-view visibility below is set.
        if (bean != null) {
            // Corners are rounded with a radius of 40 dp converted to pixels, and no margin.
            ImageLoader2
                    .builder()
                    .withTarget(holder.mIvIcon)
                    .withContext(context)
                    .withUrl(bean.getIcon())
                    .withTransform(new RoundedCornersTransformation(ScreenUtil.dpToPx(40),0))
                    .build()
                    .display();
            holder.mTvTitle.setText(bean.getTitle());
            // The amount is formatted by NumberUtils, and a null result shows as an empty string.
            holder.mTvPrice.setText(StringUtils.emptyIfNull(NumberUtils.formatNumberString(bean.getDiamondAmount())));
            // Any mode other than phaseTwo or phaseThree leaves the button text as it is.
            if (mode == IntentKeys.phaseTwo){
                holder.mBtnFinish.setText("查看");
            }else if (mode == IntentKeys.phaseThree){
                holder.mBtnFinish.setText("赚赏金");
            }
            ImageLoader2.builder()
                    .withUrl(diamondIcon).withTarget(holder.mIvDiamondIcon)
                    .withContext(context).build().display();

            // A new listener on each bind makes the button report the bean now in this row, even
            // after the holder is reused.
            holder.mBtnFinish.setOnClickListener(new TaskAdapterFinishClickListener(this, bean));
        }
        // Shows the bottom view only on the last row; with 5 tasks, position 4 shows it and
        // positions 0 to 3 hide it.
        ViewUtil.setVisibleFlag(holder.mViewBottom, position == getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Clears, then refills through addTasks, so one notifyDataSetChanged covers both steps.
     */
    public void replaceTasks(List<AnchorTaskBean> tasks, String defaultDiamond) {
        this.tasks.clear();
        addTasks(tasks, defaultDiamond);
    }

    /**
     * Appends and rebinds every row; tasks must not be null, and the icon URL is replaced even
     * when the list is empty.
     */
    public void addTasks(List<AnchorTaskBean> tasks, String defaultDiamond) {
        diamondIcon = defaultDiamond;
        this.tasks.addAll(tasks);
        notifyDataSetChanged();

    }

    /**
     * Returns the adapter's own list, so changes made through it show only after the adapter is
     * notified.
     */
    public List<AnchorTaskBean> getTasks() {
        return tasks;
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.btn_finish)
        Button mBtnFinish;
        @BindView(R.id.iv_diamond_icon)
        ImageView mIvDiamondIcon;

        @BindView(R.id.view_bottom)
        View mViewBottom;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnTaskClickListener {
        void onTaskClick(AnchorTaskBean task);
    }
}
