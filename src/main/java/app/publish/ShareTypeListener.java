/*
 * Handles a choice from the share-type list on PublishActivity. It writes the chosen text into the
 * share TextView and sets the activity's visibility field.
 */
package app.publish;

import android.widget.TextView;

import com.zenvovan.R;
import com.zenvovan.ui.publish.PublishActivity;

import com.lxj.xpopup.interfaces.OnSelectListener;

import kotlin.jvm.internal.Intrinsics;

public final class ShareTypeListener implements OnSelectListener {
    public final PublishActivity activity;

    public ShareTypeListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int position, String text) {
        PublishActivity publishActivity = this.activity;
        Intrinsics.checkNotNullParameter(publishActivity, "this$0");
        ((TextView) publishActivity.findViewById(R.id.share)).setText(text);
        // The first option (position 0) sets visibility to 1, and any other position sets it to 0.
        publishActivity.visibility = (position == 0 ? 1 : 0);
    }
}
