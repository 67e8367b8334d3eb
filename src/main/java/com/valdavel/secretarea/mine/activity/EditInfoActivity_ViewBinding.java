/*
 * Connects an EditInfoActivity to its inflated layout. The constructor looks up fifteen views by
 * id, casts each to its widget type and stores it in an activity field. It also attaches a click
 * listener to thirteen views, and every listener forwards to the activity's single click(View)
 * method. unbind() reverses all of this and may run only once per binding; the activity's view
 * fields are null after it runs.
 */
package com.valdavel.secretarea.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CustomInfoLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind(); a null here marks the binding as
     * already released, which is what makes a second unbind() throw.
     */
    private EditInfoActivity activity;
    /**
     * These thirteen view references exist so unbind() can remove the click listeners. Two of
     * them, for rl_change_avatar and iv_edit_back, have no matching activity field, so the
     * activity fields alone could not reach them.
     */
    private View cifHeightView;
    private View civAvatarView;
    private View cilNickNameView;
    private View cilWorkView;
    private View cilSignatureView;
    private View civPageView;
    private View cifAddressView;
    private View cifBirthdayView;
    private View rlChangePageView;
    private View tvRightEditView;
    private View rlChangeVideoView;
    private View rlChangeAvatarView;
    private View ivEditBackView;

    /**
     * The activity parameter is final because each anonymous listener below captures it. All
     * thirteen listeners call the same click(View), so the activity must tell the sources apart by
     * v.getId(). Lookups run in source order, and a missing id or a wrong widget type throws at
     * that point, leaving earlier fields already set and later ones unassigned.
     */
    public EditInfoActivity_ViewBinding( final EditInfoActivity activity, View view ) {
        this.activity = activity;
        // findRequiredViewAsType does the lookup and the cast in one call; the quoted text only
        // names the field in the error raised when ll_edit_root is absent or is not a
        // LinearLayout.
        activity.mLlEditRoot = Utils.findRequiredViewAsType(view, R.id.ll_edit_root, "field 'mLlEditRoot'", LinearLayout.class);
        // Looked up untyped first so the same instance can serve both as the field below and as
        // the click target; the label names both uses for the error message.
        View cifHeight = Utils.findRequiredView(view, R.id.cif_height, "field 'mCifHeight' and method 'click'");
        // castView checks the found view against CustomInfoLayout and throws if the layout
        // declares another class under cif_height.
        activity.mCifHeight = Utils.castView(cifHeight, R.id.cif_height, "field 'mCifHeight'", CustomInfoLayout.class);
        cifHeightView = cifHeight;
        // DebouncingOnClickListener drops taps that arrive before the main thread has run again
        // after an accepted click, so a quick double tap reaches click(View) once rather than
        // twice.
        cifHeightView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.click(v);
            }
        });
        View civAvatar = Utils.findRequiredView(view, R.id.civ_avatar, "field 'mCivAvatar' and method 'click'");
        activity.mCivAvatar = Utils.castView(civAvatar, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
        civAvatarView = civAvatar;
        civAvatarView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.click(v);
            }
        });
        View cilNickName = Utils.findRequiredView(view, R.id.cil_nick_name, "field 'mCilNickName' and method 'click'");
        activity.mCilNickName = Utils.castView(cilNickName, R.id.cil_nick_name, "field 'mCilNickName'", CustomInfoLayout.class);
        cilNickNameView = cilNickName;
        cilNickNameView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.click(v);
            }
        });
        View cilWork = Utils.findRequiredView(view, R.id.cil_work, "field 'mCilWork' and method 'click'");
        activity.mCilWork = Utils.castView(cilWork, R.id.cil_work, "field 'mCilWork'", CustomInfoLayout.class);
        cilWorkView = cilWork;
        cilWorkView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.click(v);
            }
        });
        View cilSignature = Utils.findRequiredView(view, R.id.cil_signature, "field 'mCilSignature' and method 'click'");
        activity.mCilSignature = Utils.castView(cilSignature, R.id.cil_signature, "field 'mCilSignature'", CustomInfoLayout.class);
        cilSignatureView = cilSignature;
        cilSignatureView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.click(v);
            }
        });
        // Unlike the info rows around it, civ_page must be a CircleImageView, the same type as the
        // avatar.
        View civPage = Utils.findRequiredView(view, R.id.civ_page, "field 'mCivPage' and method 'click'");
        activity.mCivPage = Utils.castView(civPage, R.id.civ_page, "field 'mCivPage'", CircleImageView.class);
        civPageView = civPage;
        civPageView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.click(v);
            }
        });
        View cifAddress = Utils.findRequiredView(view, R.id.cif_address, "field 'mCifAddress' and method 'click'");
        activity.mCifAddress = Utils.castView(cifAddress, R.id.cif_address, "field 'mCifAddress'", CustomInfoLayout.class);
        cifAddressView = cifAddress;
        cifAddressView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.click(v);
            }
        });
        View cifBirthday = Utils.findRequiredView(view, R.id.cif_birthday, "field 'mCifBirthday' and method 'click'");
        activity.mCifBirthday = Utils.castView(cifBirthday, R.id.cif_birthday, "field 'mCifBirthday'", CustomInfoLayout.class);
        cifBirthdayView = cifBirthday;
        cifBirthdayView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.click(v);
            }
        });
        View rlChangePage = Utils.findRequiredView(view, R.id.rl_change_page, "field 'mRlChangePage' and method 'click'");
        activity.mRlChangePage = Utils.castView(rlChangePage, R.id.rl_change_page, "field 'mRlChangePage'", RelativeLayout.class);
        rlChangePageView = rlChangePage;
        rlChangePageView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.click(v);
            }
        });
        // Bound as a field only: no listener is attached here, so taps on this list never reach
        // click(View).
        activity.mRvBackground = Utils.findRequiredViewAsType(view, R.id.rv_info_background, "field 'mRvBackground'", RecyclerView.class);
        View tvRightEdit = Utils.findRequiredView(view, R.id.tv_right_edit, "field 'mTvRightEdit' and method 'click'");
        activity.mTvRightEdit = Utils.castView(tvRightEdit, R.id.tv_right_edit, "field 'mTvRightEdit'", TextView.class);
        tvRightEditView = tvRightEdit;
        tvRightEditView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.click(v);
            }
        });
        View rlChangeVideo = Utils.findRequiredView(view, R.id.rl_change_video, "field 'mRlChangeVideo' and method 'click'");
        activity.mRlChangeVideo = Utils.castView(rlChangeVideo, R.id.rl_change_video, "field 'mRlChangeVideo'", RelativeLayout.class);
        rlChangeVideoView = rlChangeVideo;
        rlChangeVideoView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.click(v);
            }
        });
        // The status text and the video image are fields with no listener.
        activity.mTvCertificStatus = Utils.findRequiredViewAsType(view, R.id.tv_certific_status, "field 'mTvCertificStatus'", TextView.class);
        activity.mCivVideo = Utils.findRequiredViewAsType(view, R.id.civ_video, "field 'mCivVideo'", CircleImageView.class);
        // Bound for clicks only; the activity gets no field for this row, so click(View) can
        // recognise it solely through R.id.rl_change_avatar.
        rlChangeAvatarView = Utils.findRequiredView(view, R.id.rl_change_avatar, "method 'click'");
        rlChangeAvatarView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.click(v);
            }
        });
        // The back icon is likewise click-only, so its handling in click(View) runs only through
        // this listener.
        ivEditBackView = Utils.findRequiredView(view, R.id.iv_edit_back, "method 'click'");
        ivEditBackView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.click(v);
            }
        });
    }

    /**
     * Nulls each of the fifteen activity fields, then detaches and drops the thirteen listeners,
     * so the views no longer hold the captured activity.
     */
    @Override
    public void unbind() {
        EditInfoActivity activity = this.activity;
        // A second call throws here, instead of failing further down on the view references that
        // the first call already nulled.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so if anything below throws, the binding still counts as
        // released.
        this.activity = null;

        activity.mLlEditRoot = null;
        activity.mCifHeight = null;
        activity.mCivAvatar = null;
        activity.mCilNickName = null;
        activity.mCilWork = null;
        activity.mCilSignature = null;
        activity.mCivPage = null;
        activity.mCifAddress = null;
        activity.mCifBirthday = null;
        activity.mRlChangePage = null;
        activity.mRvBackground = null;
        activity.mTvRightEdit = null;
        activity.mRlChangeVideo = null;
        activity.mTvCertificStatus = null;
        activity.mCivVideo = null;

        // Listeners are removed through the cached views, because the activity fields were just
        // nulled and two of the clicked views never had a field.
        cifHeightView.setOnClickListener(null);
        cifHeightView = null;
        civAvatarView.setOnClickListener(null);
        civAvatarView = null;
        cilNickNameView.setOnClickListener(null);
        cilNickNameView = null;
        cilWorkView.setOnClickListener(null);
        cilWorkView = null;
        cilSignatureView.setOnClickListener(null);
        cilSignatureView = null;
        civPageView.setOnClickListener(null);
        civPageView = null;
        cifAddressView.setOnClickListener(null);
        cifAddressView = null;
        cifBirthdayView.setOnClickListener(null);
        cifBirthdayView = null;
        rlChangePageView.setOnClickListener(null);
        rlChangePageView = null;
        tvRightEditView.setOnClickListener(null);
        tvRightEditView = null;
        rlChangeVideoView.setOnClickListener(null);
        rlChangeVideoView = null;
        rlChangeAvatarView.setOnClickListener(null);
        rlChangeAvatarView = null;
        ivEditBackView.setOnClickListener(null);
        ivEditBackView = null;
    }
}
