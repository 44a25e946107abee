package com.solvilin.client.view.activity

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener {

    private lateinit var binding: ActivityPaymentBinding

    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    // Shows the message or error layout that matches the reported network error.
    private fun handleMessageError(it: NetworkErrorInfo){
        LogEx.d("PaymentActivity", "error $it")
        // errorType is used as an ordinal into NetworkErrorType.values(), so it must be within 0
        // until the enum size or this throws; reordering the enum constants changes which branch
        // each code selects.
        val networkError = NetworkErrorType.values()[it.errorType]
        when (networkError) {
            NetworkErrorType.NoInternetMessage -> MethodHelper.snackBarMessage(
                binding.root,
                resources.getString(R.string.noInternetLongText)
            )
            // Hides the main content and buy button so only the error layout shows; nothing in
            // this method restores them.
            NetworkErrorType.NoInternetLayout -> {
                binding.mainLayout.visibility = View.GONE
                binding.btnBuy.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text =
                resources.getString(R.string.noInternetLongText)
                this.setSecondaryColorContainedButton(
                noInternetNoDataLayoutBinding.btnTryagain
                )
                noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            NetworkErrorType.LogicError -> MethodHelper.snackBarMessage(
                binding.root,
                "${it.msg}"
            )
            NetworkErrorType.NoDataMessage -> MethodHelper.snackBarMessage(
                binding.root,
                "${it.msg}"
            )
            NetworkErrorType.NoDataLayout -> {
                binding.mainLayout.visibility = View.GONE
                binding.btnBuy.visibility = View.GONE
                // The description and retry button are hidden here and never made visible again in
                // this method, so a later NoInternetLayout call shows its text and button only if
                // something else restores their visibility.
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                // Sets the logo to 300 by 300 pixels, not dp, so its on-screen size varies with
                // screen density; FIT_XY then stretches the drawable to fill that box.
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                noInternetNoDataLayoutBinding.noInternetLogo.scaleType =
                    ImageView.ScaleType.FIT_XY
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.recordNotFound)
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            NetworkErrorType.NoResponse -> MethodHelper.snackBarMessage(
                binding.root,
                "${it.msg}"
            )
            // A server error ends in the logout dialog instead of a message.
            NetworkErrorType.ServerError -> MethodHelper.logoutDialog(
                this
            )
            else -> {}
        }
    }
}
