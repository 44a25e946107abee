/*
 * Shows a list of instructors passed in by intent, reading either session instructors or feed
 * article instructors depending on the instructorScreenType extra. onCreate must run setupIntent
 * before setupUI, because setupUI takes the count and the adapter data from the lists that
 * setupIntent fills. Both lists go to InstructorsAdapter together with the screen type string.
 * When a screen started with request code 1 returns OK, its session id, date and site id are
 * handed on to this activity's caller and this activity closes.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.databinding.ActivityInstructorsScreenBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.adapters.InstructorsAdapter

class InstructorsActivity : AppCompatActivity() {

    //Binding
    private lateinit var binding: ActivityInstructorsScreenBinding

    //List
    private var instructorsList: ArrayList<InstructorInfo>  = arrayListOf()
    /**
     * Filled only for CmsFeedDetail, while instructorsList is filled only for SessionDetail, so
     * for any one screen one of the two lists stays empty.
     */
    private var newsFeedInstructorList: ArrayList<ArticleInstructorInfo>  = arrayListOf()

    //Adapter
    private lateinit var instructorsAdapter: InstructorsAdapter

    //Intent Variable
    private var instructorScreenType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInstructorsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupIntent()
        setupUI()
    }

    private fun setupIntent() {
        // A missing extra becomes an empty string, which matches neither screen type, so both
        // lists stay empty.
        instructorScreenType = intent.getStringExtra("instructorScreenType") ?: ""
        if(instructorScreenType == InstructorScreenType.SessionDetail.value){
            // The same "instructorList" key carries a different element type for each screen type,
            // so the type check above picks the cast; a null extra leaves the list empty.
            val data : ArrayList<InstructorInfo>?  = intent.getSerializableExtra("instructorList") as ArrayList<InstructorInfo>?
            if (data != null) {
                instructorsList.addAll(data)
            }
        }else if(instructorScreenType == InstructorScreenType.CmsFeedDetail.value){
            val data : ArrayList<ArticleInstructorInfo>?  = intent.getSerializableExtra("instructorList") as ArrayList<ArticleInstructorInfo>?
            if (data != null) {
                newsFeedInstructorList.addAll(data)
            }
        }
    }

    private fun setupUI() {
        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.instructorsTitle)
        this.setSupportActionBar(binding.toolbar)

        if(instructorScreenType == InstructorScreenType.SessionDetail.value){
            val screenType = this.instructorScreenType
            // The count comes from the list this screen type filled; for example, three
            // instructors give "3 " followed by the instructorsTitle string.
            binding.instructorCount.text = instructorsList.size.toString() +" "+ resources.getString(R.string.instructorsTitle)
            // Both lists are passed in each branch, and the adapter also gets the screen type
            // string.
            instructorsAdapter = InstructorsAdapter(this, screenType, instructorsList,newsFeedInstructorList)
        }else if(instructorScreenType == InstructorScreenType.CmsFeedDetail.value) {
            val screenType = this.instructorScreenType
            binding.instructorCount.text = newsFeedInstructorList.size.toString() + " " + resources.getString(R.string.instructorsTitle)
            instructorsAdapter = InstructorsAdapter(this, screenType, instructorsList,newsFeedInstructorList)
        }

        val mLayoutManager = LinearLayoutManager(this)
        binding.recyclerViewInstructors.layoutManager = mLayoutManager
        binding.recyclerViewInstructors.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewInstructors.adapter = instructorsAdapter
    }

    //Forward the selected session result to the caller
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK is handled; any other result leaves this screen open.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing extras are passed on as empty strings rather than dropped.
                val sessionID = data?.getStringExtra("sessionID") ?: ""
                val sessionDate = data?.getStringExtra("sessionDate") ?: ""
                val siteId = data?.getStringExtra("siteID") ?: ""
                val returnIntent = Intent()
                returnIntent.putExtra("sessionID", sessionID)
                returnIntent.putExtra("sessionDate", sessionDate)
                returnIntent.putExtra("siteID", siteId)
                setResult(Activity.RESULT_OK, returnIntent)
                overridePendingTransition(R.anim.activity_in,R.anim.activity_out)
                finish()
            }
        }
    }

    //To Handle Back Button Press
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button closes the screen the same way as the back key.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The default back handling runs first, then backPressed applies the back animation.
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in,R.anim.activity_back_out)
    }

    companion object {
        const val TAG = "InstructorsActivity"
    }


}
