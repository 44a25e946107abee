/*
 * Shows the user's statistics fetched by StatsViewModel. onCreate clears old share images,
 * registers three LiveData observers and then calls setUI, which sets up the views and starts the
 * first getStats request. Results arrive only through those observers: stats fill the main layout
 * and the month history list, loading toggles a progress bar and touch blocking, and errors become
 * a toast, an error layout or a logout dialog. progressFlag is shared between the loading observer
 * and back handling. The share button draws the window into a JPEG in the cache "images" folder
 * and sends it through a FileProvider URI.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateFormat
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.LastTwelvemonths
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.StatsInfo
import com.solvilin.client.databinding.ActivityStatsBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.StatsHistoryAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.home.StatsViewModel
import java.io.File
import java.io.FileOutputStream
import java.util.Date

class StatsActivity : AppCompatActivity() {

    /**
     * Read once when the activity is constructed, using the application context; only the
     * "siteCount" key is read from it.
     */
    private val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
    private lateinit var viewModel : StatsViewModel
    private lateinit var binding: ActivityStatsBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private var animationDown:Animation? = null
    private var animationUp: Animation? = null
    private var sharePath = "no"
    /**
     * Mirrors the latest loading state so onBackPressed can ignore back presses while a request is
     * running.
     */
    private var progressFlag:Boolean = false

    private val renderStats = Observer<StatsInfo> {
        onRenderStats(it)
    }
    private val isViewLoadingObserver = Observer<Boolean> {
        onViewLoading(it)
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        onMessageError(it)
    }
    /**
     * Created in setUI and handed to each new StatsHistoryAdapter; onRenderStats clears it before
     * every refill.
     */
    private lateinit var monthHistoryList : ArrayList<LastTwelvemonths>



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStatsBinding.inflate(layoutInflater)
        // The error layout is bound from the same root view, so it must be part of the
        // activity_stats layout and is shown or hidden beside mainLayout.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        val cacheImagesDir = File(cacheDir, "images")
        // Removes screenshots left from earlier visits; shareScreenshot recreates the folder when
        // it needs it.
        cacheImagesDir.deleteRecursively()
        // setupViewModel must run first because setUI calls viewModel.getStats(). LiveData
        // delivers values only once the activity is started, so monthHistoryList exists before the
        // first render.
        setupViewModel()
        setUI()

    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        ).get(StatsViewModel::class.java)
        viewModel.statsLiveData.observe(this, renderStats)
        viewModel.isViewLoading().observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun onRenderStats(it: StatsInfo?) {
        // Runs even for a null value, so each refill starts from an empty list and a retry does
        // not add the previous months a second time.
        monthHistoryList.clear()
        it?.let {
            LogEx.d("MyPackageDetailActivity","Stats Info $it")
            binding.mainLayout.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            populateData(it)
        }

    }

    private fun onViewLoading(it: Boolean?) {
        if (it!!) {
            // Set before touches are blocked, so a back press during loading is ignored as well.
            progressFlag = true
            binding.progressBar.visibility = View.VISIBLE
            // Block touches while loading
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

        } else {
            progressFlag = false
            binding.progressBar.visibility = View.GONE
            // Restores touch input that was blocked in the loading branch.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }


    private fun onMessageError(it: NetworkErrorInfo) {

        // errorType is used as an index into NetworkErrorType's declaration order, so 0 selects
        // the first declared constant; an index outside the enum's size throws.
        when (enumValues<NetworkErrorType>()[it.errorType]) {

            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()


            }

            // Replaces the whole main layout with the error layout. Its Try Again button was wired
            // in setUI to call getStats again.
            NetworkErrorType.NoInternetLayout -> {
                binding.mainLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE

                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text =
                    resources.getString(R.string.noInternetLongText)

               setSecondaryColorContainedButton(this@StatsActivity,noInternetNoDataLayoutBinding.btnTryagain)
                noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)

                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }

            NetworkErrorType.LogicError -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()

            }

            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()

            }

            NetworkErrorType.NoDataLayout -> {
                binding.mainLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE


                // layoutParams sizes are in pixels, so the no-data image is 300 by 300 px whatever
                // the screen density.
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.recordNotFound)


                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE

                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }

            NetworkErrorType.NoResponse -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()

            }

            NetworkErrorType.ServerError -> {
                // A server error does not show a message; control passes to
                // MethodHelper.logoutDialog.
                MethodHelper.logoutDialog(this)
            }

            else -> {}
        }

    }

    private fun setUI() {

        statusBarColor(this, window)

        // The toolbar's own title is blanked so that only the separate toolbarTitle view shows
        // text.
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.statsTitle)
        setSupportActionBar(binding.toolbar)
        binding.shareButton.setOnSingleClickListener { shareScreenshot() }
        // Must exist before the first stats arrive, because onRenderStats clears it without a
        // check.
        monthHistoryList = arrayListOf()
        binding.rvHistoryList.layoutManager = LinearLayoutManager(this)

        ViewCompat.setNestedScrollingEnabled(binding.rvHistoryList, true)
         binding.sessionTime.setTextColor(Color.parseColor(ColorHelper.secondaryColor))


        // A build-time boolean resource decides whether the instructors section is shown at all.
        if (resources.getBoolean(R.bool.isInstructorProfilesDisplay)) {
            binding.instructorsLayout.visibility = View.VISIBLE

        }else{
            binding.instructorsLayout.visibility = View.GONE

        }


        // The down and up arrows swap visibility, so only one of them is shown at a time and each
        // toggles the history panel the opposite way.
        binding.imgArrowDown.setOnSingleClickListener {


            animationDown = AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.slide_down_animation
            )
            binding.previousHistoryLayout.startAnimation(animationDown)

            binding.previousHistoryLayout.visibility = View.VISIBLE
            binding.imgArrowUp.visibility = View.VISIBLE
            binding.imgArrowDown.visibility = View.GONE



        }


        binding.imgArrowUp.setOnSingleClickListener {

            animationUp = AnimationUtils.loadAnimation(
                applicationContext, R.anim.slide_up_animation
            )
            binding.previousHistoryLayout.startAnimation(animationUp)
            binding.imgArrowUp.visibility = View.GONE
            binding.imgArrowDown.visibility = View.VISIBLE

            binding.previousHistoryLayout.visibility = View.GONE


        }


        // A single site has no visitors section
        val siteCount: Int = prefs.getInt("siteCount", -1)
        // The default is -1 when no count is stored, so the visitors section is hidden only when
        // exactly 1 is stored.
        if(siteCount==1){
            binding.visitorsLayout.visibility = View.GONE

        }





        // Starts the first load; the result reaches the screen only through the observers
        // registered in setupViewModel.
        viewModel.getStats()
        // Repeats the same request after a no-connection error; the observers then restore or
        // re-fill the layout.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {

            viewModel.getStats()

        }

    }

    private fun shareScreenshot() {

        val now = Date()
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now)
        // The name comes from the Date's default string form. The leading "/" lets it be appended
        // straight to the folder path below.
        val fileName = "/image_" + now + ".jpg"


        try {
            val view = window.decorView.rootView
            // Sized to the window's root view at 4 bytes per pixel, so a 1080 x 2340 window needs
            // about 10 MB (1080 * 2340 * 4 = 10,108,800 bytes).
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // Draws the view tree as it is now, so the image matches what is on screen, expanded
            // history included.
            view.draw(Canvas(bitmap))
            try {
                val cacheDir = File(this@StatsActivity.cacheDir, "images")
                val mPath = File(cacheDir.toString() + fileName)
                // Recreates the folder deleted in onCreate before the file is opened.
                cacheDir.mkdirs()
                val fOut = FileOutputStream(mPath.toString())

                // Quality 90 on JPEG's 0 to 100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut)

                fOut.close()
            } catch (ex: Exception) {
                // A write failure is only logged, and sharing is still attempted with the same
                // path.
                LogEx.d("Exception", ex.toString())
            }


            val cache = File(this@StatsActivity.cacheDir, "images")
            // Resolves to the same file written above, because File drops the extra separator from
            // the child name.
            val newFile = File(cache, fileName)
            // getUriForFile throws if the file lies outside the provider's configured paths; the
            // outer catch handles that.
            val uri = FileProvider.getUriForFile(this, "com.solvilin.client.fileprovider", newFile)
            if (uri != null) {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // Lets the receiving app read the content URI without broader storage access.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.type = "image/jpeg"
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(shareIntent)
            }

        } catch (e: Throwable) {
            // Catches any error from capture, the URI lookup or starting the chooser, so sharing
            // never crashes the screen.
            e.printStackTrace()
        }


    }
    /**
     * Assigns StatsInfo values straight to the text views. A new adapter is created on each
     * render, so the list shows exactly the months just added.
     */
    private fun populateData(statsInfo: StatsInfo) {
        binding.statsHeaderValue.text = statsInfo.sessionsLifetime
        // The 30-day count is followed by a space and the localized label.
        binding.sessionTime.text = "${statsInfo.sessions30days} ${resources.getString(R.string.labelInLastThirtyDays)}"
        binding.memberSinceValue.text = statsInfo.joinDate
        binding.visitorsCount.text = statsInfo.totalLocations
        binding.instructorsCount.text = statsInfo.totalInstructors
        monthHistoryList.addAll(statsInfo.last12months)
        binding.rvHistoryList.adapter = StatsHistoryAdapter(this,monthHistoryList)


    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up button closes the screen the same way as the back path.
            android.R.id.home -> {
                backPressed()
            }
        }

        // super still runs after finishing, so other menu handling is not skipped.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back does nothing while a request is loading.
        if (!progressFlag) {
            super.onBackPressed()
            // After the normal back handling, backPressed calls finish again and applies the
            // custom exit animation.
            backPressed()
        }
    }

    fun backPressed() {
        finish()
        // Called straight after finish, so these animations replace the default closing
        // transition.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
