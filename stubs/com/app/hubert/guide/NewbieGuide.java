// Stand-in for NewbieGuide (com.app.hubert.guide.NewbieGuide): shows guide pages one after another over an
// activity; a labelled guide shows once unless alwaysShow is set (the count is kept in shared preferences).
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.model.GuideLayout;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * The Builder's a() returns without showing anything when there is no activity or no page, or when
 * alwaysShow is off and the label's count in the "NewbieGuide" preferences is above zero.
 * Otherwise it raises that count and shows the pages one at a time, each page's end callback
 * moving to the next page.
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;
        private boolean alwaysShow;
        private int current;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /** Shows the guide. */
        public void a() {
            if (activity == null || pages.isEmpty()) {
                return;
            }
            SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
            int shown = prefs.getInt(label, 0);
            if (!alwaysShow && shown > 0) {
                return;
            }
            prefs.edit().putInt(label, shown + 1).apply();
            current = 0;
            showPage();
        }

        private void showPage() {
            if (current >= pages.size() || activity.isFinishing()) {
                return;
            }
            ViewGroup root = activity.findViewById(android.R.id.content);
            new GuideLayout(activity, pages.get(current), new Runnable() {
                @Override
                public void run() {
                    current++;
                    showPage();
                }
            }).showIn(root);
        }
    }
}
