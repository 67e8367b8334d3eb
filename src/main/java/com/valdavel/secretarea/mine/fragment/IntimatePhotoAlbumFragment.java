/*
 * Shows a two-column grid of photo categories for the user whose id arrives in the arguments. A
 * tapped category opens the gallery list when it grants permission; otherwise a toast chosen by
 * the intimacy level explains why. Callers supply the category list, the intimacy level and the
 * owner and viewer ids through the public setters after the fragment is created.
 */
package com.valdavel.secretarea.mine.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.CategoryBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.gallery.activity.GalleryListActivity;
import com.valdavel.secretarea.mine.adapter.IntimatePhotoAdapter;
import com.valdavel.secretarea.mine.listener.CategoryClickListener;

import java.util.List;

public class IntimatePhotoAlbumFragment extends BaseFragment {
    private IntimatePhotoAdapter adapter;
    private String userId;
    /**
     * Both stay null until setOwnerAndViewer is called, and are passed unchanged to the gallery.
     */
    private String ownerId;
    private String viewerId;
    private int intimacyLevel;

    public static IntimatePhotoAlbumFragment newInstance(String userId) {
        IntimatePhotoAlbumFragment fragment=new IntimatePhotoAlbumFragment();
        Bundle bundle=new Bundle();
        bundle.putString(IntentKeys.idKey,userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.rv_root)
    RecyclerView rv_root;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_intimate_photo;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle bundle=getArguments();
        // Without arguments userId stays null and is passed that way to the gallery.
        if (bundle!=null){
            userId=bundle.getString(IntentKeys.idKey);
        }
    }

    @Override
    protected void initData() {
        rv_root.setLayoutManager(new GridLayoutManager(getContext(),2));
        rv_root.setAdapter(adapter=new IntimatePhotoAdapter(getContext()));
        adapter.setListener(new CategoryClickListener() {
            @Override
            public void onCategoryClick(CategoryBean categoryBean) {
                if (categoryBean.isPermission()){
                    GalleryListActivity.startGalleryListActivity(getContext(),categoryBean.getType(),userId,ownerId,viewerId);
                }else {
                    // Only codeOne and codeTwo produce a message; any other level gives no
                    // feedback on a locked category.
                    if (intimacyLevel==IntentKeys.codeOne){
                        ToastUtil.showLongToastDefault("亲密度不够，还不能查看");
                    }else if(intimacyLevel==IntentKeys.codeTwo){
                        ToastUtil.showLongToastDefault("你还不是好友，还不能查看");
                    }
                }
            }
        });
    }

    public void showCategories(List<CategoryBean> categoryBeanList){
        // Data passed before initData creates the adapter is dropped, not kept for later.
        if (adapter!=null){
            adapter.setData(categoryBeanList);
        }
    }
    public void setIntimacyLevel(int intimacyLevel){
        this.intimacyLevel=intimacyLevel;
    }
    public void setOwnerAndViewer(String ownerId,String viewerId){
        this.ownerId=ownerId;
        this.viewerId=viewerId;
    }
}
