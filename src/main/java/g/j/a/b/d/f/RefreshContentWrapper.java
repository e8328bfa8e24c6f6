/*
 * Wraps a refresh layout's content view. It decides whether a pull may start a refresh or a
 * load-more, and finds the scrollable child under a touch point. It shifts the content, or an
 * embedded header or footer, as the spinner moves, and keeps scrolling the content with a fling
 * animator after release. mOriginalContentView is the view that gets translated and mContentView
 * the view that gets scrolled; the constructor points all three view fields at the same view.
 * scrollContentWhenFinished must run before its animator starts, because it seeds mLastSpinner,
 * which onAnimationUpdate advances every frame.
 */
package g.j.a.b.d.f;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.api.RefreshContent;
import com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener;
import com.scwang.smart.refresh.layout.simple.SimpleBoundaryDecider;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public abstract class RefreshContentWrapper implements RefreshContent, CoordinatorLayoutListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * View scrolled by onAnimationUpdate and checked for scroll room in scrollContentWhenFinished.
     */
    public View mContentView;
    /**
     * View whose translation follows the spinner, and inside which header and footer ids are
     * looked up.
     */
    public View mOriginalContentView;
    /**
     * View whose position the boundary decider tests in canRefresh and canLoadMore.
     */
    public View mScrollableView;
    /**
     * Optional views moved in moveSpinner; a null field is skipped.
     */
    public View mFixedHeader;
    public View mFixedFooter;

    /**
     * Last animated position applied; each frame scrolls by the difference from it.
     */
    public int mLastSpinner = 0;
    /**
     * Either flag set false blocks that direction whatever the scroll position.
     */
    public boolean mEnableLoadMore = true;
    public boolean mEnableRefresh = true;
    public SimpleBoundaryDecider mBoundaryAdapter = new SimpleBoundaryDecider();

    public RefreshContentWrapper(View scrollView) {
        this.mContentView = scrollView;
        this.mOriginalContentView = this.mScrollableView = scrollView;
    }

    /**
     * Both the flag and the decider's test on mScrollableView must pass.
     */
    public boolean canRefresh() {
        return mEnableRefresh && mBoundaryAdapter.canRefresh(mScrollableView);
    }

    public boolean canLoadMore() {
        return mEnableLoadMore && mBoundaryAdapter.canLoadMore(mScrollableView);
    }

    /**
     * Searches children from last to first, so the child drawn on top wins where several overlap
     * the point.
     */
    public View findScrollableViewByPoint(View view, PointF pos, View def) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int count = vg.getChildCount();
            PointF tmpPoint = new PointF();
            while (count > 0) {
                count--;
                View child = vg.getChildAt(count);
                if (SmartUtil.isTransformedTouchPointInView(vg, child, pos.x, pos.y, tmpPoint)) {
                    if (child instanceof ViewPager || !SmartUtil.isContentView(child)) {
                        // pos is shifted by tmpPoint before recursing and shifted back afterwards,
                        // so the caller's point is unchanged on return.
                        pos.offset(tmpPoint.x, tmpPoint.y);
                        child = findScrollableViewByPoint(child, pos, def);
                        pos.offset(-tmpPoint.x, -tmpPoint.y);
                    }
                    // A hit ends the search even when the deeper search fell back to def, so later
                    // siblings are not tried.
                    return child;
                }
            }
        }
        // A non-group view, or a point outside every child, gives def.
        return def;
    }

    public void moveSpinner(int offset, int headerId, int footerId) {
        boolean filtered = false;
        //检查头尾
        if (headerId != View.NO_ID) {
            View header = mOriginalContentView.findViewById(headerId);
            if (header != null) {
                // A positive offset moves the header down. A zero or negative offset clears any
                // leftover downward shift, e.g. 40 then -10 leaves the header at 0.
                if (offset > 0) {
                    header.setTranslationY(offset);
                    filtered = true;
                } else if (header.getTranslationY() > 0) {
                    header.setTranslationY(0);
                }
            }
        }
        if (footerId != View.NO_ID) {
            View footer = mOriginalContentView.findViewById(footerId);
            if (footer != null) {
                // Mirror of the header case: only negative offsets move the footer, and a later
                // non-negative offset resets it.
                if (offset < 0) {
                    footer.setTranslationY(offset);
                    filtered = true;
                } else if (footer.getTranslationY() < 0) {
                    footer.setTranslationY(0);
                }
            }
        }

        if (!filtered) {
            //没有融合头尾组件,那么就移动整个内容到头部
            mOriginalContentView.setTranslationY(offset);
        } else {
            // The header or footer already carries the offset, so the content is held at 0 rather
            // than shifted a second time.
            mOriginalContentView.setTranslationY(0);
        }
        // The fixed header only ever moves down and the fixed footer only up; for example an offset
        // of -30 gives the header 0 and the footer -30.
        if (mFixedHeader != null) {
            mFixedHeader.setTranslationY(Math.max(0, offset));
        }
        if (mFixedFooter != null) {
            mFixedFooter.setTranslationY(Math.min(0, offset));
        }
    }

    /**
     * Returns this listener only when the view can still scroll in the fling direction; a negative
     * velocity needs room below and a positive one room above. mLastSpinner is seeded with the
     * velocity so the first frame's delta is measured from it.
     */
    public ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int velocity) {
        final View scrollView = mContentView;
        // A null content view or zero velocity always gives null.
        if (scrollView != null && velocity != 0) {
            if ((velocity < 0 && scrollView.canScrollVertically(1))
                    || (velocity > 0 && scrollView.canScrollVertically(-1))) {
                mLastSpinner = velocity;
                return this;
            }
        }
        return null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int currentPos = (int) animation.getAnimatedValue();
        try {
            // The cast assumes an int animator. E.g. mLastSpinner 100, a current value of 130 and
            // scaleY 1 scroll 30 pixels; scaleY multiplies that delta.
            float pullDistance = (currentPos - mLastSpinner) * mContentView.getScaleY();
            // A list view is moved with scrollListBy, since plain scrollBy does not move its
            // items.
            if (mContentView instanceof AbsListView) {
                ((AbsListView) mContentView).scrollListBy((int) pullDistance);
            } else {
                mContentView.scrollBy(0, (int) pullDistance);
            }
        } catch (Throwable e) {
            // Errors are printed and swallowed, so the animation keeps running.
            e.printStackTrace();
        }
        // Updated even after a failure, so the next frame's delta covers a single step.
        mLastSpinner = currentPos;
    }
}
