/*
 * Shows a user's profile screen. It loads the user via getUserInfo, binds that user into the
 * header views, rebuilds the list header cells and then pages the user's feeds, with their inline
 * comments, into one SimpleCementAdapter. The room-background picker previews each choice through
 * lastSelectSourceDressData; confirming writes the choice into currentUser and sends it with
 * updateUserInfoRoomBg. App bar collapse and expand switch the title icons and the dress buttons.
 * initViews must run before any load, because every view field is lateinit. Subclasses supply
 * userId.
 */
package com.pelrotia.avatar.profile

import app.account.AccountManager
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import network.client.ServiceLocator as Apis
import appbar.AppBarOffsetListener
import com.google.android.material.appbar.AppBarLayout
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.SimpleCementAdapter
import com.pelrotia.avatar.R
import com.pelrotia.avatar.feed.api.FeedApi
import com.pelrotia.avatar.setting.SettingActivity
import com.pelrotia.avatar.unity.DressUpUnityActivity
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.base.BaseTabOptionFragment
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.Feed
import com.pelrotia.framework.domain.FeedComment
import com.pelrotia.framework.domain.SourceDressData
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.ui.LoadMoreRecyclerView
import com.pelrotia.imageloaderx.ext.load
import com.pelrotia.imageloaderx.ext.loadWithCorner
import app.common.StatusBarUtils.applyStatusBarMargin
import app.common.UiUtils.createUserBackground
import app.common.UiUtils.dpToPx
import app.common.UiUtils.getColorCompat
import app.common.UiUtils.getScreenWidth
import app.common.UiUtils.isLightMode
import app.feed2.FeedCellModel
import app.feed2.FeedCommentCell
import app.feed2.FeedCommentCell.CommentOperationCallback
import app.feed2.MoreCommentCell
import app.feed2.SpaceDividerCell
import app.feed.FeedDeletedEvent
import app.feed.FeedPublishedEvent
import ui.items.DividerModel
import ui.items.PlaceholderModel
import ui.items.TextModel
import network.BaseObserver
import callback.Callback as DressBgSelectedCallback
import callback.Callback as DressBgConfirmCallback
import network.client.RequestHelper.subscribe
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import avatar.profile.cell.ProfileActionsCell
import avatar.profile.cell.ProfileFeedEmptyCell
import avatar.profile.cell.UserCell
import app.session.ActivityTracker

/**
 * Implements CommentOperationCallback so that the comment cells it creates can insert or remove
 * cells in this adapter and adjust their feed's comment count.
 */
abstract class BaseUserProfileFragment : BaseTabOptionFragment(), CommentOperationCallback {
    /**
     * Sent to getUserInfo and userFeedList, and compared with ActivityTracker.userId() in
     * isSelfProfile.
     */
    abstract val userId: String?

    //通用视图
    lateinit var imageBg: ImageView
    lateinit var imageDressUp: ImageView
    lateinit var imageRoomDress: ImageView
    lateinit var containerDress: View
    lateinit var titleConfirm: View
    lateinit var nameView: View
    lateinit var descView: View
    lateinit var titleAvatarView: ImageView
    lateinit var titleAvatarViewBg: View
    lateinit var titleAvatarViewScrollBg: View
    lateinit var avatarScrollBg: View
    lateinit var layoutInfo: View
    lateinit var appBarLayout: AppBarLayout

    //列表
    lateinit var adapter: SimpleCementAdapter
    /**
     * Latch for onAppBarOffset. It makes each collapse or expand change apply once per transition
     * instead of on every offset callback.
     */
    var offsetHandled: Boolean = false
    /**
     * Paging cursor for userFeedList, where DEFAULT_INT (0) requests the first page. It is
     * replaced by data.nextOffset only when a page has items.
     */
    var nextOffset: Long = DEFAULT_INT.toLong()
    lateinit var recyclerView: LoadMoreRecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var titleBar: TitleBar
    lateinit var bottomMask: View

    /**
     * Insertion-ordered map that clearCache empties when the view is destroyed. Subclasses may
     * override clearCache to clear more.
     */
    val cacheMap = LinkedHashMap<Any, Any?>()

    /**
     * Starts as the logged-in account user and is replaced by each getUserInfo result. Its
     * chatRoomBg is what setTitleStyle(false) and the picker's initial selection use.
     */
    var currentUser: User = ActivityTracker.accountUser
    /**
     * Pending room background. Each picker selection sets it, and confirming commits it.
     * bindUserInfo resets it to the user's saved background, so any unconfirmed pick is dropped on
     * reload.
     */
    var lastSelectSourceDressData: SourceDressData = ActivityTracker.accountUser.chatRoomBg

    override fun getLayoutId(): Int = R.layout.fragment_user_profile

