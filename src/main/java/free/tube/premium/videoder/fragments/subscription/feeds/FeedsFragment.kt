/*
 * Subscription feed screen: a list fragment whose items come from FeedInfoCallable and
 * FeedPageCallable through the base list class, topped by a horizontal strip of subscribed
 * channels that a separate REST request fills. initViews builds the strip and starts that request,
 * and reloadContent repeats the request along with the base reload. The request subscriptions sit
 * in one CompositeDisposable owned by the fragment and disposed in onDestroy. handleResult adds to
 * the base handling by storing the first video's id, and a tap in the strip opens the matching
 * channel.
 */
package free.tube.premium.videoder.fragments.subscription.feeds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.OnClick

import free.tube.premium.videoder.fragments.BackPressable
import free.tube.premium.videoder.fragments.list.BaseListInfoFragment
import free.tube.premium.videoder.fragments.login.`LoginFragment$$ExternalSyntheticLambda0`
import free.tube.premium.videoder.fragments.subscription.subscriptions.SubscriptionsAdapter
import free.tube.premium.videoder.fragments.subscription.subscriptions.SubscriptionsViewHolder
import free.tube.premium.videoder.models.request.subscriptions.SubscriptionsRequest
import free.tube.premium.videoder.retrofit.Retrofit2
import free.tube.premium.videoder.settings.PreferenceHelper
import free.tube.premium.videoder.util.AnimationUtils
import free.tube.premium.videoder.util.AppUtils
import free.tube.premium.videoder.util.FeedInfoCallable
import free.tube.premium.videoder.util.FeedPageCallable
import free.tube.premium.videoder.util.NavigationHelper
import free.tube.premium.videoder.util.ServiceHelper

import io.nortaria.vanced.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleFromCallable

import java.util.concurrent.Callable

import org.schabi.newpipe.extractor.ListExtractor
import org.schabi.newpipe.extractor.stream.StreamInfoItem

class FeedsFragment : BaseListInfoFragment<FeedsInfo>(), BackPressable {
    //////////////////////////////////////////////////////////////////////////
    // Views
    //////////////////////////////////////////////////////////////////////////
    lateinit var channelListContainer: View
    lateinit var btnAllSubscriptions: TextView
    //////////////////////////////////////////////////////////////////////////
    // Vars
    //////////////////////////////////////////////////////////////////////////
    @JvmField
    var adapter: SubscriptionsAdapter? = null

    /**
     * This lives as long as the fragment, not its view, so requests from every getSubscriptions
     * call collect here until onDestroy.
     */
    val compositeDisposable = CompositeDisposable()

    //////////////////////////////////////////////////////////////////////////
    // Override
    //////////////////////////////////////////////////////////////////////////
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_feeds, container, false)
        ButterKnife.bind(this, rootView)
        return rootView
    }

    override fun initViews(rootView: View?, savedInstanceState: Bundle?) {
        super.initViews(rootView, savedInstanceState)
        adapter = SubscriptionsAdapter(this)
        // Inflating against itemsList with attachToRoot false gives the strip the list's layout
        // params without adding it to the list.
        channelListContainer =
            layoutInflater.inflate(R.layout.layout_channel_list, itemsList, false)
        // The adapter outlives the view: back from another screen, the old strip sits in the old list.
        infoListAdapter.setHeader(null)
        // The !! makes a layout that lacks these ids fail here with a NullPointerException.
        btnAllSubscriptions = channelListContainer.findViewById(R.id.all_subscriptions)!!
        val recyclerView = channelListContainer.findViewById<RecyclerView>(R.id.channel_list)!!
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        // The network request starts as soon as the strip exists to receive it.
        getSubscriptions()
    }

    fun getSubscriptions() {
        val subscriptionsRequest = SubscriptionsRequest()
        // The first handler receives the response and the second the error. The returned
        // Disposable is kept so that onDestroy can cancel a request still in flight.
        val disposable = Retrofit2.restApi().subscriptions(subscriptionsRequest)
            .compose(Retrofit2.applySchedulers())
            .subscribe(`FeedsFragment$$ExternalSyntheticLambda1`(this, 0), `FeedsFragment$$ExternalSyntheticLambda1`(this, 1))
        compositeDisposable.add(disposable)
    }

    override fun initListeners() {
        super.initListeners()
        btnAllSubscriptions.setOnClickListener(`LoginFragment$$ExternalSyntheticLambda0`(this, R.id.all_subscriptions))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val supportActionBar = activity.supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
    }

    override fun reloadContent() {
        // The channel strip is fetched again together with the base reload, so both refresh at
        // once.
        super.reloadContent()
        getSubscriptions()
    }

    override fun showLoading() {
        super.showLoading()
        AnimationUtils.animateView(itemsList, false, 100)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the framework never calls onCreateOptionsMenu, and the up button and title
        // stay unset.
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After dispose the composite also disposes anything added later, so a getSubscriptions
        // call past this point cancels its own request at once.
        compositeDisposable.apply {
            dispose()
            clear()
        }
    }

    override fun loadResult(forceLoad: Boolean): SingleFromCallable<FeedsInfo> {
        // Nothing runs until the base class subscribes to the returned Single, which then executes
        // the callable for serviceId.
        return SingleFromCallable(
            FeedInfoCallable(
                serviceId, 2
            ) as Callable<FeedsInfo>
        )
    }

    override fun loadMoreItemsLogic(): SingleFromCallable<ListExtractor.InfoItemsPage<*>> {
        // Paging continues from currentNextPage, the page marker held by the base class, and like
        // loadResult it runs only on subscription.
        return SingleFromCallable(FeedPageCallable(serviceId, currentNextPage, 3) as Callable<ListExtractor.InfoItemsPage<*>>)
    }

    @OnClick
    fun onBackToTop() {
        itemsList!!.scrollToPosition(0)
    }

    @OnClick
    fun onSearch() {
        NavigationHelper.openSearchFragment(fm, ServiceHelper.getSelectedServiceId(activity), "")
    }

    @OnClick
    fun onActionNotifications() {
        NavigationHelper.openNotificationFragment(fm)
    }

    override fun handleResult(info: FeedsInfo) {
        super.handleResult(info)
        // An empty result leaves the stored id unchanged. The first item must be a StreamInfoItem
        // or the cast throws, and its video id is saved under last_stream_video_id with a
        // synchronous commit.
        if (info.relatedItems.isNotEmpty()) {
            val currentId = AppUtils.getVideoId((info.relatedItems.get(0) as StreamInfoItem).url)
            val settings = PreferenceHelper.getSettings()
            val editor = settings.edit()
            editor.putString("last_stream_video_id", currentId)
            editor.commit()
        }
    }

    /** Opens the channel of a tapped entry of the channel strip. */
    fun itemClickListener(holder: SubscriptionsViewHolder) {
        // Any missing link returns silently: an unbound holder has position -1, getOrNull yields
        // null, and nothing opens; an entry without a browse id stops the same way.
        val entry = adapter?.items?.getOrNull(holder.bindingAdapterPosition)?.guideEntryRenderer ?: return
        val browseId = entry.navigationEndpoint?.browseEndpoint?.browseId ?: return
        // The channel URL is the browse id appended to the fixed channel path, and the title may
        // be null.
        NavigationHelper.openChannelFragment(fm, serviceId, "https://www.youtube.com/channel/$browseId",
            entry.formattedTitle?.simpleText)
    }

    override fun onBackPressed(): Boolean {
        // The back press is always reported as handled, and the back stack is popped only when fm
        // exists.
        if (fm != null) fm.popBackStack()
        return true
    }
}
