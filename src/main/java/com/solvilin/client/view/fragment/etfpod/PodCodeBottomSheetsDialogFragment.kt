/*
 * A bottom sheet where the member types or scans a pod code and gets back the matching site.
 * Typing goes through BottomSheetViewModel, whose onValidateButton result enables or disables the
 * apply button. Both apply and a QR scan with a result end in submitPodCode. It asks
 * FirebaseRepository for the site, passes siteId and siteData to the EtfListener on success and
 * closes the sheet.
 */
package com.solvilin.client.view.fragment.etfpod

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.solvilin.client.R
import com.solvilin.client.data.firebase.FirebaseRepository
import com.solvilin.client.databinding.PodCodeBottomSheetBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.view.activity.etfpod.PodScanActivity
import com.solvilin.client.view.callbacks.EtfListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.etfpod.BottomSheetViewModel

/**
 * Asks for the code of the member's pod, typed or read from the pod's QR code, looks the pod site
 * up and hands it to the listener.
 */
class PodCodeBottomSheetsDialogFragment : BottomSheetDialogFragment() {

    private lateinit var rootView: PodCodeBottomSheetBinding
    private lateinit var bottomSheetViewModel: BottomSheetViewModel
    private lateinit var etfListener: EtfListener

    private val firebaseRepository by lazy { FirebaseRepository() }

    /**
     * The code the pod scanner reads is looked up as if it had been typed.
     */
    private val podScan = registerForActivityResult(ScanContract()) { result ->
        val podCode = result.contents ?: return@registerForActivityResult
        // setText also fires the doAfterTextChanged listener, which clears any earlier error and
        // revalidates the button before the lookup below starts.
        rootView.podCodeTextInputEditText.setText(podCode)
        submitPodCode(podCode)
    }

    companion object {
        const val TAG = "PodCodeBottomSheetsDialogFragment"
        /**
         * Callers must use this rather than the constructor, because etfListener is lateinit and
         * is assigned only here.
         */
        fun newInstance(etfListener: EtfListener): PodCodeBottomSheetsDialogFragment {
            return PodCodeBottomSheetsDialogFragment().also { it.etfListener = etfListener }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = this.activity as Activity
        (dialog as BottomSheetDialog).behavior.isDraggable = true
        rootView = PodCodeBottomSheetBinding.inflate(layoutInflater, container, false)
        // Scoped to this fragment, so the view model lives as long as the sheet does.
        bottomSheetViewModel = ViewModelProvider(this, MyViewModelFactory(activity.application))[BottomSheetViewModel::class.java]
        // Observed with the view's lifecycle, so button updates stop once the view is destroyed.
        bottomSheetViewModel.onValidateButton.observe(viewLifecycleOwner, onValidateButtonObserver)
        setupUI(activity)
        return rootView.root
    }

    private fun setupUI(activity: Activity) {
        // The apply button starts disabled and is enabled only by onValidateButtonObserver.
        setDisabledButton(activity, rootView.btnApply)
        rootView.cancel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        rootView.podCodeTextInputEditText.doAfterTextChanged {
            rootView.podCodeTextInputLayout.error = null
            // The trimmed text is validated, so leading or trailing spaces never decide whether
            // apply is enabled.
            bottomSheetViewModel.isValidateButton(it.toString().trim())
        }
        rootView.podCodeTextInputLayout.setEndIconOnClickListener {
            // Opens PodScanActivity reading only QR codes, without a beep and with a locked
            // orientation; the code comes back through podScan.
            podScan.launch(
                ScanOptions()
                    .setCaptureActivity(PodScanActivity::class.java)
                    .setDesiredBarcodeFormats(ScanOptions.QR_CODE)
                    .setBeepEnabled(false)
                    .setOrientationLocked(true)
            )
        }
        rootView.cancel.setOnSingleClickListener {
            this.dismiss()
        }
        rootView.btnApply.setOnSingleClickListener {
            submitPodCode(rootView.podCodeTextInputEditText.text.toString().trim())
        }
    }

    /**
     * A code no pod has leaves the sheet open with an error under the field.
     */
    private fun submitPodCode(podCode: String) {
        // The result arrives through a callback, possibly after the sheet has closed; the isAdded
        // check below then drops it, so rootView and getString are not used on a detached
        // fragment.
        firebaseRepository.getSiteDataFromPodCode(podCode) { siteId, siteData ->
            if (!isAdded) return@getSiteDataFromPodCode
            // Only a lookup that returns both an ID and site data counts as a found pod.
            if (siteId != null && siteData != null) {
                etfListener.submitPodCode(siteId, siteData)
                dismiss()
            } else {
                rootView.podCodeTextInputLayout.error = getString(R.string.labelInvalidPodCode)
            }
        }
    }

    /**
     * Skips the update when the fragment has no activity, since both button helpers take one.
     */
    private val onValidateButtonObserver = Observer<Boolean> { isValid ->
        val activity = activity ?: return@Observer
        if (isValid) setContainedButton(activity, rootView.btnApply) else setDisabledButton(activity, rootView.btnApply)
    }
}
