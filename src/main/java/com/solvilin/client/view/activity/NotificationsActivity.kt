/*
 * Lists saved notifications loaded through SaveNotificationsViewModel, in the reverse of the order
 * the view model emits them. onCreate sets up the toolbar and then builds the view model, which
 * starts the load. The query runs on the io scheduler and its result comes back on the main
 * thread. A non-empty result is shown in a RecyclerView, and an empty one hides the list and shows
 * the no-notification layout instead.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.database.NotificationData
import com.solvilin.client.databinding.ActivityNotificationsBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.adapters.NotificationsAdapter
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.SaveNotificationsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class NotificationsActivity : AppCompatActivity() {

    //Binding
    private lateinit var binding: ActivityNotificationsBinding

    //Adapter
    lateinit var notificationsAdapter: NotificationsAdapter

    //ViewModel
    private lateinit var viewModel: SaveNotificationsViewModel

    /**
     * Holds the load subscription made in getNotificationData.
     */
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        this.setSupportActionBar(binding.toolbar)
        setupViewModel()
    }

    private fun setupViewModel() {
        viewModel =
            ViewModelProvider(
                this,
                MyViewModelFactory(
                    this.application,
                )
            ).get(SaveNotificationsViewModel::class.java)

        // The load starts only after viewModel is assigned, because getNotificationData reads it.
        setupUI()
    }

    private fun setupUI() {
        getNotificationData()
    }

    //Getting all saved notification data, newest first
    private fun getNotificationData() {
        // Query work runs on the io scheduler, and results and errors are delivered on the main
        // thread, where the views are changed.
        disposable.add(viewModel.getNotificationData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ notificationDataList ->
                LogEx.e(TAG, "" + notificationDataList.size)
                if (notificationDataList.isNotEmpty()) {
                    // Copied into a mutable list so it can be reversed and handed to the adapter;
                    // for example, [A, B, C] becomes [C, B, A].
                    val updatedList: ArrayList<NotificationData> = arrayListOf()
                    updatedList.addAll(notificationDataList)

                    val reversedList = updatedList.reversed()
                    updatedList.clear()
                    updatedList.addAll(reversedList)

                    notificationsAdapter = NotificationsAdapter(this, updatedList)
                    val mLayoutManager = LinearLayoutManager(this)
                    binding.recyclerViewNotifications.layoutManager = mLayoutManager
                    binding.recyclerViewNotifications.itemAnimator = DefaultItemAnimator()
                    binding.recyclerViewNotifications.adapter = notificationsAdapter
                } else {
                    // On an empty result no adapter is created, and only the empty-state layout is
                    // shown.
                    binding.noNotificationLayout.visibility = View.VISIBLE
                    binding.recyclerViewNotifications.visibility = View.GONE
                }
            }, {
                // A failed load is only logged, and the screen keeps the layout it started with.
                LogEx.e(TAG, "Unable to get NotificationData", it)
            }))
    }

    //To Handle Back Button Press
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button acts like the back key.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    companion object {
        const val TAG = "NotificationsActivity"
    }
}
