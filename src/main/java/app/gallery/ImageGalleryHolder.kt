/*
 * Shows a horizontal strip of square images inside a row of a parent list. The init block installs
 * a horizontal LinearLayoutManager and an item decoration once per holder. ImageAdapter copies the
 * image list it is given and binds each entry by loading it as a URL into an ImageHolder.
 * ImageHolder sizes its image when it is created and again on every bind, through the shared
 * applyImageSize helper. The decoration reads parent.adapter!!, so an adapter must be attached to
 * recyclerView before any items are laid out.
 */
package app.gallery

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.socialknowledge.airforums.R
import com.melvodex.base.image.SquaredImageView
import java.util.ArrayList

class ImageGalleryHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val context: Context = itemView.context
    /**
     * The !! means a row layout without R.id.recyclerview fails at construction, not later during
     * binding.
     */
    val recyclerView: RecyclerView =  itemView.findViewById(R.id.recyclerview)!!
    var adapter: ImageAdapter? = null

    init {
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.setLayoutManager(linearLayoutManager)
        recyclerView.setFocusable(false)
        // Disabling nested scrolling and declaring a fixed size keeps this inner strip from taking
        // part in the parent's nested scroll handling and from relaying itself out when its items
        // change.
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                rect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(rect, view, parent, state)
                // Offsets depend on adapter position. The first item gets the full dimen_10 on its
                // left and the last item gets it on its right. Every inner edge gets half of
                // dimen_8, so two neighbours together leave one dimen_8 gap. With a single item,
                // position 0 is also the last one, so it gets dimen_10 on both sides.
                val order = parent.getChildAdapterPosition(view)
                if (order == 0) {
                    rect.left = context.resources.getDimensionPixelOffset(R.dimen.dimen_10)
                } else {
                    rect.left =
                        context.resources.getDimensionPixelOffset(R.dimen.dimen_8) / 2
                }
                if (order == parent.adapter!!.itemCount - 1) {
                    rect.right = context.resources.getDimensionPixelOffset(R.dimen.dimen_10)
                } else {
                    rect.right =
                        context.resources.getDimensionPixelOffset(R.dimen.dimen_8) / 2
                }
            }
        })
    }

    /**
     * The images are copied into items at construction, so later changes to the passed list are
     * not seen; a null list gives an empty adapter.
     */
    class ImageAdapter(context: Context?, images: ArrayList<Any?>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items: ArrayList<Any?> = ArrayList()
        val inflater: LayoutInflater = LayoutInflater.from(context)

        init {
            if (images != null) {
                items.addAll(images)
            }
        }
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ImageHolder) {
                // Each item is cast to String, so every entry in images must be a URL string.
                kotlin.jvm.internal.ImageLoader.loadUrl(items[position] as String, holder.image, 0)
                // Resizing on bind applies the current display width to recycled holders as well.
                ImageHolder.applyImageSize(holder.itemView.context, holder.image)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ImageHolder(inflater.inflate(R.layout.layout_only_imageview, parent, false))
        }

    }

    class ImageHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: SquaredImageView = itemView.findViewById(R.id.squared_image)!!

        init {
            applyImageSize(itemView.context, image)
        }

        companion object {
            // Sizes the image so that about 4.8 of them fit across the usable screen width
            fun applyImageSize(context: Context, imageView: SquaredImageView) {
                // The margin comes back as a Float, so width is a Float. For example, a 1080 px
                // screen with a 40 px margin gives 1040, and (1040 / 4.8).toInt() = 216 px.
                val width = context.resources.displayMetrics.widthPixels - context.resources.getDimension(com.melvodex.iap.R.dimen.activity_lone_horizontal_margin)
                // A negative width leaves the layout params untouched.
                if (width >= 0) {
                    imageView.layoutParams.width = (width / 4.8).toInt()
                }
            }
        }
    }
}
