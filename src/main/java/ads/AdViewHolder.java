/*
 * RecyclerView holders that show a ForumAdController's ad. Binding either places the loaded ad
 * view in the row or asks the controller to load one, passing the adapter refresher.
 * ContainerAdViewHolder moves the controller's adView into its inner container and adjusts the
 * margins, while DirectAdViewHolder only attaches the controller and triggers loading.
 */
package ads;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.socialknowledge.airforums.R;

import app.feed.AdapterPositionRefresher;
import app.forum.core.DensityUtils;

public abstract class AdViewHolder extends RecyclerView.ViewHolder {
    public View adLayout;
    public ForumAdController slot;

    public AdViewHolder(View itemView) {
        super(itemView);
        itemView.getContext();
    }

    /**
     * Update ad view margins
     */
    public final void updateMargins() {
        if (slot == null || this instanceof DirectAdViewHolder) {
            return;
        }
        if (itemView != null) {
            itemView.setVisibility(View.VISIBLE);
        }
        if (adLayout != null) {
            adLayout.setVisibility(View.VISIBLE);
            // adLayout's layout params must be MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adLayout.getLayoutParams();
            // A zero top margin stands for sdkReady and a zero bottom margin for initialized. The
            // margins are rewritten only when one of them disagrees; for example, sdkReady true
            // and initialized false give top 0 and a bottom of 12dp in pixels.
            final boolean hasHorizontalSidePadding = layoutParams.topMargin == 0;
            final boolean hasVerticalPadding = layoutParams.bottomMargin == 0;
            if (slot.sdkReady != hasHorizontalSidePadding || slot.initialized != hasVerticalPadding) {
                boolean shouldAddVerticalPadding = slot.initialized;
                boolean shouldAddHorizontalSidePadding = slot.sdkReady;
                int verticalPaddingInDp = DensityUtils.dpToPx(itemView.getContext(), 12f);
                layoutParams.topMargin = shouldAddHorizontalSidePadding ? 0 : verticalPaddingInDp;
                layoutParams.bottomMargin = shouldAddVerticalPadding ? 0 : verticalPaddingInDp;
                adLayout.setLayoutParams(layoutParams);
            }
        }
    }

    public abstract void bind(@NonNull ForumAdController slot, @NonNull AdapterPositionRefresher refresher);

    public static final class ContainerAdViewHolder extends AdViewHolder {
        public final ViewGroup innerContainer;

        public ContainerAdViewHolder(View itemView) {
            super(itemView);
            adLayout = itemView.findViewById(R.id.ad_layout);
            innerContainer = itemView.findViewById(R.id.ad_inner_container);
        }

        @Override
        public final void bind(@NonNull ForumAdController slot, @NonNull AdapterPositionRefresher refresher) {
            // Without a ready adView the row is hidden with GONE and the controller is asked to
            // show its ad. slot is stored only on the ready path, so updateMargins sees it only
            // then.
            if (slot.adView != null && slot.adReady) {
                this.slot = slot;
                final View view = slot.adView;
                // A view can have only one parent, so it is detached from any previous container
                // before addView. removeAllViews on that old parent clears all of its children,
                // not just this view.
                if (view.getParent() != innerContainer) {
                    innerContainer.removeAllViews();
                    if (view.getParent() != null) ((ViewGroup) view.getParent()).removeAllViews();
                    // Setting gravity on the existing params is best effort and a cast failure is
                    // ignored. The view is then added with new centred WRAP_CONTENT params either
                    // way.
                    try {
                        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) view.getLayoutParams();
                        p.gravity = Gravity.CENTER;
                    } catch (Exception ignore) {
                    }
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
                    innerContainer.addView(view, lp);
                }
                updateMargins();
            } else {
                adLayout.setVisibility(View.GONE);
                slot.showAd(refresher);
            }
        }
    }

    public static final class DirectAdViewHolder extends AdViewHolder {

        public DirectAdViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void bind(@NonNull ForumAdController slot, @NonNull AdapterPositionRefresher refresher) {
            this.slot = slot;
            // Binding again after the ad is ready does not request another load.
            if (!slot.adReady) {
                slot.showAd(refresher);
            }
        }
    }
}
