package app.newtopic

import base.BaseActivity
import com.syledor.tapatalkpro.activity.forum.newtopic.ForumRepository
import mvp.BaseView

/**
 * A view for composing a new topic that can ask about a draft and close its dialog.
 */
interface NewTopicView : BaseView<ForumRepository, BaseActivity> {

    fun showDraftPrompt()

    fun dismissDialog()

}
