package app.publish;

import android.widget.TextView;

import com.zenvovan.R;
import com.zenvovan.ui.publish.PublishActivity;

import g.g.b.f.e_2;

import h.p.c.h_2;

public final class ShareTypeListener implements e_2 {
    public final PublishActivity activity;

    public ShareTypeListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int i, String str) {
        PublishActivity publishActivity = this.activity;
        h_2.e(publishActivity, "this$0");
        ((TextView) publishActivity.findViewById(R.id.share)).setText(str);
        // The chosen label is shown first. Index 0 maps to visibility 1, and every other index
        // maps to 0.
        publishActivity.visibility = (i == 0 ? 1 : 0);
    }
}
