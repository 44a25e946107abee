/*
 * Shows the outstanding payments received in the "outstandingPayment" intent extra as a list.
 * onCreate runs setupIntent before setupUI, so the list exists before the adapter is built from
 * it. A missing extra leaves the list empty, so the screen shows no rows. The toolbar home button
 * and the back key both close the screen with the back animation.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.OutstandingPayment
import com.solvilin.client.databinding.ActivityOutstandingPaymentBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.adapters.OutstandingPaymentAdapter

class OutstandingPaymentActivity : AppCompatActivity() {

    //Binding
    private lateinit var binding: ActivityOutstandingPaymentBinding

    //List
    private lateinit var outstandingPaymentList: ArrayList<OutstandingPayment>

    //Adapter
    private lateinit var outstandingPaymentAdapter: OutstandingPaymentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = ActivityOutstandingPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupIntent()
        setupUI()
    }

    private fun setupIntent() {
        // Created here rather than where it is declared, so setupIntent must run before setupUI
        // reads the list.
        outstandingPaymentList = arrayListOf()
        // A null extra keeps the list empty instead of failing.
        val data = intent.getSerializableExtra("outstandingPayment") as ArrayList<OutstandingPayment>?
        if (data != null) {
            outstandingPaymentList.addAll(data)
        }
    }

    private fun setupUI() {
        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.outStandingPaymentsTitle)
        this.setSupportActionBar(binding.toolbar)


        outstandingPaymentAdapter = OutstandingPaymentAdapter(this, outstandingPaymentList)
        val mLayoutManager = LinearLayoutManager(this)
        binding.rvOutstandingPayments.layoutManager = mLayoutManager
        binding.rvOutstandingPayments.itemAnimator = DefaultItemAnimator()
        binding.rvOutstandingPayments.adapter = outstandingPaymentAdapter
    }

    //To Handle Back Button Press
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button closes the screen the same way as the back key.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The default back handling runs first, then backPressed applies the back animation.
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in,R.anim.activity_back_out)
    }

    companion object {
        const val TAG = "OutstandingPaymentActivity"
    }
}
