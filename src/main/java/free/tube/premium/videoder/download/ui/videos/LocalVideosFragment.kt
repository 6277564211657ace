/*
 * Shows the device's videos from getAllVideos in a list with pull-to-refresh. onCreateView builds
 * the binding by hand from the inflated layout. initViews reads that binding, so it must run after
 * onCreateView; it sets up the list and adapter and starts the first load. updateVideos handles
 * both the first load and each swipe: it waits one second, queries on a background thread, then
 * applies the result on the main thread.
 */
package free.tube.premium.videoder.download.ui.videos

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings

import free.tube.premium.videoder.base.BaseFragment
import free.tube.premium.videoder.databinding.FragmentLocalVideosBinding
import free.tube.premium.videoder.databinding.LayoutEmptyViewBinding

import io.nortaria.vanced.R

class LocalVideosFragment : BaseFragment() {

  lateinit var binding: FragmentLocalVideosBinding
  lateinit var adapter: LocalVideoAdapter
  var videos = ArrayList<Video>()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val rootView = inflater.inflate(R.layout.fragment_local_videos, container, false)
    // id of the first required child view that could not be found
    var missingId = R.id.empty_state_view
    // Each lookup first moves missingId to the view about to be searched. If items_list is absent,
    // for example, the exception below names items_list.
    val emptyStateView = ViewBindings.findChildViewById<View>(rootView, R.id.empty_state_view)
    if (emptyStateView != null) {
      val emptyStateBinding = LayoutEmptyViewBinding.bind(emptyStateView)
      missingId = R.id.items_list
      val itemsList = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.items_list)
      if (itemsList != null) {
        missingId = R.id.loading_progress_bar
        val loadingProgressBar =
            ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.loading_progress_bar)
        if (loadingProgressBar != null) {
          // The root view is cast directly, so the layout's root must be a SwipeRefreshLayout. It
          // fills both the root slot and the swipeRefreshLayout slot of the binding.
          val swipeRefreshLayout = rootView as SwipeRefreshLayout
          binding = FragmentLocalVideosBinding(
              swipeRefreshLayout, emptyStateBinding, itemsList, loadingProgressBar, swipeRefreshLayout)
          return swipeRefreshLayout
        }
      }
    }
    // Runs only when one of the three lookups returned null.
    val resourceName = rootView.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun initViews(rootView: View, savedInstanceState: Bundle?) = binding.run {

    itemsList.setHasFixedSize(true)
    itemsList.setItemViewCacheSize(10)
    itemsList.layoutManager = LinearLayoutManager(activity)
    // The adapter receives this fragment as well as the activity.
    adapter = LocalVideoAdapter(activity, this@LocalVideosFragment)
    itemsList.adapter = adapter

    // The list is empty until this delayed load completes.
    updateVideos()

    // swipe refresh layout
    swipeRefreshLayout.setColorSchemeColors(
        ContextCompat.getColor(activity, R.color.youtube_primary_color)
    )
    swipeRefreshLayout.setOnRefreshListener {
      updateVideos()
    }

  }

  fun updateVideos() {
    // The spinner stays visible until the posted main-thread callback hides it.
    binding.loadingProgressBar.visibility = View.VISIBLE
    // Starts after 1000 ms; the media query runs on a worker thread and the results are applied on
    // the main thread. Each call posts its own callback, so repeated refreshes each reload.
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed({
      // activity is read on the main thread, before the worker thread starts.
      val host = activity
      Thread {
        val loaded = host.getAllVideos()
        handler.post {
          // The whole field is replaced with the new list, then the adapter is told that
          // everything changed.
          videos = loaded
          adapter.notifyDataSetChanged()
          binding.loadingProgressBar.visibility = View.GONE
          // Stops the swipe indicator, whether the load came from a swipe or from initViews.
          binding.swipeRefreshLayout.isRefreshing = false
        }
      }.start()
    }, 1000)
  }

}
