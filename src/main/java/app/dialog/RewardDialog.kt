/*
 * Builds a dialog anchored to the bottom of the screen at full width over a transparent window
 * background, with the window set up in the initializer. onCreate then inflates the award layout
 * and gives the pager a light or dark themed background. It wires an adapter over a view list to
 * the pager and its circle indicator, and sets a click handler on the close icon.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import androidx.viewpager.widget.ViewPager
import app.forum.core.ImageLoaderUtils
import com.selmemex.mobilesdk.ui.activity.MultiActionClickListener
import com.syledor.tapatalkpro.activity.R.id
import com.socialknowledge.airforums.R
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserBean
import me.relex.circleindicator.CircleIndicator

class RewardDialog(
    context: Context?,
    mForumStatus: ForumStatus?,
    currentTopicUserBean: UserBean?,
    postId: String?,
    mCurrentTopicId: String?,
    awardId: String?,
    extra: String?
) : AppCompatDialog(context, DEFAULT_FLAGS) {
    companion object {
        /**
         * Passed as the theme argument; 0 lets AppCompatDialog resolve its theme from the context.
         */
        const val DEFAULT_FLAGS = 0
    }

    init {
        //首先设置属性
        val lp = WindowManager.LayoutParams()
        val window = window
        if (window != null) {
            // Copying first keeps the window's other attributes, so only gravity and size change.
            lp.copyFrom(window.attributes)
            lp.gravity = Gravity.BOTTOM
            // dialog的高宽
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewList = ArrayList<View>()
        setContentView(R.layout.layout_dialog_give_award)
        val pageArrowBG =
            ImageLoaderUtils.getThemedDrawable(
                context,
                R.drawable.dialog_award_reward_light_bg, R.drawable.dialog_award_reward_dark_bg
            )
        // Hides the dots when the list holds exactly one page.
        if (viewList.size == 1) {
            findViewById<CircleIndicator>(id.pagerIndicator)!!.visibility =
                View.GONE
        }
        val viewPager = findViewById<ViewPager>(id.viewPager)!!
        viewPager.background = pageArrowBG
        val mPagerAdapter = ViewPagerAdapter(viewList)
        viewPager.adapter = mPagerAdapter
        val indicator = findViewById<CircleIndicator>(id.pagerIndicator)!!
        indicator.setViewPager(viewPager)
        // Registering the indicator's observer keeps its dots in step when the adapter's data
        // changes.
        mPagerAdapter.registerDataSetObserver(indicator.dataSetObserver)
        findViewById<ImageView>(id.close)!!.setOnClickListener(
            MultiActionClickListener(
                this, 3
            )
        )
    }

    inner class ViewPagerAdapter(views: ArrayList<View>) : androidx.viewpager.widget.PagerAdapter() {
        @JvmField
        val views: List<View> = views

        /**
         * Views are removed from the container on destroy; other objects are left in place.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
            if (`object` is View) {
                container.removeView(`object`)
            }
        }

        override fun getCount(): Int {
            return views.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * Adds the view at position to the container and returns that same view as the page key,
         * which isViewFromObject matches by equality; a position outside views throws.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(views[position])
            return views[position]
        }

    }
}
