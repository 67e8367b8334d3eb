/*
 * Matisse filter that limits which videos can be picked by their length. a() lists the MP4,
 * QuickTime and 3GPP types it covers. The two-argument a reads each item's duration through
 * MediaMetadataRetriever and returns an IncapableCause when the length is out of range, or null to
 * let the item through.
 */
package com.valdavel.secretarea.gallery;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.b.a;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.HashSet;
import java.util.Set;

/**
 * Rejects videos whose duration is not longer than the minimum or exceeds the maximum (milliseconds).
 */
public class MediaDurationFilter extends a {

    /**
     * Lower bound in milliseconds; a duration exactly equal to it is already rejected.
     */
    private int minDuration;
    private int maxDuration;

    public MediaDurationFilter(int minDuration, int maxDuration) {
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    @Override
    protected Set<MimeType> a() {
        return new HashSet<MimeType>() {{
            add(MimeType.MP4);
            add(MimeType.QUICKTIME);
            add(MimeType.THREEGPP);
        }};
    }

    @Override
    public IncapableCause a(Context context, Item item) {
        // When b returns false the item is not checked at all and null is returned.
        if (!b(context, item)) {
            return null;
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, item.getContentUri());

            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing or non-numeric duration throws here; the catch below only logs it and the
            // method falls through to null, so the item is accepted.
            int time = Integer.valueOf(duration);
            if (time <= minDuration) {
                // The seconds shown come from integer division, so 2500 ms reads as 2.
                return new IncapableCause(0, "视频时长不能小于 " + (minDuration / 1000) + " 秒");
            } else if (time > maxDuration) {
                return new IncapableCause(0, "视频时长不能大于 10 秒");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // release() runs on every path, early returns included; a failure while releasing is
            // only logged.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
