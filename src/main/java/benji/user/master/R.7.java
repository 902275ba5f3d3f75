package benji.user.master;

// Nested styleable class: the attribute index constants and the int arrays for the custom views' styleable attributes.
public final class R {

    public static final class styleable {

        public static final int[] EaseChatExtendMenu = {
                2130771985
        };
        public static final int EaseChatExtendMenu_numColumns = 0;

        public static final int[] EaseChatMessageList = {
                2130771968, 2130771969, 2130771970,
                2130771971
        };
        public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
        public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
        public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
        public static final int EaseChatMessageList_msgListShowUserNick = 3;

        public static final int[] EaseContactList = {
                2130771978, 2130771979, 2130771980,
                2130771981, 2130771982
        };
        public static final int EaseContactList_ctsListPrimaryTextColor = 0;
        public static final int EaseContactList_ctsListPrimaryTextSize = 1;
        public static final int EaseContactList_ctsListShowSiderBar = 2;
        public static final int EaseContactList_ctsListInitialLetterBg = 3;
        public static final int EaseContactList_ctsListInitialLetterColor = 4;

        public static final int[] EaseConversationList = {
                2130771972, 2130771973, 2130771974,
                2130771975, 2130771976, 2130771977
        };
        public static final int EaseConversationList_cvsListPrimaryTextColor = 0;
        public static final int EaseConversationList_cvsListSecondaryTextColor = 1;
        public static final int EaseConversationList_cvsListTimeTextColor = 2;
        public static final int EaseConversationList_cvsListPrimaryTextSize = 3;
        public static final int EaseConversationList_cvsListSecondaryTextSize = 4;
        public static final int EaseConversationList_cvsListTimeTextSize = 5;

        public static final int[] EaseEmojiconMenu = {
                2130771983, 2130771984
        };
        public static final int EaseEmojiconMenu_bigEmojiconRows = 0;
        public static final int EaseEmojiconMenu_emojiconColumns = 1;

        public static final int[] EaseSwitchButton = {
                2130771990, 2130771991, 2130771992
        };
        public static final int EaseSwitchButton_switchOpenImage = 0;
        public static final int EaseSwitchButton_switchCloseImage = 1;
        public static final int EaseSwitchButton_switchStatus = 2;

        public static final int[] EaseTitleBar = {
                2130771986, 2130771987, 2130771988,
                2130771989
        };
        public static final int EaseTitleBar_titleBarTitle = 0;
        public static final int EaseTitleBar_titleBarLeftImage = 1;
        public static final int EaseTitleBar_titleBarRightImage = 2;
        public static final int EaseTitleBar_titleBarBackground = 3;

        public static final int[] PullToRefresh = {
                2130771993, 2130771994, 2130771995,
                2130771996, 2130771997, 2130771998,
                2130771999, 2130772000, 2130772001,
                2130772002, 2130772003, 2130772004,
                2130772005, 2130772006, 2130772007,
                2130772008, 2130772009, 2130772010,
                2130772011, 2130772013, 2130772014,
                2130772015, 2130772016
        };
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_adapterViewBackground = 19;
        public static final int PullToRefresh_headerBackground = 20;
        public static final int PullToRefresh_headerTextColor = 21;
        public static final int PullToRefresh_mode = 22;

        public static final int[] password_input_view = {
                2130772017, 2130772018, 2130772019,
                2130772020, 2130772021, 2130772022
        };
        public static final int password_input_view_border_color = 0;
        public static final int password_input_view_border_width = 1;
        public static final int password_input_view_border_radius = 2;
        public static final int password_input_view_password_color = 3;
        public static final int password_input_view_password_radius = 4;
        public static final int password_input_view_password_length = 5;

        public static final int[] swipelistviewstyle = {
                2130772012
        };
        public static final int swipelistviewstyle_right_width = 0;
    }
}
