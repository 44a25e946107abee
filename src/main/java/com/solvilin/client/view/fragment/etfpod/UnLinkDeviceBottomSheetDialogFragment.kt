/*
 * Shows a non-dismissable bottom sheet whose confirm button starts a two-step update through
 * EtfPodViewModel. The button calls upDateMemberProfile with an empty string. A non-null result on
 * onAddMemberLiveData then triggers updateClientIntegrationsPatch with the stored member id. A
 * non-null result on onUpdateClientIntegrationSuccess clears the stored BLE name, opens
 * BottomMenuTabsActivity and dismisses. Loading and error LiveData drive the progress bar, toasts,
 * a logout dialog or the same navigation.
 */
package com.solvilin.client.view.fragment.etfpod

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.AddMemberInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.UnLinkDeviceBottomSheetBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.etfpod.EtfPodViewModel

/**
 * Takes no arguments, so newInstance only constructs it; all working data comes from the view
 * model and the default shared preferences.
 */
class UnLinkDeviceBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var rootView: UnLinkDeviceBottomSheetBinding
    private lateinit var etfPodViewModel: EtfPodViewModel

    companion object {
        const val TAG = "UnLinkDeviceBottomSheetDialogFragment"
        fun newInstance(): UnLinkDeviceBottomSheetDialogFragment {
            return UnLinkDeviceBottomSheetDialogFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws if the fragment is not attached, so this method relies on running while
        // an activity exists.
        val activity = this.activity as Activity
        (dialog as BottomSheetDialog).behavior.isDraggable = true
        // The binding is inflated before both calls below because setupUI and the loading observer
        // write to rootView.
        rootView = UnLinkDeviceBottomSheetBinding.inflate(layoutInflater, container, false)
        // Observers are registered with the fragment as lifecycle owner, so they only receive
        // values while it is started, and each is removed when it is destroyed.
        setUpViewModel(activity)
        setupUI(activity)
        return rootView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener runs once the sheet has been laid out, so bottomSheet.height is its real
        // measured height rather than zero.
        dialog?.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            // With cancel and hide both disabled, back presses, outside taps and swipes cannot
            // close it; only the Cancel button, the success path or the EtfPod error path call
            // dismiss.
            bottomSheetDialog.setCancelable(false)
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.isHideable = false
                // show the whole sheet at once
                val windowHeight = bottomSheet.height
                // Setting the peek height to the sheet's full height makes the collapsed state
                // show the whole content; for a 600 px sheet the peek is 600 px.
                bottomSheetDialog.behavior.peekHeight = windowHeight
                // Without this layout pass the new peek height would not take effect until the
                // next layout.
                bottomSheet.parent.parent.requestLayout()
            }
        }
        this.dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    private fun setupUI(activity: Activity) {
        rootView.unLinkLayout.setCircleContainedDrawable(activity.getColorCompat(R.color.darkSetRed))
        setContainedButton(activity, rootView.btnUnLinkDevice)
        rootView.cancel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        rootView.cancel.setOnSingleClickListener {
            this.dismiss()
        }

        rootView.btnUnLinkDevice.setOnSingleClickListener {
            // The outcome arrives asynchronously through onAddMemberLiveData and onMessageError
            // rather than as a return value.
            etfPodViewModel.upDateMemberProfile("")
        }
    }

    private fun setUpViewModel(activity: Activity) {
        val factory = MyViewModelFactory(activity.application)
        etfPodViewModel = ViewModelProvider(this, factory)[EtfPodViewModel::class.java]
        etfPodViewModel.onAddMemberLiveData.observe(
            this,
            renderAddMemberSuccessData
        )
        etfPodViewModel.onUpdateClientIntegrationSuccess.observe(
            this,
            renderUpdateClientIntegrationSuccess
        )
        etfPodViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        etfPodViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    //region Observers
    private val renderAddMemberSuccessData = Observer<AddMemberInfo?> {
        // Null values are ignored, so only a real AddMemberInfo starts the second request.
        it?.let {
            val sharedPref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // If "etfMemberId" was never stored, the patch is sent with an empty member id instead
            // of failing.
            val memberId: String = sharedPref.get<String>(
                "etfMemberId",
                null
            ) ?: ""
            etfPodViewModel.updateClientIntegrationsPatch(
                "",
                memberId
            )
        }
    }

    /**
     * Second and final step of the chain; any non-null string counts as success.
     */
    private val renderUpdateClientIntegrationSuccess = Observer<String?> {
        // clear the stored device name before going back to the main screen
        it?.let {
            val sharedPref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // The key is overwritten with an empty string rather than removed, so later reads get
            // "" and not null.
            sharedPref["etfDeviceBleName"] = ""
            startActivity(
                Intent(
                    activity,
                    BottomMenuTabsActivity::class.java
                )
            )
            // Must follow startActivity so the custom enter and exit animations apply to that
            // transition.
            activity?.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            this.dismiss()
        }
    }

    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        // Visibility is set explicitly in both branches, so a false value always hides the bar and
        // it never stays visible.
        if (it) {
            rootView.progressBar.visibility = View.VISIBLE
        } else {
            rootView.progressBar.visibility = View.GONE
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")

        val activity = this.activity

        // When the fragment is detached the error is only logged, since toasts and navigation need
        // an activity.
        if (activity != null) {
            // errorType is used as an index into the declared enum order; a value outside that
            // range throws before any branch runs.
            when (NetworkErrorType.values()[it.errorType]) {
                NetworkErrorType.NoInternetMessage -> Toast.makeText(
                    activity,
                    resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
                ).show()
                NetworkErrorType.NoInternetLayout -> Toast.makeText(
                    activity,
                    resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
                ).show()
                NetworkErrorType.NoDataMessage ->
                    Toast.makeText(activity, it.msg, Toast.LENGTH_SHORT).show()
                NetworkErrorType.LogicError ->
                    Toast.makeText(activity, it.msg, Toast.LENGTH_SHORT).show()
                NetworkErrorType.NoResponse -> Toast.makeText(
                    activity, it.msg,
                    Toast.LENGTH_SHORT
                ).show()
                // Unlike the other branches, a server error opens the logout dialog and leaves
                // this sheet open.
                NetworkErrorType.ServerError ->
                    MethodHelper.logoutDialog(activity)
                // Shows an error toast but then leaves exactly like the success path, except that
                // etfDeviceBleName is not cleared.
                NetworkErrorType.EtfPod -> {
                    Toast.makeText(
                        activity,
                        resources.getString(R.string.labelUnlinkDeviceErrorMessage), Toast.LENGTH_SHORT
                    ).show()
                    startActivity(
                        Intent(
                            activity,
                            BottomMenuTabsActivity::class.java
                        )
                    )
                    activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    this.dismiss()
                }
                else -> {
                    //noop
                }
            }
        }

    }

    //endregion
}
