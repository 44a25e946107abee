package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.databinding.ActivityNewPrivateBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.callbacks.IsProgressLoadingListener
import com.solvilin.client.view.fragment.PrivateSessionTypeFragment

class PrivateActivity : AppCompatActivity(), IsProgressLoadingListener {

    /// Here we instantiate binding object using "inflate(layoutInflater)" function.
    private lateinit var binding: ActivityNewPrivateBinding

    /// Keep private session info that will initiate with intent.
    private var privateSessionTypeInfoAdapter: PrivateSessionTypeInfo? = null

    /// Keep progress loading status with the help of sub fragments of PrivateActivity
    private var isProgressLoader = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewPrivateBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        /// Initial methods to call when the activity is starting
        setupIntent()
        setUpUI()
    }

    /////////// Setup Intent Start //////////

    /// Get the session private session type information in the intent extras and save it
    /// in the local/global variable.
    private fun setupIntent() {
        // The cast throws if the extra holds a different Serializable type.
        intent.getSerializableExtra("privateSessionTypeInfo")?.let {
            privateSessionTypeInfoAdapter = it as PrivateSessionTypeInfo
        }
    }

    /////////// Setup Intent End ////////////

    /////////// Setup UI Start //////////////

    /// Initialize all UI elements
    private fun setUpUI() {
        /// Status bar color
        statusBarColor(this, window)

        /// Set custom toolbar as support action bar
        binding.toolbar.title = ""

        //Toolbar Colors from theme mode
        if(this.resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal){
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor2))
        } else {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor1))
        }

        binding.toolbarTitle.text = this.resources.getString(R.string.newPrivateTitle)

        setSupportActionBar(binding.toolbar)

        /// Add first fragment which is the "PrivateSessionTypeFragment" in our case.
        val fragment = PrivateSessionTypeFragment()
        // The first fragment is also put on the back stack, so the stack count is 1 while only it
        // shows.
        if (supportFragmentManager.findFragmentByTag("PrivateSessionFragment") == null) {
            supportFragmentManager.beginTransaction()
                .add(binding.fragmentContainer.id, fragment, "PrivateSessionFragment")
                .addToBackStack(null)
                .commit()
        }

    }

    /////////// Setup UI End ///////////////

    /////////// Handle Toolbar Back Btn Start /////////
    ///
    /// We need these two functions to handle toolbar default back button tap and general back press.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        /// Finish the activity and add back transition animation.
        if (supportFragmentManager.backStackEntryCount == 1) {
            this.finish()
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        } else if (!isProgressLoader) {
            super.onBackPressed()
        }


    }

    /////////// Handle Toolbar Back Btn End ///////////

    /// Receive isProgressLoading when comes from fragments.
    override fun isProgressLoading(isProgressLoading: Boolean) {
        // Set by child fragments through IsProgressLoadingListener to gate back navigation.
        isProgressLoader = isProgressLoading
    }
}
