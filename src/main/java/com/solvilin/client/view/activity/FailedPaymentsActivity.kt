/*
 * Lists failed payments passed in by the launching screen: the list is read from the intent,
 * copied into the activity's own ArrayList, and handed to FailedPaymentAdapter for a RecyclerView.
 * setupIntent must run before setupUI, because the adapter is built from failedPaymentList, a
 * lateinit field. Up and system back both close the screen through backPressed with a back
 * animation.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.FailedPayment
import com.solvilin.client.databinding.ActivityFailedPaymentsBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.adapters.FailedPaymentAdapter

class FailedPaymentsActivity : AppCompatActivity() {

    companion object {
        const val TAG = "FailedPaymentsActivity"
    }

    private lateinit var binding: ActivityFailedPaymentsBinding
    private lateinit var failedPaymentAdapter: FailedPaymentAdapter
    private lateinit var failedPaymentList: ArrayList<FailedPayment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFailedPaymentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupIntent()
        setupUI()
    }

    private fun setupIntent() {
        // A fresh list is created first, so when the "failedPayment" extra is missing the screen
        // shows an empty list instead of failing.
        failedPaymentList = ArrayList<FailedPayment>()
        // The extra is cast to a nullable ArrayList; null (extra absent) skips the copy, while an
        // extra of a type other than ArrayList throws ClassCastException.
        val fromIntent = intent.getSerializableExtra("failedPayment") as ArrayList<FailedPayment>?
        fromIntent?.let { failedPaymentList.addAll(it) }
    }

    private fun setupUI() {
        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.failedPaymentsTitle)
        setSupportActionBar(binding.toolbar)

        failedPaymentAdapter =
            FailedPaymentAdapter(
                this,
                failedPaymentList
            )
        // A LinearLayoutManager built with only a context lays items out vertically, one row per
        // failed payment.
        val mLayoutManager =
            LinearLayoutManager(
                this
            )
        binding.rvFailedPayments.layoutManager = mLayoutManager
        binding.rvFailedPayments.itemAnimator = DefaultItemAnimator()
        binding.rvFailedPayments.adapter = failedPaymentAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                backPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)

    }
}