    /**
     * Loads the background at screen width by 600dp and the 11dp-cornered title avatar. It binds a
     * UserCell straight onto the existing layoutInfo view by building a view holder over it, not
     * by adding the cell to the adapter.
     */
    open fun bindUserInfo(user: User) {
        imageBg.load(user.chatRoomBg.icon, getScreenWidth(), dpToPx(600f))
        lastSelectSourceDressData = user.chatRoomBg
        titleAvatarView.loadWithCorner(user.avatar2D, dpToPx(11f))
        titleAvatarViewBg.background = createUserBackground(user)
        val cell = UserCell(user)
        cell.bindData(
            cell.viewHolderCreator.create(layoutInfo) as UserCell.UserCellViewHolder
        )
    }

    /**
     * Pull-to-refresh reloads the whole user, which also resets the feed list, while load-more
     * appends the next page. initTitleBar runs last because it uses views found above, such as
     * imageDressUp, containerDress and layoutInfo.
     */
    override fun initViews(contentView: View) {

        contentView.findViewById<View>(R.id.logout).setSafeOnClickListener {
            AccountManager.logout()
        }

        layoutInfo = contentView.findViewById(R.id.layout_info)
        titleConfirm = contentView.findViewById(R.id.textTitleConfirm)
        bottomMask = contentView.findViewById(R.id.bottomMask)
        swipeRefreshLayout = contentView.findViewById(R.id.swipeRefreshLayout)
        imageBg = contentView.findViewById(R.id.image_bg)
        imageDressUp = contentView.findViewById(R.id.imageDress)
        imageRoomDress = contentView.findViewById(R.id.imageRoom)
        containerDress = contentView.findViewById(R.id.container_dress)

        val avatarView: ImageView = layoutInfo.findViewById(R.id.avatarView)
        avatarScrollBg = layoutInfo.findViewById(R.id.avatarScrollBg)
        nameView = layoutInfo.findViewById(R.id.name)
        descView = layoutInfo.findViewById(R.id.desc)
        titleAvatarView = contentView.findViewById(R.id.titleAvatarView)
        titleAvatarViewBg = contentView.findViewById(R.id.titleAvatarViewBg)
        titleAvatarViewScrollBg = contentView.findViewById(R.id.titleAvatarViewScrollBg)

        adapter = SimpleCementAdapter()
        recyclerView = this.contentView.findViewById(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        recyclerView.setAdapter(adapter)

        recyclerView.setOnLoadMoreListener { loadFeedList(false) }
        swipeRefreshLayout.setOnRefreshListener { loadUserInfo() }

        initTitleBar()

    }

    /**
     * Each data load goes through loadUserInfo, so the feed list is always rebuilt after the user.
     */
    override fun loadData() = loadUserInfo()

    /**
     * A failure only stops the refresh spinner and leaves the current list as it is. A success
     * rebinds the header and then rebuilds the list from scratch.
     */
    fun loadUserInfo() {

        subscribe(Apis.instance.apiService.getUserInfo(userId),
            object : BaseObserver<User>() {
                override fun showError(e: Throwable) {
                    super.showError(e)
                    swipeRefreshLayout.isRefreshing = false
                }

                override fun handleData(user: User) {
                    currentUser = user
                    refreshUserView(user);

                    //重建列表头部，再重新加载动态
                    val headerModels = ArrayList<CementModel<*>>()
                    // The actions cell is added only when the server marks the user as self, not
                    // by the ID comparison in isSelfProfile.
                    if (user.isSelf) {
                        headerModels.add(ProfileActionsCell())
                    }
                    headerModels.add(DividerModel().apply {
                        height = 20
                    })
                    // Replacing every model drops old feed cells first, so the reset page loaded
                    // next is appended without duplicates.
                    adapter.replaceAllModels(headerModels)
                    loadFeedList(true)
                    swipeRefreshLayout.isRefreshing = false
                }
            })

    }

    /**
     * The right title button opens settings for every profile, although updateRightIcon shows a
     * settings or a more icon. The room button hides the header and list, switches to dress title
     * mode and opens the background picker.
     */
    open fun initTitleBar() {
        titleBar = contentView.findViewById(R.id.titleBar)
        applyStatusBarMargin(activity, titleBar)
        updateRightIcon(false)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
                startActivity(Intent(requireActivity(), SettingActivity::class.java))
            }
        })

        imageDressUp.setSafeOnClickListener {
            DressUpUnityActivity.launch(requireActivity())
        }
        imageRoomDress.setSafeOnClickListener {
            containerDress.visibility = View.INVISIBLE
            layoutInfo.visibility = View.INVISIBLE
            recyclerView.visibility = View.INVISIBLE
            setTitleStyle(true)
            // A null selection is ignored. A non-null one is previewed and kept as pending, but
            // not saved.
            fun cartoonShopBottomSheetCallback(dress: SourceDressData?) {
                dress?.apply {
                    imageBg.load(dress.icon, getScreenWidth(), dpToPx(600f))
                    lastSelectSourceDressData = dress
                }
            }

            DressBgSelectFragment.showFragment(activity as FragmentActivity, currentUser.chatRoomBg,
                DressBgSelectedCallback {
                    cartoonShopBottomSheetCallback(it)
                }, DressBgConfirmCallback {
                    // The picker's confirm reuses the titleConfirm handler, so both confirm paths
                    // save in the same way.
                    titleConfirm.performClick()
                });
        }

        appBarLayout = contentView.findViewById<AppBarLayout>(R.id.app_bar)
        // The new background is applied to imageBg and currentUser before the update request is
        // sent. The response data is not used, so the local change stands whatever the request
        // returns.
        titleConfirm.setSafeOnClickListener {
            imageBg.load(lastSelectSourceDressData.icon, getScreenWidth(), dpToPx(600f))
            val newDress = lastSelectSourceDressData;
            currentUser.chatRoomBg = newDress
            subscribe(
                Apis.instance.apiService
                    .updateUserInfoRoomBg(newDress.id),
                object : BaseObserver<User>() {
                    override fun handleData(data: User) {}
                })
        }
        // Sets the point, 65dp by 80dp, about which any scale or rotation of avatarScrollBg is
        // applied.
        avatarScrollBg.pivotX = dpToPx(65f).toFloat()
        avatarScrollBg.pivotY = dpToPx(80f).toFloat()

        // The listener is given this fragment so that offset changes can reach it.
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))
    }

    /**
     * On collapse, the right icon turns white only in light mode and both dress buttons are
     * hidden. On expand, the buttons reappear only on one's own profile and the dark icon returns.
     * percent is not read here.
     */
    open fun onAppBarOffset(percent: Float, collapsed: Boolean) {
        if (collapsed) {
            if (!offsetHandled) {
                offsetHandled = true
                if (isLightMode()) {
                    updateRightIcon(true)
                }
                imageDressUp.visibility = View.GONE
                imageRoomDress.visibility = View.GONE
            }
        } else {
            if (offsetHandled) {
                offsetHandled = false
                if (isSelfProfile()) {
                    imageDressUp.visibility = View.VISIBLE
                    imageRoomDress.visibility = View.VISIBLE
                }
                updateRightIcon(false)
            }
        }
    }

    /**
     * The title bar's small avatar stands in for the header avatar once that has shrunk away
     * (collapsed, at a header scale below 0.42) and is hidden again while the header shows.
     */
    fun updateTitleAvatar(scale: Float, collapsed: Boolean) {
        val visibility = if (collapsed) View.VISIBLE else View.GONE
        titleAvatarView.visibility = visibility
        titleAvatarViewBg.visibility = visibility
    }

    /**
     * true enters room dress mode with a 600dp background and the confirm button shown. false
     * returns to the 320dp header and reloads currentUser's saved background, which discards an
     * unconfirmed preview.
     */
    open fun setTitleStyle(dress: Boolean) {
        if (dress) {
            //设置标题栏样式
            titleBar.title = "客厅布局"
            titleBar.setTitleColor(getColorCompat(com.pelrotia.imageloaderx.R.color.white))
            titleBar.setLeftIcon(R.drawable.ic_title_arrow)
            titleBar.leftView.visibility = View.VISIBLE
            titleBar.rightView.visibility = View.INVISIBLE
            //设置背景高度
            imageBg.layoutParams.height = dpToPx(600f)
            //确认按钮
            titleConfirm.visibility = View.VISIBLE
        } else {
            //设置标题栏样式
            titleBar.title = ""
            titleBar.leftView.visibility = View.INVISIBLE
            titleBar.rightView.visibility = View.VISIBLE
            //设置背景高度
            imageBg.layoutParams.height = dpToPx(320f)
            //确认按钮
            titleConfirm.visibility = View.GONE

            imageBg.load(currentUser.chatRoomBg.icon, getScreenWidth(), dpToPx(600f))
        }
    }

    /**
     * The dress container follows user.isSelf, the server flag, rather than isSelfProfile.
     */
    open fun refreshUserView(user: User) {
        bindUserInfo(user)
        if (user.isSelf) {
            containerDress.visibility = View.VISIBLE
        } else {
            containerDress.visibility = View.GONE
        }
    }

    /**
     * Four icons are possible. For example, one's own profile collapsed shows the white settings
     * icon, and another user's profile expanded shows the black more icon.
     */
    fun updateRightIcon(inOffset: Boolean) {
        if (isSelfProfile()) {
            if (inOffset) {
                titleBar.setRightIcon(R.drawable.ic_title_setting_white)
            } else {
                titleBar.setRightIcon(R.drawable.ic_title_setting)
            }
        } else {
            if (inOffset) {
                titleBar.setRightIcon(R.drawable.ic_title_more_white)
            } else {
                titleBar.setRightIcon(R.drawable.ic_title_more_black)
            }
        }
    }

    /**
     * With reset, the cursor is rewound to 0 and a count title is appended after the header cells.
     * Each feed then adds its cell, its inline comment cells, a MoreCommentCell when more comments
     * exist, and a spacer.
     */
    fun loadFeedList(reset: Boolean) {
        if (reset) {
            nextOffset = DEFAULT_INT.toLong()
        }
        subscribe(Apis.create(
            FeedApi::class.java
        ).userFeedList((StringBuilder("").append(userId).toString()), nextOffset),
            object : BaseObserver<CommonPage<Feed>>() {
                override fun handleData(data: CommonPage<Feed>) {
                    val feedModels = ArrayList<CementModel<*>>()
                    if (reset) {
                        //添加关联feed数量标题
                        adapter.addModel(TextModel().apply {
                            // With total 0 the label ends in two spaces and no number. With total
                            // 12 it ends in "  12".
                            text =
                                if (data.total == 0) "${currentUser.personNameUseMe()}的动态  " else "${currentUser.personNameUseMe()}的动态  ${data.total}"
                            textSize = 16
                            topMargin = 15
                            bottomMargin = 10
                            startMargin = 20
                            backgroundRes = R.color.white
                            textColor = R.color.grey
                        })
                    }
                    // An empty page turns has-more off; the empty cell shows only on a first page.
                    if (data.list.size == 0) {
                        if (reset) adapter.addModel(ProfileFeedEmptyCell(data.total, currentUser))
                        adapter.setHasMore(false)
                    } else {
                        for (feed in data.list) {
                            val feedModel = FeedCellModel(feed, this@BaseUserProfileFragment)
                            feedModels.add(feedModel)
                            val commentList = feed.commentList
                            if (commentList != null && commentList.size > 0) {
                                for (comment in feed.commentList) {
                                    feedModels.add(FeedCommentCell(comment, this@BaseUserProfileFragment, feedModel))
                                }
                                // For example, 3 inline comments with commentCount 5 give 3
                                // comment cells, then a MoreCommentCell, then the spacer.
                                if (feed.commentList.size < feed.commentCount) {
                                    feedModels.add(MoreCommentCell(feed.momentId, feed.commentCount))
                                }
                            }
                            feedModels.add(SpaceDividerCell())
                        }
                        // The cursor advances only here, so an empty page leaves it where it was.
                        nextOffset = data.nextOffset
                        val hasNext = data.isHasNext
                        if (!hasNext) {
                            // A placeholder closes the list after the last page.
                            feedModels.add(PlaceholderModel())
                        }
                        adapter.addModels(feedModels)
                        adapter.setHasMore(hasNext)
                    }
                    // loadComplete runs after every success, and also in onError, so load-more can
                    // trigger again.
                    recyclerView.loadComplete()
                }

                override fun onError(e: Throwable) {
                    recyclerView.loadComplete()
                    super.onError(e)
                }
            })
    }

    /**
     * The new comment cell goes directly after modelAfter. The owning feed's count goes up only
     * when feedModel is non-null.
     */
    override fun onCommentSent(
        feedComment: FeedComment,
        modelAfter: CementModel<*>,
        feedModel: FeedCellModel?
    ) {
        adapter.insertModelAfter(FeedCommentCell(feedComment, this, feedModel), modelAfter);

        feedModel?.apply {
            feedModel.updateCommentCount(true);
        }
    }

    /**
     * Removes the comment cell and decrements the owning feed's count when feedModel is given.
     */
    override fun onCommentDeleted(model: CementModel<*>, feedModel: FeedCellModel?) {
        adapter.removeModel(model);
        feedModel?.apply {
            feedModel.updateCommentCount(false);
        }
    }

    /**
     * Reporting a comment leaves the list unchanged.
     */
    override fun onCommentReported(model: CementModel<*>) {}

    /**
     * 是否为当前登录账号本人的主页
     */
    fun isSelfProfile() = (ActivityTracker.userId() == userId)

    /**
     * Calls clearCache after the base class has torn down the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    open fun clearCache() {
        cacheMap.clear()
    }


    /**
     * Deleting or publishing a feed triggers a full reload on the main thread, rebuilding the
     * header and the first page. This happens only while the fragment is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleted(event: FeedDeletedEvent) {
        loadUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedPublished(event: FeedPublishedEvent) {
        loadUserInfo()
    }

    companion object {
        /**
         * Also serves as the first-page offset for userFeedList.
         */
        const val DEFAULT_INT = 0
    }
}
