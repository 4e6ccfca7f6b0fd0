/*
 * Lists 136 card actions whose ordinals run from 0 at COMMON_VIEW_ALL to 135 at
 * TrendingCard_Group_Card_NUM_30_More, with no fields or methods beyond those Java gives every
 * enum. A constant's meaning to the feed comes from its position alone, so ordinal() and
 * values()[n] are the keys that matter. name() and valueOf() also tie any stored or matched text
 * to the exact spelling, including the mixed casing of the Sytaria and SytaRia names, so renaming
 * one changes what valueOf accepts.
 */
package com.syledor.tapatalkpro.directory.feed;

/**
 * What the user did on a feed card. The feed's switches go by ordinal (see CardActionHandler,
 * CardDismissClickListener, CardActionDismissListener), so each constant keeps its place; the
 * Unnamed_n constants hold places of actions this app does not use.
 */
public enum CardActionName {
    COMMON_VIEW_ALL, DiscussionCard_ForumHeaderIconClickAction, DiscussionCard_MoreAction,
    DiscussionCard_ReplyArea_ClickAction, DiscussionCard_UserHeaderIconClickAction,
    InterestTagCard_ItemClickAction, FeedPersonalizeMelvodexCard_MoreAction, FeedFollowForumCard_MoreAction,
    FeedLikePhotoCard_ItemClickAction, FeedPersonalizeMelvodexCard_PersonalizeAction,
    FeedQuickAction_CreateGroup, MainFeedSytariaCard_MoreAction, FeedQuickAction_CreateMsg,
    FeedQuickAction_CreatePhoto, FeedQuickAction_CreateTopic, FindFriendCard_GetStartAction,
    GalleryCard_Group_Logo_Clicked, TrendingCard_Feed_ForumFeed_Gallery_SeeMoreAction,
    ForumFeedPersonalizeCard_MoreAction, TrendingCard_Feed_ForumTrendingSeeMore,
    TrendingCard_Feed_NewArticlesSeeMore, TrendingCard_Feed_Recommend_Forum_MoreAction,
    TrendingCard_ForumFeed_Notification_Avatar_Click, TrendingCard_ForumFeed_Notification_Item_Click,
    TrendingCard_ForumFeed_Notification_Item_LongClick, TrendingCard_ForumFeed_Notification_NestedItem_Click,
    TrendingCard_ForumFeed_Subscribed_SytaRia_NestedItem_Click, MostRecentCard_MoreAction,
    UnreadDiscussionsCard_MoreAction, SubscribedDiscussionsCard_MoreAction,
    ForumWelcomeMessageCard_MoreAction, ForumUpdateCard_MoreAction,
    TrendingCard_ForumFeed_Subscribed_SytaRia_NestedItem_LongClick,
    TrendingCard_ForumFeed_SytaRia_NestedItem_Click, TrendingCard_ForumFeed_SytaRia_NestedItem_LongClick,
    TrendingCard_Global_TrendingSeeMore, TrendingCard_Group_Card_Add_More,
    TrendingCard_Group_Card_Get_Started, TrendingCard_Group_Card_Open_MelvodexForum,
    /**
     * Each Unnamed_n suffix equals its ordinal: TrendingCard_Trending_Discussion_SeeMore is 40, so
     * Unnamed_41 is 41. The named actions between them sit at their own numbers, such as
     * TrendingCard_Global_TrendingHeadMore at 45 and ForumTrendingCard_MoreAction at 52.
     */
    TrendingCard_Group_Card_ViewAll, TrendingCard_Trending_Discussion_SeeMore, Unnamed_41, Unnamed_42,
    Unnamed_43, Unnamed_44, TrendingCard_Global_TrendingHeadMore, Unnamed_46,
    TrendingCard_Feed_ForumTrendingHeadMore, Unnamed_48, TrendingCard_Feed_NewArticlesHeadMore, Unnamed_50,
    Unnamed_51, ForumTrendingCard_MoreAction, NewArticlesCard_MoreAction, Unnamed_54, Unnamed_55, Unnamed_56,
    Unnamed_57, Unnamed_58, Unnamed_59, RecentForumCard_MoreAction, Unnamed_61, Unnamed_62, Unnamed_63,
    Unnamed_64, Unnamed_65, Unnamed_66, Unnamed_67, ForumFeedForumsCard_MoreAction,
    SubscribedSubforumsCard_MoreAction, Unnamed_70, NotificationCard_MoreAction, InboxCard_MoreAction,
    TrendingCard_Feed_ForumFeed_Gallery_MoreAction, Unnamed_74, Unnamed_75, Unnamed_76, Unnamed_77,
    Unnamed_78, Unnamed_79, Unnamed_80, Unnamed_81, Unnamed_82, Unnamed_83, Unnamed_84,
    DiscussionCard_ItemClickAction, BlogCard_ItemClickAction, Unnamed_87, Unnamed_88, Unnamed_89, Unnamed_90,
    FeedFollowForumCard_ItemClickAction, Unnamed_92, Unnamed_93, Unnamed_94, Unnamed_95, Unnamed_96,
    Unnamed_97, Unnamed_98, FeedGalleryCard_ItemClickAction, Unnamed_100, Unnamed_101,
    FeedFollowForumCard_FollowAction, Unnamed_103, Unnamed_104, Unnamed_105, Unnamed_106, Unnamed_107,
    Unnamed_108, Unnamed_109, Unnamed_110, Unnamed_111, Unnamed_112, Unnamed_113, Unnamed_114, Unnamed_115,
    Unnamed_116, Unnamed_117, Unnamed_118, Unnamed_119, Unnamed_120, Unnamed_121, OnlineUsersCard_MoreAction,
    Unnamed_123, Unnamed_124, Unnamed_125, Unnamed_126, Unnamed_127, Unnamed_128, Unnamed_129, Unnamed_130,
    /**
     * These last three hold ordinals 133, 134 and 135, so a new constant belongs after them and
     * takes 136. One added earlier would raise every later ordinal by one, and code matching the
     * number 133 would then meet a different constant.
     */
    Unnamed_131, Unnamed_132, DonationCard_MoreAction, XtPromoteCard_MoreAction, TrendingCard_Group_Card_NUM_30_More;
}
