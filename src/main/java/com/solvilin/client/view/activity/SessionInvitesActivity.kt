/*
 * Shows a scrollable list of session invites that arrive as a serializable ArrayList in the
 * launching intent. onCreate inflates the view binding, then setupIntent copies the invites into
 * sessionInvitesList before setupUI builds the toolbar and hands that list to
 * SessionInvitesAdapter on a vertical RecyclerView. Back navigation, from the toolbar home button
 * or the system back key, goes through backPressed, which closes the screen with the custom back
 * animation.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionInvite
import com.solvilin.client.databinding.ActivitySessionInvitesBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.adapters.SessionInvitesAdapter

class SessionInvitesActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySessionInvitesBinding
    /**
     * Created empty in setupIntent, so it is set even when the intent carries no invites.
     */
    private lateinit var sessionInvitesList: ArrayList<SessionInvite>
    private lateinit var sessionInvitesAdapter: SessionInvitesAdapter

    companion object {
        const val TAG = "SessionInvitesActivity"
    }

    //--------------------------------------------------------------------------------
    // Lifecycle Method(s)
    //--------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySessionInvitesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setupIntent must run before setupUI, because setupUI passes sessionInvitesList to the
        // adapter and reading the lateinit property earlier throws
        // UninitializedPropertyAccessException.
        setupIntent()
        setupUI()
    }

    //--------------------------------------------------------------------------------
    // Setup Method(s)
    //--------------------------------------------------------------------------------

    private fun setupIntent() {
        sessionInvitesList = ArrayList()

        val sessionInvitesObtained = intent.getSerializableExtra("sessionInvites")
        // A missing "sessionInvites" extra returns null and leaves the list empty, so the screen
        // renders zero rows instead of failing.
        if (sessionInvitesObtained != null) {
            val sessionInvites: ArrayList<SessionInvite> =
                sessionInvitesObtained as ArrayList<SessionInvite>
            sessionInvitesList.addAll(sessionInvites)
        }
    }

    private fun setupUI() {
        statusBarColor(this@SessionInvitesActivity, this@SessionInvitesActivity.window)

        // Blanking the toolbar's own title leaves only the text set on toolbarTitle visible.
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.sessionInvitesTitle)
        setSupportActionBar(binding.toolbar)

        sessionInvitesAdapter = SessionInvitesAdapter(this@SessionInvitesActivity, sessionInvitesList)
        val layoutManager = LinearLayoutManager(this@SessionInvitesActivity)
        binding.rvSessionInvites.layoutManager = layoutManager
        binding.rvSessionInvites.itemAnimator = DefaultItemAnimator()
        binding.rvSessionInvites.adapter = sessionInvitesAdapter
    }

    //--------------------------------------------------------------------------------
    // Navigation Action Bar (Button Click) Action(s) Method(s)
    //--------------------------------------------------------------------------------

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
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
        // Plays activity_back_in and activity_back_out in place of the default transition for the
        // finish just requested.
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
