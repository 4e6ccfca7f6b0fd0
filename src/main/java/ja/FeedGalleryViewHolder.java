/*
 * Finds the image view once. Each bind sizes the view to the view model's displayHeight, then has
 * Glide load the image into it, showing a placeholder in the meantime.
 */
package ja;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syledor.tapatalkpro.activity.R;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;

/**
 * One gallery image, as high as it is drawn in its grid column.
 */
public final class FeedGalleryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;

    public FeedGalleryViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.feed_gallery_image);
    }

    public void bind(FeedGalleryVM vm) {
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.height = vm.displayHeight;
        // Setting the params again requests a new layout, so the height takes effect. Changing the
        // field alone would not trigger this.
        image.setLayoutParams(params);
        // Loading into the same view replaces the request the recycled holder made for its
        // previous image.
        Glide.with(image).load(vm.imageUrl).placeholder(R.drawable.image_placeholder).into(image);
    }
}
